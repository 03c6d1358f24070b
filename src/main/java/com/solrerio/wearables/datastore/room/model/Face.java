/*
 * Room entity for one row of the face table, and a Parcelable copy of it. The row links to its
 * category through category_id, whose foreign key deletes faces together with their category, and
 * holds the config identifier and text, the package and service class names, and the thumbnail
 * bytes. The Parcel constructor and writeToParcel must keep the same field order so a Face passed
 * between components comes back with the same values.
 */
package com.solrerio.wearables.datastore.room.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.watchface.DeviceUtils;

/**
 * A saved face of a category: the key and JSON of its config, the face service to set, and a
 * PNG thumbnail.
 */
@Entity(tableName = "face",
        foreignKeys = @ForeignKey(entity = Category.class, parentColumns = "id", childColumns = "category_id",
                onDelete = ForeignKey.CASCADE),
        indices = @Index("category_id"))
public class Face implements Parcelable {

    public static final Parcelable.Creator<Face> CREATOR = new Parcelable.Creator<Face>() {
        @Override
        public Face createFromParcel(Parcel in) {
            return new Face(in);
        }

        @Override
        public Face[] newArray(int size) {
            return new Face[size];
        }
    };

    /**
     * 0 until inserted; Room's autoGenerate then assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    /**
     * Must name an existing category row once foreign keys are enforced, or the insert fails; the
     * public constructor leaves it 0, so it is set with setCategoryId before inserting.
     */
    @ColumnInfo(name = "category_id")
    public long categoryId;

    @ColumnInfo(name = "watch_face_config_id")
    public String watchFaceConfigId;

    @ColumnInfo(name = "config")
    public String config;

    @ColumnInfo(name = "package_name")
    public String packageName;

    @ColumnInfo(name = "service_class_name")
    public String serviceClassName;

    /**
     * Stored as raw bytes in the BLOB column; may be null.
     */
    @ColumnInfo(name = "thumbnail")
    public byte[] thumbnail;

    public Face() {
    }

    /**
     * Leaves id and categoryId at 0: the id comes from Room on insert and the category is set
     * separately.
     */
    public Face(String watchFaceConfigId, String config, String packageName, String serviceClassName, byte[] thumbnail) {
        this.watchFaceConfigId = watchFaceConfigId;
        this.config = config;
        this.packageName = packageName;
        this.serviceClassName = serviceClassName;
        this.thumbnail = thumbnail;
    }

    protected Face(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        watchFaceConfigId = in.readString();
        config = in.readString();
        packageName = in.readString();
        serviceClassName = in.readString();
        // createByteArray gives back null when writeByteArray was given null, so a face without a
        // thumbnail stays without one.
        thumbnail = in.createByteArray();
    }

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getWatchFaceConfigId() {
        return watchFaceConfigId;
    }

    public String getConfig() {
        return config;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    /** The thumbnail as a drawable, or null when the face has none. */
    public Drawable getThumbnailDrawable(Context context) {
        // The bytes are decoded again on every call; nothing is cached.
        Bitmap bitmap = DeviceUtils.toBitmap(thumbnail);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(categoryId);
        out.writeString(watchFaceConfigId);
        out.writeString(config);
        out.writeString(packageName);
        out.writeString(serviceClassName);
        out.writeByteArray(thumbnail);
    }
}
