package common.util;

/**
 * Builders for log and message text.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The text followed by the value. */
    public static String concat(String text, Object value) {
        return text + value;
    }
}
