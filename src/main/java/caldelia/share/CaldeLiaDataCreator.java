package caldelia.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.datastore.share.CaldeLiaData;

/**
 * Parcelable creator that rebuilds CaldeLiaData from a parcel and allocates typed arrays for
 * unparcelling.
 */
public final class CaldeLiaDataCreator implements Parcelable.Creator<CaldeLiaData> {

    @Override
    public CaldeLiaData createFromParcel(Parcel parcel) {
        return new CaldeLiaData(parcel);
    }

    @Override
    public CaldeLiaData[] newArray(int size) {
        return new CaldeLiaData[size];
    }
}
