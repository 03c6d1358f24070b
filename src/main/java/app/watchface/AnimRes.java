/*
 * Holds int identifiers for animation resources, one public static final field per animation, and
 * computes nothing. The class is only a table of constants. Its public no-argument constructor
 * does nothing.
 */
package app.watchface;

public final class AnimRes
{

    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Values run one apart through this table except here. The two values after abc_tooltip_exit
     * are absent, so the sequence resumes two higher.
     */
    public static final int design_bottom_sheet_slide_in = 2130771982;
    public static final int design_bottom_sheet_slide_out = 2130771983;
    public static final int design_snackbar_in = 2130771984;
    public static final int design_snackbar_out = 2130771985;
    public static final int fade_in = 2130771986;
    public static final int fade_in_500 = 2130771987;
    public static final int fade_in_fast = 2130771988;
    public static final int fade_in_w_delay = 2130771989;
    public static final int fade_out = 2130771990;
    public static final int generic_confirmation_animation = 2130771991;
    public static final int generic_confirmation_animation_interpolator_0 = 2130771992;
    public static final int generic_confirmation_animation_interpolator_1 = 2130771993;
    public static final int generic_confirmation_animation_interpolator_2 = 2130771994;
    public static final int generic_confirmation_animation_interpolator_3 = 2130771995;
    public static final int generic_confirmation_generic_confirmation_animation = 2130771996;
    public static final int generic_confirmation_icon_animation = 2130771997;
    public static final int hold = 2130771998;
    public static final int hold_500 = 2130771999;
    public static final int hold_fast = 2130772000;
    public static final int hold_mid = 2130772001;
    public static final int invis = 2130772002;
    public static final int open_on_phone_animation_interpolator_0 = 2130772003;
    public static final int open_on_phone_animation_interpolator_1 = 2130772004;
    public static final int open_on_phone_arrow_animation = 2130772005;
    public static final int open_on_phone_path_1_animation = 2130772006;
    public static final int open_on_phone_path_2_animation = 2130772007;
    /**
     * This field has no initializer and is assigned in the static block. Unlike its neighbours it
     * is therefore not a constant expression, and code that reads it gets the value at run time
     * rather than a copy fixed when that code was built.
     */
    public static final int rotate;
    public static final int scale_up_fade_in = 2130772009;
    public static final int scale_up_fade_in_overshoot = 2130772010;
    public static final int scale_up_fade_out = 2130772011;
    public static final int slide_out_to_right;
    public static final int slide_top_to_bottom = 2130772013;

    /**
     * Runs once, when the class is initialised. The two values it assigns fill the gaps in the
     * run: rotate sits between open_on_phone_path_2_animation and scale_up_fade_in, and
     * slide_out_to_right between scale_up_fade_out and slide_top_to_bottom.
     */
    static
    {
        rotate = 2130772008;
        slide_out_to_right = 2130772012;
    }

    public AnimRes()
    {
    }
}
