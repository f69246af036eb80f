/*
 * Maps drawable names to fixed int identifiers, each held in a public static final int field, with
 * no methods and no other state. Each field is initialised from an int literal, so it is a
 * compile-time constant. javac therefore copies its value into any class that reads it, and a
 * changed value only reaches code that is recompiled against this class. Values rise strictly from
 * the first field to the last, so no two names share a value, but the sequence has many gaps.
 */
package com.zaltatro.common;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * one. An instance carries no data, and every value is read through the class name. Because each
 * field is a constant expression, it can also serve as a case label in a switch statement.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class, 2131230727. From here to abc_vector_test the values
     * are consecutive, with no gaps: 2131230727 through 2131230809 covers 83 values for the 83
     * fields in that run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * The run of consecutive values ends here. album_square_select_item_bg is 2131230811 and the
     * next field is 2131230815, so no field in this class holds 2131230812, 2131230813 or
     * 2131230814.
     */
    public static final int album_square_play = 2131230810;
    public static final int album_square_select_item_bg = 2131230811;
    public static final int avd_hide_password = 2131230815;
    public static final int avd_show_password = 2131230816;
    public static final int base_pop_dialog_backgroung = 2131230817;
    /**
     * There is a jump of 30 here, from 2131230817 to 2131230847, so 29 values between them have no
     * field in this class. Code must not assume that adjacent fields differ by one.
     */
    public static final int bg_title_menu = 2131230847;
    public static final int bg_title_menu_shadow = 2131230848;
    public static final int bottom_dialog_checked = 2131230849;
    public static final int btn_audio_climax = 2131230850;
    public static final int btn_crop_image = 2131230851;
    public static final int btn_keyboard_abc_key = 2131230852;
    public static final int btn_keyboard_key = 2131230853;
    public static final int btn_keyboard_key2 = 2131230854;
    public static final int btn_keyboard_key_123 = 2131230855;
    public static final int btn_keyboard_key_change = 2131230856;
    public static final int btn_keyboard_key_delete = 2131230857;
    public static final int btn_keyboard_key_num_delete = 2131230858;
    public static final int btn_keyboard_key_pull = 2131230859;
    public static final int btn_keyboard_key_shift = 2131230860;
    public static final int btn_keyboard_key_space = 2131230861;
    /**
     * This is another gap: btn_keyboard_key_space is 2131230861 and this field is 2131230877,
     * leaving 15 values unused in this class.
     */
    public static final int camera_crop_height = 2131230877;
    public static final int camera_crop_width = 2131230878;
    public static final int charge_icon = 2131230879;
    public static final int com_circle_drawable = 2131230891;
    public static final int com_stroke_bg = 2131230894;
    public static final int comm_close_btn = 2131230895;
    public static final int comm_dj_progress_bg = 2131230896;
    public static final int comm_ic_launcher = 2131230897;
    public static final int comm_ic_main_top_chang_dot = 2131230898;
    public static final int comm_loading_progress = 2131230899;
    public static final int comm_main_btn_forward_normal = 2131230900;
    /**
     * The four red-dot fields are ordered by the text of their names, not by the number each name
     * spells. The order is none, one, three, two, which takes 2131230901 through 2131230904. So
     * two comes after three in value, and no arithmetic on these ids tracks the counts in their
     * names.
     */
    public static final int comm_msg_red_dot_none_number = 2131230901;
    public static final int comm_msg_red_dot_one_number = 2131230902;
    public static final int comm_msg_red_dot_three_number = 2131230903;
    public static final int comm_msg_red_dot_two_number = 2131230904;
    public static final int comm_progress_bg = 2131230905;
    public static final int comm_shadow_rect = 2131230906;
    public static final int comm_titlebar_close_selector = 2131230907;
    public static final int common_bottom_sheet_bg = 2131230908;
    public static final int common_edittext_bg = 2131230909;
    public static final int common_edittext_bg_deep = 2131230910;
    public static final int common_loading_view_bg_gray = 2131230915;
    /**
     * The common_m fields are ordered as text, not as numbers. common_m1 is 2131230916, and
     * common_m10 through common_m19 take 2131230917 to 2131230926. common_m2 therefore lands at
     * 2131230927, eleven above common_m1, rather than one above it.
     */
    public static final int common_m1 = 2131230916;
    public static final int common_m10 = 2131230917;
    public static final int common_m11 = 2131230918;
    public static final int common_m12 = 2131230919;
    public static final int common_m13 = 2131230920;
    public static final int common_m14 = 2131230921;
    public static final int common_m15 = 2131230922;
    public static final int common_m16 = 2131230923;
    public static final int common_m17 = 2131230924;
    public static final int common_m18 = 2131230925;
    public static final int common_m19 = 2131230926;
    /**
     * common_m2 follows common_m19 in text order, so its value 2131230927 is one above
     * common_m19's 2131230926. This shows that the digit in the name cannot be turned into an
     * offset from common_m1.
     */
    public static final int common_m2 = 2131230927;
    public static final int common_m20 = 2131230928;
    public static final int common_m21 = 2131230929;
    public static final int common_m22 = 2131230930;
    public static final int common_m23 = 2131230931;
    public static final int common_m24 = 2131230932;
    public static final int common_m25 = 2131230933;
    public static final int common_m26 = 2131230934;
    public static final int common_m27 = 2131230935;
    public static final int common_m28 = 2131230936;
    public static final int common_m29 = 2131230937;
    /**
     * common_m3 is 2131230938, eleven above common_m2, because common_m20 to common_m29 sit
     * between them. The same pattern holds for common_m4 to common_m8.
     */
    public static final int common_m3 = 2131230938;
    public static final int common_m30 = 2131230939;
    public static final int common_m31 = 2131230940;
    public static final int common_m32 = 2131230941;
    public static final int common_m33 = 2131230942;
    public static final int common_m34 = 2131230943;
    public static final int common_m35 = 2131230944;
    public static final int common_m36 = 2131230945;
    public static final int common_m37 = 2131230946;
    public static final int common_m38 = 2131230947;
    public static final int common_m39 = 2131230948;
    public static final int common_m4 = 2131230949;
    public static final int common_m40 = 2131230950;
    public static final int common_m41 = 2131230951;
    public static final int common_m42 = 2131230952;
    public static final int common_m43 = 2131230953;
    public static final int common_m44 = 2131230954;
    public static final int common_m45 = 2131230955;
    public static final int common_m46 = 2131230956;
    public static final int common_m47 = 2131230957;
    public static final int common_m48 = 2131230958;
    public static final int common_m49 = 2131230959;
    public static final int common_m5 = 2131230960;
    public static final int common_m50 = 2131230961;
    public static final int common_m51 = 2131230962;
    public static final int common_m52 = 2131230963;
    public static final int common_m53 = 2131230964;
    public static final int common_m54 = 2131230965;
    public static final int common_m55 = 2131230966;
    public static final int common_m56 = 2131230967;
    public static final int common_m57 = 2131230968;
    public static final int common_m58 = 2131230969;
    public static final int common_m59 = 2131230970;
    public static final int common_m6 = 2131230971;
    public static final int common_m60 = 2131230972;
    public static final int common_m61 = 2131230973;
    public static final int common_m62 = 2131230974;
    public static final int common_m63 = 2131230975;
    public static final int common_m64 = 2131230976;
    public static final int common_m65 = 2131230977;
    public static final int common_m66 = 2131230978;
    public static final int common_m67 = 2131230979;
    public static final int common_m68 = 2131230980;
    public static final int common_m69 = 2131230981;
    public static final int common_m7 = 2131230982;
    public static final int common_m70 = 2131230983;
    public static final int common_m71 = 2131230984;
    public static final int common_m72 = 2131230985;
    public static final int common_m73 = 2131230986;
    public static final int common_m74 = 2131230987;
    public static final int common_m75 = 2131230988;
    public static final int common_m76 = 2131230989;
    public static final int common_m77 = 2131230990;
    public static final int common_m78 = 2131230991;
    public static final int common_m79 = 2131230992;
    public static final int common_m8 = 2131230993;
    public static final int common_m80 = 2131230994;
    public static final int common_m81 = 2131230995;
    public static final int common_m82 = 2131230996;
    public static final int common_m83 = 2131230997;
    public static final int common_m84 = 2131230998;
    public static final int common_m85 = 2131230999;
    public static final int common_m86 = 2131231000;
    public static final int common_m87 = 2131231001;
    public static final int common_m88 = 2131231002;
    public static final int common_m89 = 2131231003;
    /**
     * common_m9 is 2131231004 and is followed directly by common_m90 at 2131231005. The last field
     * of the series, common_m97, ends at 2131231012.
     */
    public static final int common_m9 = 2131231004;
    public static final int common_m90 = 2131231005;
    public static final int common_m91 = 2131231006;
    public static final int common_m92 = 2131231007;
    public static final int common_m93 = 2131231008;
    public static final int common_m94 = 2131231009;
    public static final int common_m95 = 2131231010;
    public static final int common_m96 = 2131231011;
    public static final int common_m97 = 2131231012;
    /**
     * The value 2131231013, between common_m97 and this field, has no field in this class.
     */
    public static final int common_pulltorefresh_default_ptr_rotate = 2131231014;
    public static final int common_pulltorefresh_indicator_bg_bottom = 2131231015;
    public static final int common_pulltorefresh_indicator_bg_top = 2131231016;
    public static final int common_toast_background = 2131231017;
    public static final int common_toast_fail = 2131231018;
    public static final int common_toast_succeed = 2131231019;
    public static final int common_xlistview_arrow = 2131231020;
    public static final int crop_bottom_bg = 2131231021;
    public static final int crop_rotate_left = 2131231022;
    public static final int crop_rotate_right = 2131231023;
    /**
     * crop_rotate_right is 2131231023 and this field is 2131231026, so 2131231024 and 2131231025
     * are unused in this class.
     */
    public static final int design_bottom_navigation_item_background = 2131231026;
    public static final int design_fab_background = 2131231027;
    public static final int design_ic_visibility = 2131231028;
    public static final int design_ic_visibility_off = 2131231029;
    public static final int design_password_eye = 2131231030;
    public static final int design_snackbar_background = 2131231031;
    public static final int dialog8_optionrow_bg_nor = 2131231032;
    public static final int dialog8_optionrow_bg_press = 2131231033;
    public static final int dialog_optionrow_bg = 2131231035;
    public static final int divider_horizontal = 2131231037;
    public static final int dj_app_icon = 2131231039;
    /**
     * There is a gap of 23 here, from dj_app_icon at 2131231039 to 2131231062, and no field in
     * between.
     */
    public static final int fee_eq_hifi_detail_text = 2131231062;
    public static final int ic_common_title_bar_close = 2131231078;
    public static final int ic_common_title_bar_close_on = 2131231079;
    public static final int ic_fm_player_btn_last = 2131231082;
    public static final int ic_fm_player_btn_next = 2131231083;
    public static final int ic_player_btn_last = 2131231087;
    public static final int ic_player_btn_next = 2131231088;
    public static final int ic_sign_music_pac = 2131231091;
    public static final int ic_sign_vip = 2131231092;
    public static final int ic_sign_vip_pac2 = 2131231093;
    /**
     * ic_sign_vip_pac2 is 2131231093 and this field is 2131231102, so eight values between them
     * have no field in this class.
     */
    public static final int ic_title_menu_on_checked = 2131231102;
    public static final int ic_viper_sign_vip = 2131231111;
    public static final int icon_new_point = 2131231120;
    public static final int icon_notification = 2131231121;
    public static final int icon_notification_white = 2131231122;
    public static final int icon_user_image_default = 2131231129;
    public static final int indicator_autocrop = 2131231131;
    public static final int keyboard_abc_special_delete_nom = 2131231136;
    public static final int keyboard_abc_special_delete_press = 2131231137;
    public static final int keyboard_abc_special_shift_nom = 2131231138;
    public static final int keyboard_abc_special_shift_press = 2131231139;
    public static final int keyboard_abc_special_space_nom = 2131231140;
    public static final int keyboard_abc_special_space_press = 2131231141;
    public static final int keyboard_arrows_down = 2131231142;
    public static final int keyboard_general_nom = 2131231143;
    public static final int keyboard_general_press = 2131231144;
    public static final int keyboard_num_special_delete_nom = 2131231145;
    public static final int keyboard_num_special_delete_press = 2131231146;
    public static final int keyboard_pull_nom = 2131231147;
    public static final int keyboard_pull_press = 2131231148;
    public static final int keyboard_special_nom = 2131231149;
    public static final int kg_ad_close_tab_bg2 = 2131231150;
    public static final int kg_album_default_bg_circle = 2131231151;
    public static final int kg_audio_list_memberp_tag = 2131231152;
    public static final int kg_bottom_dialog_bg = 2131231153;
    public static final int kg_chat_fail = 2131231154;
    public static final int kg_chat_loading = 2131231155;
    public static final int kg_chat_popup_bg = 2131231156;
    public static final int kg_comm_ptr_left_swipe = 2131231157;
    public static final int kg_default_user_head = 2131231158;
    public static final int kg_discovery_singer_category_arrow = 2131231159;
    public static final int kg_down_dialog_item_select = 2131231160;
    public static final int kg_dynamic_selectoer_camera = 2131231161;
    public static final int kg_excess_limit_quota_btn_bg = 2131231162;
    public static final int kg_excess_quota_dialog_bg = 2131231163;
    /**
     * There is a gap of four here, from 2131231163 to 2131231167. Fields that appear next to each
     * other here may still be far apart in value.
     */
    public static final int kg_fee_music_ad_second_bg = 2131231167;
    public static final int kg_fun_dialog_top_bg = 2131231168;
    public static final int kg_fun_fee_bg = 2131231169;
    public static final int kg_ic_audio_item_hq_mark = 2131231170;
    public static final int kg_ic_common_btn_share = 2131231171;
    public static final int kg_ic_player_songname_vip = 2131231173;
    public static final int kg_ic_star_vip = 2131231174;
    public static final int kg_image_item_selected = 2131231176;
    public static final int kg_image_item_unselected = 2131231177;
    public static final int kg_image_picker_album_check_box = 2131231178;
    public static final int kg_image_preview_checkbox_selected_selector = 2131231179;
    public static final int kg_image_preview_selected = 2131231180;
    public static final int kg_image_preview_shadow_line = 2131231181;
    public static final int kg_image_preview_unselected = 2131231182;
    public static final int kg_limit_quota_btn_bg = 2131231184;
    public static final int kg_limited_free_icon = 2131231185;
    public static final int kg_listen_fee_strengthen_dialog_bg = 2131231186;
    public static final int kg_listen_fee_strengthen_dialog_bottom_bg = 2131231187;
    public static final int kg_listen_fee_strengthen_dialog_icon = 2131231188;
    public static final int kg_listen_fee_strengthen_dialog_top_bg = 2131231189;
    public static final int kg_listen_slide_menu_switch_checked_bg = 2131231190;
    public static final int kg_listen_slide_menu_switch_thumb = 2131231191;
    public static final int kg_listen_slide_menu_switch_uncheck_bg = 2131231192;
    public static final int kg_listen_slide_menu_switch_uncheck_light_bg = 2131231193;
    public static final int kg_loading_bg_small = 2131231194;
    public static final int kg_loading_small_icon = 2131231195;
    public static final int kg_local_invalid_song_cache_icon = 2131231196;
    public static final int kg_login_user_avatar_failed = 2131231197;
    public static final int kg_main_top_bar_playing_bar_shadow = 2131231198;
    public static final int kg_more_open_vip_btn_bg = 2131231199;
    public static final int kg_more_open_vip_btn_normal = 2131231200;
    public static final int kg_more_open_vip_btn_press = 2131231201;
    public static final int kg_more_open_vip_txt_bg = 2131231202;
    public static final int kg_multi_image_album_arrow_down = 2131231203;
    public static final int kg_multi_image_album_arrow_up = 2131231204;
    public static final int kg_multi_images_item_default = 2131231205;
    public static final int kg_multi_pic_on_permission_bg1 = 2131231206;
    public static final int kg_music_fee_v3_dialog_btn_new_bg = 2131231207;
    public static final int kg_norratia_down_dialog_close = 2131231208;
    /**
     * This is the one place where field order does not follow the text order of the names:
     * kg_norratia_down_dialog_close comes before this field. Values still rise, 2131231208 then
     * 2131231209, so the rising-value rule holds even where name order does not.
     */
    public static final int kg_mv_page_btn_select = 2131231209;
    public static final int kg_picker_center = 2131231211;
    public static final int kg_player_page_third_setting = 2131231212;
    public static final int kg_playing_bar_avatar_background = 2131231215;
    public static final int kg_playpage_back = 2131231217;
    public static final int kg_red_dot_icon = 2131231218;
    public static final int kg_red_dot_single_number = 2131231219;
    public static final int kg_skin_check_mark = 2131231221;
    public static final int kg_song_library_fee_dialog_icon = 2131231223;
    public static final int kg_song_library_ringtone_dialog_icon = 2131231224;
    public static final int kg_sq_fee_dialog_icon = 2131231225;
    public static final int kg_superior_special_close = 2131231226;
    public static final int kg_use_coupon_btn_bg = 2131231230;
    public static final int kg_x_main_page_bottom_bar_arc3 = 2131231232;
    public static final int kg_x_play_count_icon = 2131231236;
    public static final int kg_x_playbar_ring_shadow_icon = 2131231237;
    public static final int kg_x_playring_progress_light_icon = 2131231238;
    public static final int kgui_checkbox_circle_svg_checked = 2131231239;
    public static final int kgui_checkbox_circle_svg_unchecked = 2131231240;
    public static final int kgui_ic_check_box_svg_checked = 2131231241;
    public static final int kgui_ic_check_box_svg_unchecked = 2131231242;
    public static final int kgui_switch_thumb = 2131231243;
    public static final int kgui_switch_track = 2131231244;
    /**
     * This is the largest gap in the class. kgui_switch_track is 2131231244 and this field is
     * 2131231371, so 126 values between them have no field here.
     */
    public static final int list_com_icon_select = 2131231371;
    public static final int list_com_icon_select_pre = 2131231372;
    public static final int list_more_icon_add = 2131231379;
    public static final int list_more_icon_collect = 2131231380;
    public static final int list_more_icon_collect_pre = 2131231381;
    public static final int list_more_icon_comment = 2131231382;
    public static final int list_more_icon_delete = 2131231383;
    public static final int list_more_icon_details = 2131231384;
    public static final int list_more_icon_download = 2131231385;
    public static final int list_more_icon_report = 2131231388;
    public static final int list_more_icon_share = 2131231389;
    public static final int list_music_icon_collect_pre = 2131231393;
    public static final int list_music_icon_delete = 2131231394;
    /**
     * list_music_icon_delete is 2131231394 and this field is 2131231411, a gap of 17.
     */
    public static final int loading_move_s_1 = 2131231411;
    public static final int mine_pic_list_default = 2131231425;
    public static final int mine_pic_list_like = 2131231426;
    public static final int nav_bottom_arc_bg = 2131231446;
    public static final int nav_bottom_home = 2131231447;
    public static final int nav_bottom_home_pre = 2131231448;
    public static final int nav_bottom_mine = 2131231449;
    public static final int nav_bottom_mine_pre = 2131231450;
    public static final int nav_bottom_mix = 2131231451;
    public static final int nav_bottom_mix_pre = 2131231452;
    public static final int nav_bottom_radio = 2131231453;
    public static final int nav_bottom_radio_pre = 2131231454;
    public static final int nav_icon_more = 2131231458;
    public static final int navigation_empty_icon = 2131231459;
    public static final int permission_rational_float_dialog_bg = 2131231460;
    public static final int pic_buffer_list_cover = 2131231461;
    public static final int pic_buffer_list_cover_video = 2131231462;
    public static final int pic_com_cover = 2131231464;
    public static final int pic_com_cover_small = 2131231466;
    public static final int player_btn_download = 2131231476;
    public static final int player_btn_download_fee = 2131231477;
    public static final int player_btn_download_vip = 2131231478;
    public static final int player_btn_downloaded = 2131231479;
    public static final int player_favor = 2131231481;
    public static final int player_icon_bottom_list = 2131231483;
    public static final int player_icon_bottom_next = 2131231484;
    public static final int player_icon_bottom_play = 2131231485;
    public static final int player_icon_bottom_stop = 2131231486;
    public static final int player_icon_circulation = 2131231488;
    public static final int player_icon_dot = 2131231491;
    public static final int player_icon_list = 2131231497;
    public static final int player_icon_order = 2131231498;
    public static final int player_icon_random = 2131231503;
    public static final int player_lbook__fast_forward_15_icon = 2131231509;
    public static final int player_lbook__fast_reverse_15_icon = 2131231510;
    public static final int player_menu_download_default = 2131231512;
    public static final int player_menu_download_fee = 2131231513;
    public static final int player_menu_download_local = 2131231514;
    public static final int player_menu_download_vip = 2131231515;
    public static final int player_play = 2131231518;
    public static final int player_toggle_bg = 2131231525;
    /**
     * One id cannot be derived from another by arithmetic. player_favor is 2131231481 and
     * player_unfavor is 2131231527, 46 apart, with unrelated fields in between. Each id must be
     * read from its own field.
     */
    public static final int player_unfavor = 2131231527;
    public static final int progressbar_memory_space_style = 2131231534;
    public static final int selecter_common_list_icon = 2131231543;
    public static final int set_about_logo = 2131231548;
    /**
     * This is a gap of 23, from set_about_logo at 2131231548 to 2131231571.
     */
    public static final int shape_red_btn = 2131231571;
    /**
     * From here to skin_tab the values are consecutive again, 2131231582 through 2131231597,
     * sixteen fields in a row.
     */
    public static final int skin_background_borderless_ripple = 2131231582;
    public static final int skin_bold_line = 2131231583;
    public static final int skin_common_widget_solid_corner_gradient = 2131231584;
    public static final int skin_dialog_bg = 2131231585;
    public static final int skin_dialog_bg_black = 2131231586;
    public static final int skin_kg_comm_ic_main_top_search_normal = 2131231587;
    public static final int skin_kg_playing_bar_default_avatar = 2131231588;
    public static final int skin_kg_playing_bar_right_bg = 2131231589;
    public static final int skin_line = 2131231590;
    public static final int skin_list_selected = 2131231591;
    public static final int skin_list_selector = 2131231592;
    public static final int skin_ltc_text = 2131231593;
    public static final int skin_main_bg = 2131231594;
    public static final int skin_primary_text = 2131231595;
    public static final int skin_secondary_text = 2131231596;
    public static final int skin_tab = 2131231597;
    public static final int statusbar_btn_close = 2131231600;
    public static final int statusbar_btn_next = 2131231601;
    public static final int statusbar_btn_pause = 2131231602;
    public static final int statusbar_btn_play = 2131231603;
    public static final int statusbar_btn_prev = 2131231604;
    public static final int sv_ctrl_func_bg = 2131231606;
    /**
     * The svg_kg fields from here on run without gaps from 2131231607 to 2131231628.
     */
    public static final int svg_kg_common_btn_download = 2131231607;
    public static final int svg_kg_common_btn_favor = 2131231608;
    public static final int svg_kg_common_btn_more = 2131231609;
    public static final int svg_kg_common_btn_share = 2131231610;
    public static final int svg_kg_common_btn_unfavor = 2131231611;
    public static final int svg_kg_common_ic_account_and_privacy = 2131231612;
    public static final int svg_kg_common_ic_copy_link = 2131231613;
    public static final int svg_kg_common_ic_current_playlist = 2131231614;
    public static final int svg_kg_common_ic_head_tool_detail = 2131231615;
    public static final int svg_kg_common_ic_menu_bowser = 2131231616;
    public static final int svg_kg_common_ic_player_mode_all_default = 2131231617;
    public static final int svg_kg_common_ic_player_mode_all_default_s = 2131231618;
    public static final int svg_kg_common_ic_player_more = 2131231619;
    public static final int svg_kg_common_ic_setup_bg = 2131231620;
    public static final int svg_kg_common_ic_title_bar_back = 2131231621;
    public static final int svg_kg_common_ic_user_qr_code = 2131231622;
    public static final int svg_kg_common_menu_ic_refresh_playlist = 2131231623;
    public static final int svg_kg_playlist_ic_delete = 2131231624;
    public static final int svg_kg_playpage_btn_comment = 2131231625;
    public static final int svg_kg_playpage_btn_comment_count = 2131231626;
    public static final int svg_kg_playpage_btn_download = 2131231627;
    public static final int takedown_popdialog_background = 2131231628;
    public static final int toast_bg = 2131231633;
    public static final int tooltip_frame_dark = 2131231634;
    public static final int tooltip_frame_light = 2131231635;
    /**
     * This is an ordinary int id like the others, 2131231636. It is not a colour or alpha value,
     * and it should be passed wherever an id is expected.
     */
    public static final int transparent = 2131231636;
    public static final int upsdk_cancel_bg = 2131231638;
    public static final int upsdk_cancel_normal = 2131231639;
    public static final int upsdk_cancel_pressed_bg = 2131231640;
    /**
     * This is the highest value in the class, 2131231641. That is 914 above the first field, so
     * the span covers 915 values, of which 461 have a field here and 454 do not. Every value is
     * below Integer.MAX_VALUE (2147483647), so all are positive ints and simple comparisons cannot
     * overflow.
     */
    public static final int upsdk_third_download_bg = 2131231641;
}
