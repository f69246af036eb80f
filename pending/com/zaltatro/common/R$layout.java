/*
 * Holds the integer resource IDs for layouts as compile-time constants, one per layout name, so
 * calling code refers to a layout through a checked Java field rather than a raw number. Each
 * field is public static final with a literal initializer, so the compiler copies the value into
 * every class that reads it; changing a value here has no effect on callers already compiled until
 * they are rebuilt. The class holds no mutable state and no methods, so no call order matters.
 */
package com.zaltatro.common;

/**
 * Being final and made only of static constants, it is read as R$layout.name without creating an
 * instance, and since nothing here can change, reads from any thread need no locking.
 */
public final class R$layout {
    /**
     * Values rise strictly from 2131558400 here to 2131558923 at the last field, so no two fields
     * in this class share an ID, and code that maps an ID back to a field can rely on that.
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
    /**
     * Because each value is a constant expression, a field like this can be a case label in a
     * switch over a layout ID; two equal values would make such a switch fail to compile with a
     * duplicate label.
     */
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
     * The value jumps from 2131558426 on the line above to 2131558430 here, so IDs are not
     * contiguous and one layout ID must never be derived by adding an offset to another.
     */
    public static final int activity_endisable_service = 2131558430;
    public static final int album_square_album_select_layout = 2131558440;
    public static final int album_square_select_photo = 2131558441;
    public static final int album_square_select_photos_preview_layout = 2131558442;
    public static final int album_squaure_preview_item = 2131558443;
    /**
     * Every value is positive and below Integer.MAX_VALUE (2147483647), so it fits an int without
     * overflow, and none is 0, which keeps 0 free for callers that use it to mean no layout.
     */
    public static final int base_bottom_dialog_layout = 2131558444;
    public static final int base_bottom_scroll_dialog_layout = 2131558445;
    public static final int base_dialog_layout = 2131558446;
    public static final int base_pop_dialog_layout = 2131558447;
    public static final int bottom_dialog_body_cell = 2131558449;
    public static final int comm_bottom_dialog_title_layout = 2131558457;
    public static final int comm_bottom_list_dialog_layout = 2131558458;
    public static final int comm_menu_item_download = 2131558459;
    public static final int comm_menu_item_edit = 2131558460;
    public static final int comm_menu_item_menu = 2131558461;
    public static final int comm_menu_item_more = 2131558462;
    public static final int comm_menu_item_search = 2131558463;
    public static final int comm_menu_item_share = 2131558464;
    /**
     * 2131558464 above is followed here by 2131558466, so an ID one larger than a known field is
     * not guaranteed to belong to any field of this class.
     */
    public static final int comm_progress_dialog = 2131558466;
    public static final int comm_tool_bar = 2131558468;
    public static final int comm_tool_bar_popup_menu_item = 2131558469;
    public static final int comm_widget_dialog = 2131558470;
    public static final int common_background_layout = 2131558471;
    public static final int common_custom_icon_toast_layout = 2131558473;
    public static final int common_program_swipe_tabview_item = 2131558475;
    public static final int common_pull_to_refresh_header_horizontal = 2131558476;
    public static final int common_pull_to_refresh_header_vertical = 2131558477;
    public static final int common_pull_to_refresh_header_vertical_dark = 2131558478;
    public static final int common_swipe_tabview_item = 2131558479;
    public static final int common_swipe_tabview_layout = 2131558480;
    public static final int common_toast_layout = 2131558481;
    /**
     * The identifier is the only link between calling code and the number: renaming a field such
     * as this breaks every reference at compile time, while changing only its value breaks nothing
     * until callers are recompiled and pick up the new number.
     */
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
    /**
     * The step from 2131558518 to 2131558530 is twelve, so a loop walking a numeric range of IDs
     * would visit numbers that have no field here.
     */
    public static final int dj_load_more_footer = 2131558530;
    public static final int hms_download_progress = 2131558597;
    public static final int include_bottom_sheet_layout = 2131558598;
    public static final int input = 2131558603;
    /**
     * From 2131558603 to 2131558674 spans 71 with no field between, so the numeric distance
     * between two layout IDs says nothing about how many fields lie between them.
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
     * Reading a constant field like this does not load or initialise R$layout at run time, because
     * the compiler has already placed the literal value in the calling code.
     */
    public static final int layout_comm_fragment_layer = 2131558803;
    public static final int list_buttom_dialog_item = 2131558821;
    public static final int listmore_dialog_body_layout = 2131558822;
    public static final int listmore_dialog_item_layout = 2131558823;
    public static final int listmore_dialog_title_layout = 2131558824;
    public static final int loading_small_header = 2131558826;
    public static final int music_down_select_item = 2131558839;
    public static final int notification_priribex = 2131558841;
    /**
     * This field and the one above have values 2131558841 and 2131558842 in an order that is not
     * the alphabetical order of their names, so sorting fields by name does not sort them by ID.
     */
    public static final int notification_player = 2131558842;
    public static final int permission_rational_dialog = 2131558847;
    public static final int permission_rational_float_dialog = 2131558848;
    public static final int select_dialog_item_material = 2131558883;
    public static final int select_dialog_multichoice_material = 2131558884;
    public static final int select_dialog_singlechoice_material = 2131558885;
    public static final int skin_line = 2131558893;
    public static final int support_simple_spinner_dropdown_item = 2131558896;
    public static final int swipeback_layout = 2131558897;
    /**
     * The four table_media_info fields run 2131558898 through 2131558901 with no gaps.
     */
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
     * Last and highest value, 2131558923, is 523 above the first field's 2131558400 while only 147
     * fields are declared, which shows how sparse the numbering is.
     */
    public static final int view_sticky_recycler_view = 2131558923;
}
