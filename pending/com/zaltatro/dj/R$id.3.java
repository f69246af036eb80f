/*
 * Declares a flat table of int constants named like Android view ids, usable wherever the platform
 * takes an int id, such as findViewById or a comparison against View.getId. No code runs here and
 * no state changes: each field is a constant expression fixed at compile time. Values begin at
 * 0x7f0a14b0 and rise by exactly one per field, in declaration order, down to 0x7f0a165c, so no
 * two fields in this table share a value.
 */
package com.zaltatro.dj;

/**
 * Final, so it cannot be subclassed, and every member is static, so an instance would hold
 * nothing. Each field is a compile-time constant, so Java copies its value into every class that
 * reads it; a class compiled against an older value keeps that value until it is recompiled.
 * Because they are constant expressions, these fields can also serve as case labels in a switch
 * over view ids.
 */
public final class R$id {

    /**
     * First value in this table, 0x7f0a14b0, which Integer.toString prints as 2131367088. That
     * decimal form helps when matching an id seen in output back to its field.
     */
    public static final int net_media_tab_view_search = 0x7f0a14b0;
    public static final int net_media_tab_view_spot = 0x7f0a14b1;
    public static final int net_song_position = 0x7f0a14b2;
    /**
     * One-word names such as never, none, normal, odd, off and on are declared exactly like the
     * layout ids around them and get their own consecutive values. Nothing in this code sets them
     * apart, so each is just another distinct int.
     */
    public static final int never = 0x7f0a14b3;
    public static final int new_album_grid_view = 0x7f0a14b4;
    public static final int new_running_radio_tips = 0x7f0a14b5;
    public static final int new_song_nav_layout = 0x7f0a14b6;
    public static final int new_version_img = 0x7f0a14b7;
    /**
     * Several fields share the word next: this one, notification_next (0x7f0a14e2),
     * player_playback_next (0x7f0a1626) and player_radio_playback_next (0x7f0a1656). They are four
     * different ids, and using the wrong one looks up a different view, or none at all.
     */
    public static final int next = 0x7f0a14b8;
    public static final int next_layout = 0x7f0a14b9;
    public static final int next_refresh = 0x7f0a14ba;
    public static final int next_shadow_iv = 0x7f0a14bb;
    public static final int next_to_text_icon = 0x7f0a14bc;
    public static final int next_to_text_txt = 0x7f0a14bd;
    public static final int nick_name_text = 0x7f0a14be;
    /**
     * Java names are case-sensitive, so noNetBgLayout and noNetlayout on the next line must be
     * written exactly as declared; a reference spelled noNetLayout names neither of them.
     */
    public static final int noNetBgLayout = 0x7f0a14bf;
    public static final int noNetlayout = 0x7f0a14c0;
    public static final int no_custom = 0x7f0a14c1;
    public static final int no_data_id = 0x7f0a14c2;
    public static final int no_data_layout = 0x7f0a14c3;
    public static final int no_enough_source_song_layout = 0x7f0a14c4;
    public static final int no_internet_id = 0x7f0a14c5;
    public static final int no_login_layout = 0x7f0a14c6;
    public static final int no_login_tip = 0x7f0a14c7;
    public static final int no_music_text = 0x7f0a14c8;
    public static final int no_search_id = 0x7f0a14c9;
    public static final int no_subscript_other_padding = 0x7f0a14ca;
    public static final int no_tips_checkbox = 0x7f0a14cb;
    public static final int none = 0x7f0a14cc;
    public static final int normal = 0x7f0a14cd;
    public static final int normal_eq_open_or_close = 0x7f0a14ce;
    public static final int normal_mode_fly = 0x7f0a14cf;
    /**
     * The normal_notication fields use that spelling as it stands. They are ids separate from
     * notification_icon (0x7f0a14e1) and notification_title (0x7f0a14e6) further down.
     */
    public static final int normal_notication_icon = 0x7f0a14d0;
    public static final int normal_notication_text = 0x7f0a14d1;
    public static final int normal_notication_time = 0x7f0a14d2;
    public static final int normal_notication_title = 0x7f0a14d3;
    public static final int nosong_layout = 0x7f0a14d4;
    public static final int not_login_layout = 0x7f0a14d5;
    public static final int not_login_layout_button = 0x7f0a14d6;
    public static final int not_login_layout_icon = 0x7f0a14d7;
    public static final int not_login_layout_prompt = 0x7f0a14d8;
    public static final int notice_content = 0x7f0a14d9;
    public static final int notice_layout = 0x7f0a14da;
    public static final int notice_title = 0x7f0a14db;
    /**
     * notificationImage, notificationPercent and notificationTitle are camelCase and differ from
     * the snake_case notification_ fields below. For example, notificationTitle is 0x7f0a14de
     * while notification_title is 0x7f0a14e6, so swapping one for the other compiles but finds a
     * different view.
     */
    public static final int notificationImage = 0x7f0a14dc;
    public static final int notificationPercent = 0x7f0a14dd;
    public static final int notificationTitle = 0x7f0a14de;
    public static final int notification_cancel = 0x7f0a14df;
    public static final int notification_dismiss = 0x7f0a14e0;
    public static final int notification_icon = 0x7f0a14e1;
    public static final int notification_next = 0x7f0a14e2;
    public static final int notification_play = 0x7f0a14e3;
    public static final int notification_pre = 0x7f0a14e4;
    public static final int notification_subtitle = 0x7f0a14e5;
    public static final int notification_title = 0x7f0a14e6;
    public static final int notification_view = 0x7f0a14e7;
    public static final int nowLookGradeDetail_tv = 0x7f0a14e8;
    public static final int num_input = 0x7f0a14e9;
    public static final int number = 0x7f0a14ea;
    public static final int odd = 0x7f0a14eb;
    public static final int off = 0x7f0a14ec;
    public static final int offline_text = 0x7f0a14ed;
    public static final int offset_img = 0x7f0a14ee;
    public static final int offset_text = 0x7f0a14ef;
    public static final int on = 0x7f0a14f0;
    /**
     * These eight touch-named ids run from 0x7f0a14f1 to 0x7f0a14f8 one step apart, so they are
     * not bit flags and must be compared only for equality. For example, onDown | onMove is
     * 0x7f0a14f2 | 0x7f0a14f6, which gives 0x7f0a14f6, the value of onMove itself and not of
     * onDownAndMove (0x7f0a14f4).
     */
    public static final int onAllTouch = 0x7f0a14f1;
    public static final int onDown = 0x7f0a14f2;
    public static final int onDownAndLongPress = 0x7f0a14f3;
    public static final int onDownAndMove = 0x7f0a14f4;
    public static final int onLongPress = 0x7f0a14f5;
    public static final int onMove = 0x7f0a14f6;
    public static final int onMoveAndLongPress = 0x7f0a14f7;
    public static final int onTouch = 0x7f0a14f8;
    public static final int online_cout = 0x7f0a14f9;
    public static final int onlyXml = 0x7f0a14fa;
    public static final int only_download_layout = 0x7f0a14fb;
    public static final int openColorConfirm = 0x7f0a14fc;
    public static final int openMonthAndColorPrice = 0x7f0a14fd;
    public static final int openMonthColorPrice = 0x7f0a14fe;
    public static final int openMonthColorTitle = 0x7f0a14ff;
    /**
     * This value follows 0x7f0a14ff on the line above. The low hex digits roll over from 14ff to
     * 1500, but the step is still plus one, so digit boundaries mean nothing to code that uses
     * these ids.
     */
    public static final int openMonthUncPhone = 0x7f0a1500;
    public static final int openUncColorLayout = 0x7f0a1501;
    public static final int openUncColorPrice = 0x7f0a1502;
    public static final int openUncColorTv = 0x7f0a1503;
    public static final int openUncMonthLayout = 0x7f0a1504;
    public static final int openUncMonthPrice = 0x7f0a1505;
    public static final int openUncMonthTv = 0x7f0a1506;
    public static final int open_color_ring_tv = 0x7f0a1507;
    public static final int open_color_ringtone_but = 0x7f0a1508;
    public static final int open_color_ringtone_dialog_txt = 0x7f0a1509;
    public static final int open_color_ringtone_dialog_txt_dis = 0x7f0a150a;
    public static final int open_color_ringtone_order = 0x7f0a150b;
    public static final int open_color_ringtone_success_tv = 0x7f0a150c;
    public static final int open_member_fail = 0x7f0a150d;
    public static final int open_member_success = 0x7f0a150e;
    public static final int open_or_order_color_ringtone_fail = 0x7f0a150f;
    public static final int open_or_order_ringtone_click_item_again = 0x7f0a1510;
    /**
     * open_proxy, open_proxy_center_divider and open_proxy_first_layout take 0x7f0a1511 to
     * 0x7f0a1513. The shared prefix only groups the names; nothing in the values ties them to one
     * layout.
     */
    public static final int open_proxy = 0x7f0a1511;
    public static final int open_proxy_center_divider = 0x7f0a1512;
    public static final int open_proxy_first_layout = 0x7f0a1513;
    public static final int operator_cancel_layout = 0x7f0a1514;
    public static final int operator_play_layout = 0x7f0a1515;
    public static final int operator_success_layout = 0x7f0a1516;
    public static final int opt_bar = 0x7f0a1517;
    public static final int optionArea = 0x7f0a1518;
    public static final int optionHint = 0x7f0a1519;
    public static final int optionhint_line = 0x7f0a151a;
    /**
     * The order_color_ringtone_ block spans 0x7f0a151b to 0x7f0a1527: 0x1527 minus 0x151b is 12,
     * so it holds 13 ids. Adding a field in the middle would shift every later value by one.
     */
    public static final int order_color_ringtone_crbtValidity = 0x7f0a151b;
    public static final int order_color_ringtone_fail = 0x7f0a151c;
    public static final int order_color_ringtone_lin = 0x7f0a151d;
    public static final int order_color_ringtone_main = 0x7f0a151e;
    public static final int order_color_ringtone_open = 0x7f0a151f;
    public static final int order_color_ringtone_order_but = 0x7f0a1520;
    public static final int order_color_ringtone_order_explanation_text = 0x7f0a1521;
    /**
     * The _one and _two suffixes are part of the names only. price_two is price_one plus one here
     * just because of where it sits in the list.
     */
    public static final int order_color_ringtone_price_one = 0x7f0a1522;
    public static final int order_color_ringtone_price_two = 0x7f0a1523;
    public static final int order_color_ringtone_singer_name = 0x7f0a1524;
    public static final int order_color_ringtone_song_name = 0x7f0a1525;
    public static final int order_color_ringtone_success = 0x7f0a1526;
    public static final int order_color_ringtone_success_item = 0x7f0a1527;
    public static final int order_color_service_busy = 0x7f0a1528;
    public static final int order_ringtone_fail_dis = 0x7f0a1529;
    public static final int order_ringtone_fail_dis_tv = 0x7f0a152a;
    public static final int original_checkbox = 0x7f0a152b;
    public static final int original_checkbox_container = 0x7f0a152c;
    public static final int original_checkbox_text = 0x7f0a152d;
    public static final int other_item = 0x7f0a152e;
    public static final int other_len = 0x7f0a152f;
    public static final int other_telephone_name = 0x7f0a1530;
    public static final int other_userinfo_headimage = 0x7f0a1531;
    public static final int oval = 0x7f0a1532;
    public static final int pack_ringtone_title = 0x7f0a1533;
    public static final int package_info = 0x7f0a1534;
    public static final int package_uuids = 0x7f0a1535;
    public static final int packed = 0x7f0a1536;
    public static final int pager_baseline = 0x7f0a1537;
    public static final int pager_load_view = 0x7f0a1538;
    public static final int pager_loading = 0x7f0a1539;
    public static final int panel_handle = 0x7f0a153a;
    public static final int parallax = 0x7f0a153b;
    /**
     * parent, parentPanel, parent_matrix and parent_view are four distinct ids, 0x7f0a153c to
     * 0x7f0a153f. The shared word implies no nesting or link among them.
     */
    public static final int parent = 0x7f0a153c;
    public static final int parentPanel = 0x7f0a153d;
    public static final int parent_matrix = 0x7f0a153e;
    public static final int parent_view = 0x7f0a153f;
    /**
     * part, part1 and part2 are 0x7f0a1540, 0x7f0a1541 and 0x7f0a1542. Reaching partN by computing
     * part + N works only because of this declaration order, not because of any rule tying a
     * number in a name to a value.
     */
    public static final int part = 0x7f0a1540;
    public static final int part1 = 0x7f0a1541;
    public static final int part2 = 0x7f0a1542;
    public static final int password_next = 0x7f0a1543;
    public static final int pb_loading = 0x7f0a1544;
    public static final int pb_memory_space = 0x7f0a1545;
    /**
     * The six pc_default_list_entrance_ fields run 0x7f0a1546 to 0x7f0a154b. Each names its own
     * view, and the _top_vsb and _bottom_vsb pair are separate ids.
     */
    public static final int pc_default_list_entrance_arrow_iv = 0x7f0a1546;
    public static final int pc_default_list_entrance_check_tv = 0x7f0a1547;
    public static final int pc_default_list_entrance_iv = 0x7f0a1548;
    public static final int pc_default_list_entrance_layer_bottom_vsb = 0x7f0a1549;
    public static final int pc_default_list_entrance_layer_top_vsb = 0x7f0a154a;
    public static final int pc_default_list_entrance_title = 0x7f0a154b;
    public static final int pc_default_special_list_entry = 0x7f0a154c;
    public static final int pc_device_name_tv = 0x7f0a154d;
    public static final int pc_transfer_id = 0x7f0a154e;
    public static final int pc_transfer_id_text = 0x7f0a154f;
    public static final int pc_transfer_setting_tip = 0x7f0a1550;
    public static final int pctransfer_progress_text = 0x7f0a1551;
    public static final int pctransfer_progressbar = 0x7f0a1552;
    public static final int percent = 0x7f0a1553;
    public static final int percentage = 0x7f0a1554;
    public static final int periods = 0x7f0a1555;
    public static final int permission_info = 0x7f0a1556;
    public static final int permission_rational_dialog_content = 0x7f0a1557;
    public static final int permission_rational_dialog_location = 0x7f0a1558;
    public static final int permission_rational_dialog_title = 0x7f0a1559;
    public static final int personal_fm_middle_page_loading = 0x7f0a155a;
    public static final int personal_fm_middle_page_play_iv = 0x7f0a155b;
    public static final int personal_fm_middle_page_spectrum = 0x7f0a155c;
    public static final int personal_info = 0x7f0a155d;
    public static final int phase_list = 0x7f0a155e;
    public static final int phone_binding_btn = 0x7f0a155f;
    public static final int phone_edit_layout = 0x7f0a1560;
    public static final int phone_num_edit = 0x7f0a1561;
    public static final int phone_num_text = 0x7f0a1562;
    /**
     * picker_center1 and picker_center2 are adjacent values, 0x7f0a1563 and 0x7f0a1564, and are
     * otherwise unrelated ints.
     */
    public static final int picker_center1 = 0x7f0a1563;
    public static final int picker_center2 = 0x7f0a1564;
    public static final int pin = 0x7f0a1565;
    public static final int pl_content = 0x7f0a1566;
    public static final int pl_icon = 0x7f0a1567;
    public static final int pl_icon_container = 0x7f0a1568;
    public static final int pl_progress_bar = 0x7f0a1569;
    public static final int pl_songNum = 0x7f0a156a;
    public static final int pl_title = 0x7f0a156b;
    public static final int pl_toggle_menu = 0x7f0a156c;
    public static final int play_all_btn = 0x7f0a156d;
    public static final int play_all_text = 0x7f0a156e;
    /**
     * play_btn (0x7f0a156f) and play_button (0x7f0a1570) are different ids with near-identical
     * names. Using one where the other was meant compiles without complaint but looks up a
     * different view.
     */
    public static final int play_btn = 0x7f0a156f;
    public static final int play_button = 0x7f0a1570;
    public static final int play_continue = 0x7f0a1571;
    public static final int play_end_view = 0x7f0a1572;
    public static final int play_failed_view = 0x7f0a1573;
    public static final int play_history_empty_second_title = 0x7f0a1574;
    public static final int play_history_empty_title = 0x7f0a1575;
    public static final int play_iv = 0x7f0a1576;
    public static final int play_list = 0x7f0a1577;
    public static final int play_list_divider = 0x7f0a1578;
    public static final int play_list_layout = 0x7f0a1579;
    public static final int play_mvlist_btn = 0x7f0a157a;
    /**
     * play_or_stop and play_pause_btn, two lines apart, are separate ids; neither is an alias of
     * the other.
     */
    public static final int play_or_stop = 0x7f0a157b;
    public static final int play_page_id = 0x7f0a157c;
    public static final int play_pause_btn = 0x7f0a157d;
    public static final int play_scale_btn = 0x7f0a157e;
    public static final int play_sign = 0x7f0a157f;
    public static final int play_singer_focus_btn = 0x7f0a1580;
    public static final int play_singer_radio_btn = 0x7f0a1581;
    public static final int play_status = 0x7f0a1582;
    public static final int play_vol_btn = 0x7f0a1583;
    public static final int playback_favorite_btn1 = 0x7f0a1584;
    public static final int playback_favorite_btn1_bg = 0x7f0a1585;
    public static final int playback_favorite_btn_run_mode = 0x7f0a1586;
    public static final int playbar_mainlayout = 0x7f0a1587;
    /**
     * A camelCase name among snake_case ones, used exactly as declared. Its value, 0x7f0a1588,
     * still follows the plus-one order.
     */
    public static final int playerCircleImageView = 0x7f0a1588;
    public static final int player_add_barrage_layout = 0x7f0a1589;
    public static final int player_add_to_list = 0x7f0a158a;
    public static final int player_add_to_list_btn = 0x7f0a158b;
    public static final int player_album_background = 0x7f0a158c;
    public static final int player_background_barrage = 0x7f0a158d;
    /**
     * The player_barrage_ fields take 0x7f0a158e to 0x7f0a1596. player_barrage_open_btn and
     * player_btn_open_barrage (0x7f0a15ae) are different ids even though their words overlap.
     */
    public static final int player_barrage_all = 0x7f0a158e;
    public static final int player_barrage_close_btn = 0x7f0a158f;
    public static final int player_barrage_count = 0x7f0a1590;
    public static final int player_barrage_error = 0x7f0a1591;
    public static final int player_barrage_error_text = 0x7f0a1592;
    public static final int player_barrage_guide = 0x7f0a1593;
    public static final int player_barrage_layout = 0x7f0a1594;
    public static final int player_barrage_open_btn = 0x7f0a1595;
    public static final int player_barrage_refresh = 0x7f0a1596;
    public static final int player_blur_background = 0x7f0a1597;
    public static final int player_bottom_btn_share = 0x7f0a1598;
    public static final int player_bottom_func = 0x7f0a1599;
    public static final int player_bottom_half_layout = 0x7f0a159a;
    public static final int player_bottom_singer_view = 0x7f0a159b;
    public static final int player_bottom_song_layout = 0x7f0a159c;
    public static final int player_bottom_sound_effect = 0x7f0a159d;
    public static final int player_bottom_sound_effect_redhot = 0x7f0a159e;
    public static final int player_bottom_sound_quality = 0x7f0a159f;
    public static final int player_bottom_title_view = 0x7f0a15a0;
    public static final int player_btn_accompaniment = 0x7f0a15a1;
    public static final int player_btn_accompaniment_layout = 0x7f0a15a2;
    public static final int player_btn_add_barrage = 0x7f0a15a3;
    public static final int player_btn_back = 0x7f0a15a4;
    public static final int player_btn_close_barrage = 0x7f0a15a5;
    public static final int player_btn_current_playlist = 0x7f0a15a6;
    public static final int player_btn_current_playlist_btn = 0x7f0a15a7;
    public static final int player_btn_dlna = 0x7f0a15a8;
    public static final int player_btn_drive = 0x7f0a15a9;
    public static final int player_btn_like = 0x7f0a15aa;
    public static final int player_btn_lyric_menu = 0x7f0a15ab;
    public static final int player_btn_lyric_type = 0x7f0a15ac;
    public static final int player_btn_map = 0x7f0a15ad;
    public static final int player_btn_open_barrage = 0x7f0a15ae;
    public static final int player_btn_queue = 0x7f0a15af;
    public static final int player_btn_record_sv = 0x7f0a15b0;
    public static final int player_btn_share = 0x7f0a15b1;
    public static final int player_btn_switch_to_slide_lyric = 0x7f0a15b2;
    public static final int player_buffering = 0x7f0a15b3;
    public static final int player_comment_btn = 0x7f0a15b4;
    public static final int player_ctrl_inner_layout = 0x7f0a15b5;
    public static final int player_current_time = 0x7f0a15b6;
    public static final int player_download_btn = 0x7f0a15b7;
    public static final int player_download_icon = 0x7f0a15b8;
    public static final int player_download_layout = 0x7f0a15b9;
    public static final int player_eq_btn = 0x7f0a15ba;
    public static final int player_eq_icon = 0x7f0a15bb;
    public static final int player_eq_layout = 0x7f0a15bc;
    public static final int player_eq_red_guide = 0x7f0a15bd;
    public static final int player_fragment_bottom_holder = 0x7f0a15be;
    public static final int player_fragment_font_style = 0x7f0a15bf;
    /**
     * Names ending in _stub get their own id next to their base name, for example
     * player_fragment_font_style at 0x7f0a15bf and player_fragment_font_style_stub at 0x7f0a15c0,
     * so the two cannot be swapped.
     */
    public static final int player_fragment_font_style_stub = 0x7f0a15c0;
    public static final int player_fragment_lyric_fail_large_layout = 0x7f0a15c1;
    public static final int player_fragment_lyric_fail_small_layout = 0x7f0a15c2;
    public static final int player_fragment_lyric_fail_text = 0x7f0a15c3;
    public static final int player_fragment_lyric_group = 0x7f0a15c4;
    public static final int player_fragment_lyric_make = 0x7f0a15c5;
    public static final int player_fragment_lyric_make_small = 0x7f0a15c6;
    public static final int player_fragment_lyric_menu_stub = 0x7f0a15c7;
    public static final int player_fragment_lyric_request = 0x7f0a15c8;
    public static final int player_fragment_lyric_request_small = 0x7f0a15c9;
    public static final int player_fragment_lyric_search = 0x7f0a15ca;
    public static final int player_fragment_lyric_search_small = 0x7f0a15cb;
    public static final int player_fragment_lyric_slide = 0x7f0a15cc;
    public static final int player_fragment_lyric_style = 0x7f0a15cd;
    public static final int player_fragment_radio_img = 0x7f0a15ce;
    public static final int player_fragment_radio_name = 0x7f0a15cf;
    public static final int player_fragment_radio_online_num = 0x7f0a15d0;
    /**
     * The priribex fields are used as they stand. Like the rest, each is a single int, here
     * 0x7f0a15d1 to 0x7f0a15d3.
     */
    public static final int player_fragment_radio_or_priribex_entry = 0x7f0a15d1;
    public static final int player_fragment_radio_or_priribex_entry_group = 0x7f0a15d2;
    public static final int player_fragment_radio_or_priribex_icon = 0x7f0a15d3;
    public static final int player_fragment_scroll_menu = 0x7f0a15d4;
    public static final int player_fragment_scroll_menu_stub = 0x7f0a15d5;
    public static final int player_fragment_speed_style_stub = 0x7f0a15d6;
    public static final int player_front_layout = 0x7f0a15d7;
    public static final int player_front_lyric = 0x7f0a15d8;
    public static final int player_front_pre_layout = 0x7f0a15d9;
    public static final int player_full_lyric_event_area = 0x7f0a15da;
    public static final int player_indicator_group = 0x7f0a15db;
    public static final int player_indicator_left = 0x7f0a15dc;
    public static final int player_indicator_right = 0x7f0a15dd;
    public static final int player_indicator_space = 0x7f0a15de;
    public static final int player_item_full_lyric_event_area = 0x7f0a15df;
    public static final int player_like_btn = 0x7f0a15e0;
    public static final int player_list_del = 0x7f0a15e1;
    public static final int player_list_download = 0x7f0a15e2;
    public static final int player_list_download_ic = 0x7f0a15e3;
    public static final int player_list_download_span = 0x7f0a15e4;
    public static final int player_list_favor = 0x7f0a15e5;
    public static final int player_list_layout = 0x7f0a15e6;
    public static final int player_list_right_layer = 0x7f0a15e7;
    public static final int player_loading_view = 0x7f0a15e8;
    /**
     * Although this name reads like a size, its value is an id in the same plus-one run as its
     * neighbours, not a measurement.
     */
    public static final int player_lyric_all_bottom_height = 0x7f0a15e9;
    public static final int player_lyric_color_submenu = 0x7f0a15ea;
    public static final int player_lyric_event_area = 0x7f0a15eb;
    public static final int player_lyric_fail_layout = 0x7f0a15ec;
    public static final int player_lyric_font_text_color_label = 0x7f0a15ed;
    public static final int player_lyric_font_text_size_label = 0x7f0a15ee;
    public static final int player_lyric_menu_blurring_view = 0x7f0a15ef;
    public static final int player_lyric_menu_dialog_close = 0x7f0a15f0;
    public static final int player_lyric_menu_dialog_title = 0x7f0a15f1;
    public static final int player_lyric_menu_handler = 0x7f0a15f2;
    public static final int player_lyric_menu_space = 0x7f0a15f3;
    public static final int player_lyric_mini = 0x7f0a15f4;
    public static final int player_lyric_mini_layout = 0x7f0a15f5;
    public static final int player_lyric_mini_shadow = 0x7f0a15f6;
    public static final int player_lyric_size_submenu = 0x7f0a15f7;
    public static final int player_lyric_slide = 0x7f0a15f8;
    public static final int player_lyric_speed = 0x7f0a15f9;
    public static final int player_lyric_speed_dec = 0x7f0a15fa;
    public static final int player_lyric_speed_inc = 0x7f0a15fb;
    public static final int player_lyric_speed_label = 0x7f0a15fc;
    public static final int player_lyric_speed_reset = 0x7f0a15fd;
    public static final int player_lyric_submenu_size_decrease = 0x7f0a15fe;
    public static final int player_lyric_submenu_size_increase = 0x7f0a15ff;
    /**
     * A second roll-over, from 0x7f0a15ff to 0x7f0a1600. It marks the 337th value counted from
     * 0x7f0a14b0, since 0x1600 minus 0x14b0 is 336.
     */
    public static final int player_lyric_submenu_size_seeker = 0x7f0a1600;
    public static final int player_menu_blurring_view = 0x7f0a1601;
    public static final int player_menu_dialog_close = 0x7f0a1602;
    public static final int player_menu_grid = 0x7f0a1603;
    public static final int player_menu_group = 0x7f0a1604;
    public static final int player_menu_items = 0x7f0a1605;
    public static final int player_menu_items_group = 0x7f0a1606;
    public static final int player_menu_space = 0x7f0a1607;
    public static final int player_menu_tabstrip = 0x7f0a1608;
    public static final int player_menu_volume_icon = 0x7f0a1609;
    /**
     * One of four player_menu_volume_ ids, 0x7f0a1609 to 0x7f0a160c. The long name is a single id,
     * not a combined setting.
     */
    public static final int player_menu_volume_onekeyincrease_disable = 0x7f0a160a;
    public static final int player_menu_volume_opts = 0x7f0a160b;
    public static final int player_menu_volume_seeker = 0x7f0a160c;
    public static final int player_middle_title_view = 0x7f0a160d;
    public static final int player_mini_title_shadow = 0x7f0a160e;
    public static final int player_mode_container = 0x7f0a160f;
    public static final int player_mode_red_guide = 0x7f0a1610;
    public static final int player_more_btn = 0x7f0a1611;
    public static final int player_music_background_view = 0x7f0a1612;
    public static final int player_music_cover_view = 0x7f0a1613;
    public static final int player_music_tab_float_layout = 0x7f0a1614;
    public static final int player_mv_btn = 0x7f0a1615;
    public static final int player_mv_layout = 0x7f0a1616;
    public static final int player_new_switchview = 0x7f0a1617;
    public static final int player_no_special = 0x7f0a1618;
    public static final int player_no_special_img = 0x7f0a1619;
    public static final int player_no_special_loading = 0x7f0a161a;
    public static final int player_no_special_text = 0x7f0a161b;
    public static final int player_open_barrage_layout = 0x7f0a161c;
    public static final int player_page_floating_button_layout = 0x7f0a161d;
    public static final int player_photo_mode_btn = 0x7f0a161e;
    public static final int player_photo_mode_layout = 0x7f0a161f;
    public static final int player_playback_bg = 0x7f0a1620;
    public static final int player_playback_fm = 0x7f0a1621;
    /**
     * player_playback_fm (0x7f0a1621) and player_playback_fm_2 (0x7f0a1622) are separate ids; the
     * _2 suffix does not mark an index into a group.
     */
    public static final int player_playback_fm_2 = 0x7f0a1622;
    public static final int player_playback_priribex = 0x7f0a1623;
    /**
     * Values follow declaration order, not name order: player_playback_priribex (0x7f0a1623) comes
     * before player_playback_mode (0x7f0a1624) even though its name sorts after it. Code must not
     * assume that sorting by name also sorts by value.
     */
    public static final int player_playback_mode = 0x7f0a1624;
    public static final int player_playback_mode_btn = 0x7f0a1625;
    public static final int player_playback_next = 0x7f0a1626;
    public static final int player_playback_prev = 0x7f0a1627;
    public static final int player_playback_toggle = 0x7f0a1628;
    public static final int player_playback_toggle_btn = 0x7f0a1629;
    public static final int player_playmode_bg = 0x7f0a162a;
    public static final int player_playmode_bg_cover = 0x7f0a162b;
    public static final int player_pop_layout = 0x7f0a162c;
    public static final int player_queue_add_to_list = 0x7f0a162d;
    public static final int player_queue_cancel_layer = 0x7f0a162e;
    public static final int player_queue_channel_name = 0x7f0a162f;
    public static final int player_queue_clean = 0x7f0a1630;
    /**
     * Each _2 field here is its base id plus one only because it comes next in the list.
     * player_queue_empty_2, for instance, is 0x7f0a163a against 0x7f0a1639.
     */
    public static final int player_queue_clean_2 = 0x7f0a1631;
    public static final int player_queue_dialog_anchor = 0x7f0a1632;
    public static final int player_queue_div = 0x7f0a1633;
    public static final int player_queue_div_2 = 0x7f0a1634;
    public static final int player_queue_div_3 = 0x7f0a1635;
    public static final int player_queue_div_4 = 0x7f0a1636;
    public static final int player_queue_div_mode = 0x7f0a1637;
    public static final int player_queue_div_share = 0x7f0a1638;
    public static final int player_queue_empty = 0x7f0a1639;
    public static final int player_queue_empty_2 = 0x7f0a163a;
    public static final int player_queue_finish = 0x7f0a163b;
    public static final int player_queue_fm_collect = 0x7f0a163c;
    public static final int player_queue_fm_no_net_img = 0x7f0a163d;
    public static final int player_queue_fm_program_list_empty = 0x7f0a163e;
    public static final int player_queue_fm_refresh = 0x7f0a163f;
    public static final int player_queue_fm_refresh_img = 0x7f0a1640;
    public static final int player_queue_line = 0x7f0a1641;
    public static final int player_queue_line_2 = 0x7f0a1642;
    public static final int player_queue_list_bg = 0x7f0a1643;
    public static final int player_queue_list_bg_cover = 0x7f0a1644;
    public static final int player_queue_list_layout_2 = 0x7f0a1645;
    public static final int player_queue_mode = 0x7f0a1646;
    public static final int player_queue_mode_2 = 0x7f0a1647;
    /**
     * The three queue-mode ids, all_default, random and single at 0x7f0a1648 to 0x7f0a164a, are
     * view ids, not mode values. Subtracting one from another to get a mode index rests only on
     * their order.
     */
    public static final int player_queue_mode_all_default = 0x7f0a1648;
    public static final int player_queue_mode_random = 0x7f0a1649;
    public static final int player_queue_mode_single = 0x7f0a164a;
    public static final int player_queue_music_pkg_layout = 0x7f0a164b;
    public static final int player_queue_music_pkg_text = 0x7f0a164c;
    public static final int player_queue_name_layout = 0x7f0a164d;
    public static final int player_queue_program_load_layout = 0x7f0a164e;
    public static final int player_queue_share = 0x7f0a164f;
    public static final int player_queue_title = 0x7f0a1650;
    public static final int player_queue_title_2 = 0x7f0a1651;
    /**
     * player_queue_title_2_count (0x7f0a1652) sits before player_queue_title_count (0x7f0a1653),
     * another place where value order differs from name order.
     */
    public static final int player_queue_title_2_count = 0x7f0a1652;
    public static final int player_queue_title_count = 0x7f0a1653;
    public static final int player_queue_title_layout = 0x7f0a1654;
    public static final int player_radio_panel_root = 0x7f0a1655;
    public static final int player_radio_playback_next = 0x7f0a1656;
    public static final int player_radio_playback_prev = 0x7f0a1657;
    public static final int player_rec_header_more = 0x7f0a1658;
    public static final int player_rec_header_title = 0x7f0a1659;
    public static final int player_rec_img = 0x7f0a165a;
    public static final int player_rec_item_container = 0x7f0a165b;
    /**
     * Last value, 0x7f0a165c, or 2131367516 in decimal. 0x165c minus 0x14b0 is 428, so the table
     * holds 429 fields. Every value here has a top byte of 0x7f, so all are positive ints, and
     * none equals 0 or View.NO_ID (-1).
     */
    public static final int player_rec_item_name = 0x7f0a165c;

}
