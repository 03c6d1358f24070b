package app.indicator;

/**
 * Resource ids held as fixed numbers. Each must equal its R.bool value, or a lookup gets a
 * different resource.
 */
final public class BoolIds {

    /**
     * Reference to R.bool.default_circle_indicator_centered.
     */
    public static final int default_circle_indicator_centered = 2131034117;

    /**
     * Reference to R.bool.default_circle_indicator_snap.
     */
    public static final int default_circle_indicator_snap = 2131034118;

    /**
     * Reference to R.bool.default_line_indicator_centered.
     */
    public static final int default_line_indicator_centered = 2131034119;

    /**
     * Reference to R.bool.default_title_indicator_selected_bold.
     */
    public static final int default_title_indicator_selected_bold = 2131034120;

    /**
     * Reference to R.bool.default_underline_indicator_fades.
     */
    public static final int default_underline_indicator_fades = 2131034121;
}
