/*
 * Declares a fixed table of named int constants whose values climb by exactly one per declaration,
 * from 2131369250 on the first field to 2131369681 on the last, so each name maps to its own
 * number and no two fields share one. Nothing here holds mutable state or runs code, and other
 * classes only read the fields, so there is no call order to respect. Each field is a static final
 * int set from a literal, which makes it a constant variable: the compiler copies the number into
 * every class that names it, so a changed value here reaches a caller only once that caller is
 * rebuilt.
 */
package com.zaltatro.dj;

/**
 * The final modifier stops any subclass from adding or hiding fields under these names. No
 * constructor is written, so the compiler supplies a public no-argument one, but an instance would
 * carry nothing, since every member is static and is read through the class name.
 */
public final class R$id {
    /**
     * First and smallest value in the table. Any field's value equals 2131369250 plus the number
     * of declarations between it and this one; toast, eighteen declarations further down, works
     * out to 2131369250 + 18 = 2131369268, which matches its literal. Keeping that step of one
     * keeps the values strictly increasing and therefore distinct.
     */
    public static final int titleDividerNoCustom = 2131369250;
    public static final int title_bar = 2131369251;
    public static final int title_bar_commom = 2131369252;
    public static final int title_bar_divider = 2131369253;
    public static final int title_device = 2131369254;
    public static final int title_layout = 2131369255;
    /**
     * The title fields run from 2131369250 to 2131369267, eighteen consecutive values with no gap.
     * Names are matched exactly and are case-sensitive, so title_text here and tv_text further
     * down are separate constants, 2131369262 and 2131369548, and code that reads one gets only
     * that number, never the other.
     */
    public static final int title_main_layout = 2131369256;
    public static final int title_marquee_view = 2131369257;
    public static final int title_my = 2131369258;
    public static final int title_rly = 2131369259;
    public static final int title_second = 2131369260;
    public static final int title_template = 2131369261;
    public static final int title_text = 2131369262;
    public static final int title_text_unsub_mark = 2131369263;
    public static final int title_text_unsub_mark_layout = 2131369264;
    public static final int title_tv = 2131369265;
    public static final int title_tx = 2131369266;
    public static final int title_view = 2131369267;
    /**
     * Because each field is a constant variable, it may appear as a case label in a switch
     * statement. The eight toast fields occupy 2131369268 through 2131369275, all different, so a
     * switch listing every one of them compiles without a duplicate-label error; two fields
     * holding the same number would make such a switch fail to compile.
     */
    public static final int toast = 2131369268;
    public static final int toast_container = 2131369269;
    public static final int toast_image = 2131369270;
    public static final int toast_layout = 2131369271;
    public static final int toast_ly = 2131369272;
    public static final int toast_text = 2131369273;
    public static final int toast_tv = 2131369274;
    public static final int toast_tv2 = 2131369275;
    public static final int today_recommend_date = 2131369276;
    public static final int today_recommend_subtitle = 2131369277;
    public static final int today_recommend_title = 2131369278;
    public static final int toggle = 2131369279;
    /**
     * toggleLayout and toggle_layout differ only in spelling style, yet they are distinct fields,
     * 2131369280 and 2131369282, with toggle_button at 2131369281 between them. Swapping one for
     * the other still compiles, because both are ints, so the compiler cannot catch a wrong
     * choice; only the number read changes.
     */
    public static final int toggleLayout = 2131369280;
    public static final int toggle_button = 2131369281;
    public static final int toggle_layout = 2131369282;
    public static final int toggle_shadow_iv = 2131369283;
    public static final int toggledownload = 2131369284;
    public static final int tool_bar = 2131369285;
    public static final int tool_bar_central_panel = 2131369286;
    public static final int tool_bar_menu_layout = 2131369287;
    public static final int tool_bar_title = 2131369288;
    /**
     * Inserting a field in the middle of this list and renumbering the rest shifts every later
     * value by one, so top would move from 2131369289 to 2131369290. Classes compiled earlier keep
     * the old literal copied into them, so until they are recompiled they would hold the number
     * that now belongs to topPanel.
     */
    public static final int top = 2131369289;
    public static final int topPanel = 2131369290;
    public static final int top_bg = 2131369291;
    public static final int top_center = 2131369292;
    public static final int top_chang_layout = 2131369293;
    public static final int top_divider = 2131369294;
    public static final int top_empty_view = 2131369295;
    public static final int top_float_edit_bar = 2131369296;
    public static final int top_id = 2131369297;
    public static final int top_kan_layout = 2131369298;
    public static final int top_line = 2131369299;
    public static final int top_mask = 2131369300;
    public static final int top_right_corner_func = 2131369301;
    public static final int top_right_corner_tips = 2131369302;
    public static final int top_ting_layout = 2131369303;
    public static final int top_title = 2131369304;
    public static final int top_view = 2131369305;
    /**
     * Values follow declaration position alone, and the spelling of a name plays no part in its
     * number. topic_rintone_listview is 2131369306 only because it is the fifty-seventh
     * declaration. Renaming it leaves the value unchanged but makes every source reference to the
     * old name fail to compile.
     */
    public static final int topic_rintone_listview = 2131369306;
    public static final int topics_list = 2131369307;
    public static final int total = 2131369308;
    public static final int total_audition_tv = 2131369309;
    public static final int touch_outside = 2131369310;
    public static final int track_name = 2131369311;
    /**
     * The thirteen transfer fields form one unbroken run, 2131369312 to 2131369324. Nothing in the
     * class binds them together, so any test that treats this span as a group holds only while no
     * other field is declared inside it.
     */
    public static final int transfer_song_bottom_layout = 2131369312;
    public static final int transfer_song_connect_pcname_text = 2131369313;
    public static final int transfer_song_connect_type_text = 2131369314;
    public static final int transfer_song_disconnect_btn = 2131369315;
    public static final int transfer_song_filename = 2131369316;
    public static final int transfer_song_progress = 2131369317;
    public static final int transfer_song_success_count = 2131369318;
    public static final int transfer_song_title_info = 2131369319;
    public static final int transfer_state_img = 2131369320;
    public static final int transfer_state_little_img = 2131369321;
    public static final int transfer_title_bar = 2131369322;
    public static final int transfering_connect_head = 2131369323;
    public static final int transfering_head = 2131369324;
    public static final int transition_current_scene = 2131369325;
    public static final int transition_layout_save = 2131369326;
    public static final int transition_position = 2131369327;
    public static final int transition_scene_layoutid_cache = 2131369328;
    public static final int transition_transform = 2131369329;
    public static final int transparent_bg = 2131369330;
    public static final int transparent_bg_iner = 2131369331;
    public static final int transparent_bg_iner1 = 2131369332;
    public static final int trash_can_empty_title = 2131369333;
    public static final int trash_can_empty_title_sec = 2131369334;
    public static final int trash_can_recycler_view = 2131369335;
    public static final int trash_can_refresh_empty = 2131369336;
    /**
     * The eleven camel-case tv fields run from tvComment at 2131369337 to tvWord at 2131369347 and
     * come before the underscore-spelled tv_ fields. Every one of their values is therefore lower
     * than any tv_ value here; tv_ad_sub_title, the first of those, takes 2131369348.
     */
    public static final int tvComment = 2131369337;
    public static final int tvDeniedDesc = 2131369338;
    public static final int tvEmptyHint = 2131369339;
    public static final int tvLoad = 2131369340;
    public static final int tvName = 2131369341;
    public static final int tvNeedTag = 2131369342;
    public static final int tvOpenPermission = 2131369343;
    public static final int tvTime = 2131369344;
    /**
     * tvTitle, 2131369345, and tv_title, 2131369556, name different numbers 211 apart, and the
     * same holds for tvName, 2131369341, against tv_name, 2131369471. Picking the wrong spelling
     * compiles without error and yields the other number, so the exact name is the only thing that
     * selects a value.
     */
    public static final int tvTitle = 2131369345;
    public static final int tvUse2Alignment = 2131369346;
    public static final int tvWord = 2131369347;
    public static final int tv_ad_sub_title = 2131369348;
    public static final int tv_ad_title = 2131369349;
    public static final int tv_album_single_price = 2131369350;
    public static final int tv_album_single_price2 = 2131369351;
    public static final int tv_alert = 2131369352;
    public static final int tv_all_states = 2131369353;
    public static final int tv_artist_name = 2131369354;
    public static final int tv_authorname = 2131369355;
    public static final int tv_banner_comment_count = 2131369356;
    public static final int tv_banner_follow_singer = 2131369357;
    public static final int tv_banner_play_count = 2131369358;
    public static final int tv_banner_singer_name = 2131369359;
    public static final int tv_banner_video_desc = 2131369360;
    public static final int tv_banner_video_duration = 2131369361;
    public static final int tv_bpm = 2131369362;
    public static final int tv_buy_vip = 2131369363;
    public static final int tv_cancel = 2131369364;
    public static final int tv_changable_btns_title = 2131369365;
    public static final int tv_channel = 2131369366;
    public static final int tv_clear_msg = 2131369367;
    public static final int tv_click_refresh = 2131369368;
    public static final int tv_close = 2131369369;
    public static final int tv_cmt_count = 2131369370;
    public static final int tv_cmt_entry_title = 2131369371;
    public static final int tv_comment_count = 2131369372;
    public static final int tv_content = 2131369373;
    public static final int tv_continue = 2131369374;
    /**
     * The seven coolgroup fields take 2131369375 through 2131369381. The three tag fields at the
     * end step by one, so tv_coolgroup_tag1 + 2 equals tv_coolgroup_tag3, but nothing except
     * declaration order holds that relation.
     */
    public static final int tv_coolgroup_name = 2131369375;
    public static final int tv_coolgroup_person = 2131369376;
    public static final int tv_coolgroup_playing = 2131369377;
    public static final int tv_coolgroup_recharge = 2131369378;
    public static final int tv_coolgroup_tag1 = 2131369379;
    public static final int tv_coolgroup_tag2 = 2131369380;
    public static final int tv_coolgroup_tag3 = 2131369381;
    public static final int tv_count = 2131369382;
    public static final int tv_current_bpm = 2131369383;
    public static final int tv_current_download_dir = 2131369384;
    public static final int tv_date = 2131369385;
    public static final int tv_default_path = 2131369386;
    public static final int tv_default_song_count = 2131369387;
    public static final int tv_desc = 2131369388;
    public static final int tv_descripe = 2131369389;
    public static final int tv_descripe_current_download_dir = 2131369390;
    public static final int tv_descripe_sec = 2131369391;
    public static final int tv_detecting = 2131369392;
    public static final int tv_dialog_flow = 2131369393;
    public static final int tv_distance = 2131369394;
    public static final int tv_distance_tips = 2131369395;
    public static final int tv_divider = 2131369396;
    public static final int tv_done = 2131369397;
    public static final int tv_download_count = 2131369398;
    public static final int tv_download_progress = 2131369399;
    public static final int tv_download_speed = 2131369400;
    public static final int tv_downloading = 2131369401;
    public static final int tv_drive_mode_singer_name = 2131369402;
    public static final int tv_drive_mode_song_name = 2131369403;
    public static final int tv_drive_mode_tips = 2131369404;
    public static final int tv_empty = 2131369405;
    public static final int tv_err = 2131369406;
    public static final int tv_error = 2131369407;
    public static final int tv_expable = 2131369408;
    public static final int tv_failed_situation = 2131369409;
    public static final int tv_first_song_name = 2131369410;
    public static final int tv_followed = 2131369411;
    public static final int tv_from = 2131369412;
    public static final int tv_funs_count = 2131369413;
    public static final int tv_hottest = 2131369414;
    public static final int tv_icon_headset = 2131369415;
    public static final int tv_intro = 2131369416;
    public static final int tv_intro_1 = 2131369417;
    public static final int tv_intro_2 = 2131369418;
    public static final int tv_item = 2131369419;
    public static final int tv_item_duration = 2131369420;
    public static final int tv_item_duration_end = 2131369421;
    public static final int tv_item_key = 2131369422;
    public static final int tv_item_name = 2131369423;
    public static final int tv_item_playing_progress = 2131369424;
    public static final int tv_item_right_text = 2131369425;
    public static final int tv_item_song_name = 2131369426;
    public static final int tv_item_sub_title = 2131369427;
    public static final int tv_item_title = 2131369428;
    public static final int tv_item_value = 2131369429;
    public static final int tv_jumppable = 2131369430;
    /**
     * Digits inside a name play no role in its value: tv_kg8_dialog_1 is 2131369431 and
     * tv_kg8_dialog_2 is 2131369432 only because the two are adjacent declarations.
     */
    public static final int tv_kg8_dialog_1 = 2131369431;
    public static final int tv_kg8_dialog_2 = 2131369432;
    public static final int tv_kg_run_mode_current_distance = 2131369433;
    public static final int tv_kg_selectsong_share = 2131369434;
    public static final int tv_kg_share_header = 2131369435;
    public static final int tv_kg_share_lyric1 = 2131369436;
    public static final int tv_kgrun_current_bpm = 2131369437;
    public static final int tv_kgrun_current_distance = 2131369438;
    public static final int tv_kgrun_peisu = 2131369439;
    public static final int tv_kgrun_usedtime = 2131369440;
    public static final int tv_kugou_friend_list_bottom_line = 2131369441;
    public static final int tv_kugou_friend_list_item_name = 2131369442;
    public static final int tv_kugou_friend_list_letter_title = 2131369443;
    public static final int tv_kugou_friend_list_top_line = 2131369444;
    public static final int tv_priribex_name = 2131369445;
    public static final int tv_lastest_msg = 2131369446;
    public static final int tv_left_text = 2131369447;
    public static final int tv_like_song_count = 2131369448;
    public static final int tv_list_common_bar_header_cancel = 2131369449;
    public static final int tv_list_common_bar_header_cancel_header_view = 2131369450;
    public static final int tv_list_common_bar_header_randomplay = 2131369451;
    public static final int tv_list_common_bar_header_randomplay_header_view = 2131369452;
    public static final int tv_listen_count = 2131369453;
    public static final int tv_live_status = 2131369454;
    public static final int tv_look_album_detail = 2131369455;
    public static final int tv_main_tip = 2131369456;
    public static final int tv_main_title = 2131369457;
    public static final int tv_manually_set = 2131369458;
    public static final int tv_match_state_hint = 2131369459;
    public static final int tv_message = 2131369460;
    public static final int tv_message_hint = 2131369461;
    public static final int tv_message_no_per = 2131369462;
    public static final int tv_mix_song_name = 2131369463;
    public static final int tv_mix_song_sum_duration = 2131369464;
    public static final int tv_mobile = 2131369465;
    public static final int tv_more = 2131369466;
    public static final int tv_msg = 2131369467;
    public static final int tv_msg_icon_count = 2131369468;
    public static final int tv_mv_isnull = 2131369469;
    public static final int tv_mvcategory_item = 2131369470;
    public static final int tv_name = 2131369471;
    public static final int tv_net_work_error = 2131369472;
    public static final int tv_new_share_position = 2131369473;
    public static final int tv_newest = 2131369474;
    public static final int tv_next_refresh = 2131369475;
    public static final int tv_nick = 2131369476;
    public static final int tv_notification_permission_state = 2131369477;
    public static final int tv_open_youth_mode = 2131369478;
    public static final int tv_order = 2131369479;
    public static final int tv_order_num = 2131369480;
    public static final int tv_origin_user_id = 2131369481;
    public static final int tv_origin_user_name = 2131369482;
    /**
     * tv_pause, tv_play and tv_stop are 2131369483, 2131369486 and 2131369543. The gaps between
     * them, three and fifty-seven, come from how many declarations lie in between, not from any
     * relation among the words.
     */
    public static final int tv_pause = 2131369483;
    public static final int tv_permission_state = 2131369484;
    public static final int tv_person = 2131369485;
    public static final int tv_play = 2131369486;
    public static final int tv_play_info = 2131369487;
    public static final int tv_play_whole_then_stop = 2131369488;
    public static final int tv_player_popup_dialog_memo = 2131369489;
    public static final int tv_player_popup_dialog_title = 2131369490;
    public static final int tv_playing_progress = 2131369491;
    public static final int tv_poi = 2131369492;
    public static final int tv_post_playlist = 2131369493;
    public static final int tv_progress = 2131369494;
    public static final int tv_prompt = 2131369495;
    public static final int tv_radio_name = 2131369496;
    public static final int tv_rank_title = 2131369497;
    public static final int tv_rebind_mobile_msg = 2131369498;
    public static final int tv_rec = 2131369499;
    public static final int tv_rec_playlist_tip = 2131369500;
    public static final int tv_rec_playlist_title = 2131369501;
    public static final int tv_recmnd = 2131369502;
    public static final int tv_recommend_msg = 2131369503;
    public static final int tv_report = 2131369504;
    public static final int tv_right_text = 2131369505;
    public static final int tv_run_mode_player_step_frequency = 2131369506;
    public static final int tv_run_tips = 2131369507;
    public static final int tv_runner_bpm = 2131369508;
    public static final int tv_runner_distance = 2131369509;
    public static final int tv_runner_peisu = 2131369510;
    public static final int tv_running_time = 2131369511;
    public static final int tv_search_history = 2131369512;
    public static final int tv_search_history_tips = 2131369513;
    public static final int tv_second_msg = 2131369514;
    public static final int tv_segment_name = 2131369515;
    public static final int tv_send_msg = 2131369516;
    public static final int tv_set_pwd_tip = 2131369517;
    public static final int tv_setting_path_title = 2131369518;
    public static final int tv_shake_leg = 2131369519;
    public static final int tv_share_vip_tips = 2131369520;
    public static final int tv_shortcut = 2131369521;
    public static final int tv_sign = 2131369522;
    public static final int tv_sign_cannot_found = 2131369523;
    public static final int tv_sign_goon_searching = 2131369524;
    public static final int tv_singer = 2131369525;
    public static final int tv_slow_rock = 2131369526;
    public static final int tv_social_rock = 2131369527;
    public static final int tv_song = 2131369528;
    public static final int tv_song_count = 2131369529;
    public static final int tv_song_list_count = 2131369530;
    public static final int tv_song_list_name = 2131369531;
    public static final int tv_song_name = 2131369532;
    public static final int tv_song_source_ctn = 2131369533;
    public static final int tv_song_source_title = 2131369534;
    public static final int tv_song_tags_cancel_button = 2131369535;
    public static final int tv_song_tags_save_button = 2131369536;
    public static final int tv_source_nick = 2131369537;
    public static final int tv_speed = 2131369538;
    public static final int tv_speed_show_up = 2131369539;
    public static final int tv_start = 2131369540;
    public static final int tv_state_unResume = 2131369541;
    public static final int tv_step_count = 2131369542;
    public static final int tv_stop = 2131369543;
    public static final int tv_sub_title = 2131369544;
    public static final int tv_sum_duration = 2131369545;
    /**
     * tv_tab1 and tv_tab2 are 2131369546 and 2131369547, and tv_text through tv_text4 follow at
     * 2131369548 through 2131369551, with the unnumbered tv_text taking the lowest of its four.
     */
    public static final int tv_tab1 = 2131369546;
    public static final int tv_tab2 = 2131369547;
    public static final int tv_text = 2131369548;
    public static final int tv_text2 = 2131369549;
    public static final int tv_text3 = 2131369550;
    public static final int tv_text4 = 2131369551;
    public static final int tv_third_tips = 2131369552;
    public static final int tv_time = 2131369553;
    public static final int tv_tip = 2131369554;
    public static final int tv_tips = 2131369555;
    public static final int tv_title = 2131369556;
    public static final int tv_title_dialog_flow = 2131369557;
    public static final int tv_title_name = 2131369558;
    public static final int tv_title_show = 2131369559;
    public static final int tv_toggle_more = 2131369560;
    public static final int tv_toggle_segment_info = 2131369561;
    public static final int tv_top = 2131369562;
    public static final int tv_top_playerbar_singer_name = 2131369563;
    public static final int tv_top_playerbar_title = 2131369564;
    public static final int tv_type_title = 2131369565;
    public static final int tv_update = 2131369566;
    public static final int tv_update_txt = 2131369567;
    public static final int tv_used_count = 2131369568;
    public static final int tv_user_name = 2131369569;
    public static final int tv_view_more = 2131369570;
    public static final int tv_viper_mark = 2131369571;
    public static final int tv_viper_name = 2131369572;
    public static final int tv_viper_use = 2131369573;
    public static final int tv_young_mode_state = 2131369574;
    /**
     * two_line_title, at 2131369575, is positive like every value in the table, since the smallest
     * is 2131369250. So no constant here equals 0, the default value of an int field that was
     * never assigned.
     */
    public static final int two_line_title = 2131369575;
    public static final int two_tag_devider = 2131369576;
    public static final int tx_bar_checkbox = 2131369577;
    /**
     * txtGuideContent opens the camel-case txt fields at 2131369578. txtLevel (2131369579),
     * txtLevel_layout (2131369580) and txtlevel_txtmusictime (2131369607) share a prefix only up
     * to letter case. The lowercase one comes twenty-seven declarations later, so its value has no
     * tie to the other two.
     */
    public static final int txtGuideContent = 2131369578;
    public static final int txtLevel = 2131369579;
    public static final int txtLevel_layout = 2131369580;
    public static final int txtMoreSingerDetail = 2131369581;
    public static final int txtMusicTime = 2131369582;
    public static final int txtMusicZoneListName = 2131369583;
    public static final int txtMusicZoneName = 2131369584;
    public static final int txtTingHomeGuideTitle = 2131369585;
    public static final int txtUserMsgCount = 2131369586;
    public static final int txtUserName = 2131369587;
    /**
     * txt_agree, at 2131369588, begins the underscore-spelled txt fields, which run to
     * txt_vote_singername at 2131369605. txtdistance and txtlevel_txtmusictime come after them at
     * 2131369606 and 2131369607.
     */
    public static final int txt_agree = 2131369588;
    public static final int txt_audio_feedback = 2131369589;
    public static final int txt_audio_singer = 2131369590;
    public static final int txt_audio_song = 2131369591;
    public static final int txt_audio_tips = 2131369592;
    public static final int txt_audio_tips3 = 2131369593;
    public static final int txt_collection = 2131369594;
    public static final int txt_empty_layout = 2131369595;
    public static final int txt_fail_recognize = 2131369596;
    public static final int txt_fans_item_name = 2131369597;
    public static final int txt_fans_item_rank = 2131369598;
    public static final int txt_fans_num = 2131369599;
    public static final int txt_feedback_beta_title = 2131369600;
    public static final int txt_first = 2131369601;
    public static final int txt_identifying_time = 2131369602;
    public static final int txt_nine = 2131369603;
    public static final int txt_vote_rank = 2131369604;
    public static final int txt_vote_singername = 2131369605;
    public static final int txtdistance = 2131369606;
    public static final int txtlevel_txtmusictime = 2131369607;
    /**
     * The five ugc_check_user_data fields span 2131369608 to 2131369612. Ordinal words in a name
     * do not set its place: second_text, at 2131369611, comes after layout at 2131369610, so code
     * must not infer one value from another by name.
     */
    public static final int ugc_check_user_data_first_text = 2131369608;
    public static final int ugc_check_user_data_img_view = 2131369609;
    public static final int ugc_check_user_data_layout = 2131369610;
    public static final int ugc_check_user_data_second_text = 2131369611;
    public static final int ugc_check_user_data_third_text = 2131369612;
    public static final int ugc_img = 2131369613;
    public static final int ugc_share_subtitle = 2131369614;
    public static final int ugc_share_title = 2131369615;
    public static final int ugc_singer_bottom_bar = 2131369616;
    public static final int ugc_singer_complete_btn = 2131369617;
    public static final int ugc_singer_edit_clear = 2131369618;
    public static final int ugc_singer_edit_save = 2131369619;
    public static final int ugc_singer_edit_text = 2131369620;
    public static final int ugc_singer_select_bottom_bar = 2131369621;
    public static final int ugc_singer_select_category_layout = 2131369622;
    public static final int ugc_singer_select_category_title = 2131369623;
    public static final int ugc_singer_select_complete_btn = 2131369624;
    public static final int ugc_singer_select_header_bg = 2131369625;
    public static final int ugc_singer_select_hint_layout = 2131369626;
    public static final int ugc_singer_select_hint_text_view = 2131369627;
    public static final int ugc_singer_select_list_header_layout = 2131369628;
    public static final int ugc_singer_select_list_header_search = 2131369629;
    public static final int ugc_singer_select_list_header_search_line = 2131369630;
    public static final int ugc_singer_select_list_view = 2131369631;
    public static final int ugc_singer_select_tag_close = 2131369632;
    public static final int ugc_singer_select_tag_hint_layout = 2131369633;
    public static final int ugc_singer_select_tag_hint_text_view = 2131369634;
    public static final int ugc_singer_select_tag_list_view = 2131369635;
    public static final int ugc_singer_select_tag_singer_name = 2131369636;
    public static final int ugc_singer_sort_list_item_delete = 2131369637;
    public static final int ugc_singer_sort_list_item_select = 2131369638;
    public static final int ugc_title = 2131369639;
    public static final int ugc_update_date = 2131369640;
    /**
     * The twenty-four ugc_upload_album fields run from 2131369641 to 2131369664. Several come in
     * threes, a base name, then _text, then _text_fail, as with ugc_upload_album_name at
     * 2131369656, its _text at 2131369657 and its _text_fail at 2131369658. Within each such
     * triple the values are consecutive only because the declarations are.
     */
    public static final int ugc_upload_album_add_song = 2131369641;
    public static final int ugc_upload_album_add_song_text = 2131369642;
    public static final int ugc_upload_album_add_song_text_fail = 2131369643;
    public static final int ugc_upload_album_complete_btn = 2131369644;
    public static final int ugc_upload_album_cover = 2131369645;
    public static final int ugc_upload_album_cover_fail = 2131369646;
    public static final int ugc_upload_album_cover_ly = 2131369647;
    public static final int ugc_upload_album_factory = 2131369648;
    public static final int ugc_upload_album_factory_text = 2131369649;
    public static final int ugc_upload_album_intro = 2131369650;
    public static final int ugc_upload_album_intro_text = 2131369651;
    public static final int ugc_upload_album_intro_text_fail = 2131369652;
    public static final int ugc_upload_album_language = 2131369653;
    public static final int ugc_upload_album_language_text = 2131369654;
    public static final int ugc_upload_album_language_text_fail = 2131369655;
    public static final int ugc_upload_album_name = 2131369656;
    public static final int ugc_upload_album_name_text = 2131369657;
    public static final int ugc_upload_album_name_text_fail = 2131369658;
    public static final int ugc_upload_album_publish_date = 2131369659;
    public static final int ugc_upload_album_publish_date_text = 2131369660;
    public static final int ugc_upload_album_publish_date_text_fail = 2131369661;
    public static final int ugc_upload_album_singer = 2131369662;
    public static final int ugc_upload_album_singer_text = 2131369663;
    public static final int ugc_upload_album_singer_text_fail = 2131369664;
    /**
     * The six ugc_uploader fields take 2131369665 to 2131369670, directly after the upload-album
     * run with no gap, since ugc_upload_album_singer_text_fail is 2131369664.
     */
    public static final int ugc_uploader_item_avatar = 2131369665;
    public static final int ugc_uploader_item_ip = 2131369666;
    public static final int ugc_uploader_item_ip_and_time_layout = 2131369667;
    public static final int ugc_uploader_item_name = 2131369668;
    public static final int ugc_uploader_item_upload_time = 2131369669;
    public static final int ugc_uploader_list_view = 2131369670;
    /**
     * The unc fields, 2131369671 to 2131369674, and the unicom fields, 2131369675 to 2131369679,
     * are adjacent runs. A new field placed between them would push each unicom value up by one,
     * for example unicom_warning from 2131369679 to 2131369680. That would clash with the number
     * uniform now holds unless uniform shifts as well.
     */
    public static final int unc_get_code_btn = 2131369671;
    public static final int unc_open_month_text = 2131369672;
    public static final int unc_phone_code = 2131369673;
    public static final int unc_phone_num = 2131369674;
    public static final int unicom_activity_clear_button = 2131369675;
    public static final int unicom_explain1 = 2131369676;
    public static final int unicom_function = 2131369677;
    public static final int unicom_link1 = 2131369678;
    public static final int unicom_warning = 2131369679;
    public static final int uniform = 2131369680;
    /**
     * Last and largest value, 2131369681, exactly 431 above the first, which matches the 431
     * declarations after titleDividerNoCustom. It lies 16113966 below Integer.MAX_VALUE,
     * 2147483647, so every literal here fits an int. A literal past that bound would be rejected
     * at compile time rather than wrap around.
     */
    public static final int unique_key_for_tag_custom = 2131369681;
}
