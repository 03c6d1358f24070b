/*
 * Enumerates two display preferences, one favoring a title and one favoring an icon.
 */
package app.complication;

public enum ComplicationDisplayMode {
    FAVOR_TITLE,
    FAVOR_ICON
}
