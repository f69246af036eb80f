/*
 * Holds 442 int constants, one per named id, as static final fields of a final class that has no
 * methods and no mutable state. Values start at 2131363100 and rise by exactly one per field in
 * declaration order, ending at 2131363541, so each value equals 2131363100 plus the field's
 * zero-based position. Fields are sorted by name in plain character order, where digits come
 * before uppercase letters, uppercase before the underscore, and the underscore before lowercase
 * letters; that is why e10 sits between e1 and e2. Every field is a compile-time constant, so
 * javac copies its value into each class that reads it, and such a class only sees a changed value
 * after it is recompiled.
 */
package com.zaltatro.dj;

/**
 * Generated view id constants for dialogs, downloads, equalizer, feedback, FM and related screens.
 */
public final class R$id {

	/**
	 * Lowest value in the class and position 0 of the run; subtracting 2131363100 from any field
	 * gives its position, so this field gives 0 and dialog_ad_vip_privilege_icon, the next one,
	 * gives 1.
	 */
	static public final int dex_fail_text = 2131363100;

	static public final int dialog_ad_vip_privilege_icon = 2131363101;

	static public final int dialog_battery_go_for_settings = 2131363102;

	static public final int dialog_battery_setting_close = 2131363103;

	static public final int dialog_battery_setting_guide_1 = 2131363104;

	static public final int dialog_bottom_bar = 2131363105;

	static public final int dialog_bottom_bar_text = 2131363106;

	static public final int dialog_bottom_ll = 2131363107;

	/**
	 * Differs from dialog_cancel_btn by one (2131363108 against 2131363109); the two names are
	 * separate constants, so code that compares against one never matches the value of the other.
	 */
	static public final int dialog_cancel = 2131363108;

	static public final int dialog_cancel_btn = 2131363109;

	static public final int dialog_chang_download_dir_textview = 2131363110;

	/**
	 * Because the values rise strictly and no two are equal, any set of these constants can serve
	 * as case labels in one switch without a duplicate-label compile error, and being constant
	 * expressions they are accepted there at all.
	 */
	static public final int dialog_check_btn = 2131363111;

	static public final int dialog_common_confirm_edittext = 2131363112;

	static public final int dialog_common_confirm_textview = 2131363113;

	static public final int dialog_content = 2131363114;

	static public final int dialog_content_ll = 2131363115;

	static public final int dialog_delete_local_audio = 2131363116;

	static public final int dialog_delete_local_audio_tv = 2131363117;

	static public final int dialog_delete_playlist_audio = 2131363118;

	static public final int dialog_delete_playlist_audio_container = 2131363119;

	static public final int dialog_delete_playlist_audio_tv = 2131363120;

	static public final int dialog_delete_textview = 2131363121;

	static public final int dialog_description = 2131363122;

	/**
	 * Sorted by its full name, so it lands after dialog_description at 2131363123 rather than
	 * beside dialog_delete_local_audio at 2131363116; names that share words can be several values
	 * apart, and code must not assume related ids are adjacent.
	 */
	static public final int dialog_dialog_delete_local_audio_container = 2131363123;

	static public final int dialog_header_container = 2131363124;

	static public final int dialog_image = 2131363125;

	static public final int dialog_info_list = 2131363126;

	static public final int dialog_layout = 2131363127;

	static public final int dialog_mess = 2131363128;

	/**
	 * dialog_mess is 2131363128 and this one is 2131363129; the names differ only by a suffix, so
	 * a typo between them still compiles but yields the neighbouring id.
	 */
	static public final int dialog_message = 2131363129;

	static public final int dialog_ok = 2131363130;

	static public final int dialog_root = 2131363131;

	static public final int dialog_scan_confirm_msg = 2131363132;

	static public final int dialog_similar_song_layout_content = 2131363133;

	static public final int dialog_simpel_title = 2131363134;

	static public final int dialog_song_ingo_forward1 = 2131363135;

	static public final int dialog_song_ingo_forward2 = 2131363136;

	static public final int dialog_survey_list = 2131363137;

	static public final int dialog_text = 2131363138;

	static public final int dialog_text_detail = 2131363139;

	static public final int dialog_text_main = 2131363140;

	/**
	 * Follows dialog_text_main (2131363140) directly because a name that is a prefix of another
	 * sorts first; the trailing digit here does not imply any numbered series of values.
	 */
	static public final int dialog_text_main1 = 2131363141;

