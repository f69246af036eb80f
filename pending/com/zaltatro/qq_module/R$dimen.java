/*
 * Holds a fixed table of 472 named int constants and nothing else, so there is no shared mutable
 * state, no method and no call order to respect. Every field is static, final and set from a
 * literal, which makes it a compile-time constant: javac copies the number into each class that
 * names it, and reading a field does not trigger initialization of this class. No two fields share
 * a value, and all values lie between 2131165184 and 2131165758. The values rise with the
 * character order of the field names, not with where the fields appear in the source.
 */
package com.zaltatro.qq_module;

/**
 * The class is final and declares no constructor, so the language supplies a public no-argument
 * one, but an instance would hold no state of its own. Every member is reached statically, as in
 * R$dimen.common_8dp. No field carries a unit or a measurement: each is only an int, and no size
 * that a name suggests is checked anywhere in this code.
 */
public final class R$dimen {
    /**
     * These first 22 fields, down to upsdk_margin_xs, come first in the source but not in value.
     * 2131165279 here is larger than the 2131165184 declared further down, so code must not assume
     * the declarations ascend. Each of the 22 fits into a gap in the sorted run below. For
     * example, common_1dp's 2131165279 sits between common_19dp (2131165278) and common_20dp
     * (2131165280).
     */
    public static final int common_1dp = 2131165279;
    /**
     * Here is how the name order places this field. Comparing "common_2_5dp" with "common_29dp",
     * the first difference is '_' (0x5F) against '9' (0x39), so this name sorts after common_29dp
     * (2131165289). Against "common_2dp", '_' is below 'd' (0x64), so it sorts before common_2dp
     * (2131165291). That leaves 2131165290 for this field.
     */
    public static final int common_2_5dp = 2131165290;
    /**
     * 2131165291 is one below common_30dp's 2131165292. "common_2dp" is the last of the names
     * beginning "common_2", because 'd' outranks every digit and '_', and the next name in
     * character order starts "common_3".
     */
    public static final int common_2dp = 2131165291;
    public static final int common_3dp = 2131165302;
    public static final int common_4dp = 2131165313;
    public static final int common_5dp = 2131165324;
    public static final int common_6dp = 2131165335;
    /**
     * The same rule orders three neighbouring names. In "common_70dp", "common_7_5dp" and
     * "common_7dp", the character after the 7 is '0', '_' and 'd'. So their values run 2131165336,
     * 2131165337 and 2131165338, and common_8dp follows at 2131165339.
     */
    public static final int common_7_5dp = 2131165337;
    public static final int common_7dp = 2131165338;
    public static final int common_8dp = 2131165339;
    /**
     * A name that extends another sorts directly after it. This field's 2131165613 is one above
     * main_top_bar_playing_bar_height (2131165612), declared much further down.
     * main_top_bar_playing_bar_indicator_padding_top takes 2131165614 next, because 'i' follows
     * 'h'.
     */
    public static final int main_top_bar_playing_bar_height_with_shadow = 2131165613;
    public static final int main_top_bar_playing_bar_indicator_padding_top = 2131165614;
    public static final int playing_bar_btn_width = 2131165713;
    /**
     * Values 2131165712 through 2131165718 alternate between this leading block and the later
     * playing_bar_ run. In order they are: playing_bar_btn_height, playing_bar_btn_width,
     * playing_bar_child_marginTop, playing_bar_height, playing_bar_height_for_new_user_guide,
     * playing_bar_height_without_shadow and playing_bar_icon_gap. Of these, only btn_width, height
     * and height_without_shadow are declared up here.
     */
    public static final int playing_bar_height = 2131165715;
    public static final int playing_bar_height_without_shadow = 2131165717;
    public static final int playing_bar_primary_text_size = 2131165723;
    public static final int playing_bar_secondary_text_size = 2131165726;
    /**
     * Mixed case does not break the sequence. 2131165727 is one below playing_bar_seeker_marginTop
     * (2131165728), because after the shared prefix "playing_bar_seek" the letter 'b' precedes
     * 'e'.
     */
    public static final int playing_bar_seekbar_paddingRight = 2131165727;
    public static final int title_menu_item_height = 2131165740;
    /**
     * The three upsdk_margin_ fields take 2131165750 to 2131165752. upsdk_master_body_2 continues
     * at 2131165753 near the end of the source, since "margin" precedes "master" at 'r' against
     * 's'.
     */
    public static final int upsdk_margin_l = 2131165750;
    public static final int upsdk_margin_m = 2131165751;
    public static final int upsdk_margin_xs = 2131165752;
    /**
     * This is the smallest value in the class. From this line to the end, each field's value is
     * strictly greater than the one declared before it. The step is one, except where a number is
     * taken by the leading block above or by no field at all.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;
    public static final int abc_action_bar_content_inset_with_nav = 2131165185;
    public static final int abc_action_bar_default_height_material = 2131165186;
    public static final int abc_action_bar_default_padding_end_material = 2131165187;
    public static final int abc_action_bar_default_padding_start_material = 2131165188;
    public static final int abc_action_bar_elevation_material = 2131165189;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
    public static final int abc_action_bar_progress_bar_size = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_button_inset_horizontal_material = 2131165202;
    public static final int abc_button_inset_vertical_material = 2131165203;
    public static final int abc_button_padding_horizontal_material = 2131165204;
    public static final int abc_button_padding_vertical_material = 2131165205;
    public static final int abc_cascading_menus_min_smallest_width = 2131165206;
    public static final int abc_config_prefDialogWidth = 2131165207;
    public static final int abc_control_corner_material = 2131165208;
    public static final int abc_control_inset_material = 2131165209;
    public static final int abc_control_padding_material = 2131165210;
    public static final int abc_dialog_fixed_height_major = 2131165211;
    public static final int abc_dialog_fixed_height_minor = 2131165212;
    public static final int abc_dialog_fixed_width_major = 2131165213;
    public static final int abc_dialog_fixed_width_minor = 2131165214;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
    public static final int abc_dialog_list_padding_top_no_title = 2131165216;
    public static final int abc_dialog_min_width_major = 2131165217;
    public static final int abc_dialog_min_width_minor = 2131165218;
    public static final int abc_dialog_padding_material = 2131165219;
    public static final int abc_dialog_padding_top_material = 2131165220;
    public static final int abc_dialog_title_divider_material = 2131165221;
    /**
     * This pair differs from disabled_alpha_material_dark and disabled_alpha_material_light only
     * by the abc_ prefix. Yet it holds 2131165222 and 2131165223, against their 2131165427 and
     * 2131165428. Each name is its own constant, and nothing here ties similar names together.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_progress_bar_height_material = 2131165233;
    public static final int abc_search_view_preferred_height = 2131165234;
    public static final int abc_search_view_preferred_width = 2131165235;
    public static final int abc_seekbar_track_background_height_material = 2131165236;
    public static final int abc_seekbar_track_progress_height_material = 2131165237;
    public static final int abc_select_dialog_padding_start_material = 2131165238;
    public static final int abc_switch_padding = 2131165239;
    public static final int abc_text_size_body_1_material = 2131165240;
    public static final int abc_text_size_body_2_material = 2131165241;
    public static final int abc_text_size_button_material = 2131165242;
    public static final int abc_text_size_caption_material = 2131165243;
    public static final int abc_text_size_display_1_material = 2131165244;
    public static final int abc_text_size_display_2_material = 2131165245;
    public static final int abc_text_size_display_3_material = 2131165246;
    public static final int abc_text_size_display_4_material = 2131165247;
    public static final int abc_text_size_headline_material = 2131165248;
    public static final int abc_text_size_large_material = 2131165249;
    public static final int abc_text_size_medium_material = 2131165250;
    public static final int abc_text_size_menu_header_material = 2131165251;
    public static final int abc_text_size_menu_material = 2131165252;
    public static final int abc_text_size_small_material = 2131165253;
    public static final int abc_text_size_subhead_material = 2131165254;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
    public static final int abc_text_size_title_material = 2131165256;
    public static final int abc_text_size_title_material_toolbar = 2131165257;
    public static final int arrow_offset = 2131165258;
    public static final int bottom_sheet_default_height = 2131165259;
    public static final int bottom_sheet_default_radius = 2131165260;
    /**
     * The commom_ fields form their own run, 2131165261 to 2131165266, separate from the common_
     * fields that start at 2131165267. Callers must use each name exactly as it is declared here,
     * because the compiler matches identifiers character for character.
     */
    public static final int commom_special_item_tag_view_double_hight = 2131165261;
    public static final int commom_special_item_tag_view_double_left_pad = 2131165262;
    public static final int commom_special_item_tag_view_double_right_pad = 2131165263;
    public static final int commom_special_item_tag_view_single_hight = 2131165264;
    public static final int commom_special_item_tag_view_single_left_pad = 2131165265;
    public static final int commom_special_item_tag_view_single_right_pad = 2131165266;
    /**
     * '0' sorts below '1', so common_0_5dp (2131165267) leads the common_ sizes, and common_10dp
     * follows at 2131165268.
     */
    public static final int common_0_5dp = 2131165267;
    public static final int common_10dp = 2131165268;
    public static final int common_11dp = 2131165269;
    public static final int common_12dp = 2131165270;
    public static final int common_13_5dp = 2131165271;
    public static final int common_13dp = 2131165272;
    public static final int common_14dp = 2131165273;
    public static final int common_15dp = 2131165274;
    public static final int common_16dp = 2131165275;
    public static final int common_17dp = 2131165276;
    public static final int common_18dp = 2131165277;
    /**
     * common_19dp closes the run of names starting "common_1" followed by a digit, at 2131165278.
     * The next value, 2131165279, belongs to common_1dp in the leading block, because '9' sorts
     * below 'd'.
     */
    public static final int common_19dp = 2131165278;
    /**
     * The value starts at 2131165280, skipping the 2131165279 held by common_1dp. The same skip
     * recurs before each later run of two-digit names. common_2_5dp and common_2dp take 2131165290
     * to 2131165291 before common_30dp. common_3dp takes 2131165302 before common_40dp, and so on
     * through the three common_7 names ahead of common_8dp.
     */
    public static final int common_20dp = 2131165280;
    public static final int common_21dp = 2131165281;
    public static final int common_22dp = 2131165282;
    public static final int common_23dp = 2131165283;
    public static final int common_24dp = 2131165284;
    public static final int common_25dp = 2131165285;
    public static final int common_26dp = 2131165286;
    public static final int common_27dp = 2131165287;
    public static final int common_28dp = 2131165288;
    public static final int common_29dp = 2131165289;
    public static final int common_30dp = 2131165292;
    public static final int common_31dp = 2131165293;
    public static final int common_32dp = 2131165294;
    public static final int common_33dp = 2131165295;
    public static final int common_34dp = 2131165296;
    public static final int common_35dp = 2131165297;
    public static final int common_36dp = 2131165298;
    public static final int common_37dp = 2131165299;
    public static final int common_38dp = 2131165300;
    public static final int common_39dp = 2131165301;
    public static final int common_40dp = 2131165303;
    public static final int common_41dp = 2131165304;
    public static final int common_42dp = 2131165305;
    public static final int common_43dp = 2131165306;
    public static final int common_44dp = 2131165307;
    public static final int common_45dp = 2131165308;
    public static final int common_46dp = 2131165309;
    public static final int common_47dp = 2131165310;
    public static final int common_48dp = 2131165311;
    public static final int common_49dp = 2131165312;
    public static final int common_50dp = 2131165314;
    public static final int common_51dp = 2131165315;
    public static final int common_52dp = 2131165316;
    public static final int common_53dp = 2131165317;
    public static final int common_54dp = 2131165318;
    public static final int common_55dp = 2131165319;
    public static final int common_56dp = 2131165320;
    public static final int common_57dp = 2131165321;
    public static final int common_58dp = 2131165322;
    public static final int common_59dp = 2131165323;
    public static final int common_60dp = 2131165325;
    public static final int common_61dp = 2131165326;
    public static final int common_62dp = 2131165327;
    public static final int common_63dp = 2131165328;
    public static final int common_64dp = 2131165329;
    public static final int common_65dp = 2131165330;
    public static final int common_66dp = 2131165331;
    public static final int common_67dp = 2131165332;
    public static final int common_68dp = 2131165333;
    public static final int common_69dp = 2131165334;
    public static final int common_70dp = 2131165336;
    /**
     * common_9dp takes 2131165340. It comes after common_70dp (2131165336) and the three
     * leading-block fields at 2131165337 to 2131165339, because its '9' outranks their '7' and
     * '8'.
     */
    public static final int common_9dp = 2131165340;
    /**
     * Each field is a constant, and no two values match. So any group of these fields can serve
     * together as case labels in one switch statement without a duplicate-label compile error. A
     * switch value equal to none of them goes to the default branch.
     */
    public static final int common_bottom_bar_height = 2131165341;
    public static final int common_bottom_float_margin = 2131165342;
    public static final int common_button_height_large = 2131165343;
    public static final int common_button_height_middle = 2131165344;
    public static final int common_button_height_mini = 2131165345;
    public static final int common_button_height_small = 2131165346;
    public static final int common_button_stroke_width = 2131165347;
    public static final int common_button_stroke_width_thin = 2131165348;
    public static final int common_button_text_size_large = 2131165349;
    public static final int common_button_text_size_middle = 2131165350;
    public static final int common_button_text_size_mini = 2131165351;
    public static final int common_button_text_size_small = 2131165352;
    public static final int common_button_text_size_x_middle = 2131165353;
    public static final int common_button_width_x_middle = 2131165354;
    public static final int common_corner_radius_9_0 = 2131165355;
    public static final int common_list_bar_divider_marginright = 2131165356;
    public static final int common_title_bar_height = 2131165357;
    public static final int common_title_bar_icon_width = 2131165358;
    public static final int custom_toast_height = 2131165359;
    public static final int custom_toast_width = 2131165360;
    /**
     * The value after custom_toast_width (2131165360) is 2131165363. The two numbers in between
     * belong to no field in this class, so adding one to a constant does not reliably give the
     * next field. Each value must be reached by its name.
     */
    public static final int design_appbar_elevation = 2131165363;
    public static final int design_bottom_navigation_active_item_max_width = 2131165364;
    public static final int design_bottom_navigation_active_text_size = 2131165365;
    public static final int design_bottom_navigation_elevation = 2131165366;
    public static final int design_bottom_navigation_height = 2131165367;
    public static final int design_bottom_navigation_item_max_width = 2131165368;
    public static final int design_bottom_navigation_item_min_width = 2131165369;
    public static final int design_bottom_navigation_margin = 2131165370;
    public static final int design_bottom_navigation_shadow_height = 2131165371;
    public static final int design_bottom_navigation_text_size = 2131165372;
    public static final int design_bottom_sheet_modal_elevation = 2131165373;
    public static final int design_bottom_sheet_peek_height_min = 2131165374;
    public static final int design_fab_border_width = 2131165375;
    public static final int design_fab_elevation = 2131165376;
    public static final int design_fab_image_size = 2131165377;
    public static final int design_fab_size_mini = 2131165378;
    public static final int design_fab_size_normal = 2131165379;
    public static final int design_fab_translation_z_pressed = 2131165380;
    public static final int design_navigation_elevation = 2131165381;
    public static final int design_navigation_icon_padding = 2131165382;
    public static final int design_navigation_icon_size = 2131165383;
    public static final int design_navigation_max_width = 2131165384;
    public static final int design_navigation_padding_bottom = 2131165385;
    public static final int design_navigation_separator_vertical_padding = 2131165386;
    /**
     * The values jump from 2131165386 to 2131165389. Because of gaps like this one and the one
     * before dialog8_background_radius, the number of fields between two names cannot be worked
     * out from the difference of their values.
     */
    public static final int design_snackbar_action_inline_max_width = 2131165389;
    public static final int design_snackbar_background_corner_radius = 2131165390;
    public static final int design_snackbar_elevation = 2131165391;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165392;
    public static final int design_snackbar_max_width = 2131165393;
    public static final int design_snackbar_min_width = 2131165394;
    public static final int design_snackbar_padding_horizontal = 2131165395;
    public static final int design_snackbar_padding_vertical = 2131165396;
    public static final int design_snackbar_padding_vertical_2lines = 2131165397;
    public static final int design_snackbar_text_size = 2131165398;
    public static final int design_tab_max_width = 2131165399;
    public static final int design_tab_scrollable_min_width = 2131165400;
    public static final int design_tab_text_size = 2131165401;
    public static final int design_tab_text_size_2line = 2131165402;
    /**
     * The dialog8_ fields run without a break from 2131165408 to 2131165423. They come before
     * dialog_height (2131165424) because at the seventh character '8' (0x38) sorts below '_'
     * (0x5F).
     */
    public static final int dialog8_background_radius = 2131165408;
    public static final int dialog8_body_message = 2131165409;
    public static final int dialog8_body_message_linespac = 2131165410;
    public static final int dialog8_bottom_area_height = 2131165411;
    public static final int dialog8_bottom_area_text_size = 2131165412;
    public static final int dialog8_divider_height_thick = 2131165413;
    public static final int dialog8_divider_height_thin = 2131165414;
    public static final int dialog8_divider_width_thin = 2131165415;
    public static final int dialog8_margin_horizontal = 2131165416;
    public static final int dialog8_margin_top = 2131165417;
    public static final int dialog8_padding_bodycontainer_bottom = 2131165418;
    public static final int dialog8_padding_bodycontainer_horizontal = 2131165419;
    public static final int dialog8_row_height = 2131165420;
    public static final int dialog8_song_info_row_height = 2131165421;
    public static final int dialog8_title_padding_bottom = 2131165422;
    public static final int dialog8_title_text_size = 2131165423;
    public static final int dialog_height = 2131165424;
    public static final int dialog_title_text_size = 2131165425;
    public static final int dialog_width = 2131165426;
    public static final int disabled_alpha_material_dark = 2131165427;
    public static final int disabled_alpha_material_light = 2131165428;
    public static final int edit_mode_infos_maginleft = 2131165429;
    public static final int eq_rorate_curve_width = 2131165430;
    public static final int feedback_qq_size = 2131165431;
    public static final int highlight_alpha_material_colored = 2131165432;
    public static final int highlight_alpha_material_dark = 2131165433;
    public static final int highlight_alpha_material_light = 2131165434;
    public static final int hint_alpha_material_dark = 2131165435;
    public static final int hint_alpha_material_light = 2131165436;
    public static final int hint_pressed_alpha_material_dark = 2131165437;
    public static final int hint_pressed_alpha_material_light = 2131165438;
    public static final int kg_big_text_size = 2131165439;
    /**
     * No field here takes 2131165440, so kg_big_text_size (2131165439) and this field are two
     * apart. The same happens at 2131165444, just before kg_local_rec_margin_bottom (2131165445).
     */
    public static final int kg_common_swip_tab_bottom_line_height = 2131165441;
    public static final int kg_common_swip_tab_height = 2131165442;
    public static final int kg_kq_minibar_img_size = 2131165443;
    public static final int kg_local_rec_margin_bottom = 2131165445;
    public static final int kg_lock_screen_play_control_panel_margin_bottom = 2131165446;
    public static final int kg_loss_less_dialog_inner_margin = 2131165447;
    public static final int kg_loss_less_dialog_inner_special_margin = 2131165448;
    public static final int kg_multi_album_item_height = 2131165449;
    public static final int kg_multi_album_select_bar_height = 2131165450;
    public static final int kg_multi_image_margin_eighteen = 2131165451;
    public static final int kg_multi_touch_min_size = 2131165452;
    public static final int kg_navigation_entry_margin_right = 2131165453;
    /**
     * Callers get a copy of each number when they are compiled. So a changed value here reaches
     * only the classes that are compiled again afterwards, while already-built classes keep the
     * old number. Renaming or deleting a field instead makes every caller that names it fail to
     * compile.
     */
    public static final int kg_player_queue_item_btn_size = 2131165454;
    public static final int kg_player_queue_item_height = 2131165455;
    public static final int kg_player_queue_item_portrait_height = 2131165456;
    public static final int kg_player_queue_item_portrait_padding = 2131165457;
    public static final int kg_player_queue_list_icon_size = 2131165458;
    public static final int kg_player_queue_list_radio_name_right_margin = 2131165459;
    public static final int kg_player_queue_title_height = 2131165460;
    public static final int kg_player_queue_title_width = 2131165461;
    public static final int kg_playing_bar_add_song_bubble_height = 2131165462;
    public static final int kg_playing_bar_add_song_bubble_margin_top = 2131165463;
    public static final int kg_playing_bar_add_song_bubble_width = 2131165464;
    public static final int kg_playing_bar_album_background_size = 2131165465;
    public static final int kg_playing_bar_album_background_size_with_shadow = 2131165466;
    public static final int kg_playing_bar_album_foreground_size = 2131165467;
    public static final int kg_playing_bar_album_foreground_size_with_progress = 2131165468;
    public static final int kg_playing_bar_album_pic_padding_left = 2131165469;
    public static final int kg_playing_bar_album_pic_padding_right = 2131165470;
    /**
     * This field is a different constant from playing_bar_btn_width, even though the names differ
     * only by the kg_ prefix. It holds 2131165471, while the other holds 2131165713.
     */
    public static final int kg_playing_bar_btn_width = 2131165471;
    public static final int kg_playing_bar_min_height = 2131165472;
    public static final int kg_playing_bar_right_layout_margin_left = 2131165473;
    public static final int kg_playing_bar_seeker_thumb_offset = 2131165474;
    public static final int kg_playing_bar_seeker_thumb_size = 2131165475;
    public static final int kg_playing_bar_text_size = 2131165476;
    public static final int kg_playing_bar_thumb_default_padding = 2131165477;
    public static final int kg_playingbar_album_left_margin = 2131165478;
    public static final int kg_playingbar_button_margin_top = 2131165479;
    public static final int kg_playingbar_left_move_offset = 2131165480;
    public static final int kg_playingbar_left_move_padding = 2131165481;
    public static final int kg_playingbar_left_threshold = 2131165482;
    public static final int kg_playingbar_mini_lyric_margin_left = 2131165483;
    public static final int kg_playingbar_mini_lyric_margin_right = 2131165484;
    public static final int kg_playingbar_offset = 2131165485;
    public static final int kg_playingbar_ringht_area_padding_left = 2131165486;
    public static final int kg_playingbar_ringht_seekbar_padding_left = 2131165487;
    public static final int kg_playingbar_seeker_padding_left = 2131165488;
    public static final int kg_playingbar_seeker_padding_right = 2131165489;
    public static final int kg_primary_small_text_size = 2131165490;
    public static final int kg_primary_text_size = 2131165491;
    public static final int kg_pulltorefresh_header_footer_left_right_padding = 2131165492;
    public static final int kg_pulltorefresh_header_footer_top_bottom_padding = 2131165493;
    public static final int kg_pulltorefresh_indicator_corner_radius = 2131165494;
    public static final int kg_pulltorefresh_indicator_internal_padding = 2131165495;
    public static final int kg_pulltorefresh_indicator_right_padding = 2131165496;
    public static final int kg_secondary_text_size = 2131165497;
    public static final int kg_small_text_size = 2131165498;
    public static final int kg_smaller_text_size = 2131165499;
    public static final int kg_super_small_text_size = 2131165500;
    public static final int kg_tertiary_text_size = 2131165501;
    public static final int kg_transfer_qr_code_width = 2131165502;
    public static final int kg_x_main_banner_corner_radius = 2131165503;
    public static final int kg_x_main_banner_margin_left = 2131165504;
    public static final int kg_x_main_menu_panel_btn_bg_corner = 2131165505;
    public static final int kg_x_main_menu_panel_btn_bg_padding = 2131165506;
    public static final int kg_x_main_menu_panel_btn_shadow_margin_top = 2131165507;
    public static final int kg_x_main_menu_panel_btn_shadow_size = 2131165508;
    public static final int kg_x_main_menu_panel_btn_size = 2131165509;
    public static final int kg_x_play_bar_bg_height = 2131165510;
    public static final int kg_x_play_bar_btn_padding = 2131165511;
    public static final int kg_x_play_bar_btn_size = 2131165512;
    public static final int kg_x_play_bar_btn_size1 = 2131165513;
    public static final int kg_x_play_bar_primary_text_size = 2131165514;
    public static final int kg_x_play_bar_second_text_size = 2131165515;
    public static final int kg_x_play_bar_seeker_height = 2131165516;
    public static final int kg_x_play_bar_total_height = 2131165517;
    public static final int kg_x_playbar_ring_shadow_margin_bottom = 2131165518;
    public static final int kq_head_stretch_height = 2131165519;
    /**
     * This is the widest jump in the class. It goes from kq_head_stretch_height at 2131165519 to
     * 2131165611 here, 92 apart, and no field takes any of the numbers in between.
     */
    public static final int list_min_text_size = 2131165611;
    public static final int main_top_bar_playing_bar_height = 2131165612;
    public static final int music_alarm_edit_wheel_item_height = 2131165615;
    public static final int music_detail_info_img_height = 2131165616;
    public static final int music_zone_cities_modify_dialog_city_width = 2131165617;
    public static final int playback_album_layout_marginTop = 2131165618;
    public static final int player_album_icon_size = 2131165619;
    public static final int player_bottom_margin_left_right = 2131165620;
    public static final int player_bottom_title_tag_layout_padding_top = 2131165621;
    public static final int player_captcha_edit_height = 2131165622;
    public static final int player_captcha_edit_width = 2131165623;
    public static final int player_captcha_height = 2131165624;
    public static final int player_captcha_width = 2131165625;
    public static final int player_commom_lyric_margin_right = 2131165626;
    public static final int player_dialog_list_item_height = 2131165627;
    public static final int player_dialog_list_item_padding_left = 2131165628;
    public static final int player_dialog_list_item_padding_right = 2131165629;
    public static final int player_dlna_btn_margin_left = 2131165630;
    public static final int player_dlna_btn_size = 2131165631;
    public static final int player_full_event_erea_margin_top = 2131165632;
    public static final int player_full_lyric_margin_bottom = 2131165633;
    public static final int player_full_lyric_margin_top = 2131165634;
    public static final int player_func_bottom_btn_width = 2131165635;
    public static final int player_lyric_animarion_distance = 2131165636;
    public static final int player_lyric_btn_margin_right = 2131165637;
    public static final int player_lyric_btn_size = 2131165638;
    public static final int player_lyric_color_submenu_height = 2131165639;
    public static final int player_lyric_color_submenu_item_margin = 2131165640;
    public static final int player_lyric_color_submenu_item_size = 2131165641;
    public static final int player_lyric_color_submenu_margin_bottom = 2131165642;
    public static final int player_lyric_mode_full_margin_bottom = 2131165643;
    public static final int player_lyric_mode_mini_margin_bottom = 2131165644;
    public static final int player_lyric_mode_touch_distance = 2131165645;
    public static final int player_lyric_new_padding_edge = 2131165646;
    public static final int player_lyric_notice_height = 2131165647;
    public static final int player_lyric_padding_edge = 2131165648;
    public static final int player_lyric_size_sizemenu_height = 2131165649;
    public static final int player_lyric_size_submenu_height = 2131165650;
    public static final int player_lyric_size_submenu_item_size = 2131165651;
    public static final int player_lyric_size_submenu_margin_bottom = 2131165652;
    public static final int player_lyric_type_btn_size = 2131165653;
    public static final int player_menu_icon_bg_size = 2131165654;
    public static final int player_menu_volume_icon_size = 2131165655;
    public static final int player_menu_volume_seeker_padding_left = 2131165656;
    public static final int player_menu_volume_seeker_padding_right = 2131165657;
    public static final int player_mini_lyric_margin_bottom = 2131165658;
    public static final int player_mini_lyric_margin_left = 2131165659;
    public static final int player_mini_lyric_margin_right = 2131165660;
    public static final int player_mode_height = 2131165661;
    public static final int player_mode_left = 2131165662;
    public static final int player_mode_top = 2131165663;
    public static final int player_mode_width = 2131165664;
    public static final int player_more_menu_guide_width = 2131165665;
    public static final int player_mv_btn_padding = 2131165666;
    public static final int player_page_album_edge_width = 2131165667;
    public static final int player_queue_favorite_icon_width_sec = 2131165668;
    public static final int player_queue_height = 2131165669;
    /**
     * A trailing suffix sorts right after its base name. player_queue_height is 2131165669 and
     * this field is 2131165670, just as kg_x_play_bar_btn_size (2131165512) and
     * kg_x_play_bar_btn_size1 (2131165513) are one apart above.
     */
    public static final int player_queue_height_2 = 2131165670;
    public static final int player_queue_icon_width_sec = 2131165671;
    public static final int player_queue_list_icon_border_size = 2131165672;
    public static final int player_queue_title_height = 2131165673;
    public static final int player_queue_width = 2131165674;
    public static final int player_queue_width_sec = 2131165675;
    public static final int player_radio_bottom_panel_height = 2131165676;
    public static final int player_radio_ctrl_panel_mbt = 2131165677;
    public static final int player_radio_edge_padding = 2131165678;
    public static final int player_recommend_album_item_bg_width = 2131165679;
    public static final int player_recommend_item_img_size = 2131165680;
    public static final int player_recommend_item_padding_left = 2131165681;
    public static final int player_recommend_item_padding_right = 2131165682;
    public static final int player_recommend_no_special_height = 2131165683;
    public static final int player_seeker_bg_height = 2131165684;
    public static final int player_seeker_climax_point_guide_width = 2131165685;
    public static final int player_seeker_dot_height = 2131165686;
    public static final int player_seeker_margin_top = 2131165687;
    public static final int player_seeker_play_height = 2131165688;
    public static final int player_seeker_play_thumb_drawble_size = 2131165689;
    public static final int player_seeker_play_thumb_offset = 2131165690;
    public static final int player_seeker_text_width = 2131165691;
    public static final int player_seeker_text_width_new = 2131165692;
    public static final int player_seeker_thumb_size = 2131165693;
    public static final int player_send_lyric_error_item_padding_left = 2131165694;
    public static final int player_send_lyric_error_item_padding_right = 2131165695;
    public static final int player_singer_icon_size = 2131165696;
    public static final int player_singer_line_gap = 2131165697;
    public static final int player_singer_line_height = 2131165698;
    public static final int player_singer_line_offset = 2131165699;
    public static final int player_singer_line_width = 2131165700;
    public static final int player_title_shadow_height = 2131165701;
    /**
     * 2131165702 is skipped here, between player_title_shadow_height (2131165701) and this field
     * (2131165703).
     */
    public static final int player_top_btn_margin_top = 2131165703;
    public static final int player_top_btn_size = 2131165704;
    public static final int player_top_hidewarning_text_margin_top = 2131165705;
    public static final int player_top_right_3btn_width = 2131165706;
    public static final int player_top_showwarning_text_margin_top = 2131165707;
    public static final int player_top_text_margin_bottom = 2131165708;
    public static final int player_top_text_margin_top = 2131165709;
    public static final int playing_bar_album_padding = 2131165710;
    public static final int playing_bar_album_size = 2131165711;
    public static final int playing_bar_btn_height = 2131165712;
    public static final int playing_bar_child_marginTop = 2131165714;
    public static final int playing_bar_height_for_new_user_guide = 2131165716;
    public static final int playing_bar_icon_gap = 2131165718;
    public static final int playing_bar_icon_size = 2131165719;
    public static final int playing_bar_name_paddingBottom = 2131165720;
    public static final int playing_bar_name_paddingTop = 2131165721;
    public static final int playing_bar_primary_text_max_width = 2131165722;
    public static final int playing_bar_second_play_state_margin_top = 2131165724;
    public static final int playing_bar_secondary_text_max_width = 2131165725;
    public static final int playing_bar_seeker_marginTop = 2131165728;
    public static final int playing_bar_seeker_progress_height = 2131165729;
    public static final int playing_mv_seebar_size = 2131165730;
    public static final int playing_time_tips_height = 2131165731;
    public static final int song_list_mid_text_size = 2131165732;
    public static final int song_list_min_text_size = 2131165733;
    public static final int song_list_primary_text_size = 2131165734;
    public static final int song_list_second_text_size = 2131165735;
    /**
     * Mixed-case names follow the same character order. textExMediumSize (2131165736),
     * textLargeSize (2131165737), textMediumSize (2131165738) and textSmallSize (2131165739) rank
     * by their capitals E, L, M and S.
     */
    public static final int textExMediumSize = 2131165736;
    public static final int textLargeSize = 2131165737;
    public static final int textMediumSize = 2131165738;
    public static final int textSmallSize = 2131165739;
    /**
     * This field is one above title_menu_item_height (2131165740) in the leading block, because
     * "height" precedes "paddingleft" at 'h' against 'p'.
     */
    public static final int title_menu_item_paddingleft = 2131165741;
    public static final int tooltip_corner_radius = 2131165742;
    public static final int tooltip_horizontal_padding = 2131165743;
    public static final int tooltip_margin = 2131165744;
    public static final int tooltip_precise_anchor_extra_offset = 2131165745;
    public static final int tooltip_precise_anchor_threshold = 2131165746;
    public static final int tooltip_vertical_padding = 2131165747;
    public static final int tooltip_y_offset_non_touch = 2131165748;
    public static final int tooltip_y_offset_touch = 2131165749;
    public static final int upsdk_master_body_2 = 2131165753;
    public static final int upsdk_master_subtitle = 2131165754;
    public static final int v8_navigation_primary_size = 2131165755;
    public static final int v8_normal_margin = 2131165756;
    public static final int v8_normal_margin_13 = 2131165757;
    /**
     * This is the largest value in the class. 2131165758 is 16,317,889 below Integer.MAX_VALUE, so
     * every field is a positive int, and a variable holding 0 or a negative number matches none of
     * them.
     */
    public static final int v8_red_dot_number_size = 2131165758;
}
