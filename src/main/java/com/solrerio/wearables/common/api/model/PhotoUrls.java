/*
 * Immutable value of one photo, an id with two image addresses, that can be written to and rebuilt
 * from a Parcel so it can be passed between Android components.
 */
package com.solrerio.wearables.common.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of the user's list: a small image for the grid and the download screen's thumbnail,
 * and the full-size image that is set in the complication.
 */
public class PhotoUrls implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only sizes an empty array.
     */
    public static final Parcelable.Creator<PhotoUrls> CREATOR = new Parcelable.Creator<PhotoUrls>() {
        @Override
        public PhotoUrls createFromParcel(Parcel in) {
            return new PhotoUrls(in);
        }

        @Override
        public PhotoUrls[] newArray(int size) {
            return new PhotoUrls[size];
        }
    };

    private final String id;
    private final String thumbnailURL;
    private final String imageURL;

    public PhotoUrls(String id, String thumbnailURL, String imageURL) {
        this.id = id;
        this.thumbnailURL = thumbnailURL;
        this.imageURL = imageURL;
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; changing one order
     * without the other would shift values between fields.
     */
    protected PhotoUrls(Parcel in) {
        id = in.readString();
        thumbnailURL = in.readString();
        imageURL = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(thumbnailURL);
        dest.writeString(imageURL);
    }
}