	static public final int dialog_text_sub_main = 2131363142;

	static public final int dialog_text_sub_main2 = 2131363143;

	static public final int dialog_text_sub_main_title = 2131363144;

	static public final int dialog_tips_tv = 2131363145;

	/**
	 * Worked position check: 2131363146 minus 2131363100 is 46, so this is the forty-seventh
	 * constant in the class.
	 */
	static public final int dialog_title = 2131363146;

	static public final int dialog_title_label = 2131363147;

	static public final int dialog_top_iv = 2131363148;

	static public final int dialog_view = 2131363149;

	static public final int dialog_visible = 2131363150;

	static public final int dialog_wheelview = 2131363151;

	/**
	 * First name after the dialog_ prefix run, which closes with dialog_wheelview at 2131363151;
	 * this field continues the count at 2131363152 with no gap between prefix groups.
	 */
	static public final int dimensions = 2131363152;

	static public final int din_bold = 2131363153;

	static public final int direct = 2131363154;

	static public final int dirname = 2131363155;

	/**
	 * Placed before disabled (2131363157) because uppercase H sorts ahead of lowercase d; Java
	 * names are case sensitive, so disableHome and a lowercase spelling would be different fields.
	 */
	static public final int disableHome = 2131363156;

	static public final int disabled = 2131363157;

	static public final int discard = 2131363158;

	static public final int discovery_ad_close_btn_right = 2131363159;

	static public final int discovery_ad_close_btn_top = 2131363160;

	static public final int discovery_ad_icon = 2131363161;

	static public final int discovery_ad_root_view = 2131363162;

	static public final int discovery_ad_title = 2131363163;

	static public final int discovery_rec_sub_banner_tag_id = 2131363164;

	static public final int discovery_singer_item_divider = 2131363165;

	static public final int discovery_singer_item_footer = 2131363166;

	static public final int discovery_singer_item_footer2 = 2131363167;

	static public final int discovery_singer_item_header = 2131363168;

	static public final int discovery_singer_item_title = 2131363169;

	static public final int discovery_singer_list_view = 2131363170;

	static public final int discovery_singer_main_view = 2131363171;

	static public final int discovery_special_detail_bg_container = 2131363172;

	static public final int discovery_special_grid_item = 2131363173;

	static public final int displayname = 2131363174;

	static public final int distance_data = 2131363175;

	static public final int distance_tv = 2131363176;

	static public final int divide_line_one = 2131363177;

	static public final int divider = 2131363178;

	/**
	 * divider2 (2131363179) precedes divider_1 (2131363180) since the digit 2 sorts before the
	 * underscore; the suffix number says nothing about where the value falls.
	 */
	static public final int divider2 = 2131363179;

	static public final int divider_1 = 2131363180;

	static public final int divider_line = 2131363181;

	static public final int divider_line_1 = 2131363182;

	static public final int divider_line_2 = 2131363183;

	static public final int divider_tab_item = 2131363184;

	static public final int diviver = 2131363185;

	static public final int diviver1 = 2131363186;

	/**
	 * Comes right after diviver1 at 2131363186; no values are held back for suffixes 2 to 4, so
	 * suffix digits never reserve room in the sequence.
	 */
	static public final int diviver5 = 2131363187;

	static public final int diy_clip = 2131363188;

	static public final int diy_record = 2131363189;

	static public final int diy_ring_list = 2131363190;

	static public final int diy_sub_for_diy_ring_tone_btn = 2131363191;

	static public final int diy_sub_image_for_empty = 2131363192;

	static public final int diy_sub_layout_for_empty = 2131363193;

	static public final int diy_sub_list_fragment_category_float_header = 2131363194;

	static public final int diy_sub_list_fragment_category_float_header_iv = 2131363195;

	static public final int diy_sub_list_fragment_category_float_header_title = 2131363196;

	static public final int diy_sub_list_fragment_category_header = 2131363197;

	static public final int diy_sub_list_fragment_category_header_fun = 2131363198;

	static public final int diy_sub_list_fragment_category_header_popular = 2131363199;

	static public final int diy_sub_list_fragment_category_header_video = 2131363200;

	static public final int diy_sub_list_fragment_first_line_below = 2131363201;

	static public final int diy_sub_second_tip_for_empty = 2131363202;

	static public final int dj_bar_search = 2131363203;

