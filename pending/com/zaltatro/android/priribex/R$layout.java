/*
 * Holds the Android layout resource identifiers for the package as public static final int
 * constants, one per layout. Callers read them statically and hand them to Android APIs such as
 * LayoutInflater.inflate or Activity.setContentView to inflate the named layout. The class keeps
 * no state and has no methods beyond its empty constructor, so nothing here depends on call order.
 * Every field is a compile-time constant, so Java copies its value into each class that references
 * it. A changed number therefore takes effect in a caller only after that caller is recompiled.
 */
package com.zaltatro.android.priribex;

/**
 * Declared final, so it cannot be subclassed. Its only members are static constants and a
 * no-argument constructor, so no instance is needed to read an ID.
 */
public final class R$layout {
    /**
     * Lowest value in the class. Values rise strictly in declaration order, from 2131558400 here
     * to 2131558923 at view_sticky_recycler_view. No two layout constants share a number, so all
     * of them can serve together as case labels in one switch without a duplicate-label error.
     */
    public static final int abc_action_bar_title_item = 2131558400;
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_bar_view_list_nav_layout = 2131558402;
    public static final int abc_action_menu_item_layout = 2131558403;
    public static final int abc_action_menu_layout = 2131558404;
    public static final int abc_action_mode_bar = 2131558405;
    public static final int abc_action_mode_close_item_material = 2131558406;
    public static final int abc_activity_chooser_view = 2131558407;
    public static final int abc_activity_chooser_view_list_item = 2131558408;
    public static final int abc_alert_dialog_button_bar_material = 2131558409;
    public static final int abc_alert_dialog_material = 2131558410;
    public static final int abc_alert_dialog_title_material = 2131558411;
    public static final int abc_dialog_title_material = 2131558412;
    public static final int abc_expanded_menu_layout = 2131558413;
    public static final int abc_list_menu_item_checkbox = 2131558414;
    public static final int abc_list_menu_item_icon = 2131558415;
    public static final int abc_list_menu_item_layout = 2131558416;
    public static final int abc_list_menu_item_radio = 2131558417;
    public static final int abc_popup_menu_header_item_layout = 2131558418;
    public static final int abc_popup_menu_item_layout = 2131558419;
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_screen_simple = 2131558421;
    public static final int abc_screen_simple_overlay_action_mode = 2131558422;
    public static final int abc_screen_toolbar = 2131558423;
    public static final int abc_search_dropdown_item_icons_2line = 2131558424;
    public static final int abc_search_view = 2131558425;
    public static final int abc_select_dialog_material = 2131558426;
    /**
     * The abc_ run above is unbroken from 2131558400 through 2131558426, but this value jumps to
     * 2131558430. IDs are therefore not a dense index: this is the 28th field (position 27 from
     * zero), yet 2131558430 minus 2131558400 gives 30. Code must never find a layout by adding a
     * position to the first ID.
     */
    public static final int activity_endisable_service = 2131558430;
    public static final int album_square_album_select_layout = 2131558440;
    public static final int album_square_select_photo = 2131558441;
    public static final int album_square_select_photos_preview_layout = 2131558442;
    public static final int album_squaure_preview_item = 2131558443;
    public static final int base_bottom_dialog_layout = 2131558444;
    public static final int base_bottom_scroll_dialog_layout = 2131558445;
    public static final int base_dialog_layout = 2131558446;
    public static final int base_pop_dialog_layout = 2131558447;
    public static final int bottom_dialog_body_cell = 2131558449;
    public static final int brvah_quick_view_load_more = 2131558451;
    public static final int comm_bottom_dialog_title_layout = 2131558457;
    public static final int comm_bottom_list_dialog_layout = 2131558458;
    public static final int comm_menu_item_download = 2131558459;
    public static final int comm_menu_item_edit = 2131558460;
    public static final int comm_menu_item_menu = 2131558461;
    public static final int comm_menu_item_more = 2131558462;
    public static final int comm_menu_item_search = 2131558463;
    public static final int comm_menu_item_share = 2131558464;
    public static final int comm_progress_dialog = 2131558466;
    public static final int comm_tool_bar = 2131558468;
    public static final int comm_tool_bar_popup_menu_item = 2131558469;
    public static final int comm_widget_dialog = 2131558470;
    public static final int common_background_layout = 2131558471;
    public static final int common_custom_icon_toast_layout = 2131558473;
    public static final int common_program_swipe_tabview_item = 2131558475;
    /**
     * This and the next layout differ by one, 2131558477 and 2131558478, yet each is a separate
     * layout resource. Numeric nearness says nothing about how two layouts relate, so IDs should
     * only be compared for equality.
     */
    public static final int common_pull_to_refresh_header_horizontal = 2131558476;
    public static final int common_pull_to_refresh_header_vertical = 2131558477;
    public static final int common_pull_to_refresh_header_vertical_dark = 2131558478;
    public static final int common_swipe_tabview_item = 2131558479;
    public static final int common_swipe_tabview_layout = 2131558480;
    public static final int common_toast_layout = 2131558481;
    public static final int crop_image_activity = 2131558484;
    public static final int crop_image_view = 2131558485;
    public static final int cropimage = 2131558486;
    public static final int custom_toast_layout = 2131558489;
    public static final int design_bottom_navigation_item = 2131558491;
    public static final int design_bottom_sheet_dialog = 2131558492;
    public static final int design_layout_snackbar = 2131558493;
    public static final int design_layout_snackbar_include = 2131558494;
    public static final int design_layout_tab_icon = 2131558495;
    public static final int design_layout_tab_text = 2131558496;
    public static final int design_menu_item_action_area = 2131558497;
    public static final int design_navigation_item = 2131558498;
    public static final int design_navigation_item_header = 2131558499;
    public static final int design_navigation_item_separator = 2131558500;
    public static final int design_navigation_item_subheader = 2131558501;
    public static final int design_navigation_menu = 2131558502;
    public static final int design_navigation_menu_item = 2131558503;
    public static final int design_text_input_password_icon = 2131558504;
    public static final int dialog_body_message = 2131558505;
    public static final int dialog_option_row_bottom = 2131558515;
    public static final int dialog_option_row_item = 2131558516;
    public static final int dialog_option_row_pop = 2131558517;
    public static final int dialog_permission_acquire = 2131558518;
    public static final int dj_load_more_footer = 2131558530;
    public static final int hms_download_progress = 2131558597;
    public static final int include_bottom_sheet_layout = 2131558598;
    /**
     * Identifiers must be referenced exactly as spelled here. Renaming a field changes no number
     * but breaks every reference to the old name.
     */
    public static final int input = 2131558603;
    /**
     * From input at 2131558603 the value steps to 2131558674, a gap of 71 and the widest in the
     * class. A range check such as first <= id <= last still holds for every field. However, the
     * class has 221 fields while that range spans 524 numbers, so most numbers inside it match no
     * constant.
     */
    public static final int keyboardd_preview = 2131558674;
    public static final int kg_ad_close_tag_layout2 = 2131558675;
    public static final int kg_album_square_select_photo_item = 2131558676;
    public static final int kg_base_dialog = 2131558677;
    public static final int kg_chat_msg_item_title = 2131558678;
    public static final int kg_chat_popup_layout = 2131558679;
    public static final int kg_common_toast = 2131558680;
    public static final int kg_dynamic_camera_item = 2131558681;
    public static final int kg_excess_limit_quota_dialog = 2131558682;
    public static final int kg_fee_intercept_ad_item_layout = 2131558687;
    public static final int kg_fee_music_ad_layout = 2131558688;
    /**
     * Sits between 2131558688 and 2131558691, so 2131558690 matches no field in this class. A
     * lookup that maps IDs back to names must handle a number like that with no constant to match.
     */
    public static final int kg_priribex_memberdialog_layout = 2131558689;
    public static final int kg_listen_fee_strengthen_dialog = 2131558691;
    public static final int kg_marquee_text_view = 2131558693;
    public static final int kg_mulity_music_pkg_download_dailog = 2131558694;
    public static final int kg_multi_images_album_list_item = 2131558695;
    public static final int kg_multi_images_album_sel_content = 2131558696;
    public static final int kg_multi_images_albumlist_header = 2131558697;
    public static final int kg_multi_images_empty_layout = 2131558698;
    public static final int kg_multi_images_loading_layout = 2131558699;
    public static final int kg_multi_images_no_permission_layout = 2131558700;
    public static final int kg_multi_images_preview_title_bar = 2131558701;
    public static final int kg_music_base_fee_dailog = 2131558704;
    public static final int kg_music_base_fee_v2_dailog = 2131558705;
    public static final int kg_music_down_select_layout = 2131558706;
    public static final int kg_show_music_pkg_down_top_bg_layou = 2131558718;
    public static final int kg_show_music_pkg_download_new_dailog = 2131558719;
    public static final int kg_tab_title_num_hint_layout = 2131558720;
    public static final int kg_x_bottom_animation_tab_item = 2131558721;
    public static final int kg_x_playingbar_avatar_widget = 2131558724;
    public static final int kgui_bottom_sheet_dialog = 2131558725;
    public static final int kgui_bottom_sheet_item_layout = 2131558726;
    public static final int kgui_common_pull_to_refresh_header_vertical = 2131558727;
    public static final int kgui_common_swipe_tabview_layout = 2131558728;
    public static final int kgui_layout_blank = 2131558729;
    /**
     * From here the priribex_ layouts run unbroken from 2131558730 to 2131558774, one number per
     * field, until the skip after priribex_fragment_priribex_chat_layout.
     */
    public static final int priribex_accum_gift_layout = 2131558730;
    public static final int priribex_chat_billboard_layout = 2131558731;
    public static final int priribex_chat_contribute_layout = 2131558732;
    public static final int priribex_chat_contribute_left_layout = 2131558733;
    public static final int priribex_chat_finish_layout = 2131558734;
    public static final int priribex_chat_head_dialog_photo_item_layout = 2131558735;
    public static final int priribex_chat_history_tip_layout = 2131558736;
    public static final int priribex_chat_live_effect_sound_item_layout = 2131558737;
    public static final int priribex_chat_live_effect_sound_menu_view = 2131558738;
    public static final int priribex_chat_live_layout = 2131558739;
    public static final int priribex_chat_msg_emotion_item = 2131558740;
    public static final int priribex_chat_msg_item_ignore = 2131558741;
    public static final int priribex_chat_msg_item_left_audio = 2131558742;
    public static final int priribex_chat_msg_item_left_emotion = 2131558743;
    public static final int priribex_chat_msg_item_left_image = 2131558744;
    public static final int priribex_chat_msg_item_left_join_tip = 2131558745;
    public static final int priribex_chat_msg_item_left_owner_follow_tip = 2131558746;
    public static final int priribex_chat_msg_item_left_text = 2131558747;
    public static final int priribex_chat_msg_item_send_status_layout = 2131558748;
    public static final int priribex_chat_msg_item_title = 2131558749;
    public static final int priribex_chat_msg_left_audio_item = 2131558750;
    public static final int priribex_chat_msg_left_follow_tip_item = 2131558751;
    public static final int priribex_chat_msg_left_image_item = 2131558752;
    public static final int priribex_chat_msg_left_join_tip_item = 2131558753;
    public static final int priribex_chat_msg_left_text_item = 2131558754;
    public static final int priribex_chat_msg_nickname_left_layout = 2131558755;
    public static final int priribex_chat_no_network_layout = 2131558756;
    public static final int priribex_chat_normal_page_child_tab_item_layout = 2131558757;
    public static final int priribex_chat_pendant_layout = 2131558758;
    public static final int priribex_chat_quick_send_msg_layout = 2131558759;
    public static final int priribex_chat_rec_live = 2131558760;
    public static final int priribex_chat_rec_live_head = 2131558761;
    public static final int priribex_chat_song_info_layout = 2131558762;
    public static final int priribex_chat_tip_layout = 2131558763;
    public static final int priribex_chat_top_info_layout = 2131558764;
    public static final int priribex_chat_top_member_list_item = 2131558765;
    public static final int priribex_chat_view_keyboardbar = 2131558766;
    public static final int priribex_chat_view_keyboardbar_normal = 2131558767;
    public static final int priribex_dialog_mykuqun = 2131558768;
    public static final int priribex_dj_layout_priribex_online_member_item = 2131558769;
    public static final int priribex_dj_online_member_layout = 2131558770;
    public static final int priribex_dj_online_memeber_title = 2131558771;
    public static final int priribex_emotion_swipe_tabview_item = 2131558772;
    public static final int priribex_fragment_priribex_chat = 2131558773;
    public static final int priribex_fragment_priribex_chat_layout = 2131558774;
    /**
     * Skips 2131558775. The values that follow run unbroken to 2131558801, so the priribex_ block
     * spans 72 numbers but holds 71 fields.
     */
    public static final int priribex_fragment_slide_next = 2131558776;
    public static final int priribex_game_title_layout = 2131558777;
    public static final int priribex_gdx_layout = 2131558778;
    public static final int priribex_global_tip_layout = 2131558779;
    public static final int priribex_guide_inchat = 2131558780;
    public static final int priribex_headline_message_layout = 2131558781;
    public static final int priribex_image_dialog_layout = 2131558782;
    public static final int priribex_item_coolgroup_child_normal = 2131558783;
    public static final int priribex_item_coolgroup_normal = 2131558784;
    public static final int priribex_item_search_history = 2131558785;
    public static final int priribex_item_serach_hotword_header_one = 2131558786;
    public static final int priribex_item_serach_hotword_header_two = 2131558787;
    public static final int priribex_kg_priribex_notice_layout = 2131558788;
    public static final int priribex_listen_reward_layout = 2131558789;
    public static final int priribex_main_guide_image_view = 2131558790;
    public static final int priribex_member_level_item = 2131558791;
    public static final int priribex_merge_main_sub_tab_menu_item = 2131558792;
    public static final int priribex_more_entry_item = 2131558793;
    public static final int priribex_nameplate_view = 2131558794;
    public static final int priribex_team_owner_header_view = 2131558795;
    public static final int priribex_tip_detail_dialog_layout = 2131558796;
    public static final int priribex_wealthlevel_update_tip_layout = 2131558797;
    public static final int priribex_web_dialog_layout = 2131558798;
    public static final int priribex_weight_head = 2131558799;
    public static final int priribex_zego_event_dialog_layout = 2131558800;
    public static final int priribex_zegoevent_dialog_list_item = 2131558801;
    /**
     * Declaration order follows the numbers rather than the name prefixes. This layout_ entry
     * comes after the priribex_ block because 2131558803 exceeds 2131558801.
     */
    public static final int layout_comm_fragment_layer = 2131558803;
    public static final int list_buttom_dialog_item = 2131558821;
    public static final int listmore_dialog_body_layout = 2131558822;
    public static final int listmore_dialog_item_layout = 2131558823;
    public static final int listmore_dialog_title_layout = 2131558824;
    public static final int loading_layout2 = 2131558825;
    public static final int loading_small_header = 2131558826;
    public static final int music_down_select_item = 2131558839;
    public static final int notification_priribex = 2131558841;
    public static final int notification_player = 2131558842;
    public static final int permission_rational_dialog = 2131558847;
    public static final int permission_rational_float_dialog = 2131558848;
    /**
     * The three select_dialog_ layouts take the consecutive values 2131558883, 2131558884 and
     * 2131558885. As with every other field, they stay distinct IDs and are not offsets of one
     * another.
     */
    public static final int select_dialog_item_material = 2131558883;
    public static final int select_dialog_multichoice_material = 2131558884;
    public static final int select_dialog_singlechoice_material = 2131558885;
    public static final int skin_line = 2131558893;
    public static final int support_simple_spinner_dropdown_item = 2131558896;
    public static final int swipeback_layout = 2131558897;
    public static final int table_media_info = 2131558898;
    public static final int table_media_info_row1 = 2131558899;
    public static final int table_media_info_row2 = 2131558900;
    public static final int table_media_info_section = 2131558901;
    public static final int tool_bar_menu_popup = 2131558906;
    public static final int tool_bar_menu_popup_item = 2131558907;
    public static final int tooltip = 2131558908;
    public static final int upsdk_app_dl_progress_dialog = 2131558910;
    public static final int upsdk_ota_update_view = 2131558911;
    public static final int view_popup_window = 2131558921;
    /**
     * Highest value in the class, 2131558923. It stays below the smallest mipmap ID, 2131623936,
     * and the raw and xml IDs are higher still. The layout range therefore overlaps none of the
     * other ranges in this package, and a stray int can be classified by the range it falls in.
     */
    public static final int view_sticky_recycler_view = 2131558923;

    /**
     * Public no-argument constructor. An instance carries no fields of its own, since every ID is
     * static and read through the class name.
     */
    public R$layout() {
    }
}
