/*
 * Gives each name a distinct int identifier as a public static final field, with no methods and no
 * instance state, so callers only ever read these constants. Every field is a compile-time
 * constant, so javac copies its value into each class that reads it, and a changed value reaches a
 * reader only once that reader is recompiled. Names run in ASCII order and values rise strictly
 * with them, from 2131886080 to 2131886453. Of the 374 values in that span, fields hold 325 and 49
 * are skipped.
 */
package app.resources;

public final class StringResources {

    /**
     * Lowest value in the class; because values rise strictly line by line, an int below
     * 2131886080 or above 2131886453 matches no field here.
     */
    public static final int a11y_no_data = 2131886080;
    /**
     * No two fields share a value, so any of them can appear together as case labels in one
     * switch; two equal constants there would be a compile error.
     */
    public static final int a11y_no_permission = 2131886081;
    public static final int a11y_template_range = 2131886082;
    /**
     * The 39 abc_ fields on this and the next 38 lines form one unbroken run, 2131886083 through
     * 2131886121, so each is exactly one above the field before it.
     */
    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    /**
     * Sorts after abc_activity_chooser_view_see_all because names follow ASCII order and at the
     * first differing character '_' (95) comes before 'c' (99).
     */
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    /**
     * The twelve abc_font_family_ fields take the consecutive values 2131886091 to 2131886102, so
     * their order in the class matches their numeric order.
     */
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
     * Offset from the first field is 2131886122 - 2131886080 = 42, and exactly 42 fields precede
     * this one, because no value is skipped before this point.
     */
    public static final int about = 2131886122;
    public static final int accent_color = 2131886123;
    public static final int ago = 2131886124;
    public static final int am = 2131886125;
    public static final int analog = 2131886126;
    /**
     * First skip: no field holds 2131886127, 2131886128 or 2131886129, so from here on a field's
     * offset from 2131886080 exceeds the number of fields before it, here 50 against 47.
     */
    public static final int appbar_scrolling_view_behavior = 2131886130;
    public static final int apply_this_look = 2131886131;
    public static final int are_you_sure = 2131886132;
    public static final int back_category_name = 2131886133;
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
     * The twelve buttons_rect_ fields run from 2131886143 to 2131886154 and precede every
     * buttons_round_ field, since 'e' sorts before 'o'.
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
    public static final int buttons_round_bottom_center = 2131886155;
    public static final int buttons_round_bottom_left = 2131886156;
    /**
     * A name that extends another, as buttons_round_bottom_left_lower extends
     * buttons_round_bottom_left, sorts directly after it and takes the next value, 2131886157.
     */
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
    /**
     * Renaming any field breaks every source file that names it, while changing a value compiles
     * cleanly yet leaves already compiled readers holding the old number.
     */
    public static final int calories = 2131886171;
    public static final int calories_values = 2131886172;
    public static final int category = 2131886173;
    public static final int category_created = 2131886174;
    public static final int character_counter_content_description = 2131886175;
    public static final int character_counter_pattern = 2131886176;
    public static final int check_your_phone = 2131886177;
    public static final int choose_category = 2131886178;
    public static final int choose_your_photo_onboarding = 2131886179;
    public static final int colored_crystal = 2131886180;
    /**
     * The common_ run starts at 2131886182, after a one-value skip over 2131886181, and stays
     * unbroken through 2131886199 on its last line.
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
     * Sorts ahead of the complications_ fields because uppercase 'D' (68) precedes 's' (115) in
     * ASCII; ordering is by character code, not case-insensitive.
     */
    public static final int complicationDrawable_noDataText = 2131886200;
    public static final int complicationDrawable_textTypeface = 2131886201;
    public static final int complicationDrawable_titleTypeface = 2131886202;
    /**
     * Follows a skip over 2131886203; the five complications_provider_ fields then take 2131886204
     * through 2131886208 in name order.
     */
    public static final int complications_provider_activity = 2131886204;
    public static final int complications_provider_calories = 2131886205;
    public static final int complications_provider_distance = 2131886206;
    public static final int complications_provider_heart_points = 2131886207;
    public static final int complications_provider_weather = 2131886208;
    public static final int confirmation_dialog_classname = 2131886209;
    public static final int confirmation_prompt_classname = 2131886210;
    public static final int connect_with_google_fit = 2131886211;
    public static final int create_category = 2131886212;
    /**
     * The eight crop_image_ fields hold 2131886213 to 2131886220 with no free value between
     * neighbours, so a name added inside this run cannot keep the rising pattern unless others
     * shift, and shifting them would leave compiled readers on stale numbers.
     */
    public static final int crop_image_activity_no_permissions = 2131886213;
    public static final int crop_image_activity_title = 2131886214;
    public static final int crop_image_menu_crop = 2131886215;
    public static final int crop_image_menu_flip = 2131886216;
    public static final int crop_image_menu_flip_horizontally = 2131886217;
    public static final int crop_image_menu_flip_vertically = 2131886218;
    public static final int crop_image_menu_rotate_left = 2131886219;
    public static final int crop_image_menu_rotate_right = 2131886220;
    public static final int crystal_color = 2131886221;
    public static final int custom_categories = 2131886222;
    /**
     * 2131886223 is skipped just before this line, so date sits at offset 144 while only 138
     * fields precede it.
     */
    public static final int date = 2131886224;
    public static final int date_color = 2131886225;
    public static final int day = 2131886226;
    /**
     * Sorts before days because '_' (95) precedes 's' (115), which places this singular
     * abbreviation field between day and days.
     */
    public static final int day_abbreviation_5 = 2131886227;
    public static final int days = 2131886228;
    /**
     * The five days_abbreviation_ fields sort by their final digit and hold 2131886229 through
     * 2131886233, one value per digit.
     */
    public static final int days_abbreviation_1 = 2131886229;
    public static final int days_abbreviation_2 = 2131886230;
    public static final int days_abbreviation_3 = 2131886231;
    public static final int days_abbreviation_4 = 2131886232;
    public static final int days_abbreviation_5 = 2131886233;
    /**
     * 2131886234 is skipped, so delete is two above days_abbreviation_5 at 2131886233.
     */
    public static final int delete = 2131886235;
    public static final int delete_confirmation_body = 2131886236;
    public static final int delete_confirmation_title = 2131886237;
    public static final int dial_color = 2131886238;
    public static final int dial_style = 2131886239;
    public static final int digital = 2131886240;
    /**
     * A one-value skip over 2131886241 sits between digital and this field; the next skip, over
     * 2131886245, comes two lines later.
     */
    public static final int digits_color = 2131886242;
    public static final int dismiss_overlay_button_label = 2131886243;
    public static final int distance = 2131886244;
    public static final int distance_values = 2131886246;
    public static final int edit = 2131886247;
    public static final int edit_name = 2131886248;
    /**
     * The thirteen error_ fields run without a break from 2131886249 to 2131886261, ordered by the
     * text after the shared prefix.
     */
    public static final int error_authentication = 2131886249;
    public static final int error_cant_connect = 2131886250;
    public static final int error_cant_connect_title = 2131886251;
    public static final int error_category_empty = 2131886252;
    public static final int error_category_exists = 2131886253;
    public static final int error_loading_video = 2131886254;
    public static final int error_no_connection_to_phone = 2131886255;
    public static final int error_no_faces = 2131886256;
    public static final int error_no_photos = 2131886257;
    public static final int error_timeout = 2131886258;
    public static final int error_unable_to_connect = 2131886259;
    public static final int error_unhandled_uri_syntax = 2131886260;
    public static final int error_unknown = 2131886261;
    public static final int eye_color = 2131886262;
    public static final int fab_transformation_scrim_behavior = 2131886263;
    public static final int fab_transformation_sheet_behavior = 2131886264;
    /**
     * Values 2131886265 to 2131886270 on this and the next five lines are unbroken; a skip over
     * 2131886271 follows.
     */
    public static final int facebook = 2131886265;
    public static final int facebook_client_id = 2131886266;
    public static final int facebook_client_secret = 2131886267;
    public static final int fcm_fallback_notification_channel_label = 2131886268;
    public static final int feature_color = 2131886269;
    public static final int featured_category_name = 2131886270;
    public static final int fit_sign_in_intro = 2131886272;
    /**
     * Two values, 2131886273 and 2131886274, are skipped before this line, the first multi-value
     * skip after the three-value one before appbar_scrolling_view_behavior.
     */
    public static final int generic_cancel = 2131886275;
    public static final int generic_yes = 2131886276;
    public static final int gmt = 2131886277;
    /**
     * Skips 2131886278 before and 2131886280 through 2131886283 after, so green_name at 2131886284
     * is five above gold_name.
     */
    public static final int gold_name = 2131886279;
    public static final int green_name = 2131886284;
    public static final int grunge = 2131886285;
    public static final int hand_color = 2131886287;
    public static final int hand_style = 2131886288;
    /**
     * Skips 2131886289 and 2131886290 before and 2131886292 after, so heartrate_values is two
     * above this field.
     */
    public static final int heart_rate = 2131886291;
    public static final int heartrate_values = 2131886293;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886294;
    /**
     * The largest skip in the class comes just before this line: seven values, 2131886295 through
     * 2131886301, belong to no field here.
     */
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
    /**
     * Follows a five-value skip over 2131886316 through 2131886320; from here the run is unbroken
     * up to microapp_watch_face_font at 2131886337.
     */
    public static final int letter_color = 2131886321;
    public static final int location = 2131886322;
    public static final int location_permission_rationale_msg = 2131886323;
    public static final int location_permission_rationale_msg_distance = 2131886324;
    public static final int location_permission_rationale_msg_weather = 2131886325;
    public static final int logo_color = 2131886326;
    public static final int lose_faces = 2131886327;
    public static final int material = 2131886328;
    public static final int metal_color = 2131886329;
    public static final int metal_style = 2131886330;
    /**
     * The seven microapp_ fields take 2131886331 to 2131886337, the top of the run that began at
     * letter_color.
     */
    public static final int microapp_action_font = 2131886331;
    public static final int microapp_category_font = 2131886332;
    public static final int microapp_menu_font = 2131886333;
    public static final int microapp_onboarding_font = 2131886334;
    public static final int microapp_primary_font = 2131886335;
    public static final int microapp_secondary_font = 2131886336;
    public static final int microapp_watch_face_font = 2131886337;
    /**
     * Two values, 2131886338 and 2131886339, are skipped before this field.
     */
    public static final int minute_index_color = 2131886340;
    public static final int modvoi = 2131886341;
    public static final int month = 2131886342;
    public static final int months = 2131886343;
    public static final int mtrl_chip_close_icon_content_description = 2131886344;
    /**
     * 2131886345 is skipped before this field and 2131886348 after new_category, one on either
     * side.
     */
    public static final int navigation_drawer_content_description = 2131886346;
    public static final int new_category = 2131886347;
    public static final int no_internet = 2131886349;
    public static final int now = 2131886350;
    public static final int off = 2131886351;
    public static final int on = 2131886352;
    public static final int onboarding_categories = 2131886353;
    public static final int orange_name = 2131886354;
    public static final int outer_dial_color = 2131886355;
    public static final int page_error_content = 2131886356;
    public static final int page_one_content = 2131886357;
    public static final int page_three_content = 2131886358;
    public static final int page_two_content = 2131886359;
    /**
     * The four path_password_ fields that follow, sorted by suffix with eye before strike, sit at
     * 2131886361 through 2131886364.
     */
    public static final int password_toggle_content_description = 2131886360;
    public static final int path_password_eye = 2131886361;
    public static final int path_password_eye_mask_strike_through = 2131886362;
    public static final int path_password_eye_mask_visible = 2131886363;
    public static final int path_password_strike_through = 2131886364;
    public static final int pick_image_intent_chooser_title = 2131886365;
    public static final int pink_name = 2131886366;
    public static final int playstore = 2131886367;
    public static final int pm = 2131886368;
    public static final int pop_color = 2131886369;
    /**
     * The pref_ fields have the same int type and value scheme as every other field; nothing in
     * this class sets them apart from the rest.
     */
    public static final int pref_facebook_token = 2131886370;
    public static final int pref_facebook_token_age = 2131886371;
    public static final int pref_goal_complete_timestamp = 2131886372;
    public static final int pref_instagram_token = 2131886373;
    public static final int pref_showed_apply_this_look = 2131886374;
    public static final int pref_showed_category_onboarding = 2131886375;
    public static final int pref_showed_social_image_provider_onboarding = 2131886376;
    /**
     * 2131886377 and 2131886378 are skipped before this field, so pref_step_goal is three above
     * pref_showed_social_image_provider_onboarding.
     */
    public static final int pref_step_goal = 2131886379;
    public static final int pref_user_has_canceled_sign_in = 2131886380;
    public static final int pref_wearos_tutorial_completed = 2131886381;
    public static final int progress_bar_type = 2131886382;
    /**
     * A skip over 2131886383 separates this field from progress_bar_type.
     */
    public static final int purple_name = 2131886384;
    public static final int re_login_help = 2131886385;
    public static final int red_name = 2131886386;
    public static final int reset_default = 2131886387;
    public static final int reset_tutorials = 2131886388;
    public static final int rose_gold_name = 2131886389;
    public static final int save_face = 2131886390;
    public static final int save_style = 2131886391;
    public static final int saved_body = 2131886392;
    public static final int saved_title = 2131886393;
    public static final int saved_to_category = 2131886394;
    public static final int search_menu_title = 2131886395;
    /**
     * 2131886396 is skipped between search_menu_title and this field.
     */
    public static final int set_initials = 2131886397;
    public static final int set_now = 2131886398;
    public static final int set_photo_confirm = 2131886399;
    public static final int settings = 2131886400;
    public static final int sign_out = 2131886401;
    public static final int sign_out_question = 2131886402;
    public static final int silver_name = 2131886403;
    /**
     * Three values, 2131886404 to 2131886406, are skipped before this field, and two more,
     * 2131886409 and 2131886410, before stars_color.
     */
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
     * The three time_difference_ fields sort as now before short_, and within short_ days_ before
     * hours_, giving 2131886423, 2131886424 and 2131886425.
     */
    public static final int time_difference_now = 2131886423;
    public static final int time_difference_short_days_and_hours = 2131886424;
    public static final int time_difference_short_hours_and_minutes = 2131886425;
    public static final int time_font = 2131886426;
    public static final int time_zone = 2131886427;
    /**
     * Sorts before today_exclamation because '7' (55) precedes 'e' (101) in ASCII.
     */
    public static final int today_7 = 2131886428;
    public static final int today_exclamation = 2131886429;
    /**
     * 2131886430 is skipped just before this field.
     */
    public static final int top_color = 2131886431;
    public static final int tracking_style = 2131886432;
    public static final int transition_photo = 2131886433;
    public static final int until = 2131886434;
    public static final int update = 2131886435;
    public static final int update_from = 2131886436;
    public static final int version_string = 2131886437;
    public static final int view = 2131886438;
    public static final int warning = 2131886439;
    public static final int watch_battery = 2131886440;
    public static final int weather = 2131886441;
    /**
     * Sorts right after weather, its own prefix, with a skip over 2131886442 between the two.
     */
    public static final int weather_underground = 2131886443;
    public static final int weather_units_c = 2131886444;
    public static final int weather_units_f = 2131886445;
    public static final int white_name = 2131886446;
    /**
     * The last skip, over 2131886447, comes before this field; the final six fields then run
     * unbroken to 2131886453.
     */
    public static final int ws_action_drawer_content_description = 2131886448;
    public static final int ws_navigation_drawer_content_description = 2131886449;
    public static final int year = 2131886450;
    public static final int years = 2131886451;
    public static final int yellow_name = 2131886452;
    /**
     * Highest value in the class; the span from 2131886080 covers 374 values, and this field holds
     * the 325th of them in use.
     */
    public static final int your_history_available = 2131886453;
}