	static public final int dj_bar_upload = 2131363204;

	static public final int dj_multi_normal = 2131363205;

	static public final int dlan_ap_ssid = 2131363206;

	static public final int dlan_device_name = 2131363207;

	static public final int dlan_device_no_config = 2131363208;

	static public final int dlna_ap_level = 2131363209;

	static public final int dlna_checkbox = 2131363210;

	static public final int dlna_device_icon = 2131363211;

	static public final int dlna_device_selected = 2131363212;

	static public final int dlna_graph_layout = 2131363213;

	static public final int dlna_select_loading_refresh_btn = 2131363214;

	static public final int dlna_setting_content = 2131363215;

	static public final int dlna_setting_layout = 2131363216;

	static public final int dlna_setting_tips = 2131363217;

	static public final int download_audio_pannel = 2131363218;

	static public final int download_cancel_icon = 2131363219;

	static public final int download_delete = 2131363220;

	static public final int download_delete_layout = 2131363221;

	static public final int download_downloading_pannel = 2131363222;

	static public final int download_flow_image = 2131363223;

	static public final int download_info_progress = 2131363224;

	static public final int download_intro = 2131363225;

	static public final int download_layout = 2131363226;

	static public final int download_list_item_cache = 2131363227;

	static public final int download_manager_btn_menu = 2131363228;

	static public final int download_mv_layout = 2131363229;

	static public final int download_notication_text = 2131363230;

	static public final int download_notication_title = 2131363231;

	static public final int download_progress = 2131363232;

	static public final int download_progressbar = 2131363233;

	static public final int download_save_icon = 2131363234;

	static public final int download_size = 2131363235;

	static public final int download_skin_grid = 2131363236;

	static public final int download_song_name = 2131363237;

	static public final int download_song_progress_layout = 2131363238;

	static public final int download_speed_intro = 2131363239;

	static public final int download_speed_up_icon = 2131363240;

	static public final int download_speed_up_tips = 2131363241;

	static public final int download_speeding_up_icon = 2131363242;

	static public final int download_speeding_up_layout = 2131363243;

	static public final int download_speeding_up_tips = 2131363244;

	static public final int download_state = 2131363245;

	static public final int download_state_icon = 2131363246;

	static public final int download_state_text = 2131363247;

	static public final int download_text = 2131363248;

	static public final int download_title = 2131363249;

	static public final int download_vip = 2131363250;

	/**
	 * Sorts after download_vip (2131363250) because the shared prefix download is followed by an
	 * underscore there and by e here, and the underscore comes first.
	 */
	static public final int downloaded_iv = 2131363251;

	static public final int downloading_head_layout = 2131363252;

	static public final int downloading_name_layout = 2131363253;

	static public final int downloading_not_data_text = 2131363254;

	static public final int downloading_speed_text = 2131363255;

	/**
	 * Follows downloading_speed_text (2131363255) since download is the common part and d sorts
	 * before n at the next character.
	 */
	static public final int downloan_bar = 2131363256;

	static public final int drag_handle = 2131363257;

	static public final int drag_markers = 2131363258;

	static public final int drawer_main = 2131363259;

	static public final int drive_mode_background = 2131363260;

	static public final int drive_mode_cover_bg = 2131363261;

	static public final int drive_mode_lyric = 2131363262;

	static public final int drive_mode_play_content_view = 2131363263;

	static public final int driver = 2131363264;

	static public final int dss = 2131363265;

	static public final int duration_label_tv = 2131363266;

	static public final int duration_tv = 2131363267;

	/**
	 * Start of the e-series at 2131363268; the series runs e1, e10, e2 through e9 in name order,
	 * ending at 2131363277.
	 */
	static public final int e1 = 2131363268;

	/**
	 * Value 2131363269 is smaller than e2 at 2131363270, so the number in the name does not match
	 * value order; code that builds a lookup from the e-series by value must map names explicitly.
	 */
	static public final int e10 = 2131363269;

	static public final int e2 = 2131363270;

	static public final int e3 = 2131363271;

	static public final int e4 = 2131363272;

	static public final int e5 = 2131363273;

	static public final int e6 = 2131363274;

	static public final int e7 = 2131363275;

	static public final int e8 = 2131363276;

	static public final int e9 = 2131363277;

	/**
	 * Placed before edit_avatar_image_detail (2131363279) because uppercase A sorts ahead of the
	 * underscore.
	 */
	static public final int editAbsoluteLayout = 2131363278;

