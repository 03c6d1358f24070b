package app.resources;

/**
 * Provides access to values from the arrays.xml resource file.
 */
public final class ArrayRes {

    /**
     * Assigned in the static block, so these are not compile-time constants and are not inlined
     * elsewhere.
     */
    public static final int category_icons;
    public static final int category_options;
    public static final int circular_progress_layout_color_scheme_colors = 2130903042;
    public static final int progress_spinner_sequence = 2130903043;

    static {
        category_icons = 2130903040;
        category_options = 2130903041;
    }

}
