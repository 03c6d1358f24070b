/*
 * Maps one row of the CaldeLiaData table through ORMLite and also travels between components as a
 * Parcelable. ORMLite builds instances with the no-argument constructor and fills the annotated
 * fields. The five-argument constructor makes a new look before it is stored. writeToParcel and
 * the Parcel constructor carry all nine fields in one fixed order.
 */
package com.solrerio.wearables.datastore.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import caldelia.share.CaldeLiaDataCreator;

/**
 * One saved look of "dial.db": its name, colour category, the key of the face's config (for
 * example "SK_HOLIDAY"), the config's JSON, a PNG thumbnail, and the face service to set when the
 * look is applied.
 */
@DatabaseTable(tableName = "CaldeLiaData")
public class CaldeLiaData implements Parcelable {

    /**
     * Unparcelling is delegated to CaldeLiaDataCreator rather than to a nested class.
     */
    public static final Parcelable.Creator<CaldeLiaData> CREATOR = new CaldeLiaDataCreator();

    /**
     * ORMLite assigns this on insert; it stays 0 on an object that was never stored.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int dbRowId;

    @DatabaseField(columnName = "Display Name")
    public String displayName;

    @DatabaseField(columnName = "Category Key")
    public String categoryKey;

    @DatabaseField(columnName = "Face Key")
    public String faceKey;

    @DatabaseField(columnName = "Config")
    public String config;

    @DatabaseField(columnName = "Image", dataType = DataType.BYTE_ARRAY)
    public byte[] image;

    @DatabaseField(columnName = "Package Name")
    public String packageName;

    @DatabaseField(columnName = "Class Name")
    public String className;

    /** Milliseconds since the epoch, set when the look is made. */
    @DatabaseField(columnName = "Date Created")
    public long dateCreated;

    /** For ORMLite, which fills the fields from a row. */
    public CaldeLiaData() {
    }

    /**
     * Leaves packageName and className null and dbRowId 0; the creation time is taken from the
     * current clock.
     */
    public CaldeLiaData(String displayName, String categoryKey, String faceKey, String config, byte[] image) {
        this.displayName = displayName;
        this.categoryKey = categoryKey;
        this.faceKey = faceKey;
        this.config = config;
        this.image = image;
        this.dateCreated = System.currentTimeMillis();
    }

    /**
     * Must read in exactly the order writeToParcel writes. A change to one needs the same change
     * to the other, or every later field is misread.
     */
    public CaldeLiaData(Parcel in) {
        dbRowId = in.readInt();
        displayName = in.readString();
        categoryKey = in.readString();
        faceKey = in.readString();
        config = in.readString();
        // A null image written by writeByteArray comes back as null here.
        image = in.createByteArray();
        packageName = in.readString();
        className = in.readString();
        dateCreated = in.readLong();
    }

    public int getDbRowId() {
        return dbRowId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(dbRowId);
        out.writeString(displayName);
        out.writeString(categoryKey);
        out.writeString(faceKey);
        out.writeString(config);
        out.writeByteArray(image);
        out.writeString(packageName);
        out.writeString(className);
        out.writeLong(dateCreated);
    }

    @Override
    public String toString() {
        // For example, a look named Evening with category key red and face key SK_HOLIDAY gives
        // "Evening [red, SK_HOLIDAY]".
        return displayName + " [" + categoryKey + ", " + faceKey + "]";
    }
}