	static public final int edit_avatar_image_detail = 2131363279;

	static public final int edit_bar = 2131363280;

	static public final int edit_bar_view = 2131363281;

	static public final int edit_captcha = 2131363282;

	static public final int edit_chang_image_detail = 2131363283;

	static public final int edit_content = 2131363284;

	static public final int edit_content_size = 2131363285;

	static public final int edit_content_size_span = 2131363286;

	static public final int edit_kan_image_detail = 2131363287;

	static public final int edit_layout = 2131363288;

	static public final int edit_nick_name_detail = 2131363289;

	static public final int edit_pwd = 2131363290;

	static public final int edit_pwd_tip = 2131363291;

	static public final int edit_query = 2131363292;

	static public final int edit_text_id = 2131363293;

	/**
	 * One above edit_text_id (2131363293) since the shorter name is a prefix and sorts first.
	 */
	static public final int edit_text_id_4_9 = 2131363294;

	static public final int edit_text_new_custom_tag = 2131363295;

	static public final int edit_ting_image_detail = 2131363296;

	static public final int edit_ting_line = 2131363297;

	/**
	 * Follows edit_ting_line (2131363297) because edit_ sorts before editm, the underscore ranking
	 * ahead of lowercase letters.
	 */
	static public final int editmode_footer_bar_bg = 2131363298;

	static public final int editmode_list_header_layout = 2131363299;

	static public final int edittext_container = 2131363300;

	static public final int edt_jump_input = 2131363301;

	static public final int edt_new_song_list_name = 2131363302;

	static public final int edt_singer_name = 2131363303;

	static public final int edt_song_name = 2131363304;

	static public final int email_container_line = 2131363305;

	static public final int empty = 2131363306;

	static public final int empty_add_friend = 2131363307;

	static public final int empty_bar = 2131363308;

	static public final int empty_container = 2131363309;

	static public final int empty_icon = 2131363310;

	static public final int empty_layout = 2131363311;

	static public final int empty_letter = 2131363312;

	static public final int empty_letter1 = 2131363313;

	static public final int empty_lyric_layout = 2131363314;

	static public final int empty_my_love = 2131363315;

	static public final int empty_primary_title = 2131363316;

	static public final int empty_scan = 2131363317;

	static public final int empty_scan_layout = 2131363318;

	static public final int empty_secondary_title = 2131363319;

	static public final int empty_view = 2131363320;

	/**
	 * empty_view is 2131363320 and this is 2131363321; the two spellings are distinct constants,
	 * so code that checks one will not match the other.
	 */
	static public final int emptyview = 2131363321;

	static public final int enable_service_text = 2131363322;

	static public final int end = 2131363323;

	static public final int end_mark_stroke = 2131363324;

	static public final int end_marker = 2131363325;

	static public final int end_marker_time = 2131363326;

	/**
	 * end_marker is 2131363325 and this is 2131363327, with end_marker_time between them;
	 * end_mark_stroke at 2131363324 and endmarker_stroke at 2131363328 are likewise separate, so
	 * the underscore-free and underscored names must not be swapped.
	 */
	static public final int endmarker = 2131363327;

	static public final int endmarker_stroke = 2131363328;

	static public final int enterAlways = 2131363329;

	/**
	 * Sits between enterAlways (2131363329) and enter_singer_lib_item (2131363331): the prefix
	 * rule puts the shorter name first, and uppercase C sorts ahead of the underscore.
	 */
	static public final int enterAlwaysCollapsed = 2131363330;

	static public final int enter_singer_lib_item = 2131363331;

	static public final int enter_singer_lib_layout = 2131363332;

	static public final int eq_0db = 2131363333;

	/**
	 * eq_0db is 2131363333 and this is 2131363334, but eq_t12db is 2131363367; the names look like
	 * one set yet only two of them are adjacent in value.
	 */
	static public final int eq_b12db = 2131363334;

	static public final int eq_channel_balance_seekbar = 2131363335;

	static public final int eq_channel_balance_seekbar_container = 2131363336;

	static public final int eq_channel_balance_seekbar_layout = 2131363337;

	static public final int eq_channel_balance_vertical_line_container = 2131363338;

	static public final int eq_clear_voice = 2131363339;

	static public final int eq_comment_keyboard_countview = 2131363340;

	static public final int eq_curve_seekbar = 2131363341;

