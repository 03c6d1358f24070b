/*
 * Maps each named string entry to a fixed int constant, with no behaviour, state or call order of
 * its own. Names are declared in ASCII order and their values rise strictly in that same order, so
 * the two orders can be checked against each other when a member is added. The values are unique
 * but not contiguous, so callers can compare them or use them as switch labels, but must not
 * derive one from another by arithmetic.
 */
package app.watchface;

/**
 * Final class whose members are all static, so nothing here needs an instance. Every field is a
 * static final int set from a literal, which makes it a compile-time constant that Java copies
 * into each class that reads it. A changed value therefore reaches other classes only after they
 * are recompiled too.
 */
public final class StringResources {
    /**
     * The lowest value in the class, 2131886080, is stored here; every later constant is larger,
     * up to 2131886453 on the last field.
     */
    public static final int a11y_no_data = 2131886080;
    public static final int a11y_no_permission = 2131886081;
    public static final int a11y_template_range = 2131886082;
    /**
     * The abc_ block runs without gaps from 2131886083 to 2131886121, which is 39 values on 39
     * fields. A new abc_ name can only go at its sorted place if later values are moved, because
     * no free numbers sit inside this range.
     */
    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    public static final int abc_font_family_body_1_material = 2131886091;
    public static final int abc_font_family_body_2_material = 2131886092;
    public static final int abc_font_family_button_material = 2131886093;
    public static final int abc_font_family_caption_material = 2131886094;
    public static final int abc_font_family_display_1_material = 2131886095;
    public static final int abc_font_family_display_2_material = 2131886096;
    public static final int abc_font_family_display_3_material = 2131886097;
    public static final int abc_font_family_display_4_material = 2131886098;
    public static final int abc_font_family_headline_material = 2131886099;
    public static final int abc_font_family_menu_material = 2131886100;
    public static final int abc_font_family_subhead_material = 2131886101;
    public static final int abc_font_family_title_material = 2131886102;
    public static final int abc_menu_alt_shortcut_label = 2131886103;
    public static final int abc_menu_ctrl_shortcut_label = 2131886104;
    public static final int abc_menu_delete_shortcut_label = 2131886105;
    public static final int abc_menu_enter_shortcut_label = 2131886106;
    public static final int abc_menu_function_shortcut_label = 2131886107;
    public static final int abc_menu_meta_shortcut_label = 2131886108;
    public static final int abc_menu_shift_shortcut_label = 2131886109;
    public static final int abc_menu_space_shortcut_label = 2131886110;
    public static final int abc_menu_sym_shortcut_label = 2131886111;
    public static final int abc_prepend_shortcut_label = 2131886112;
    public static final int abc_search_hint = 2131886113;
    public static final int abc_searchview_description_clear = 2131886114;
    public static final int abc_searchview_description_query = 2131886115;
    public static final int abc_searchview_description_search = 2131886116;
    public static final int abc_searchview_description_submit = 2131886117;
    public static final int abc_searchview_description_voice = 2131886118;
    public static final int abc_shareactionprovider_share_with = 2131886119;
    public static final int abc_shareactionprovider_share_with_application = 2131886120;
    public static final int abc_toolbar_collapse_description = 2131886121;
    /**
     * After the abc_ block, about takes the next number, 2131886122, and accent_color follows at
     * 2131886123, so neighbours here differ by exactly one.
     */
    public static final int about = 2131886122;
    public static final int accent_color = 2131886123;
    public static final int ago = 2131886124;
    public static final int am = 2131886125;
    public static final int analog = 2131886126;
    /**
     * This value jumps from 2131886126 on analog to 2131886130, a step of 4 rather than 1. A
     * lookup that turns a constant into a position by subtracting 2131886080 would therefore give
     * wrong positions from here on.
     */
    public static final int appbar_scrolling_view_behavior = 2131886130;
    public static final int background_image = 2131886134;
    public static final int battery = 2131886135;
    public static final int black_name = 2131886136;
    public static final int blue_name = 2131886137;
    public static final int bottom_color = 2131886138;
    public static final int bottom_sheet_behavior = 2131886139;
    public static final int bpm = 2131886140;
    public static final int bpm_placeholder = 2131886141;
    public static final int brown_name = 2131886142;
    /**
     * Twelve buttons_rect_ fields run without gaps from 2131886143 to 2131886154. Their ASCII
     * order puts bottom before left, right and top, and center before left and right inside each
     * edge.
     */
    public static final int buttons_rect_bottom_center = 2131886143;
    public static final int buttons_rect_bottom_left = 2131886144;
    public static final int buttons_rect_bottom_right = 2131886145;
    public static final int buttons_rect_left_bottom = 2131886146;
    public static final int buttons_rect_left_center = 2131886147;
    public static final int buttons_rect_left_top = 2131886148;
    public static final int buttons_rect_right_bottom = 2131886149;
    public static final int buttons_rect_right_center = 2131886150;
    public static final int buttons_rect_right_top = 2131886151;
    public static final int buttons_rect_top_center = 2131886152;
    public static final int buttons_rect_top_left = 2131886153;
    public static final int buttons_rect_top_right = 2131886154;
    /**
     * Sixteen buttons_round_ fields follow on at 2131886155 through 2131886170. Names with _lower
     * and _upper sort right after their base name, because '_' (95) comes after the end of the
     * shorter name, which keeps bottom_left before bottom_left_lower.
     */
    public static final int buttons_round_bottom_center = 2131886155;
    public static final int buttons_round_bottom_left = 2131886156;
    public static final int buttons_round_bottom_left_lower = 2131886157;
    public static final int buttons_round_bottom_left_upper = 2131886158;
    public static final int buttons_round_bottom_right = 2131886159;
    public static final int buttons_round_bottom_right_lower = 2131886160;
    public static final int buttons_round_bottom_right_upper = 2131886161;
    public static final int buttons_round_center_left = 2131886162;
    public static final int buttons_round_center_right = 2131886163;
    public static final int buttons_round_top_center = 2131886164;
    public static final int buttons_round_top_left = 2131886165;
    public static final int buttons_round_top_left_lower = 2131886166;
    public static final int buttons_round_top_left_upper = 2131886167;
    public static final int buttons_round_top_right = 2131886168;
    public static final int buttons_round_top_right_lower = 2131886169;
    public static final int buttons_round_top_right_upper = 2131886170;
    public static final int calories = 2131886171;
    public static final int calories_values = 2131886172;
    public static final int character_counter_content_description = 2131886175;
    public static final int character_counter_pattern = 2131886176;
    public static final int choose_your_photo_onboarding = 2131886179;
    public static final int colored_crystal = 2131886180;
    /**
     * The common_ block is gap-free from 2131886182 to 2131886199, which is 18 fields, so
     * inserting one here also means renumbering.
     */
    public static final int common_google_play_services_enable_button = 2131886182;
    public static final int common_google_play_services_enable_text = 2131886183;
    public static final int common_google_play_services_enable_title = 2131886184;
    public static final int common_google_play_services_install_button = 2131886185;
    public static final int common_google_play_services_install_text = 2131886186;
    public static final int common_google_play_services_install_title = 2131886187;
    public static final int common_google_play_services_notification_channel_name = 2131886188;
    public static final int common_google_play_services_notification_ticker = 2131886189;
    public static final int common_google_play_services_unknown_issue = 2131886190;
    public static final int common_google_play_services_unsupported_text = 2131886191;
    public static final int common_google_play_services_update_button = 2131886192;
    public static final int common_google_play_services_update_text = 2131886193;
    public static final int common_google_play_services_update_title = 2131886194;
    public static final int common_google_play_services_updating_text = 2131886195;
    public static final int common_google_play_services_wear_update_text = 2131886196;
    public static final int common_open_on_phone = 2131886197;
    public static final int common_signin_button_text = 2131886198;
    public static final int common_signin_button_text_long = 2131886199;
    /**
     * A capital D has ASCII code 68, below lowercase s (115), so complicationDrawable_ names sort
     * ahead of complications_ names. Their values, 2131886200 to 2131886202, are smaller than
     * complications_provider_activity at 2131886204, as that order requires.
     */
    public static final int complicationDrawable_noDataText = 2131886200;
    public static final int complicationDrawable_textTypeface = 2131886201;
    public static final int complicationDrawable_titleTypeface = 2131886202;
    /**
     * Five complications_provider_ fields take 2131886204 through 2131886208 in name order.
     */
    public static final int complications_provider_activity = 2131886204;
    public static final int complications_provider_calories = 2131886205;
    public static final int complications_provider_distance = 2131886206;
    public static final int complications_provider_heart_points = 2131886207;
    public static final int complications_provider_weather = 2131886208;
    public static final int confirmation_dialog_classname = 2131886209;
    public static final int confirmation_prompt_classname = 2131886210;
    public static final int connect_with_google_fit = 2131886211;
    public static final int crystal_color = 2131886221;
    public static final int date = 2131886224;
    public static final int date_color = 2131886225;
    /**
     * The name day sorts before day_abbreviation_5 and days because a shorter prefix comes first.
     * That gives day=2131886226, day_abbreviation_5=2131886227 and days=2131886228.
     */
    public static final int day = 2131886226;
    /**
     * The singular day_abbreviation_5 (2131886227) and the plural days_abbreviation_5 (2131886233)
     * are two separate constants with different values, so swapping one for the other compiles
     * without complaint.
     */
    public static final int day_abbreviation_5 = 2131886227;
    public static final int days = 2131886228;
    /**
     * days_abbreviation_1 to _5 take the consecutive values 2131886229 to 2131886233. The digit
     * suffix matches the offset from 2131886228, for example 2131886228 + 3 = 2131886231 for _3,
     * but only inside this run.
     */
    public static final int days_abbreviation_1 = 2131886229;
    public static final int days_abbreviation_2 = 2131886230;
    public static final int days_abbreviation_3 = 2131886231;
    public static final int days_abbreviation_4 = 2131886232;
    public static final int days_abbreviation_5 = 2131886233;
    public static final int delete = 2131886235;
    public static final int dial_color = 2131886238;
    public static final int dial_style = 2131886239;
    public static final int digital = 2131886240;
    public static final int digits_color = 2131886242;
    public static final int dismiss_overlay_button_label = 2131886243;
    public static final int distance = 2131886244;
    public static final int distance_values = 2131886246;
    public static final int edit = 2131886247;
    public static final int error_loading_video = 2131886254;
    public static final int eye_color = 2131886262;
    public static final int fab_transformation_scrim_behavior = 2131886263;
    public static final int fab_transformation_sheet_behavior = 2131886264;
    public static final int facebook = 2131886265;
    public static final int facebook_client_id = 2131886266;
    public static final int facebook_client_secret = 2131886267;
    public static final int fcm_fallback_notification_channel_label = 2131886268;
    public static final int feature_color = 2131886269;
    public static final int fit_sign_in_intro = 2131886272;
    public static final int generic_cancel = 2131886275;
    public static final int generic_yes = 2131886276;
    public static final int gmt = 2131886277;
    public static final int gold_name = 2131886279;
    public static final int green_name = 2131886284;
    public static final int grunge = 2131886285;
    public static final int hand_color = 2131886287;
    public static final int hand_style = 2131886288;
    public static final int heart_rate = 2131886291;
    public static final int heartrate_values = 2131886293;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886294;
    public static final int hour_index_color = 2131886302;
    public static final int index_color = 2131886303;
    public static final int index_fill_color = 2131886304;
    public static final int index_style = 2131886305;
    public static final int indices_color = 2131886306;
    public static final int info = 2131886307;
    public static final int info_color = 2131886308;
    public static final int info_text_1 = 2131886309;
    public static final int info_text_2 = 2131886310;
    public static final int info_text_3 = 2131886311;
    public static final int initials = 2131886312;
    public static final int instagram = 2131886313;
    public static final int instagram_client_id = 2131886314;
    public static final int instagram_client_secret = 2131886315;
    public static final int letter_color = 2131886321;
    public static final int location = 2131886322;
    public static final int location_permission_rationale_msg = 2131886323;
    public static final int location_permission_rationale_msg_distance = 2131886324;
    public static final int location_permission_rationale_msg_weather = 2131886325;
    public static final int logo_color = 2131886326;
    public static final int material = 2131886328;
    public static final int metal_color = 2131886329;
    public static final int metal_style = 2131886330;
    /**
     * Seven microapp_ font fields run without gaps from 2131886331 to 2131886337.
     */
    public static final int microapp_action_font = 2131886331;
    public static final int microapp_category_font = 2131886332;
    public static final int microapp_menu_font = 2131886333;
    public static final int microapp_onboarding_font = 2131886334;
    public static final int microapp_primary_font = 2131886335;
    public static final int microapp_secondary_font = 2131886336;
    public static final int microapp_watch_face_font = 2131886337;
    public static final int minute_index_color = 2131886340;
    public static final int modvoi = 2131886341;
    public static final int month = 2131886342;
    public static final int months = 2131886343;
    public static final int mtrl_chip_close_icon_content_description = 2131886344;
    public static final int navigation_drawer_content_description = 2131886346;
    public static final int no_internet = 2131886349;
    public static final int now = 2131886350;
    public static final int off = 2131886351;
    public static final int on = 2131886352;
    public static final int orange_name = 2131886354;
    public static final int outer_dial_color = 2131886355;
    public static final int page_error_content = 2131886356;
    /**
     * page_one, page_three and page_two sort by ASCII, since h comes before w, and not by the
     * number in the name. So page_three_content (2131886358) is smaller than page_two_content
     * (2131886359).
     */
    public static final int page_one_content = 2131886357;
    public static final int page_three_content = 2131886358;
    public static final int page_two_content = 2131886359;
    /**
     * This value and the four path_password_ fields after it form a gap-free run, 2131886360
     * through 2131886364.
     */
    public static final int password_toggle_content_description = 2131886360;
    public static final int path_password_eye = 2131886361;
    public static final int path_password_eye_mask_strike_through = 2131886362;
    public static final int path_password_eye_mask_visible = 2131886363;
    public static final int path_password_strike_through = 2131886364;
    public static final int pink_name = 2131886366;
    public static final int playstore = 2131886367;
    public static final int pm = 2131886368;
    public static final int pop_color = 2131886369;
    /**
     * The pref_ fields do not form one run: their values are 2131886372, 2131886376, 2131886379,
     * 2131886380 and 2131886381. Their values cannot be used to step from one pref_ name to the
     * next.
     */
    public static final int pref_goal_complete_timestamp = 2131886372;
    public static final int pref_showed_social_image_provider_onboarding = 2131886376;
    public static final int pref_step_goal = 2131886379;
    public static final int pref_user_has_canceled_sign_in = 2131886380;
    public static final int pref_wearos_tutorial_completed = 2131886381;
    public static final int progress_bar_type = 2131886382;
    public static final int purple_name = 2131886384;
    public static final int red_name = 2131886386;
    public static final int reset_default = 2131886387;
    public static final int reset_tutorials = 2131886388;
    public static final int rose_gold_name = 2131886389;
    public static final int save_face = 2131886390;
    public static final int save_style = 2131886391;
    public static final int search_menu_title = 2131886395;
    public static final int set_initials = 2131886397;
    public static final int set_now = 2131886398;
    public static final int set_photo_confirm = 2131886399;
    public static final int settings = 2131886400;
    public static final int sign_out = 2131886401;
    public static final int sign_out_question = 2131886402;
    public static final int silver_name = 2131886403;
    public static final int social_image_provider_onboarding = 2131886407;
    public static final int social_image_provider_set_photo_confirm = 2131886408;
    public static final int stars_color = 2131886411;
    public static final int status_bar_notification_info_overflow = 2131886412;
    public static final int step_count = 2131886413;
    public static final int step_goals = 2131886414;
    public static final int steps = 2131886415;
    public static final int style = 2131886416;
    public static final int styles = 2131886417;
    public static final int sub_eye_color = 2131886418;
    public static final int submit_bug = 2131886419;
    public static final int support = 2131886420;
    public static final int text_color = 2131886421;
    public static final int time_color = 2131886422;
    /**
     * Three time_difference_ fields hold 2131886423 to 2131886425. time_difference_now sorts first
     * because n comes before s.
     */
    public static final int time_difference_now = 2131886423;
    public static final int time_difference_short_days_and_hours = 2131886424;
    public static final int time_difference_short_hours_and_minutes = 2131886425;
    public static final int time_font = 2131886426;
    public static final int time_zone = 2131886427;
    /**
     * today_7 (2131886428) comes before today_exclamation (2131886429) because the digit 7 (ASCII
     * 55) is lower than e (ASCII 101).
     */
    public static final int today_7 = 2131886428;
    public static final int today_exclamation = 2131886429;
    public static final int top_color = 2131886431;
    public static final int tracking_style = 2131886432;
    public static final int until = 2131886434;
    public static final int update = 2131886435;
    public static final int update_from = 2131886436;
    public static final int version_string = 2131886437;
    public static final int view = 2131886438;
    public static final int watch_battery = 2131886440;
    public static final int weather = 2131886441;
    public static final int weather_underground = 2131886443;
    /**
     * weather_units_c and weather_units_f are adjacent at 2131886444 and 2131886445. Code that
     * picks one of them by a condition gets a value one apart, not the other's name.
     */
    public static final int weather_units_c = 2131886444;
    public static final int weather_units_f = 2131886445;
    public static final int white_name = 2131886446;
    public static final int ws_action_drawer_content_description = 2131886448;
    public static final int ws_navigation_drawer_content_description = 2131886449;
    /**
     * year (2131886450) precedes years (2131886451) for the same prefix reason as day and days.
     */
    public static final int year = 2131886450;
    public static final int years = 2131886451;
    public static final int yellow_name = 2131886452;
    /**
     * This is the highest value, 2131886453, which leaves 2147483647 - 2131886453 = 15597194 more
     * values before the int limit. A constant added after this one stays in both orders if its
     * name sorts last and its value is larger.
     */
    public static final int your_history_available = 2131886453;
}
