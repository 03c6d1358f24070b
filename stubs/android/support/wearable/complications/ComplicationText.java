// Stands in for the wearable support library's ComplicationText (android.support.wearable.complications).
package android.support.wearable.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A complication's text: plain, a time format rendered when shown, or the time to/since a period. */
public class ComplicationText implements Parcelable {
    private static final int PLAIN = 0, TIME_FORMAT = 1, TIME_DIFFERENCE = 2;
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private final int kind;
    private final CharSequence text;
    private final String format;
    private final int style;
    private final long periodStart;
    private final long periodEnd;

    private ComplicationText(int kind, CharSequence text, String format, int style, long periodStart, long periodEnd) {
        this.kind = kind;
        this.text = text;
        this.format = format;
        this.style = style;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(PLAIN, text, null, 0, 0, 0);
    }

    /** The text as shown at dateTimeMillis; null for null. */
    public static CharSequence getText(Context context, ComplicationText complicationText, long dateTimeMillis) {
        return complicationText == null ? null : complicationText.getText(context, dateTimeMillis);
    }

    /** The text as shown at dateTimeMillis (time formats and differences are worked out for that moment). */
    public CharSequence getText(Context context, long dateTimeMillis) {
        // The context argument is not used here, which is why toString can pass null. The
        // library's time differences take their unit words from the context's resources.
        switch (kind) {
            case TIME_FORMAT: {
                String s = new SimpleDateFormat(format, Locale.getDefault()).format(new Date(dateTimeMillis));
                // style 2 = upper case, 3 = lower case
                if (style == 2) return s.toUpperCase(Locale.getDefault());
                if (style == 3) return s.toLowerCase(Locale.getDefault());
                return s;
            }
            case TIME_DIFFERENCE: {
                // A moment inside the reference period gives a difference of 0. Here that shows as
                // 1m, 1 minute or 0:00, depending on the style. The library instead shows a "Now"
                // text inside the period for every style except stopwatch, unless that text is
                // turned off.
                long diff = dateTimeMillis < periodStart ? periodStart - dateTimeMillis
                        : dateTimeMillis > periodEnd ? dateTimeMillis - periodEnd : 0;
                CharSequence d = difference(diff, style);
                return text == null ? d : TextUtils.expandTemplate(text, d);
            }
            default:
                return text;
        }
    }

    /** Styles: 1 stopwatch, 2 short single unit, 3 short dual unit, 4 words single unit, 5 short words single unit. */
    private static String difference(long ms, int style) {
        long days = ms / DAY, hours = ms % DAY / HOUR, minutes = ms % HOUR / MINUTE;
        switch (style) {
            case 1:
                if (days > 0) return days + "d " + hours + "h";
                return hours > 0 ? String.format(Locale.US, "%d:%02d", hours, minutes)
                        : String.format(Locale.US, "%d:%02d", minutes, ms % MINUTE / 1000);
            case 3:
                if (days > 0) return hours > 0 ? days + "d " + hours + "h" : days + "d";
                if (hours > 0) return minutes > 0 ? hours + "h " + minutes + "m" : hours + "h";
                return Math.max(1, ceil(ms, MINUTE)) + "m";
            case 4:
            case 5: {
                boolean shortWords = style == 5;
                if (ms >= DAY) return words(ceil(ms, DAY), "day");
                if (ms >= HOUR) return words(ceil(ms, HOUR), shortWords ? "hr" : "hour");
                return words(Math.max(1, ceil(ms, MINUTE)), shortWords ? "min" : "minute");
            }
            default:
                if (ms >= DAY) return ceil(ms, DAY) + "d";
                if (ms >= HOUR) return ceil(ms, HOUR) + "h";
                return Math.max(1, ceil(ms, MINUTE)) + "m";
        }
    }

    private static long ceil(long ms, long unit) {
        return (ms + unit - 1) / unit;
    }

    private static String words(long n, String unit) {
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    /** The text as shown now, with what it is made of. */
    @Override
    public String toString() {
        CharSequence now = getText(null, System.currentTimeMillis());
        switch (kind) {
            case TIME_FORMAT:
                return "\"" + now + "\" (time format \"" + format + "\", style " + style + ")";
            case TIME_DIFFERENCE:
                return "\"" + now + "\" (time difference " + periodStart + ".." + periodEnd + ", style " + style + ")";
            default:
                return "\"" + now + "\"";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        TextUtils.writeToParcel(text, dest, flags);
        dest.writeString(format);
        dest.writeInt(style);
        dest.writeLong(periodStart);
        dest.writeLong(periodEnd);
    }

    public static final Creator<ComplicationText> CREATOR = new Creator<ComplicationText>() {
        @Override
        public ComplicationText createFromParcel(Parcel in) {
            return new ComplicationText(in.readInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in),
                    in.readString(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public ComplicationText[] newArray(int size) {
            return new ComplicationText[size];
        }
    };

    /** A text that formats the time it is shown at (SimpleDateFormat pattern). */
    public static final class TimeFormatBuilder {
        private String format;
        private int style = 1;

        public TimeFormatBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        public TimeFormatBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public ComplicationText build() {
            if (format == null) throw new IllegalStateException("Format must be specified.");
            return new ComplicationText(TIME_FORMAT, null, format, style, 0, 0);
        }
    }

    /** A text that shows the time from the moment it is shown to a reference period (^1 in the surrounding text). */
    public static final class TimeDifferenceBuilder {
        private long start = 0;
        private long end = Long.MAX_VALUE;
        private int style = 3;
        private CharSequence surrounding;

        public TimeDifferenceBuilder setReferencePeriodStart(long start) {
            this.start = start;
            return this;
        }

        public TimeDifferenceBuilder setReferencePeriodEnd(long end) {
            this.end = end;
            return this;
        }

        public TimeDifferenceBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public TimeDifferenceBuilder setSurroundingText(CharSequence surrounding) {
            this.surrounding = surrounding;
            return this;
        }

        public ComplicationText build() {
            if (end < start) throw new IllegalStateException("Reference period end must not be before start.");
            return new ComplicationText(TIME_DIFFERENCE, surrounding, null, style, start, end);
        }
    }
}