	static public final int eq_curveview = 2131363342;

	static public final int eq_custom_delete = 2131363343;

	static public final int eq_custom_modify = 2131363344;

	static public final int eq_custom_options = 2131363345;

	static public final int eq_custom_rename = 2131363346;

	static public final int eq_dymaic_bass = 2131363347;

	static public final int eq_effect_bottom_text = 2131363348;

	static public final int eq_effect_comment = 2131363349;

	static public final int eq_effect_comment_count = 2131363350;

	static public final int eq_effect_image = 2131363351;

	static public final int eq_effect_top_text = 2131363352;

	static public final int eq_effect_user_count = 2131363353;

	static public final int eq_hifi_live = 2131363354;

	static public final int eq_mode_bg = 2131363355;

	static public final int eq_mode_line = 2131363356;

	static public final int eq_mode_text = 2131363357;

	static public final int eq_mode_text_layout = 2131363358;

	/**
	 * The uppercase L is part of the name as written; its position after eq_mode_text_layout comes
	 * from n following m, not from the case of later letters.
	 */
	static public final int eq_normal_List = 2131363359;

	static public final int eq_reset = 2131363360;

	static public final int eq_save = 2131363361;

	static public final int eq_scrollview = 2131363362;

	static public final int eq_singer_container = 2131363363;

	static public final int eq_singer_header = 2131363364;

	static public final int eq_spinner_radiobutton = 2131363365;

	static public final int eq_strengthen_reset = 2131363366;

	static public final int eq_t12db = 2131363367;

	static public final int eq_tab_indicator = 2131363368;

	static public final int eq_tips_detail_btn = 2131363369;

	static public final int eq_viepr_logo = 2131363370;

	/**
	 * Follows eq_viepr_logo (2131363370) because e sorts before p at the fifth letter after the
	 * prefix; both names are distinct constants.
	 */
	static public final int eq_viper_3d = 2131363371;

	static public final int eq_viper_store = 2131363372;

	static public final int eq_viper_tips_des = 2131363373;

	static public final int eq_wyf_effec = 2131363374;

	/**
	 * Placed before error (2131363376) since uppercase C sorts ahead of lowercase r.
	 */
	static public final int erCode_iv = 2131363375;

	static public final int error = 2131363376;

	static public final int error_page = 2131363377;

	static public final int esw = 2131363378;

	static public final int et1 = 2131363379;

	/**
	 * Same ordering as the e-series: et1 is 2131363379, this is 2131363380, and et2 is 2131363381,
	 * so et10 is lower than et2.
	 */
	static public final int et10 = 2131363380;

	static public final int et2 = 2131363381;

	static public final int et3 = 2131363382;

	static public final int et4 = 2131363383;

	static public final int et5 = 2131363384;

	static public final int et6 = 2131363385;

	static public final int et7 = 2131363386;

	static public final int et8 = 2131363387;

	static public final int et9 = 2131363388;

	/**
	 * After et9 (2131363388) because the digit 9 sorts before uppercase C; this ends the et names
	 * at 2131363389.
	 */
	static public final int etComment = 2131363389;

	static public final int even = 2131363390;

	static public final int exitUntilCollapsed = 2131363391;

	static public final int expand = 2131363392;

	static public final int expand_activities_button = 2131363393;

	static public final int expand_collapse = 2131363394;

	static public final int expand_list = 2131363395;

	static public final int expand_menu_grid = 2131363396;

	static public final int expand_text_view = 2131363397;

	/**
	 * Sorts after expand_text_view (2131363397) since the underscore ranks before a, and
	 * expanded_menu follows at 2131363399 because a ranks before e.
	 */
	static public final int expandabletextview_clickresponse = 2131363398;

	static public final int expanded_menu = 2131363399;

	static public final int export_user_information = 2131363400;

	static public final int ext_name = 2131363401;

	static public final int extra_divider = 2131363402;

	static public final int extraline = 2131363403;

	static public final int extraline2 = 2131363404;

	static public final int fac_mvlist_recyclerview = 2131363405;

	static public final int failed_text = 2131363406;

	static public final int fake_visible_playing_bar = 2131363407;

	static public final int fans_list = 2131363408;

	static public final int fanxing_info_dialog_child = 2131363409;

	static public final int fanxing_info_dialog_close = 2131363410;

	static public final int fanxing_info_dialog_close_copy = 2131363411;

