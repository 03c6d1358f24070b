package com.app.gl.graphics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a linear gradient.
 */
public class Gradient implements Parcelable {

    /**
     * Android's Parcelable contract requires this static CREATOR field.
     */
    public static final Creator<Gradient> CREATOR = new GradientCreator();

    public enum GradientDirection {
        HORIZONTAL(0f, 0f, 1f, 0f),
        VERTICAL(0f, 0f, 0f, 1f),
        FOURTY_FIVE(0f, 1f, 1f, 0f),
        ONE_THIRTY_FIVE(0f, 0f, 1f, 1f);

        /**
         * @param startX x coordinate to start color strip
         * @param startY y coordinate to start color strip
         * @param endX   x coordinate to end color strip
         * @param endY   y coordinate to end color strip
         */
        GradientDirection(float startX, float startY, float endX, float endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }

        public final float startX;
        public final float startY;
        public final float endX;
        public final float endY;
    }

    public GradientDirection direction;
    public int[] colors;
    public float[] stops;

    public Gradient(GradientDirection direction, int[] colors, float[] stops) {
        this.direction = direction;
        this.colors = colors;
        this.stops = stops;
    }

    public Gradient(Parcel parcel) {
        // valueOf throws IllegalArgumentException for an unknown name, so renaming a constant
        // breaks parcels written with the old name. Read order must match writeToParcel.
        this.direction = GradientDirection.valueOf(parcel.readString());
        this.colors = parcel.createIntArray();
        this.stops = parcel.createFloatArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // direction must not be null, or name() throws. The arrays may be null: Parcel writes
        // length -1 and reads them back as null.
        dest.writeString(direction.name());
        dest.writeIntArray(colors);
        dest.writeFloatArray(stops);
    }

}
