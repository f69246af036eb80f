/*
 * Holds the integer view-id constants for the com.zaltatro.common package: each field maps one id
 * name to a fixed int, and the class has no methods or mutable state. Every value lies between
 * 2131361792 (0x7F0A0000) and 2131369976 (0x7F0A1FF8), so all of them share the high half 0x7F0A
 * and differ only in the low 16 bits. Both fields and values run in ascending order, with names
 * sorted by character code, so upper-case names come before lower-case ones. Callers read the
 * fields directly, and no call order is involved.
 */
package com.zaltatro.common;

/**
 * A final class whose only members are public static final int fields. Each field has a constant
 * initializer, so it is a compile-time constant under the Java language rules. Code compiled
 * against this class therefore embeds the literal numbers rather than reading them here at run
 * time. Changing a value in this file has no effect on classes that were already compiled until
 * they are rebuilt as well.
 */
public final class R$id {
   /**
    * This is the lowest value in the class: 2131361792 is 0x7F0A0000. The top byte is 0x7F, the
    * next byte is 0x0A, and the 16-bit entry index is 0. Under the Android resource-id layout,
    * those parts are the package, the type and the entry. The value fits easily in a positive int,
    * since 2131361792 is less than 2147483647, so sign checks on these ids never see a negative
    * number.
    */
   public static final int ADD = 2131361792;
   /**
    * CLEAR is 2131361796, or 0x7F0A0004, which is four above ADD. No field in this class holds the
    * entries 1 to 3. The numbering has gaps like this throughout, so a neighbouring field's value
    * cannot be found by adding or subtracting one.
    */
   public static final int CLEAR = 2131361796;
   public static final int CropOverlayView = 2131361800;
   public static final int CropProgressBar = 2131361801;
   public static final int DARKEN = 2131361802;
   public static final int DST = 2131361803;
   public static final int DST_ATOP = 2131361804;
   public static final int DST_IN = 2131361805;
   public static final int DST_OUT = 2131361806;
   public static final int DST_OVER = 2131361807;
   public static final int FILL = 2131361808;
   public static final int ImageView_image = 2131361815;
   public static final int LIGHTEN = 2131361816;
   public static final int MULTIPLY = 2131361819;
   public static final int OVERLAY = 2131361821;
   public static final int SCREEN = 2131361826;
   public static final int SRC = 2131361828;
   public static final int SRC_ATOP = 2131361829;
   public static final int SRC_IN = 2131361830;
   public static final int SRC_OUT = 2131361831;
   public static final int SRC_OVER = 2131361832;
   public static final int STROKE = 2131361833;
   /**
    * XOR, at 2131361839 (0x7F0A002F), is the last all-upper-case name and the largest value in the
    * upper-case run. The lower-case names that follow all have larger values.
    */
   public static final int XOR = 2131361839;
   /**
    * action starts the lower-case run with 2131361881, which is 89 above the base, giving
    * 0x7F0A0059. Every lower-case letter has a higher character code than every upper-case letter,
    * so this run follows the upper-case names in both name order and value order.
    */
   public static final int action = 2131361881;
   public static final int action_bar = 2131361882;
   public static final int action_bar_activity_content = 2131361883;
   public static final int action_bar_container = 2131361884;
   public static final int action_bar_root = 2131361885;
   public static final int action_bar_spinner = 2131361886;
   public static final int action_bar_subtitle = 2131361887;
   public static final int action_bar_title = 2131361888;
   public static final int action_context_bar = 2131361889;
   public static final int action_menu_divider = 2131361891;
   public static final int action_menu_presenter = 2131361892;
   public static final int action_mode_bar = 2131361893;
   public static final int action_mode_bar_stub = 2131361894;
   public static final int action_mode_close_button = 2131361895;
   public static final int activity_chooser_view_content = 2131361897;
   /**
    * add and ADD are two separate fields because Java identifiers are case-sensitive. Their values
    * also differ: 2131361901 here against 2131361792 for ADD. Code that picks one of them by name
    * must match the case exactly, or it gets a different id.
    */
   public static final int add = 2131361901;
   public static final int albumSelectNoneContainer = 2131361924;
   public static final int album_arrow = 2131361928;
   public static final int album_item_count = 2131361944;
   public static final int album_item_image = 2131361946;
   public static final int album_item_info = 2131361947;
   public static final int album_item_name = 2131361949;
   public static final int album_list_dir = 2131361957;
   public static final int album_main_hint_view = 2131361958;
   public static final int album_name = 2131361959;
   public static final int album_select = 2131361965;
   public static final int album_select_bg_cover = 2131361966;
   public static final int album_select_container = 2131361967;
   public static final int album_select_layout = 2131361968;
   public static final int album_selectlist_layout = 2131361969;
   public static final int album_square_preview_cover = 2131361973;
   public static final int album_square_preview_play = 2131361974;
   public static final int alertTitle = 2131361978;
   public static final int all = 2131361979;
   public static final int allsize_textview = 2131361982;
   public static final int alnum_square_tab_content = 2131361983;
   public static final int alnum_square_tab_create = 2131361984;
   public static final int alnum_square_tab_mine = 2131361985;
   public static final int alpha = 2131361986;
   public static final int anc = 2131361993;
   public static final int ang = 2131362001;
   public static final int apc = 2131362003;
   public static final int appsize_textview = 2131362009;
   public static final int atc = 2131362068;
   public static final int auto = 2131362092;
   public static final int auto_center = 2131362093;
   public static final int back_icon = 2131362101;
   public static final int backgroungLayer = 2131362106;
   public static final int base_location_layout = 2131362133;
   public static final int bgc = 2131362147;
   public static final int bodyArea = 2131362190;
   public static final int bodyContainer = 2131362191;
   public static final int both = 2131362222;
   public static final int bottom = 2131362223;
   public static final int bottom_container = 2131362230;
   public static final int bottom_line = 2131362238;
   public static final int bottom_navigation_bar_height_view = 2131362241;
   public static final int bottom_sheet = 2131362244;
   public static final int bottom_tab_avatar_iv = 2131362245;
   public static final int bottom_tab_avatar_iv_default = 2131362246;
   public static final int bottom_tab_avatar_progress_bg = 2131362247;
   public static final int bottom_tab_dot_iv = 2131362248;
   public static final int bottom_tab_icon = 2131362249;
   public static final int bottom_tab_layout = 2131362250;
   public static final int bottom_tab_line = 2131362251;
   public static final int bottom_tab_ly = 2131362252;
   public static final int bottom_tab_rl = 2131362253;
   public static final int bottom_tab_space_layout = 2131362254;
   public static final int bottom_tab_tv = 2131362255;
   public static final int btn_cancel = 2131362291;
   public static final int btn_container = 2131362302;
   public static final int btn_negative = 2131362351;
   public static final int btn_ok = 2131362355;
   public static final int btn_positive = 2131362368;
   public static final int btn_select_ok = 2131362394;
   public static final int btn_toggle_menu_v = 2131362422;
   public static final int buttonArea = 2131362437;
   public static final int buttonPanel = 2131362441;
   public static final int cancel_bg = 2131362453;
   public static final int cancel_imageview = 2131362455;
   public static final int center = 2131362485;
   public static final int centerCrop = 2131362486;
   public static final int centerInside = 2131362487;
   public static final int center_view = 2131362493;
   public static final int charge_icon = 2131362528;
   public static final int checkbox = 2131362546;
   /**
    * clamp is 2131362559, which is 767 above the base, giving 0x7F0A02FF. This is a worked example
    * of reading the entry index from the low 16 bits, found by subtracting 0x7F0A0000.
    */
   public static final int clamp = 2131362559;
   public static final int clickRemove = 2131362609;
   public static final int comm_bottomDialog_main = 2131362657;
   public static final int comm_framework_pager = 2131362673;
   public static final int comm_framework_pager_additional = 2131362674;
   public static final int comm_framework_pager_shadow = 2131362675;
   public static final int comm_gridview = 2131362676;
   public static final int comm_iv_loading = 2131362679;
   public static final int comm_left_menu = 2131362681;
   public static final int comm_loading_bg = 2131362682;
   public static final int comm_main_container = 2131362689;
   public static final int comm_main_container_viewpager = 2131362690;
   /**
    * comm_main_top is 2131362693. Subtracting the base 2131361792 gives 901, which is 0x385, so
    * the full value is 0x7F0A0385. Any value in this class splits into its two halves the same
    * way.
    */
   public static final int comm_main_top = 2131362693;
   public static final int comm_main_top_chang = 2131362694;
   public static final int comm_main_top_classify = 2131362695;
   public static final int comm_main_top_head = 2131362696;
   public static final int comm_main_top_head_layout = 2131362697;
   public static final int comm_main_top_home = 2131362698;
   public static final int comm_main_top_kan = 2131362699;
   public static final int comm_main_top_menu = 2131362701;
   public static final int comm_main_top_mine = 2131362702;
   public static final int comm_main_top_radio = 2131362703;
   public static final int comm_main_top_ting = 2131362705;
   public static final int comm_main_top_wan = 2131362707;
   public static final int comm_menu_card = 2131362708;
   public static final int comm_player_card = 2131362733;
   public static final int comm_player_container = 2131362734;
   public static final int comm_playing_bar = 2131362735;
   public static final int comm_progress_description = 2131362736;
   public static final int comm_progress_loading = 2131362737;
   public static final int comm_right_menu = 2131362739;
   public static final int comm_skin_view_tag = 2131362743;
   public static final int comm_splash_card = 2131362744;
   public static final int comm_title_skin_count = 2131362748;
   public static final int comm_title_skin_image = 2131362749;
   public static final int comm_volley_view_tag = 2131362754;
   public static final int comment_like_anim_view = 2131362764;
   public static final int common_botton_dialog_restore_txt = 2131362801;
   public static final int common_botton_dialog_titleview = 2131362802;
   public static final int common_dialog_button_divider_line1 = 2131362817;
   public static final int common_dialog_head = 2131362827;
   public static final int common_dialog_list = 2131362830;
   public static final int common_dialog_pay_cancel_btn = 2131362834;
   public static final int common_dialog_pay_main_btn = 2131362835;
   public static final int common_dialog_tip_text = 2131362839;
   public static final int common_dialog_title_close = 2131362841;
   public static final int common_dialog_title_close_btn = 2131362842;
   public static final int common_dialog_title_text = 2131362844;
   public static final int common_empty = 2131362859;
   public static final int common_lossless_fee_type = 2131362883;
   public static final int common_title_bar = 2131362900;
   public static final int common_title_bar_btn_back = 2131362904;
   public static final int common_title_bar_btn_menu = 2131362909;
   public static final int common_title_bar_btn_menu_red_dot_icon_iv = 2131362910;
   public static final int common_title_bar_btn_mv = 2131362911;
   public static final int common_title_bar_btn_mv_notify = 2131362912;
   public static final int common_title_bar_btn_search = 2131362914;
   public static final int common_title_bar_btn_share = 2131362915;
   public static final int common_title_bar_checkbox = 2131362917;
   /**
    * common_title_bar_checkbox2 follows common_title_bar_checkbox because the checkbox name is a
    * prefix of it, and a shorter prefix sorts first. Its value, 2131362918, is one higher.
    */
   public static final int common_title_bar_checkbox2 = 2131362918;
   public static final int common_title_bar_menu_layout = 2131362927;
   public static final int common_title_bar_text = 2131362929;
   public static final int common_tool_bar_btn_back = 2131362951;
   public static final int container = 2131362968;
   public static final int content = 2131362973;
   public static final int contentLayer = 2131362975;
   public static final int contentPanel = 2131362976;
   public static final int content_layout = 2131362984;
   public static final int content_textview = 2131362990;
   public static final int coordinator = 2131363002;
   public static final int cropImageView = 2131363019;
   public static final int csb = 2131363020;
   public static final int custom = 2131363033;
   public static final int customPanel = 2131363034;
   public static final int customedLayoutContainer = 2131363039;
   public static final int decor_content_parent = 2131363080;
   public static final int default_activity_button = 2131363081;
   public static final int design_bottom_sheet = 2131363087;
   public static final int design_menu_item_action_area = 2131363088;
   public static final int design_menu_item_action_area_stub = 2131363089;
   public static final int design_menu_item_text = 2131363090;
   public static final int design_navigation_view = 2131363091;
   public static final int dialog_root = 2131363131;
   public static final int dialog_visible = 2131363150;
   public static final int discard = 2131363158;
   public static final int divider = 2131363178;
   public static final int download_info_progress = 2131363224;
   public static final int dss = 2131363265;
   public static final int edit_query = 2131363292;
   public static final int enable_service_text = 2131363322;
   public static final int end = 2131363323;
   public static final int esw = 2131363378;
   public static final int even = 2131363390;
   public static final int expand = 2131363392;
   public static final int expand_activities_button = 2131363393;
   public static final int expanded_menu = 2131363399;
   public static final int fee_lossless_detail_btn = 2131363442;
   /**
    * fill and FILL are separate fields with different values, 2131363462 here against 2131361808.
    * The same upper-case and lower-case pairing occurs for MULTIPLY, SCREEN, STROKE and some of
    * the SRC_ names, and every such pair holds two distinct ids.
    */
   public static final int fill = 2131363462;
   public static final int fitCenter = 2131363468;
   public static final int fixed = 2131363472;
   public static final int fl_dialog_content = 2131363479;
   public static final int fl_inner = 2131363483;
   public static final int fl_pop_dialog = 2131363490;
   public static final int flingRemove = 2131363495;
   public static final int floating = 2131363499;
   /**
    * footer, at 2131363768, is 269 above floating, at 2131363499. This is one of the wider gaps in
    * the numbering. The size of a gap carries no meaning that code could rely on.
    */
   public static final int footer = 2131363768;
   public static final int forbidden_song_info = 2131363777;
   public static final int framework_fragment_background_layout = 2131363791;
   public static final int framework_fragment_content_background = 2131363792;
   public static final int framework_fragment_content_layout = 2131363793;
   public static final int framework_fragment_foreground_layout = 2131363794;
   public static final int framework_fragment_title_bar_background = 2131363795;
   public static final int ftw = 2131363803;
   public static final int fullscreen = 2131363821;
   public static final int fx_gridview = 2131363850;
   /**
    * Any value in this class passes Android's View.setTag(int, Object) check on its key. That
    * method rejects keys whose top byte is below 2, and every value here has the top byte 0x7F.
    */
   public static final int fx_main_banner_tag_id = 2131363884;
   public static final int fx_main_banner_tag_position = 2131363885;
   public static final int fx_selected_view = 2131363910;
   public static final int fxgrid_item_pos = 2131363927;
   public static final int fxgrid_item_realPos = 2131363928;
   public static final int ghost_view = 2131363934;
   /**
    * glide_tag_id is 2131363937, which is 2145 above the base, giving 0x7F0A0861. It sits directly
    * after glide_custom_view_target_tag because that name sorts first at the character after
    * "glide_".
    */
   public static final int glide_custom_view_target_tag = 2131363936;
   public static final int glide_tag_id = 2131363937;
   public static final int gone = 2131363941;
   public static final int gtb = 2131363998;
   public static final int header = 2131364095;
   public static final int hms_message_text = 2131364116;
   public static final int hms_progress_bar = 2131364117;
   public static final int hms_progress_text = 2131364118;
   public static final int home = 2131364119;
   public static final int home_navigation_tab_classify = 2131364123;
   public static final int home_navigation_tab_home = 2131364124;
   public static final int home_navigation_tab_mine = 2131364126;
   public static final int home_navigation_tab_msg = 2131364127;
   public static final int home_navigation_tab_radio = 2131364128;
   public static final int horizontalDivider = 2131364131;
   public static final int icon = 2131364161;
   public static final int icon_cornor = 2131364165;
   public static final int image = 2131364182;
   public static final int imageArrow = 2131364183;
   public static final int image_item_camera = 2131364207;
   public static final int image_item_cover = 2131364208;
   public static final int image_item_image = 2131364209;
   public static final int image_item_select = 2131364210;
   public static final int image_item_select_2 = 2131364211;
   public static final int image_item_select_container = 2131364212;
   public static final int image_item_sign_gif = 2131364213;
   public static final int images_gridView = 2131364220;
   public static final int images_preview_bottom_container = 2131364221;
   public static final int images_preview_viewpager = 2131364222;
   public static final int images_send_container = 2131364225;
   public static final int images_send_textview = 2131364226;
   public static final int img_layout = 2131364266;
   public static final int info = 2131364292;
   public static final int invisible = 2131364317;
   public static final int item_describe = 2131364346;
   public static final int item_rb = 2131364378;
   public static final int item_title = 2131364413;
   public static final int item_touch_helper_previous_elevation = 2131364414;
   public static final int ivArrow = 2131364419;
   public static final int ivBg = 2131364420;
   public static final int iv_close = 2131364442;
   /**
    * The six kan_main_tab_ fields hold the consecutive values 2131364543 to 2131364548. The class
    * itself does not enforce that they stay consecutive. Computing one of them from another by
    * adding a tab index ties the caller to this exact numbering.
    */
   public static final int kan_main_tab_0 = 2131364543;
   public static final int kan_main_tab_1 = 2131364544;
   public static final int kan_main_tab_2 = 2131364545;
   public static final int kan_main_tab_3 = 2131364546;
   public static final int kan_main_tab_4 = 2131364547;
   public static final int kan_main_tab_5 = 2131364548;
   public static final int keyboard_container = 2131364553;
   public static final int keyboard_view = 2131364555;
   public static final int keyboard_view_abc_sym = 2131364556;
   public static final int keyboard_view_top_rl = 2131364557;
   public static final int kg_bottom_dialog_divider = 2131364597;
   public static final int kg_bottom_divider = 2131364598;
   public static final int kg_btn_ok_divider = 2131364602;
   public static final int kg_btn_top_divider = 2131364604;
   public static final int kg_chat_msg_item_title = 2131364640;
   public static final int kg_chat_popup_copy = 2131364643;
   public static final int kg_chat_popup_delete = 2131364644;
   public static final int kg_chat_popup_report = 2131364645;
   public static final int kg_chat_popup_segment_line = 2131364646;
   /**
    * kg_chat_popup_segment_line_0 sorts after kg_chat_popup_segment_line because the longer name
    * adds characters to the shared prefix. It takes the next value, 2131364647.
    */
   public static final int kg_chat_popup_segment_line_0 = 2131364647;
   public static final int kg_chat_popup_view = 2131364648;
   public static final int kg_chat_time = 2131364674;
   public static final int kg_common_toast_tv = 2131364701;
   public static final int kg_common_vip_bar = 2131364702;
   public static final int kg_common_vip_bar_close = 2131364703;
   public static final int kg_dialog_bottom_divider_bold = 2131364755;
   public static final int kg_dialog_otherarea = 2131364759;
   public static final int kg_excess_limit_quota_btn = 2131364815;
   public static final int kg_excess_limit_quota_close_btn = 2131364816;
   public static final int kg_excess_limit_quota_dialog_bg = 2131364817;
   public static final int kg_excess_space = 2131364818;
   public static final int kg_excess_space1 = 2131364819;
   public static final int kg_excess_space2 = 2131364820;
   public static final int kg_fee_intercept_item_icon = 2131364852;
   public static final int kg_fee_intercept_item_second_bg = 2131364853;
   public static final int kg_fee_intercept_item_text = 2131364854;
   public static final int kg_fee_music_ad_index = 2131364855;
   public static final int kg_fee_music_ad_list = 2131364856;
   public static final int kg_fun_icon = 2131364861;
   public static final int kg_fun_icon_sub_title = 2131364862;
   public static final int kg_fun_icon_title = 2131364863;
   public static final int kg_limit_quota_dialog_download_free = 2131364990;
   public static final int kg_list_dialog_divider = 2131364992;
   public static final int kg_multi_images_no_permission_layout = 2131365121;
   public static final int kg_music_dialog_ad_layout = 2131365127;
   public static final int kg_music_dialog_bg = 2131365128;
   public static final int kg_music_dialog_bottom_bg = 2131365129;
   public static final int kg_music_dialog_bottom_pad = 2131365130;
   public static final int kg_music_dialog_close = 2131365131;
   public static final int kg_music_dialog_coin_buy = 2131365132;
   public static final int kg_music_dialog_content = 2131365133;
   public static final int kg_music_dialog_download_free = 2131365134;
   public static final int kg_music_dialog_listen = 2131365135;
   public static final int kg_music_dialog_pkg_buy = 2131365137;
   public static final int kg_music_dialog_songname = 2131365139;
   public static final int kg_music_dialog_tip = 2131365140;
   public static final int kg_music_down_bold_line2 = 2131365145;
   public static final int kg_music_down_line1 = 2131365146;
   public static final int kg_music_fee_v3_close_btn = 2131365149;
   public static final int kg_music_fee_v3_dialg_otherarea = 2131365150;
   public static final int kg_music_fee_v3_dialog_bg = 2131365151;
   public static final int kg_music_fee_v3_dialog_btn = 2131365152;
   public static final int kg_music_fee_v3_liberty_layout_1 = 2131365153;
   public static final int kg_music_fee_v3_liberty_layout_2 = 2131365154;
   public static final int kg_music_fee_v3_title_layout = 2131365155;
   public static final int kg_music_fee_v3_title_tv = 2131365156;
   public static final int kg_music_fee_v3_title_tv2 = 2131365157;
   public static final int kg_navigation_line = 2131365197;
   public static final int kg_navigation_list_more_contribute = 2131365198;
   public static final int kg_navigation_list_more_create = 2131365199;
   public static final int kg_navigation_list_more_import = 2131365200;
   public static final int kg_navigation_list_more_import_screen = 2131365201;
   public static final int kg_navigation_list_more_manager = 2131365202;
   public static final int kg_navigation_list_more_recovery = 2131365203;
   public static final int kg_navigation_local_entry_bookshelf_container = 2131365206;
   public static final int kg_navigation_local_entry_download_container = 2131365209;
   public static final int kg_navigation_local_entry_fav_container_new = 2131365210;
   public static final int kg_navigation_local_entry_local_music_container = 2131365214;
   public static final int kg_navigation_local_entry_mine_asset_container = 2131365215;
   public static final int kg_navigation_local_entry_music_cloud_container = 2131365216;
   public static final int kg_navigation_local_entry_pc_list_container = 2131365217;
   public static final int kg_navigation_local_entry_purchased_container = 2131365219;
   public static final int kg_navigation_local_entry_radio_container = 2131365220;
   public static final int kg_navigation_local_entry_recent_container = 2131365221;
   public static final int kg_overdue_title = 2131365300;
   public static final int kg_playlist_split_album = 2131365331;
   public static final int kg_playlist_split_all = 2131365332;
   public static final int kg_playlist_split_playlist = 2131365333;
   public static final int kg_sensitive_text = 2131365486;
   public static final int kg_tab_title_num_tv = 2131365533;
   public static final int ktv_dynamic_btn_lead = 2131365781;
   public static final int ktv_mini_playing_bar = 2131365871;
   public static final int ktv_minibar_avatar_view = 2131365873;
   public static final int ktv_minibar_close_view = 2131365874;
   public static final int ktv_minibar_float_more_layout = 2131365876;
   public static final int ktv_minibar_float_opus_name = 2131365877;
   public static final int ktv_minibar_next_view = 2131365878;
   public static final int ktv_minibar_progress_view = 2131365879;
   public static final int ktv_minibar_state_view = 2131365881;
   public static final int ktv_opus_play_all_layout = 2131365885;
   public static final int ktv_opus_play_btn = 2131365886;
   public static final int ktv_opus_play_wave = 2131365887;
   public static final int ktv_progress_bar = 2131365895;
   public static final int kubi_buyed_tips_icon = 2131365932;
   /**
    * large, at 2131366248, and largeLabel, at 2131366249, are adjacent in both name and value. The
    * shorter name sorts first, as it is a prefix of the longer one.
    */
   public static final int large = 2131366248;
   public static final int largeLabel = 2131366249;
   public static final int left = 2131366316;
   public static final int limit_quota_sub_title = 2131366337;
   public static final int limit_quota_title = 2131366338;
   public static final int line1 = 2131366339;
   public static final int linear = 2131366354;
   public static final int listMode = 2131366367;
   public static final int list_back = 2131366371;
   public static final int list_item = 2131366387;
   public static final int list_more_dialog_buy_lbook_vip = 2131366406;
   public static final int list_more_dialog_buy_vip = 2131366407;
   public static final int list_more_dialog_song_claim = 2131366408;
   public static final int ll_contain = 2131366449;
   public static final int ll_dialog_btn = 2131366455;
   public static final int ll_pop_dialog = 2131366490;
   public static final int loading_bar = 2131366530;
   public static final int loading_view = 2131366547;
   public static final int main_empty_bar = 2131366707;
   public static final int main_loading_bar = 2131366714;
   public static final int margin = 2131366725;
   public static final int mark = 2131366727;
   public static final int masked = 2131366729;
   public static final int menu_sort_type_hot = 2131366767;
   public static final int menu_sort_type_rec = 2131366768;
   public static final int message = 2131366772;
   public static final int middle = 2131366779;
   public static final int mini = 2131366798;
   public static final int mirror = 2131366823;
   public static final int more_tag_icon = 2131366892;
   /**
    * multiply, at 2131366898, is not the same field as MULTIPLY, at 2131361819. The two values
    * differ by 5079 entries.
    */
   public static final int multiply = 2131366898;
   public static final int musicAdvanceTag = 2131366899;
   public static final int music_down_select_buttom_bar_container = 2131366920;
   public static final int music_down_select_layout = 2131366921;
   public static final int music_down_select_layout_bodyarea = 2131366922;
   public static final int mv_buf = 2131366952;
   public static final int mv_fee = 2131366983;
   public static final int name = 2131367050;
   public static final int name_layout = 2131367054;
   public static final int name_textview = 2131367056;
   public static final int navigation_header_container = 2131367068;
   public static final int negativeBtn = 2131367081;
   public static final int noNetlayout = 2131367104;
   public static final int no_subscript_other_padding = 2131367114;
   public static final int none = 2131367116;
   public static final int normal = 2131367117;
   public static final int notificationImage = 2131367132;
   public static final int notificationPercent = 2131367133;
   public static final int notificationTitle = 2131367134;
   public static final int notification_cancel = 2131367135;
   public static final int notification_next = 2131367138;
   public static final int notification_play = 2131367139;
   public static final int notification_pre = 2131367140;
   public static final int notification_view = 2131367143;
   public static final int number = 2131367146;
   public static final int odd = 2131367147;
   public static final int off = 2131367148;
   public static final int on = 2131367152;
   /**
    * The on-prefixed names from onAllTouch to onTouch hold the eight consecutive values 2131367153
    * to 2131367160. They are ordered by character code after the shared "on", so "onAllTouch"
    * comes first and "onTouch" comes last.
    */
   public static final int onAllTouch = 2131367153;
   public static final int onDown = 2131367154;
   public static final int onDownAndLongPress = 2131367155;
   public static final int onDownAndMove = 2131367156;
   public static final int onLongPress = 2131367157;
   public static final int onMove = 2131367158;
   public static final int onMoveAndLongPress = 2131367159;
   public static final int onTouch = 2131367160;
   public static final int optionArea = 2131367192;
   public static final int optionHint = 2131367193;
   public static final int optionhint_line = 2131367194;
   public static final int oval = 2131367218;
   public static final int packed = 2131367222;
   public static final int parallax = 2131367227;
   public static final int parent = 2131367228;
   public static final int parentPanel = 2131367229;
   public static final int parent_matrix = 2131367230;
   public static final int pb_loading = 2131367236;
   public static final int percent = 2131367251;
   public static final int percentage = 2131367252;
   public static final int permission_rational_dialog_content = 2131367255;
   public static final int permission_rational_dialog_location = 2131367256;
   public static final int permission_rational_dialog_title = 2131367257;
   public static final int picker_center1 = 2131367267;
   public static final int picker_center2 = 2131367268;
   public static final int pin = 2131367269;
   public static final int play_btn = 2131367279;
   public static final int playing_bar_clickable_layout = 2131367571;
   /**
    * The four playmode_ fields hold the consecutive values 2131367644 to 2131367647. As with the
    * tab ids, this class gives no guarantee that they will stay adjacent.
    */
   public static final int playmode_repeat_all = 2131367644;
   public static final int playmode_repeat_random = 2131367645;
   public static final int playmode_repeat_single = 2131367646;
   public static final int playmode_sequence = 2131367647;
   public static final int pop_menu_intelligent_match_switch = 2131367688;
   public static final int pop_menu_local_audio_sorted_by_song_name = 2131367699;
   public static final int pop_menu_local_audio_sorted_by_time = 2131367702;
   public static final int pop_menu_local_audio_upgrade = 2131367705;
   public static final int pop_menu_match_songs = 2131367709;
   public static final int pop_menu_play_list_addmusic = 2131367711;
   public static final int pop_menu_play_list_edit = 2131367712;
   public static final int pop_menu_play_list_post = 2131367713;
   public static final int pop_menu_play_list_setprivate = 2131367714;
   public static final int pop_menu_play_list_sort = 2131367715;
   public static final int pop_menu_scan_songs = 2131367718;
   public static final int pop_menu_sorted_by_classification_add_time = 2131367724;
   public static final int pop_menu_sorted_by_classification_song_name = 2131367725;
   public static final int pop_menu_sorted_by_file_format = 2131367732;
   public static final int pop_menu_sorted_by_folder = 2131367733;
   public static final int pop_menu_sorted_by_singer = 2131367736;
   public static final int pop_menu_sorted_by_song_name = 2131367737;
   public static final int pop_menu_userinfo_filtrate_all = 2131367743;
   public static final int pop_menu_userinfo_filtrate_chang = 2131367744;
   public static final int pop_menu_userinfo_filtrate_fx_artist = 2131367745;
   public static final int pop_menu_userinfo_filtrate_game = 2131367746;
   public static final int pop_menu_userinfo_filtrate_kau = 2131367747;
   public static final int pop_menu_userinfo_filtrate_ku = 2131367748;
   public static final int pop_menu_userinfo_filtrate_kugou_biz = 2131367749;
   public static final int pop_menu_userinfo_filtrate_search = 2131367750;
   public static final int pop_menu_userinfo_filtrate_singer = 2131367751;
   public static final int pop_menu_userinfo_filtrate_user = 2131367752;
   public static final int pop_rightmenu_accom = 2131367761;
   public static final int pop_rightmenu_accompany_delete = 2131367762;
   public static final int pop_rightmenu_accompany_other = 2131367763;
   public static final int pop_rightmenu_addmyfav = 2131367764;
   public static final int pop_rightmenu_addsong = 2131367765;
   public static final int pop_rightmenu_addto = 2131367766;
   public static final int pop_rightmenu_chorus = 2131367767;
   public static final int pop_rightmenu_comment = 2131367768;
   public static final int pop_rightmenu_delete = 2131367769;
   public static final int pop_rightmenu_download = 2131367770;
   public static final int pop_rightmenu_download_fee = 2131367771;
   public static final int pop_rightmenu_download_mp3 = 2131367772;
   public static final int pop_rightmenu_edit = 2131367773;
   public static final int pop_rightmenu_history_delete = 2131367774;
   public static final int pop_rightmenu_history_identify = 2131367775;
   public static final int pop_rightmenu_info = 2131367776;
   public static final int pop_rightmenu_like = 2131367777;
   public static final int pop_rightmenu_match_mv = 2131367778;
   public static final int pop_rightmenu_more = 2131367779;
   public static final int pop_rightmenu_mv = 2131367780;
   public static final int pop_rightmenu_play = 2131367781;
   public static final int pop_rightmenu_playlater = 2131367782;
   public static final int pop_rightmenu_rename = 2131367783;
   public static final int pop_rightmenu_report = 2131367784;
   public static final int pop_rightmenu_reupload = 2131367785;
   public static final int pop_rightmenu_sendto = 2131367786;
   public static final int pop_rightmenu_settop = 2131367788;
   public static final int pop_rightmenu_shareto = 2131367789;
   public static final int pop_rightmenu_similar = 2131367790;
   public static final int pop_rightmenu_similarsongs = 2131367791;
   public static final int pop_rightmenu_top = 2131367793;
   public static final int pop_rightmenu_transfer = 2131367794;
   public static final int pop_rightmenu_upgrade = 2131367795;
   public static final int popup_menu_item_text = 2131367815;
   public static final int positiveBtn = 2131367820;
   public static final int previewTv = 2131367829;
   public static final int progress_circular = 2131367838;
   public static final int progress_footer = 2131367839;
   public static final int progress_horizontal = 2131367841;
   public static final int progress_info = 2131367843;
   public static final int ptr_hint_text_ll = 2131367850;
   public static final int pull_to_refresh_image = 2131367855;
   public static final int pull_to_refresh_left_swipe = 2131367856;
   public static final int pull_to_refresh_progress = 2131367857;
   public static final int pull_to_refresh_sub_text = 2131367858;
   public static final int pull_to_refresh_text = 2131367859;
   public static final int pwt = 2131367861;
   public static final int quality_icon = 2131367881;
   public static final int radio = 2131367906;
   public static final int rectangle = 2131368032;
   public static final int refresh_bar = 2131368041;
   public static final int repeat = 2131368071;
   public static final int right = 2131368118;
   public static final int right_icon = 2131368120;
   public static final int rl_inner = 2131368244;
   public static final int rl_tab_view_item = 2131368265;
   public static final int root_view = 2131368274;
   public static final int rotate_left = 2131368278;
   public static final int rotate_right = 2131368279;
   public static final int run_mode_img = 2131368299;
   public static final int rv_list = 2131368311;
   public static final int rv_pull_to_refresh = 2131368314;
   public static final int save = 2131368318;
   public static final int save_image_matrix = 2131368321;
   public static final int save_non_transition_alpha = 2131368322;
   public static final int save_scale_type = 2131368323;
   /**
    * screen, at 2131368371, and SCREEN, at 2131361826, are distinct fields. Only the case of the
    * name tells them apart.
    */
   public static final int screen = 2131368371;
   public static final int scrollIndicatorDown = 2131368373;
   public static final int scrollIndicatorUp = 2131368374;
   public static final int scrollView = 2131368375;
   public static final int scroll_layout = 2131368380;
   public static final int scroll_view = 2131368381;
   public static final int scrollable = 2131368383;
   public static final int search_badge = 2131368393;
   public static final int search_bar = 2131368395;
   public static final int search_button = 2131368400;
   public static final int search_close_btn = 2131368404;
   public static final int search_edit_frame = 2131368411;
   public static final int search_go_btn = 2131368414;
   public static final int search_mag_icon = 2131368433;
   public static final int search_plate = 2131368442;
   public static final int search_src_text = 2131368461;
   public static final int search_voice_btn = 2131368468;
   public static final int sel_loading_bar = 2131368475;
   public static final int select = 2131368476;
   public static final int select_dialog_listview = 2131368479;
   public static final int select_mv_tag_btn = 2131368490;
   public static final int set_rv_target_pos = 2131368519;
   public static final int shortcut = 2131368590;
   public static final int shrink = 2131368600;
   public static final int size = 2131368677;
   public static final int size_layout = 2131368678;
   public static final int small = 2131368736;
   public static final int smallLabel = 2131368737;
   public static final int smart = 2131368738;
   public static final int snackbar_action = 2131368740;
   public static final int snackbar_text = 2131368741;
   public static final int song_play = 2131368805;
   public static final int spacer = 2131368845;
   public static final int special = 2131368852;
   public static final int split_action_bar = 2131368909;
   public static final int spread = 2131368912;
   public static final int spread_inside = 2131368913;
   public static final int square = 2131368915;
   /**
    * src_atop, src_in and src_over, at 2131368916 to 2131368918, are separate from SRC_ATOP,
    * SRC_IN and SRC_OVER, at 2131361829 to 2131361832. The lower-case set also has no counterparts
    * for SRC, SRC_OUT or any DST_ name.
    */
   public static final int src_atop = 2131368916;
   public static final int src_in = 2131368917;
   public static final int src_over = 2131368918;
   public static final int start = 2131368937;
   public static final int sticky_view_position = 2131368982;
   /**
    * stroke, at 2131368984, is distinct from STROKE, at 2131361833, so the two are not
    * interchangeable where an id is compared by value.
    */
   public static final int stroke = 2131368984;
   public static final int sub_title = 2131369004;
   public static final int submenuarrow = 2131369005;
   public static final int submit_area = 2131369006;
   public static final int sv_dynamic_list_report_tag = 2131369018;
   public static final int sv_dynamic_list_tag = 2131369019;
   public static final int swipe = 2131369032;
   public static final int tabMode = 2131369048;
   public static final int tab_Indicator = 2131369049;
   public static final int tab_bottom_line = 2131369050;
   public static final int tab_content = 2131369051;
   public static final int tab_layout = 2131369053;
   public static final int tab_short_video_count_tv = 2131369059;
   public static final int tab_short_video_red_dot_fly = 2131369060;
   public static final int tab_short_video_red_dot_icon_iv = 2131369061;
   public static final int tab_title = 2131369064;
   public static final int tab_title_num_hint_viewstub = 2131369067;
   public static final int tab_title_skin_count = 2131369068;
   public static final int tab_title_skin_red = 2131369069;
   public static final int table = 2131369071;
   public static final int text = 2131369115;
   public static final int text2 = 2131369120;
   public static final int textSpacerNoButtons = 2131369126;
   public static final int textSpacerNoTitle = 2131369127;
   public static final int text_input_password_toggle = 2131369158;
   public static final int textinput_counter = 2131369194;
   public static final int textinput_error = 2131369195;
   public static final int textviewNoNetTip = 2131369201;
   public static final int third_app_dl_progress_text = 2131369207;
   public static final int third_app_dl_progressbar = 2131369208;
   public static final int third_app_warn_text = 2131369209;
   public static final int time = 2131369216;
   public static final int title = 2131369243;
   public static final int titleArea = 2131369247;
   public static final int titleAreaDivider = 2131369248;
   public static final int titleDividerNoCustom = 2131369250;
   public static final int title_layout = 2131369255;
   public static final int title_second = 2131369260;
   public static final int title_template = 2131369261;
   public static final int toast_container = 2131369269;
   public static final int toast_image = 2131369270;
   public static final int toast_layout = 2131369271;
   public static final int toast_text = 2131369273;
   public static final int tool_bar_central_panel = 2131369286;
   public static final int tool_bar_menu_layout = 2131369287;
   public static final int tool_bar_title = 2131369288;
   public static final int top = 2131369289;
   public static final int topPanel = 2131369290;
   public static final int top_center = 2131369292;
   public static final int top_empty_view = 2131369295;
   public static final int top_id = 2131369297;
   public static final int touch_outside = 2131369310;
   public static final int transition_current_scene = 2131369325;
   public static final int transition_layout_save = 2131369326;
   public static final int transition_position = 2131369327;
   public static final int transition_scene_layoutid_cache = 2131369328;
   public static final int transition_transform = 2131369329;
   public static final int transparent_bg_iner = 2131369331;
   public static final int transparent_bg_iner1 = 2131369332;
   public static final int tvDeniedDesc = 2131369338;
   public static final int tvOpenPermission = 2131369343;
   public static final int tvWord = 2131369347;
   public static final int tv_cancel = 2131369364;
   public static final int tv_content = 2131369373;
   public static final int tv_item = 2131369419;
   public static final int tv_msg = 2131369467;
   public static final int tv_text = 2131369548;
   public static final int tv_text2 = 2131369549;
   public static final int tv_text3 = 2131369550;
   public static final int tv_text4 = 2131369551;
   public static final int tv_title = 2131369556;
   public static final int uniform = 2131369680;
   public static final int up = 2131369686;
   public static final int v_head_container = 2131369796;
   public static final int v_head_frame = 2131369797;
   public static final int value = 2131369812;
   public static final int version_layout = 2131369819;
   public static final int version_textview = 2131369820;
   public static final int verticalDivider = 2131369821;
   public static final int view_offset_helper = 2131369863;
   public static final int vip_icon_bg = 2131369872;
   public static final int visible = 2131369912;
   public static final int wrap = 2131369972;
   public static final int wrap_content = 2131369973;
   /**
    * x_middle is the highest value in the class. 2131369976 minus the base 2131361792 gives 8184,
    * which is 0x1FF8, so the full value is 0x7F0A1FF8. Because it is still below 0x7F0B0000, every
    * field in the class shares the same top two bytes.
    */
   public static final int x_middle = 2131369976;
}