	static public final int fanxing_info_dialog_content = 2131363412;

	static public final int fanxing_info_dialog_installation = 2131363413;

	static public final int fanxing_info_dialog_main = 2131363414;

	static public final int fanxing_info_dialog_title = 2131363415;

	static public final int fanxing_info_dialog_top_img = 2131363416;

	static public final int fav_guess_shadow_under_tab = 2131363417;

	static public final int fav_head_login_layout = 2131363418;

	static public final int fav_mvlist_menu_gridview = 2131363419;

	static public final int fav_nav_line = 2131363420;

	static public final int fav_user_count_text = 2131363421;

	static public final int favor = 2131363422;

	static public final int favor_layout = 2131363423;

	static public final int favor_shadow_iv = 2131363424;

	/**
	 * Start of three-field groups: each fb_ name with _btn, _label and _layout takes three
	 * consecutive values, e.g. fb_kan_btn 2131363432, fb_kan_label 2131363433, fb_kan_layout
	 * 2131363434; fb_detail_send_ly at 2131363428 breaks the pattern between the chang and
	 * identify groups.
	 */
	static public final int fb_chang_btn = 2131363425;

	static public final int fb_chang_label = 2131363426;

	static public final int fb_chang_layout = 2131363427;

	static public final int fb_detail_send_ly = 2131363428;

	static public final int fb_identify_btn = 2131363429;

	static public final int fb_identify_label = 2131363430;

	static public final int fb_identify_layout = 2131363431;

	static public final int fb_kan_btn = 2131363432;

	static public final int fb_kan_label = 2131363433;

	static public final int fb_kan_layout = 2131363434;

	static public final int fb_listen_btn = 2131363435;

	static public final int fb_listen_label = 2131363436;

	static public final int fb_listen_layout = 2131363437;

	static public final int fb_others_btn = 2131363438;

	static public final int fb_others_label = 2131363439;

	static public final int fb_others_layout = 2131363440;

	static public final int fee_back_rule = 2131363441;

	static public final int fee_lossless_detail_btn = 2131363442;

	/**
	 * Comes after fee_lossless_detail_btn (2131363442) because fee_ sorts before feed, the
	 * underscore ranking ahead of d.
	 */
	static public final int feed_contact = 2131363443;

	static public final int feed_content = 2131363444;

	static public final int feed_submit = 2131363445;

	static public final int feedback_sv = 2131363446;

	static public final int feedback_type = 2131363447;

	static public final int feedback_type_layout = 2131363448;

	static public final int feedback_type_unknown = 2131363449;

	static public final int feedbook_report_web_view = 2131363450;

	/**
	 * Follows feedbook_report_web_view (2131363450) since feed sorts before fees at the fourth
	 * letter.
	 */
	static public final int fees_album_icon = 2131363451;

	static public final int ff_back = 2131363452;

	static public final int fgelv_tag_changed_visibility = 2131363453;

	static public final int field_add = 2131363454;

	static public final int field_seek = 2131363455;

	static public final int field_substract = 2131363456;

	static public final int file_container = 2131363457;

	static public final int file_progress = 2131363458;

	static public final int file_size = 2131363459;

	static public final int filename = 2131363460;

	/**
	 * file_size is 2131363459, filename 2131363460 and this 2131363461; file_size and filesize are
	 * different constants despite reading alike.
	 */
	static public final int filesize = 2131363461;

	static public final int fill = 2131363462;

	static public final int fill_horizontal = 2131363463;

	static public final int fill_vertical = 2131363464;

	static public final int find_song_by_third = 2131363465;

	/**
	 * One below first_lyric_line (2131363467) because uppercase L sorts ahead of the underscore.
	 */
	static public final int firstLine = 2131363466;

	static public final int first_lyric_line = 2131363467;

	static public final int fitCenter = 2131363468;

	static public final int fitEnd = 2131363469;

	static public final int fitStart = 2131363470;

	/**
	 * Last of the four fit names (2131363468 to 2131363471); fixed follows at 2131363472 since t
	 * sorts before x.
	 */
	static public final int fitXY = 2131363471;

	static public final int fixed = 2131363472;

	/**
	 * The bare name is a prefix of every fl_ field, so it opens that group at 2131363473; flag at
	 * 2131363493 comes only after all fl_ names because the underscore ranks before a.
	 */
	static public final int fl = 2131363473;

