// Stands in for the wearable support library's ComplicationData (android.support.wearable.complications).
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

/** The data a complication provider sends for one complication: a type and the fields that type shows. */
public class ComplicationData implements Parcelable {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_PERMISSION = 9;
    public static final int TYPE_NO_DATA = 10;

    public static final int IMAGE_STYLE_PHOTO = 1;
    public static final int IMAGE_STYLE_ICON = 2;

    private static final String[] TYPE_NAMES = {null, "NOT_CONFIGURED", "EMPTY", "SHORT_TEXT", "LONG_TEXT",
            "RANGED_VALUE", "ICON", "SMALL_IMAGE", "LARGE_IMAGE", "NO_PERMISSION", "NO_DATA"};

    private final int type;
    private ComplicationText shortText, shortTitle, longText, longTitle;
    private Icon icon, burnInProtectionIcon, smallImage, largeImage;
    private int imageStyle = IMAGE_STYLE_PHOTO;
    private float value, minValue, maxValue;
    private PendingIntent tapAction;
    private long startTime = 0, endTime = Long.MAX_VALUE;

    private ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Whether the data is to be shown at dateTimeMillis. */
    public boolean isActive(long dateTimeMillis) {
        return dateTimeMillis >= startTime && dateTimeMillis <= endTime;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public ComplicationText getShortTitle() {
        return shortTitle;
    }

    public ComplicationText getLongText() {
        return longText;
    }

    public ComplicationText getLongTitle() {
        return longTitle;
    }

    public Icon getIcon() {
        return icon;
    }

    public Icon getBurnInProtectionIcon() {
        return burnInProtectionIcon;
    }

    public Icon getSmallImage() {
        return smallImage;
    }

    public Icon getLargeImage() {
        return largeImage;
    }

    public int getImageStyle() {
        return imageStyle;
    }

    public float getValue() {
        return value;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public PendingIntent getTapAction() {
        return tapAction;
    }

    /** The type and every field that is set. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("ComplicationData{type=")
                .append(type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : String.valueOf(type));
        field(b, "shortTitle", shortTitle);
        field(b, "shortText", shortText);
        field(b, "longTitle", longTitle);
        field(b, "longText", longText);
        if (type == TYPE_RANGED_VALUE) {
            b.append(", value=").append(value).append(" [").append(minValue).append("..").append(maxValue).append(']');
        }
        field(b, "icon", icon);
        field(b, "burnInProtectionIcon", burnInProtectionIcon);
        field(b, "smallImage", smallImage);
        field(b, "largeImage", largeImage);
        if (smallImage != null) b.append(", imageStyle=").append(imageStyle);
        field(b, "tapAction", tapAction);
        return b.append('}').toString();
    }

    private static void field(StringBuilder b, String name, Object value) {
        if (value != null) b.append(", ").append(name).append('=').append(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeTypedObject(shortText, flags);
        dest.writeTypedObject(shortTitle, flags);
        dest.writeTypedObject(longText, flags);
        dest.writeTypedObject(longTitle, flags);
        dest.writeTypedObject(icon, flags);
        dest.writeTypedObject(burnInProtectionIcon, flags);
        dest.writeTypedObject(smallImage, flags);
        dest.writeTypedObject(largeImage, flags);
        dest.writeInt(imageStyle);
        dest.writeFloat(value);
        dest.writeFloat(minValue);
        dest.writeFloat(maxValue);
        dest.writeTypedObject(tapAction, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public static final Creator<ComplicationData> CREATOR = new Creator<ComplicationData>() {
        @Override
        public ComplicationData createFromParcel(Parcel in) {
            ComplicationData d = new ComplicationData(in.readInt());
            d.shortText = in.readTypedObject(ComplicationText.CREATOR);
            d.shortTitle = in.readTypedObject(ComplicationText.CREATOR);
            d.longText = in.readTypedObject(ComplicationText.CREATOR);
            d.longTitle = in.readTypedObject(ComplicationText.CREATOR);
            d.icon = in.readTypedObject(Icon.CREATOR);
            d.burnInProtectionIcon = in.readTypedObject(Icon.CREATOR);
            d.smallImage = in.readTypedObject(Icon.CREATOR);
            d.largeImage = in.readTypedObject(Icon.CREATOR);
            d.imageStyle = in.readInt();
            d.value = in.readFloat();
            d.minValue = in.readFloat();
            d.maxValue = in.readFloat();
            d.tapAction = in.readTypedObject(PendingIntent.CREATOR);
            d.startTime = in.readLong();
            d.endTime = in.readLong();
            return d;
        }

        @Override
        public ComplicationData[] newArray(int size) {
            return new ComplicationData[size];
        }
    };

    /** Builds a ComplicationData of one type; build() checks that the fields the type needs are set. */
    public static final class Builder {
        private final ComplicationData data;

        public Builder(int type) {
            if (type < TYPE_NOT_CONFIGURED || type > TYPE_NO_DATA) {
                throw new IllegalArgumentException("Unknown complication type " + type);
            }
            data = new ComplicationData(type);
        }

        /** A builder holding a copy of every field of the given data. */
        public Builder(ComplicationData from) {
            Parcel p = Parcel.obtain();
            try {
                from.writeToParcel(p, 0);
                p.setDataPosition(0);
                data = CREATOR.createFromParcel(p);
            } finally {
                p.recycle();
            }
        }

        /**
         * Any field may be set on any type in this stub. The library's builder throws
         * IllegalStateException when a field is not one that the type supports.
         */
        public Builder setShortText(ComplicationText text) {
            data.shortText = text;
            return this;
        }

        public Builder setShortTitle(ComplicationText title) {
            data.shortTitle = title;
            return this;
        }

        public Builder setLongText(ComplicationText text) {
            data.longText = text;
            return this;
        }

        public Builder setLongTitle(ComplicationText title) {
            data.longTitle = title;
            return this;
        }

        public Builder setIcon(Icon icon) {
            data.icon = icon;
            return this;
        }

        public Builder setBurnInProtectionIcon(Icon icon) {
            data.burnInProtectionIcon = icon;
            return this;
        }

        public Builder setSmallImage(Icon smallImage) {
            data.smallImage = smallImage;
            return this;
        }

        public Builder setLargeImage(Icon largeImage) {
            data.largeImage = largeImage;
            return this;
        }

        public Builder setImageStyle(int imageStyle) {
            data.imageStyle = imageStyle;
            return this;
        }

        public Builder setValue(float value) {
            data.value = value;
            return this;
        }

        public Builder setMinValue(float minValue) {
            data.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(float maxValue) {
            data.maxValue = maxValue;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            data.tapAction = tapAction;
            return this;
        }

        public ComplicationData build() {
            switch (data.type) {
                case TYPE_SHORT_TEXT:
                    // Here an icon alone satisfies TYPE_SHORT_TEXT. The library requires the short
                    // text for this type and treats the icon as optional.
                    require(data.shortText != null || data.icon != null, "short text or icon");
                    break;
                case TYPE_LONG_TEXT:
                    require(data.longText != null, "long text");
                    break;
                case TYPE_RANGED_VALUE:
                    // Value, min and max need not be set here, since the floats default to 0 and
                    // 0..0 passes; only their order is checked. The library requires all three
                    // fields for TYPE_RANGED_VALUE.
                    require(data.maxValue >= data.minValue, "max value >= min value");
                    break;
                case TYPE_ICON:
                    require(data.icon != null, "icon");
                    break;
                case TYPE_SMALL_IMAGE:
                    require(data.smallImage != null, "small image");
                    break;
                case TYPE_LARGE_IMAGE:
                    require(data.largeImage != null, "large image");
                    break;
                default:
                    break;
            }
            return data;
        }

        private void require(boolean ok, String what) {
            if (!ok) throw new IllegalStateException(TYPE_NAMES[data.type] + " data needs " + what);
        }
    }
}
