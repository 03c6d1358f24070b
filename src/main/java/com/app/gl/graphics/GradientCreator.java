/*
 * Rebuilds Gradient objects from a Parcel through the Gradient(Parcel) constructor, and allocates
 * Gradient arrays of a requested size.
 */
package com.app.gl.graphics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provides creation of gradients.
 */
public final class GradientCreator implements Parcelable.Creator<Gradient> {

    @Override
    public Gradient createFromParcel(Parcel source) {
        return new Gradient(source);
    }

    @Override
    public Gradient[] newArray(int size) {
        return new Gradient[size];
    }

}