	static public final int fl_album_header_background_container = 2131363474;

	static public final int fl_buy_album_header = 2131363475;

	static public final int fl_cover_container = 2131363476;

	static public final int fl_cover_playable = 2131363477;

	static public final int fl_dialog = 2131363478;

	static public final int fl_dialog_content = 2131363479;

	static public final int fl_fast_forward_entry = 2131363480;

	static public final int fl_fast_reverse_entry = 2131363481;

	static public final int fl_followed_or_not = 2131363482;

	static public final int fl_inner = 2131363483;

	static public final int fl_input_icon_container = 2131363484;

	static public final int fl_ku_dog = 2131363485;

	static public final int fl_list_header_bar_container = 2131363486;

	static public final int fl_lyric_mini = 2131363487;

	static public final int fl_main = 2131363488;

	static public final int fl_player_lyric_slide = 2131363489;

	static public final int fl_pop_dialog = 2131363490;

	static public final int fl_speed = 2131363491;

	static public final int fl_viper_use_hotspot = 2131363492;

	static public final int flag = 2131363493;

	static public final int flag_iv = 2131363494;

	static public final int flingRemove = 2131363495;

	static public final int flip = 2131363496;

	static public final int float_view = 2131363497;

	static public final int float_view_ly = 2131363498;

	/**
	 * After float_view (2131363497) and float_view_ly (2131363498) since the underscore sorts
	 * before i.
	 */
	static public final int floating = 2131363499;

	static public final int flowlayout = 2131363500;

	static public final int fm_all_bottow_view_divide = 2131363501;

	static public final int fm_all_bottow_view_show = 2131363502;

	static public final int fm_all_list = 2131363503;

	static public final int fm_avatar_layout = 2131363504;

	static public final int fm_btn_load = 2131363505;

	static public final int fm_channel_fm = 2131363506;

	static public final int fm_channel_fragment_content = 2131363507;

	static public final int fm_channel_hz = 2131363508;

	static public final int fm_channel_name = 2131363509;

	/**
	 * Precedes fm_checkall (2131363511) because uppercase C ranks before lowercase a.
	 */
	static public final int fm_checkCount = 2131363510;

	static public final int fm_checkall = 2131363511;

	static public final int fm_checkalltext = 2131363512;

	static public final int fm_clear_all_history = 2131363513;

	static public final int fm_comment_item_comment_btn = 2131363514;

	static public final int fm_comment_item_time_text = 2131363515;

	static public final int fm_comment_item_user_img = 2131363516;

	static public final int fm_comment_item_voiceview = 2131363517;

	/**
	 * fm_comment_key sorts before all fm_common names because e comes before o after the shared
	 * comm; fm_common_collect_headview_relativelayout follows at 2131363519.
	 */
	static public final int fm_comment_key = 2131363518;

	static public final int fm_common_collect_headview_relativelayout = 2131363519;

	static public final int fm_common_dialog_bottom_divider_line = 2131363520;

	static public final int fm_common_dialog_btn_cancel = 2131363521;

	static public final int fm_common_dialog_btn_ok = 2131363522;

	static public final int fm_common_dialog_button_divider_line = 2131363523;

	static public final int fm_common_dialog_divider_line = 2131363524;

	static public final int fm_common_dialog_title_text = 2131363525;

	static public final int fm_common_head_divider1 = 2131363526;

	static public final int fm_common_head_divider2 = 2131363527;

	static public final int fm_common_head_icon = 2131363528;

	static public final int fm_common_head_more = 2131363529;

	static public final int fm_common_head_title = 2131363530;

	static public final int fm_common_recent_headview_relativelayout = 2131363531;

	static public final int fm_common_title = 2131363532;

	static public final int fm_common_title_back_image = 2131363533;

	static public final int fm_common_title_bar = 2131363534;

	static public final int fm_common_title_bar_btns = 2131363535;

	static public final int fm_common_title_bar_root = 2131363536;

	static public final int fm_common_title_category = 2131363537;

	static public final int fm_common_title_change_image = 2131363538;

	static public final int fm_common_title_edit = 2131363539;

	static public final int fm_common_title_edit_cancel = 2131363540;

	/**
	 * Highest value, 2131363541, which is 2131363100 plus 441 and so the 442nd constant; it stays
	 * 16120106 below the int maximum of 2147483647.
	 */
	static public final int fm_common_title_menu = 2131363541;
}
