/*
 * Holds int identifiers for animation resources as public static final constants, one per name,
 * with values rising by exactly one in declaration order, from 2130771968 to 2130772013. Most are
 * compile-time constants. Five are blank finals set in the static initializer, so code elsewhere
 * reads those through the class at run time instead of having the number copied in.
 */
package app.resources;

public final class AnimRes {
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
    public static final int color_face_fade_in = 2130771980;
    /**
     * As a blank final assigned in the static block, this is not a compile-time constant. It
     * cannot serve as a switch case label, and callers read its value when they run.
     */
    public static final int confirmation_fade_in;
    public static final int design_bottom_sheet_slide_in = 2130771982;
    public static final int design_bottom_sheet_slide_out = 2130771983;
    public static final int design_snackbar_in = 2130771984;
    public static final int design_snackbar_out = 2130771985;
    public static final int fade_in;
    public static final int fade_in_500 = 2130771987;
    public static final int fade_in_fast = 2130771988;
    public static final int fade_in_w_delay = 2130771989;
    public static final int fade_out;
    public static final int generic_confirmation_animation = 2130771991;
    public static final int generic_confirmation_animation_interpolator_0 = 2130771992;
    public static final int generic_confirmation_animation_interpolator_1 = 2130771993;
    public static final int generic_confirmation_animation_interpolator_2 = 2130771994;
    public static final int generic_confirmation_animation_interpolator_3 = 2130771995;
    public static final int generic_confirmation_generic_confirmation_animation = 2130771996;
    public static final int generic_confirmation_icon_animation = 2130771997;
    public static final int hold;
    public static final int hold_500 = 2130771999;
    public static final int hold_fast = 2130772000;
    public static final int hold_mid = 2130772001;
    public static final int invis = 2130772002;
    public static final int open_on_phone_animation_interpolator_0 = 2130772003;
    public static final int open_on_phone_animation_interpolator_1 = 2130772004;
    public static final int open_on_phone_arrow_animation = 2130772005;
    public static final int open_on_phone_path_1_animation = 2130772006;
    public static final int open_on_phone_path_2_animation = 2130772007;
    public static final int rotate;
    public static final int scale_up_fade_in = 2130772009;
    public static final int scale_up_fade_in_overshoot = 2130772010;
    public static final int scale_up_fade_out = 2130772011;
    public static final int slide_out_to_right = 2130772012;
    public static final int slide_top_to_bottom = 2130772013;

    static {
        // These assignments fill the gaps in the sequence. For example, confirmation_fade_in gets
        // 2130771981, between color_face_fade_in at 2130771980 and design_bottom_sheet_slide_in at
        // 2130771982. Each blank final must be assigned exactly once here, or the class does not
        // compile.
        confirmation_fade_in = 2130771981;
        fade_in = 2130771986;
        fade_out = 2130771990;
        hold = 2130771998;
        rotate = 2130772008;
    }
}
