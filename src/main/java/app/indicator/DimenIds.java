/*
 * Integer resource IDs for the default dimensions of the circle, line and title page indicators,
 * kept as compile-time constants so callers can look up each dimension without referring to the
 * generated resource class.
 */
package app.indicator;

final public class DimenIds {

    /**
     * Reference to R.dimen.default_circle_indicator_radius.
     */
    public static final int default_circle_indicator_radius = 2131165323;

    /**
     * Reference to R.dimen.default_circle_indicator_stroke_width.
     */
    public static final int default_circle_indicator_stroke_width = 2131165324;

    /**
     * Reference to R.dimen.default_line_indicator_gap_width.
     */
    public static final int default_line_indicator_gap_width = 2131165325;

    /**
     * Line and title defaults from here on have no doc comment but follow the same pattern: each
     * constant is the resource ID of the same-named R.dimen entry.
     */
    public static final int default_line_indicator_line_width = 2131165326;

    public static final int default_line_indicator_stroke_width = 2131165327;

    public static final int default_title_indicator_clip_padding = 2131165328;

    public static final int default_title_indicator_footer_indicator_height = 2131165329;

    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165330;

    public static final int default_title_indicator_footer_line_height = 2131165331;

    public static final int default_title_indicator_footer_padding = 2131165332;

    /**
     * Reference to R.dimen.default_title_indicator_text_size.
     */
    public static final int default_title_indicator_text_size = 2131165333;

    /**
     * Title padding and top padding close the title indicator group.
     */
    public static final int default_title_indicator_title_padding = 2131165334;

    public static final int default_title_indicator_top_padding = 2131165335;
}
