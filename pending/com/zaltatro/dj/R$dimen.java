/*
 * Declares integer IDs for dimension resources, one public static final int field per named entry,
 * in a single final class with no methods. Every value has 0x7f07 in its upper 16 bits and differs
 * only in the low 16 bits, which rise by one per declaration from 0x0000 to 0x023e, giving 575
 * distinct IDs. The fields hold identifiers only. Nothing here stores or computes a length,
 * padding or text size, so whatever size a name mentions comes from wherever the ID is resolved.
 * Because each field is a compile-time constant, its literal value is copied into every class that
 * references it when that class is compiled.
 */
package com.zaltatro.dj;

/**
 * The class is final and declares only static constants, so it has no instance state, and nothing
 * must be created or initialized before a field is read. Java still supplies the default
 * no-argument constructor because none is declared. Under the language rules each field is a
 * constant variable, so a class compiled against it embeds the number itself instead of reading
 * the field at run time. If a value here changes, classes compiled earlier keep the old number
 * until they are recompiled, and that stale number would then name a different entry.
 */
public final class R$dimen {
    /**
     * Worked layout of an ID, using this first entry: 0x7f070000 splits into 0x7f in the top byte,
     * 0x07 in the next byte and 0x0000 in the low 16 bits. Only the low part varies across the
     * class, so this field is index 0. For example, abc_action_bar_progress_bar_size below, at
     * 0x7f070009, is index 9, the tenth declaration. The whole int is meant to be passed on as one
     * value, and this class never splits or recombines its parts.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    public static final int abc_action_bar_default_height_material = 0x7f070002;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
    public static final int abc_action_bar_elevation_material = 0x7f070005;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
    public static final int abc_action_bar_progress_bar_size = 0x7f070009;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
    public static final int abc_action_button_min_height_material = 0x7f07000e;
    public static final int abc_action_button_min_width_material = 0x7f07000f;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
    public static final int abc_button_inset_horizontal_material = 0x7f070012;
    public static final int abc_button_inset_vertical_material = 0x7f070013;
    public static final int abc_button_padding_horizontal_material = 0x7f070014;
    public static final int abc_button_padding_vertical_material = 0x7f070015;
    /**
     * Names mix underscores with camel case, as in abc_config_prefDialogWidth here. Java
     * identifiers are case-sensitive, so every reference must match the capital D exactly, or it
     * will not compile against this field.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;
    public static final int abc_config_prefDialogWidth = 0x7f070017;
    public static final int abc_control_corner_material = 0x7f070018;
    public static final int abc_control_inset_material = 0x7f070019;
    public static final int abc_control_padding_material = 0x7f07001a;
    public static final int abc_dialog_fixed_height_major = 0x7f07001b;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
    public static final int abc_dialog_fixed_width_major = 0x7f07001d;
    public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
    public static final int abc_dialog_min_width_major = 0x7f070021;
    public static final int abc_dialog_min_width_minor = 0x7f070022;
    public static final int abc_dialog_padding_material = 0x7f070023;
    public static final int abc_dialog_padding_top_material = 0x7f070024;
    public static final int abc_dialog_title_divider_material = 0x7f070025;
    /**
     * The _dark and _light pairs here, and the disabled, highlight and hint pairs further down,
     * are separate fields with separate IDs. Nothing in this class links the two members of a pair
     * or chooses between them, so that choice rests entirely with the code that reads them.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070026;
    public static final int abc_disabled_alpha_material_light = 0x7f070027;
    public static final int abc_dropdownitem_icon_width = 0x7f070028;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
    public static final int abc_edit_text_inset_top_material = 0x7f07002d;
    public static final int abc_floating_window_z = 0x7f07002e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
    public static final int abc_panel_menu_list_width = 0x7f070030;
    public static final int abc_progress_bar_height_material = 0x7f070031;
    public static final int abc_search_view_preferred_height = 0x7f070032;
    public static final int abc_search_view_preferred_width = 0x7f070033;
    public static final int abc_seekbar_track_background_height_material = 0x7f070034;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
    public static final int abc_select_dialog_padding_start_material = 0x7f070036;
    public static final int abc_switch_padding = 0x7f070037;
    public static final int abc_text_size_body_1_material = 0x7f070038;
    public static final int abc_text_size_body_2_material = 0x7f070039;
    public static final int abc_text_size_button_material = 0x7f07003a;
    public static final int abc_text_size_caption_material = 0x7f07003b;
    public static final int abc_text_size_display_1_material = 0x7f07003c;
    public static final int abc_text_size_display_2_material = 0x7f07003d;
    public static final int abc_text_size_display_3_material = 0x7f07003e;
    public static final int abc_text_size_display_4_material = 0x7f07003f;
    public static final int abc_text_size_headline_material = 0x7f070040;
    public static final int abc_text_size_large_material = 0x7f070041;
    public static final int abc_text_size_medium_material = 0x7f070042;
    public static final int abc_text_size_menu_header_material = 0x7f070043;
    public static final int abc_text_size_menu_material = 0x7f070044;
    public static final int abc_text_size_small_material = 0x7f070045;
    public static final int abc_text_size_subhead_material = 0x7f070046;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
    public static final int abc_text_size_title_material = 0x7f070048;
    public static final int abc_text_size_title_material_toolbar = 0x7f070049;
    /**
     * From here the abc_ prefix gives way to unprefixed names and other prefixes. Fields are
     * grouped only by where their names fall in sort order. The class places no other bond on
     * entries that share a prefix and does not require a group to be used as a set.
     */
    public static final int arrow_offset = 0x7f07004a;
    public static final int bottom_sheet_default_height = 0x7f07004b;
    public static final int bottom_sheet_default_radius = 0x7f07004c;
    /**
     * These six names are spelled commom and hight, and Java binds each reference to the
     * identifier exactly as written, so code using them must use the same spelling. Renaming one
     * means updating every reference and recompiling them together, or a class compiled earlier
     * keeps its inlined number.
     */
    public static final int commom_special_item_tag_view_double_hight = 0x7f07004d;
    public static final int commom_special_item_tag_view_double_left_pad = 0x7f07004e;
    public static final int commom_special_item_tag_view_double_right_pad = 0x7f07004f;
    public static final int commom_special_item_tag_view_single_hight = 0x7f070050;
    public static final int commom_special_item_tag_view_single_left_pad = 0x7f070051;
    public static final int commom_special_item_tag_view_single_right_pad = 0x7f070052;
    /**
     * In this run the values follow the byte order of the names, not the number inside them.
     * common_0_5dp takes 0x53 because '0' precedes '1'. common_19dp (0x5e) comes before common_1dp
     * (0x5f) because, after the shared text common_1, the next characters are '9' and 'd', and
     * digits have lower codes than lowercase letters. Likewise common_13_5dp (0x57) comes before
     * common_13dp (0x58) because '_' has a lower code than 'd'.
     */
    public static final int common_0_5dp = 0x7f070053;
    public static final int common_10dp = 0x7f070054;
    public static final int common_11dp = 0x7f070055;
    public static final int common_12dp = 0x7f070056;
    public static final int common_13_5dp = 0x7f070057;
    public static final int common_13dp = 0x7f070058;
    public static final int common_14dp = 0x7f070059;
    public static final int common_15dp = 0x7f07005a;
    public static final int common_16dp = 0x7f07005b;
    public static final int common_17dp = 0x7f07005c;
    public static final int common_18dp = 0x7f07005d;
    public static final int common_19dp = 0x7f07005e;
    public static final int common_1dp = 0x7f07005f;
    public static final int common_20dp = 0x7f070060;
    public static final int common_21dp = 0x7f070061;
    public static final int common_22dp = 0x7f070062;
    public static final int common_23dp = 0x7f070063;
    public static final int common_24dp = 0x7f070064;
    public static final int common_25dp = 0x7f070065;
    public static final int common_26dp = 0x7f070066;
    public static final int common_27dp = 0x7f070067;
    public static final int common_28dp = 0x7f070068;
    public static final int common_29dp = 0x7f070069;
    /**
     * The same rule, '_' below 'd', puts common_2_5dp at 0x6a just ahead of common_2dp at 0x6b,
     * and both come after common_29dp at 0x69. A reader scanning for the entries for 2 by their
     * number will find them after all of the twenties, and common_3dp likewise comes only after
     * common_39dp.
     */
    public static final int common_2_5dp = 0x7f07006a;
    public static final int common_2dp = 0x7f07006b;
    public static final int common_30dp = 0x7f07006c;
    public static final int common_31dp = 0x7f07006d;
    public static final int common_32dp = 0x7f07006e;
    public static final int common_33dp = 0x7f07006f;
    public static final int common_34dp = 0x7f070070;
    public static final int common_35dp = 0x7f070071;
    public static final int common_36dp = 0x7f070072;
    public static final int common_37dp = 0x7f070073;
    public static final int common_38dp = 0x7f070074;
    public static final int common_39dp = 0x7f070075;
    public static final int common_3dp = 0x7f070076;
    public static final int common_40dp = 0x7f070077;
    public static final int common_41dp = 0x7f070078;
    public static final int common_42dp = 0x7f070079;
    public static final int common_43dp = 0x7f07007a;
    public static final int common_44dp = 0x7f07007b;
    public static final int common_45dp = 0x7f07007c;
    public static final int common_46dp = 0x7f07007d;
    public static final int common_47dp = 0x7f07007e;
    public static final int common_48dp = 0x7f07007f;
    public static final int common_49dp = 0x7f070080;
    public static final int common_4dp = 0x7f070081;
    public static final int common_50dp = 0x7f070082;
    public static final int common_51dp = 0x7f070083;
    public static final int common_52dp = 0x7f070084;
    public static final int common_53dp = 0x7f070085;
    public static final int common_54dp = 0x7f070086;
    public static final int common_55dp = 0x7f070087;
    public static final int common_56dp = 0x7f070088;
    public static final int common_57dp = 0x7f070089;
    public static final int common_58dp = 0x7f07008a;
    public static final int common_59dp = 0x7f07008b;
    public static final int common_5dp = 0x7f07008c;
    public static final int common_60dp = 0x7f07008d;
    public static final int common_61dp = 0x7f07008e;
    public static final int common_62dp = 0x7f07008f;
    public static final int common_63dp = 0x7f070090;
    public static final int common_64dp = 0x7f070091;
    public static final int common_65dp = 0x7f070092;
    public static final int common_66dp = 0x7f070093;
    public static final int common_67dp = 0x7f070094;
    public static final int common_68dp = 0x7f070095;
    public static final int common_69dp = 0x7f070096;
    public static final int common_6dp = 0x7f070097;
    public static final int common_70dp = 0x7f070098;
    public static final int common_7_5dp = 0x7f070099;
    public static final int common_7dp = 0x7f07009a;
    public static final int common_8dp = 0x7f07009b;
    public static final int common_9dp = 0x7f07009c;
    /**
     * After the numbered entries the common_ run continues with descriptive names, and
     * common_bottom_bar_height sorts after common_9dp because 'b' follows '9'. The button height
     * and button text size families below come in large, middle, mini and small variants. They are
     * declared alphabetically, so their order of declaration says nothing about which resolved
     * value is larger.
     */
    public static final int common_bottom_bar_height = 0x7f07009d;
    public static final int common_bottom_float_margin = 0x7f07009e;
    public static final int common_button_height_large = 0x7f07009f;
    public static final int common_button_height_middle = 0x7f0700a0;
    public static final int common_button_height_mini = 0x7f0700a1;
    public static final int common_button_height_small = 0x7f0700a2;
    public static final int common_button_stroke_width = 0x7f0700a3;
    public static final int common_button_stroke_width_thin = 0x7f0700a4;
    public static final int common_button_text_size_large = 0x7f0700a5;
    public static final int common_button_text_size_middle = 0x7f0700a6;
    public static final int common_button_text_size_mini = 0x7f0700a7;
    public static final int common_button_text_size_small = 0x7f0700a8;
    public static final int common_button_text_size_x_middle = 0x7f0700a9;
    public static final int common_button_width_x_middle = 0x7f0700aa;
    public static final int common_corner_radius_9_0 = 0x7f0700ab;
    public static final int common_list_bar_divider_marginright = 0x7f0700ac;
    public static final int common_title_bar_height = 0x7f0700ad;
    public static final int common_title_bar_icon_width = 0x7f0700ae;
    public static final int custom_toast_height = 0x7f0700af;
    public static final int custom_toast_width = 0x7f0700b0;
    public static final int default_circle_indicator_radius = 0x7f0700b1;
    public static final int default_circle_indicator_stroke_width = 0x7f0700b2;
    /**
     * The design_ entries run from 0xb3 to 0xdf, forty-five consecutive IDs. Like every field here
     * they are plain ints, and a name such as design_fab_size_mini or design_tab_text_size_2line
     * tells nothing about the unit or magnitude that a lookup of the ID will return.
     */
    public static final int design_appbar_elevation = 0x7f0700b3;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0700b4;
    public static final int design_bottom_navigation_active_text_size = 0x7f0700b5;
    public static final int design_bottom_navigation_elevation = 0x7f0700b6;
    public static final int design_bottom_navigation_height = 0x7f0700b7;
    public static final int design_bottom_navigation_item_max_width = 0x7f0700b8;
    public static final int design_bottom_navigation_item_min_width = 0x7f0700b9;
    public static final int design_bottom_navigation_margin = 0x7f0700ba;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700bb;
    public static final int design_bottom_navigation_text_size = 0x7f0700bc;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0700bd;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0700be;
    public static final int design_fab_border_width = 0x7f0700bf;
    public static final int design_fab_elevation = 0x7f0700c0;
    public static final int design_fab_image_size = 0x7f0700c1;
    public static final int design_fab_size_mini = 0x7f0700c2;
    public static final int design_fab_size_normal = 0x7f0700c3;
    public static final int design_fab_translation_z_pressed = 0x7f0700c4;
    public static final int design_navigation_elevation = 0x7f0700c5;
    public static final int design_navigation_icon_padding = 0x7f0700c6;
    public static final int design_navigation_icon_size = 0x7f0700c7;
    public static final int design_navigation_max_width = 0x7f0700c8;
    public static final int design_navigation_padding_bottom = 0x7f0700c9;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700ca;
    public static final int design_page_padding_lr = 0x7f0700cb;
    public static final int design_page_title = 0x7f0700cc;
    public static final int design_snackbar_action_inline_max_width = 0x7f0700cd;
    public static final int design_snackbar_background_corner_radius = 0x7f0700ce;
    public static final int design_snackbar_elevation = 0x7f0700cf;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700d0;
    public static final int design_snackbar_max_width = 0x7f0700d1;
    public static final int design_snackbar_min_width = 0x7f0700d2;
    public static final int design_snackbar_padding_horizontal = 0x7f0700d3;
    public static final int design_snackbar_padding_vertical = 0x7f0700d4;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0700d5;
    public static final int design_snackbar_text_size = 0x7f0700d6;
    public static final int design_tab_max_width = 0x7f0700d7;
    public static final int design_tab_scrollable_min_width = 0x7f0700d8;
    public static final int design_tab_text_size = 0x7f0700d9;
    public static final int design_tab_text_size_2line = 0x7f0700da;
    public static final int design_tab_title_normal = 0x7f0700db;
    public static final int design_tab_title_selected = 0x7f0700dc;
    public static final int design_text_button = 0x7f0700dd;
    public static final int design_text_category_big = 0x7f0700de;
    public static final int design_text_list_title = 0x7f0700df;
    /**
     * The dialog8_ entries, 0xe0 through 0xef, are sixteen IDs. They are kept apart from
     * dialog_height, dialog_title_text_size and dialog_width below only by sort order: dialog8
     * sorts before dialog_ because the digit 8 has a lower code than the underscore.
     */
    public static final int dialog8_background_radius = 0x7f0700e0;
    public static final int dialog8_body_message = 0x7f0700e1;
    public static final int dialog8_body_message_linespac = 0x7f0700e2;
    public static final int dialog8_bottom_area_height = 0x7f0700e3;
    public static final int dialog8_bottom_area_text_size = 0x7f0700e4;
    public static final int dialog8_divider_height_thick = 0x7f0700e5;
    public static final int dialog8_divider_height_thin = 0x7f0700e6;
    public static final int dialog8_divider_width_thin = 0x7f0700e7;
    public static final int dialog8_margin_horizontal = 0x7f0700e8;
    public static final int dialog8_margin_top = 0x7f0700e9;
    public static final int dialog8_padding_bodycontainer_bottom = 0x7f0700ea;
    public static final int dialog8_padding_bodycontainer_horizontal = 0x7f0700eb;
    public static final int dialog8_row_height = 0x7f0700ec;
    public static final int dialog8_song_info_row_height = 0x7f0700ed;
    public static final int dialog8_title_padding_bottom = 0x7f0700ee;
    public static final int dialog8_title_text_size = 0x7f0700ef;
    /**
     * dialog_height and dialog_width are not adjacent, because dialog_title_text_size sorts
     * between them ('h', then 't', then 'w'). Code that treats the dialog width and height as a
     * pair must name both fields and cannot rely on their IDs being neighbours.
     */
    public static final int dialog_height = 0x7f0700f0;
    public static final int dialog_title_text_size = 0x7f0700f1;
    public static final int dialog_width = 0x7f0700f2;
    /**
     * These unprefixed disabled_alpha_material_dark and _light fields exist alongside
     * abc_disabled_alpha_material_dark and _light at 0x26 and 0x27. They are distinct fields with
     * distinct IDs, so switching a reference from one name to the other selects a different entry,
     * even though the names differ only by prefix.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700f3;
    public static final int disabled_alpha_material_light = 0x7f0700f4;
    public static final int edit_mode_infos_maginleft = 0x7f0700f5;
    public static final int eq_rorate_curve_width = 0x7f0700f6;
    public static final int feedback_qq_size = 0x7f0700f7;
    public static final int highlight_alpha_material_colored = 0x7f0700f8;
    public static final int highlight_alpha_material_dark = 0x7f0700f9;
    public static final int highlight_alpha_material_light = 0x7f0700fa;
    public static final int hint_alpha_material_dark = 0x7f0700fb;
    public static final int hint_alpha_material_light = 0x7f0700fc;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700fd;
    public static final int hint_pressed_alpha_material_light = 0x7f0700fe;
    /**
     * The kg_ run spans 0xff to 0x14e, eighty consecutive IDs, and covers player bars, queues,
     * pull-to-refresh padding and text sizes by name. The text size names such as kg_big,
     * kg_small, kg_smaller and kg_super_small are sorted alphabetically. Their IDs therefore carry
     * no ranking of the sizes those names describe.
     */
    public static final int kg_big_text_size = 0x7f0700ff;
    public static final int kg_chat_msg_avatar_size = 0x7f070100;
    public static final int kg_common_swip_tab_bottom_line_height = 0x7f070101;
    public static final int kg_common_swip_tab_height = 0x7f070102;
    public static final int kg_kq_minibar_img_size = 0x7f070103;
    public static final int kg_listen_prompt_playpagebar_radii = 0x7f070104;
    public static final int kg_local_rec_margin_bottom = 0x7f070105;
    public static final int kg_lock_screen_play_control_panel_margin_bottom = 0x7f070106;
    public static final int kg_loss_less_dialog_inner_margin = 0x7f070107;
    public static final int kg_loss_less_dialog_inner_special_margin = 0x7f070108;
    public static final int kg_multi_album_item_height = 0x7f070109;
    public static final int kg_multi_album_select_bar_height = 0x7f07010a;
    public static final int kg_multi_image_margin_eighteen = 0x7f07010b;
    public static final int kg_multi_touch_min_size = 0x7f07010c;
    public static final int kg_navigation_entry_margin_right = 0x7f07010d;
    public static final int kg_player_queue_item_btn_size = 0x7f07010e;
    public static final int kg_player_queue_item_height = 0x7f07010f;
    public static final int kg_player_queue_item_portrait_height = 0x7f070110;
    public static final int kg_player_queue_item_portrait_padding = 0x7f070111;
    public static final int kg_player_queue_list_icon_size = 0x7f070112;
    public static final int kg_player_queue_list_radio_name_right_margin = 0x7f070113;
    public static final int kg_player_queue_title_height = 0x7f070114;
    public static final int kg_player_queue_title_width = 0x7f070115;
    /**
     * kg_playing_bar_ names come before kg_playingbar_ names because '_' sorts below 'b'. The two
     * spellings therefore form two separate blocks, 0x116 to 0x125 here and 0x126 to 0x131
     * starting at kg_playingbar_album_left_margin, and a search for one spelling will not find the
     * other block.
     */
    public static final int kg_playing_bar_add_song_bubble_height = 0x7f070116;
    public static final int kg_playing_bar_add_song_bubble_margin_top = 0x7f070117;
    public static final int kg_playing_bar_add_song_bubble_width = 0x7f070118;
    public static final int kg_playing_bar_album_background_size = 0x7f070119;
    public static final int kg_playing_bar_album_background_size_with_shadow = 0x7f07011a;
    public static final int kg_playing_bar_album_foreground_size = 0x7f07011b;
    public static final int kg_playing_bar_album_foreground_size_with_progress = 0x7f07011c;
    public static final int kg_playing_bar_album_pic_padding_left = 0x7f07011d;
    public static final int kg_playing_bar_album_pic_padding_right = 0x7f07011e;
    public static final int kg_playing_bar_btn_width = 0x7f07011f;
    public static final int kg_playing_bar_min_height = 0x7f070120;
    public static final int kg_playing_bar_right_layout_margin_left = 0x7f070121;
    public static final int kg_playing_bar_seeker_thumb_offset = 0x7f070122;
    public static final int kg_playing_bar_seeker_thumb_size = 0x7f070123;
    public static final int kg_playing_bar_text_size = 0x7f070124;
    public static final int kg_playing_bar_thumb_default_padding = 0x7f070125;
    public static final int kg_playingbar_album_left_margin = 0x7f070126;
    public static final int kg_playingbar_button_margin_top = 0x7f070127;
    public static final int kg_playingbar_left_move_offset = 0x7f070128;
    public static final int kg_playingbar_left_move_padding = 0x7f070129;
    public static final int kg_playingbar_left_threshold = 0x7f07012a;
    public static final int kg_playingbar_mini_lyric_margin_left = 0x7f07012b;
    public static final int kg_playingbar_mini_lyric_margin_right = 0x7f07012c;
    public static final int kg_playingbar_offset = 0x7f07012d;
    /**
     * kg_playingbar_ringht_area_padding_left and the seekbar field below keep the spelling ringht,
     * which places them after kg_playingbar_offset in sort order. A text search for the word right
     * will not match either identifier.
     */
    public static final int kg_playingbar_ringht_area_padding_left = 0x7f07012e;
    public static final int kg_playingbar_ringht_seekbar_padding_left = 0x7f07012f;
    public static final int kg_playingbar_seeker_padding_left = 0x7f070130;
    public static final int kg_playingbar_seeker_padding_right = 0x7f070131;
    public static final int kg_primary_small_text_size = 0x7f070132;
    public static final int kg_primary_text_size = 0x7f070133;
    public static final int kg_pulltorefresh_header_footer_left_right_padding = 0x7f070134;
    public static final int kg_pulltorefresh_header_footer_top_bottom_padding = 0x7f070135;
    public static final int kg_pulltorefresh_indicator_corner_radius = 0x7f070136;
    public static final int kg_pulltorefresh_indicator_internal_padding = 0x7f070137;
    public static final int kg_pulltorefresh_indicator_right_padding = 0x7f070138;
    public static final int kg_secondary_text_size = 0x7f070139;
    public static final int kg_small_text_size = 0x7f07013a;
    public static final int kg_smaller_text_size = 0x7f07013b;
    public static final int kg_super_small_text_size = 0x7f07013c;
    public static final int kg_tertiary_text_size = 0x7f07013d;
    public static final int kg_transfer_qr_code_width = 0x7f07013e;
    public static final int kg_x_main_banner_corner_radius = 0x7f07013f;
    public static final int kg_x_main_banner_margin_left = 0x7f070140;
    public static final int kg_x_main_menu_panel_btn_bg_corner = 0x7f070141;
    public static final int kg_x_main_menu_panel_btn_bg_padding = 0x7f070142;
    public static final int kg_x_main_menu_panel_btn_shadow_margin_top = 0x7f070143;
    public static final int kg_x_main_menu_panel_btn_shadow_size = 0x7f070144;
    public static final int kg_x_main_menu_panel_btn_size = 0x7f070145;
    /**
     * kg_x_play_bar_btn_size and kg_x_play_bar_btn_size1 further down are two separate IDs, 0x148
     * and 0x149. The trailing 1 makes the second sort directly after the first, and nothing in
     * this class relates their resolved values.
     */
    public static final int kg_x_play_bar_bg_height = 0x7f070146;
    public static final int kg_x_play_bar_btn_padding = 0x7f070147;
    public static final int kg_x_play_bar_btn_size = 0x7f070148;
    public static final int kg_x_play_bar_btn_size1 = 0x7f070149;
    public static final int kg_x_play_bar_primary_text_size = 0x7f07014a;
    public static final int kg_x_play_bar_second_text_size = 0x7f07014b;
    public static final int kg_x_play_bar_seeker_height = 0x7f07014c;
    public static final int kg_x_play_bar_total_height = 0x7f07014d;
    public static final int kg_x_playbar_ring_shadow_margin_bottom = 0x7f07014e;
    /**
     * kq_ sorts after every kg_ name because 'q' follows 'g', so this single kq_ entry closes the
     * k names at 0x14f. It has no link in code to kg_kq_minibar_img_size, which contains the
     * letters kq only inside its name.
     */
    public static final int kq_head_stretch_height = 0x7f07014f;
    /**
     * The priribex_ run occupies 0x150 through 0x1aa, ninety-one IDs. It is sorted within itself
     * but sits as a whole between kq_head_stretch_height and list_min_text_size. Its values
     * therefore fall between those two neighbours, while other p names such as playback_ and
     * player_ get higher IDs later on. Position in the declaration order, not the alphabetical
     * rank of the full name, is what fixes each number.
     */
    public static final int priribex_app_navbar_h = 0x7f070150;
    public static final int priribex_app_navbar_real_h = 0x7f070151;
    public static final int priribex_chat_dialog_head_size = 0x7f070152;
    public static final int priribex_chat_dialog_head_size_new = 0x7f070153;
    public static final int priribex_chat_dj_icon_size = 0x7f070154;
    public static final int priribex_chat_feature_top_margin = 0x7f070155;
    public static final int priribex_chat_input_area_icon_margin_bottom = 0x7f070156;
    public static final int priribex_chat_key_board_btn_width = 0x7f070157;
    public static final int priribex_chat_live_top_margin = 0x7f070158;
    public static final int priribex_chat_top_contribution_icon_size = 0x7f070159;
    /**
     * priribex_dimen_chat_list_avater_headwear sorts before priribex_dimen_chat_list_avater_size
     * because 'h' precedes 's'. The avater spelling is part of each identifier and must be matched
     * exactly in every reference.
     */
    public static final int priribex_dimen_attendant_avater_seat_size = 0x7f07015a;
    public static final int priribex_dimen_chat_list_avater_headwear = 0x7f07015b;
    public static final int priribex_dimen_chat_list_avater_size = 0x7f07015c;
    public static final int priribex_dimen_chat_list_item_padding_bottom = 0x7f07015d;
    public static final int priribex_dimen_chat_list_item_padding_top = 0x7f07015e;
    /**
     * Entries here run _10, _100, _11, _110 as 0x15f, 0x160, 0x161 and 0x162, which is character
     * order rather than numeric order. priribex_dimen_size_2 does not appear until 0x16e, after _18.
     * priribex_dimen_size_3 comes only after _28 and _30.
     */
    public static final int priribex_dimen_size_10 = 0x7f07015f;
    /**
     * The low 16 bits of each priribex_dimen_size_ field give its position, not the number in its
     * name. priribex_dimen_size_100 is 0x160, decimal 352, and priribex_dimen_size_10 just above
     * is 351. No ID can be computed from the number in a name, and the sizes in this family are
     * not spaced by any fixed step in their IDs.
     */
    public static final int priribex_dimen_size_100 = 0x7f070160;
    public static final int priribex_dimen_size_11 = 0x7f070161;
    public static final int priribex_dimen_size_110 = 0x7f070162;
    public static final int priribex_dimen_size_12 = 0x7f070163;
    public static final int priribex_dimen_size_13 = 0x7f070164;
    public static final int priribex_dimen_size_135 = 0x7f070165;
    public static final int priribex_dimen_size_14 = 0x7f070166;
    public static final int priribex_dimen_size_140 = 0x7f070167;
    public static final int priribex_dimen_size_145 = 0x7f070168;
    public static final int priribex_dimen_size_147 = 0x7f070169;
    public static final int priribex_dimen_size_15 = 0x7f07016a;
    public static final int priribex_dimen_size_150 = 0x7f07016b;
    public static final int priribex_dimen_size_155 = 0x7f07016c;
    public static final int priribex_dimen_size_18 = 0x7f07016d;
    public static final int priribex_dimen_size_2 = 0x7f07016e;
    public static final int priribex_dimen_size_20 = 0x7f07016f;
    public static final int priribex_dimen_size_23 = 0x7f070170;
    public static final int priribex_dimen_size_24 = 0x7f070171;
    public static final int priribex_dimen_size_25 = 0x7f070172;
    public static final int priribex_dimen_size_26 = 0x7f070173;
    public static final int priribex_dimen_size_28 = 0x7f070174;
    public static final int priribex_dimen_size_3 = 0x7f070175;
    public static final int priribex_dimen_size_30 = 0x7f070176;
    public static final int priribex_dimen_size_34 = 0x7f070177;
    public static final int priribex_dimen_size_35 = 0x7f070178;
    public static final int priribex_dimen_size_36 = 0x7f070179;
    public static final int priribex_dimen_size_37 = 0x7f07017a;
    public static final int priribex_dimen_size_38 = 0x7f07017b;
    /**
     * The same character order puts priribex_dimen_size_4 at 0x17c, directly after
     * priribex_dimen_size_38 at 0x17b and before priribex_dimen_size_40 at 0x17d. The entries for
     * 5 through 9 follow the same pattern at 0x181, 0x184, 0x188, 0x18d and 0x190.
     */
    public static final int priribex_dimen_size_4 = 0x7f07017c;
    public static final int priribex_dimen_size_40 = 0x7f07017d;
    public static final int priribex_dimen_size_44 = 0x7f07017e;
    public static final int priribex_dimen_size_45 = 0x7f07017f;
    public static final int priribex_dimen_size_48 = 0x7f070180;
    public static final int priribex_dimen_size_5 = 0x7f070181;
    public static final int priribex_dimen_size_50 = 0x7f070182;
    public static final int priribex_dimen_size_55 = 0x7f070183;
    public static final int priribex_dimen_size_6 = 0x7f070184;
    public static final int priribex_dimen_size_60 = 0x7f070185;
    public static final int priribex_dimen_size_65 = 0x7f070186;
    public static final int priribex_dimen_size_69 = 0x7f070187;
    public static final int priribex_dimen_size_7 = 0x7f070188;
    public static final int priribex_dimen_size_70 = 0x7f070189;
    public static final int priribex_dimen_size_75 = 0x7f07018a;
    public static final int priribex_dimen_size_76 = 0x7f07018b;
    public static final int priribex_dimen_size_78 = 0x7f07018c;
    public static final int priribex_dimen_size_8 = 0x7f07018d;
    public static final int priribex_dimen_size_80 = 0x7f07018e;
    public static final int priribex_dimen_size_85 = 0x7f07018f;
    public static final int priribex_dimen_size_9 = 0x7f070190;
    public static final int priribex_dimen_size_90 = 0x7f070191;
    /**
     * The emotion, gift, heart-beat and heart-certificate entries that follow each hold one ID per
     * measure. The certificate group lists its back, head, save and tip measures as ten separate
     * fields from 0x198 to 0x1a1. Pairing widths with heights is left to whoever reads the IDs,
     * because the class does not group them.
     */
    public static final int priribex_emotion_inner_viewpager_height = 0x7f070192;
    public static final int priribex_emotion_tab_height = 0x7f070193;
    public static final int priribex_emotion_top_viewpager_height = 0x7f070194;
    public static final int priribex_gift_rank_user_head_width = 0x7f070195;
    public static final int priribex_heart_beat_rank_dialog_height = 0x7f070196;
    public static final int priribex_heart_beat_rank_order_width = 0x7f070197;
    public static final int priribex_heart_certificate_back_height = 0x7f070198;
    public static final int priribex_heart_certificate_back_width = 0x7f070199;
    public static final int priribex_heart_certificate_head_left_left_margin = 0x7f07019a;
    public static final int priribex_heart_certificate_head_right_left_margin = 0x7f07019b;
    public static final int priribex_heart_certificate_head_size = 0x7f07019c;
    public static final int priribex_heart_certificate_head_top_margin = 0x7f07019d;
    public static final int priribex_heart_certificate_save_bottom_margin = 0x7f07019e;
    public static final int priribex_heart_certificate_save_height = 0x7f07019f;
    public static final int priribex_heart_certificate_save_width = 0x7f0701a0;
    public static final int priribex_heart_certificate_tip_bottom_margin = 0x7f0701a1;
    /**
     * priribex_large_size_135 sorts before _27, _30 and _70 because '1' precedes '2'. The four
     * large_ IDs run 0x1a2 to 0x1a5, so the entry whose name carries the largest number gets the
     * smallest ID.
     */
    public static final int priribex_large_size_135 = 0x7f0701a2;
    public static final int priribex_large_size_27 = 0x7f0701a3;
    public static final int priribex_large_size_30 = 0x7f0701a4;
    public static final int priribex_large_size_70 = 0x7f0701a5;
    public static final int priribex_medal_big_height = 0x7f0701a6;
    public static final int priribex_medal_small_height = 0x7f0701a7;
    public static final int priribex_mine_group_card_height = 0x7f0701a8;
    public static final int priribex_mygroup_user_head_width = 0x7f0701a9;
    public static final int priribex_quick_chat_menu_height = 0x7f0701aa;
    /**
     * list_min_text_size, at 0x1ab, resumes the main alphabetical sequence after the priribex_
     * run. From here through the last field the names again follow byte order, with the l, m, p,
     * s, t, u and v names in turn.
     */
    public static final int list_min_text_size = 0x7f0701ab;
    public static final int main_top_bar_playing_bar_height = 0x7f0701ac;
    public static final int main_top_bar_playing_bar_height_with_shadow = 0x7f0701ad;
    public static final int main_top_bar_playing_bar_indicator_padding_top = 0x7f0701ae;
    public static final int music_alarm_edit_wheel_item_height = 0x7f0701af;
    public static final int music_detail_info_img_height = 0x7f0701b0;
    public static final int music_zone_cities_modify_dialog_city_width = 0x7f0701b1;
    /**
     * playback_ sorts before player_ because 'b' precedes 'e', and player_ sorts before playing_
     * because 'e' precedes 'i'. The player_ run therefore lies between them, from 0x1b3 to 0x20d.
     * Camel-case suffixes such as marginTop must be written with the capital letter in every
     * reference.
     */
    public static final int playback_album_layout_marginTop = 0x7f0701b2;
    public static final int player_album_icon_size = 0x7f0701b3;
    public static final int player_bottom_margin_left_right = 0x7f0701b4;
    public static final int player_bottom_title_tag_layout_padding_top = 0x7f0701b5;
    public static final int player_captcha_edit_height = 0x7f0701b6;
    public static final int player_captcha_edit_width = 0x7f0701b7;
    public static final int player_captcha_height = 0x7f0701b8;
    public static final int player_captcha_width = 0x7f0701b9;
    public static final int player_commom_lyric_margin_right = 0x7f0701ba;
    public static final int player_dialog_list_item_height = 0x7f0701bb;
    public static final int player_dialog_list_item_padding_left = 0x7f0701bc;
    public static final int player_dialog_list_item_padding_right = 0x7f0701bd;
    public static final int player_dlna_btn_margin_left = 0x7f0701be;
    public static final int player_dlna_btn_size = 0x7f0701bf;
    public static final int player_full_event_erea_margin_top = 0x7f0701c0;
    public static final int player_full_lyric_margin_bottom = 0x7f0701c1;
    public static final int player_full_lyric_margin_top = 0x7f0701c2;
    public static final int player_func_bottom_btn_width = 0x7f0701c3;
    public static final int player_lyric_animarion_distance = 0x7f0701c4;
    public static final int player_lyric_btn_margin_right = 0x7f0701c5;
    public static final int player_lyric_btn_size = 0x7f0701c6;
    public static final int player_lyric_color_submenu_height = 0x7f0701c7;
    public static final int player_lyric_color_submenu_item_margin = 0x7f0701c8;
    public static final int player_lyric_color_submenu_item_size = 0x7f0701c9;
    public static final int player_lyric_color_submenu_margin_bottom = 0x7f0701ca;
    public static final int player_lyric_mode_full_margin_bottom = 0x7f0701cb;
    public static final int player_lyric_mode_mini_margin_bottom = 0x7f0701cc;
    public static final int player_lyric_mode_touch_distance = 0x7f0701cd;
    public static final int player_lyric_new_padding_edge = 0x7f0701ce;
    public static final int player_lyric_notice_height = 0x7f0701cf;
    public static final int player_lyric_padding_edge = 0x7f0701d0;
    /**
     * player_lyric_size_sizemenu_height and player_lyric_size_submenu_height, at 0x1d1 and 0x1d2,
     * differ only in sizemenu versus submenu. They are separate IDs, ordered by 'i' before 'u', so
     * a reference to one never reaches the other.
     */
    public static final int player_lyric_size_sizemenu_height = 0x7f0701d1;
    public static final int player_lyric_size_submenu_height = 0x7f0701d2;
    public static final int player_lyric_size_submenu_item_size = 0x7f0701d3;
    public static final int player_lyric_size_submenu_margin_bottom = 0x7f0701d4;
    public static final int player_lyric_type_btn_size = 0x7f0701d5;
    public static final int player_menu_icon_bg_size = 0x7f0701d6;
    public static final int player_menu_volume_icon_size = 0x7f0701d7;
    public static final int player_menu_volume_seeker_padding_left = 0x7f0701d8;
    public static final int player_menu_volume_seeker_padding_right = 0x7f0701d9;
    public static final int player_mini_lyric_margin_bottom = 0x7f0701da;
    public static final int player_mini_lyric_margin_left = 0x7f0701db;
    public static final int player_mini_lyric_margin_right = 0x7f0701dc;
    /**
     * player_mode_height, _left, _top and _width are four separate IDs in alphabetical order, so
     * height comes before left and top even though a layout would treat them as a position plus a
     * size. Nothing in this class groups the four together.
     */
    public static final int player_mode_height = 0x7f0701dd;
    public static final int player_mode_left = 0x7f0701de;
    public static final int player_mode_top = 0x7f0701df;
    public static final int player_mode_width = 0x7f0701e0;
    public static final int player_more_menu_guide_width = 0x7f0701e1;
    public static final int player_mv_btn_padding = 0x7f0701e2;
    public static final int player_page_album_edge_width = 0x7f0701e3;
    public static final int player_queue_favorite_icon_width_sec = 0x7f0701e4;
    /**
     * player_queue_height_2 follows player_queue_height because a name sorts after any shorter
     * name it extends. The _2 suffix is part of the identifier, not an index, and the two IDs are
     * simply consecutive, 0x1e5 and 0x1e6.
     */
    public static final int player_queue_height = 0x7f0701e5;
    public static final int player_queue_height_2 = 0x7f0701e6;
    public static final int player_queue_icon_width_sec = 0x7f0701e7;
    public static final int player_queue_list_icon_border_size = 0x7f0701e8;
    public static final int player_queue_title_height = 0x7f0701e9;
    public static final int player_queue_width = 0x7f0701ea;
    public static final int player_queue_width_sec = 0x7f0701eb;
    public static final int player_radio_bottom_panel_height = 0x7f0701ec;
    public static final int player_radio_ctrl_panel_mbt = 0x7f0701ed;
    public static final int player_radio_edge_padding = 0x7f0701ee;
    public static final int player_recommend_album_item_bg_width = 0x7f0701ef;
    public static final int player_recommend_item_img_size = 0x7f0701f0;
    public static final int player_recommend_item_padding_left = 0x7f0701f1;
    public static final int player_recommend_item_padding_right = 0x7f0701f2;
    public static final int player_recommend_no_special_height = 0x7f0701f3;
    /**
     * The player_seeker_ entries run 0x1f4 to 0x1fd and include both player_seeker_text_width and
     * player_seeker_text_width_new. Each is its own ID, so changing a reference from one to the
     * other selects a different looked-up value.
     */
    public static final int player_seeker_bg_height = 0x7f0701f4;
    public static final int player_seeker_climax_point_guide_width = 0x7f0701f5;
    public static final int player_seeker_dot_height = 0x7f0701f6;
    public static final int player_seeker_margin_top = 0x7f0701f7;
    public static final int player_seeker_play_height = 0x7f0701f8;
    public static final int player_seeker_play_thumb_drawble_size = 0x7f0701f9;
    public static final int player_seeker_play_thumb_offset = 0x7f0701fa;
    public static final int player_seeker_text_width = 0x7f0701fb;
    public static final int player_seeker_text_width_new = 0x7f0701fc;
    public static final int player_seeker_thumb_size = 0x7f0701fd;
    public static final int player_send_lyric_error_item_padding_left = 0x7f0701fe;
    public static final int player_send_lyric_error_item_padding_right = 0x7f0701ff;
    public static final int player_singer_icon_size = 0x7f070200;
    public static final int player_singer_line_gap = 0x7f070201;
    public static final int player_singer_line_height = 0x7f070202;
    public static final int player_singer_line_offset = 0x7f070203;
    public static final int player_singer_line_width = 0x7f070204;
    public static final int player_title_shadow_height = 0x7f070205;
    public static final int player_title_swipe_tab_margin_left = 0x7f070206;
    public static final int player_top_btn_margin_top = 0x7f070207;
    public static final int player_top_btn_size = 0x7f070208;
    public static final int player_top_hidewarning_text_margin_top = 0x7f070209;
    public static final int player_top_right_3btn_width = 0x7f07020a;
    public static final int player_top_showwarning_text_margin_top = 0x7f07020b;
    public static final int player_top_text_margin_bottom = 0x7f07020c;
    public static final int player_top_text_margin_top = 0x7f07020d;
    /**
     * The playing_bar_ run, 0x20e to 0x221, is separate from the kg_playing_bar_ and
     * kg_playingbar_ runs at 0x116 to 0x131 and from main_top_bar_playing_bar_height at 0x1ac.
     * Names that look alike across these prefixes are distinct IDs.
     */
    public static final int playing_bar_album_padding = 0x7f07020e;
    public static final int playing_bar_album_size = 0x7f07020f;
    public static final int playing_bar_btn_height = 0x7f070210;
    public static final int playing_bar_btn_width = 0x7f070211;
    public static final int playing_bar_child_marginTop = 0x7f070212;
    /**
     * playing_bar_height, playing_bar_height_for_new_user_guide and
     * playing_bar_height_without_shadow are three consecutive IDs, 0x213 to 0x215. The shortest
     * name comes first because a string sorts before any longer string that begins with it.
     */
    public static final int playing_bar_height = 0x7f070213;
    public static final int playing_bar_height_for_new_user_guide = 0x7f070214;
    public static final int playing_bar_height_without_shadow = 0x7f070215;
    public static final int playing_bar_icon_gap = 0x7f070216;
    public static final int playing_bar_icon_size = 0x7f070217;
    public static final int playing_bar_name_paddingBottom = 0x7f070218;
    public static final int playing_bar_name_paddingTop = 0x7f070219;
    public static final int playing_bar_primary_text_max_width = 0x7f07021a;
    public static final int playing_bar_primary_text_size = 0x7f07021b;
    public static final int playing_bar_second_play_state_margin_top = 0x7f07021c;
    public static final int playing_bar_secondary_text_max_width = 0x7f07021d;
    public static final int playing_bar_secondary_text_size = 0x7f07021e;
    public static final int playing_bar_seekbar_paddingRight = 0x7f07021f;
    public static final int playing_bar_seeker_marginTop = 0x7f070220;
    public static final int playing_bar_seeker_progress_height = 0x7f070221;
    public static final int playing_mv_seebar_size = 0x7f070222;
    public static final int playing_time_tips_height = 0x7f070223;
    /**
     * The four song_list_ text size IDs, 0x224 to 0x227, are ordered mid, min, primary, second by
     * their spelling alone. That order carries no ranking of the resolved sizes.
     */
    public static final int song_list_mid_text_size = 0x7f070224;
    public static final int song_list_min_text_size = 0x7f070225;
    public static final int song_list_primary_text_size = 0x7f070226;
    public static final int song_list_second_text_size = 0x7f070227;
    /**
     * The text...Size names use camel case with no underscores. textExMediumSize, textLargeSize,
     * textMediumSize and textSmallSize take 0x228 to 0x22b in the order E, L, M, S of their fifth
     * letters, which says nothing about the sizes they resolve to.
     */
    public static final int textExMediumSize = 0x7f070228;
    public static final int textLargeSize = 0x7f070229;
    public static final int textMediumSize = 0x7f07022a;
    public static final int textSmallSize = 0x7f07022b;
    public static final int title_menu_item_height = 0x7f07022c;
    public static final int title_menu_item_paddingleft = 0x7f07022d;
    /**
     * The eight tooltip_ IDs, 0x22e to 0x235, include two y offsets whose names mark touch and
     * non-touch use. Any choice between them is made by the code that reads them, not here.
     */
    public static final int tooltip_corner_radius = 0x7f07022e;
    public static final int tooltip_horizontal_padding = 0x7f07022f;
    public static final int tooltip_margin = 0x7f070230;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070231;
    public static final int tooltip_precise_anchor_threshold = 0x7f070232;
    public static final int tooltip_vertical_padding = 0x7f070233;
    public static final int tooltip_y_offset_non_touch = 0x7f070234;
    public static final int tooltip_y_offset_touch = 0x7f070235;
    /**
     * The five upsdk_ IDs, 0x236 to 0x23a, sort margin_l, margin_m and margin_xs ahead of the
     * master_ entries, purely by character. The names must be used exactly as written.
     */
    public static final int upsdk_margin_l = 0x7f070236;
    public static final int upsdk_margin_m = 0x7f070237;
    public static final int upsdk_margin_xs = 0x7f070238;
    public static final int upsdk_master_body_2 = 0x7f070239;
    public static final int upsdk_master_subtitle = 0x7f07023a;
    /**
     * The v8_ names close the class with four IDs, 0x23b to 0x23e. v8_normal_margin comes before
     * v8_normal_margin_13 because a name sorts before any longer name it begins.
     */
    public static final int v8_navigation_primary_size = 0x7f07023b;
    public static final int v8_normal_margin = 0x7f07023c;
    public static final int v8_normal_margin_13 = 0x7f07023d;
    /**
     * v8_red_dot_number_size holds the highest ID here, 0x7f07023e, whose low part is 574. Across
     * the 575 fields the low parts therefore cover every index from 0 to 574, each exactly once.
     */
    public static final int v8_red_dot_number_size = 0x7f07023e;
}
