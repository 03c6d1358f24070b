/*
 * Integer resource IDs for default indicator settings (orientation, footer style, line position,
 * fade timing), held as constants for lookups without the generated resource class.
 */
package app.indicator;

final public class IntegerIds {
    /**
     * Reference to R.integer.default_circle_indicator_orientation.
     */
    public static final int default_circle_indicator_orientation = 2131427341;

    public static final int default_title_indicator_footer_indicator_style = 2131427342;

    public static final int default_title_indicator_line_position = 2131427343;

    public static final int default_underline_indicator_fade_delay = 2131427344;

    public static final int default_underline_indicator_fade_length = 2131427345;
}
