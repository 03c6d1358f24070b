/*
 * A Parcelable creator that rebuilds CirclePageIndicator.SavedState objects from a Parcel and
 * allocates typed arrays of them when the framework restores saved view state.
 */
package app.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * A {@link Parcelable.Creator} to create the saved state.
 */
public final class IndicatorStateCreator implements Parcelable.Creator {
    /**
     * {@inheritDoc}
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Delegates all field reading to the SavedState parcel constructor.
        return new CirclePageIndicator.SavedState(parcel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[] newArray(int size) {
        // Elements are left null, as newArray requires.
        return new CirclePageIndicator.SavedState[size];
    }
}
