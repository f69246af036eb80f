/*
 * Holds the app's Android string-resource identifiers as named int constants, one per string, so
 * code can name a string instead of writing a raw number. Each of the 1026 fields is public,
 * static, final and set from an int literal, which makes it a compile-time constant. Values rise
 * strictly from the first declaration to the last and no two are equal, so each name selects
 * exactly one number and each number belongs to one name. Nothing here changes at run time and
 * there are no methods, so callers only read these values.
 */
package com.zaltatro.android.priribex;

/**
 * The final modifier stops any subclass from adding or hiding identifiers. No constructor is
 * written, so Java supplies a public no-argument one, but an instance holds nothing because every
 * field is static. The dollar sign is a legal identifier character and is part of the name as
 * written, so references must spell it R$string exactly. All values lie between 2131755008 and
 * 2131756166 inclusive: 1159 possible numbers, of which 1026 are used and 133 are not.
 */
public final class R$string {
    /**
     * This is the first and lowest identifier. It is a static final int set from a literal, so any
     * class compiled against it stores 2131755008 itself rather than a reference to this field. If
     * the number here changes, every class that reads N_A must be recompiled, or it keeps the old
     * value. The same holds for every constant below.
     */
    public static final int N_A = 2131755008;
    /**
     * The six TrackType_ entries take 2131755009 to 2131755014, one apart, in the alphabetical
     * order of their suffixes: audio, metadata, subtitle, timedtext, unknown, video. Code that
     * picks one of them for a track kind should name each constant. Nothing ties a position in
     * this run to any numeric track-kind code, so adding an offset to TrackType_audio is right
     * only by chance.
     */
    public static final int TrackType_audio = 2131755009;
    public static final int TrackType_metadata = 2131755010;
    public static final int TrackType_subtitle = 2131755011;
    public static final int TrackType_timedtext = 2131755012;
    public static final int TrackType_unknown = 2131755013;
    public static final int TrackType_video = 2131755014;
    /**
     * Six aspect-ratio labels take 2131755015 through 2131755020. Every value in the class is
     * distinct, so any mix of these constants can appear together as case labels in one switch. A
     * new constant that reused an existing number would make such a switch fail to compile with a
     * duplicate case label, which shows the clash early.
     */
    public static final int VideoView_ar_16_9_fit_parent = 2131755015;
    public static final int VideoView_ar_4_3_fit_parent = 2131755016;
    public static final int VideoView_ar_aspect_fill_parent = 2131755017;
    public static final int VideoView_ar_aspect_fit_parent = 2131755018;
    public static final int VideoView_ar_aspect_wrap_content = 2131755019;
    public static final int VideoView_ar_match_parent = 2131755020;
    /**
     * Each identifier is a plain int with no type tag. Passing VideoView_error_button (2131755021)
     * where a count, colour or pixel size is expected compiles without complaint and yields a huge
     * wrong number. Keep these values in variables or parameters that are clearly meant for
     * string-resource IDs.
     */
    public static final int VideoView_error_button = 2131755021;
    public static final int VideoView_error_text_invalid_progressive_playback = 2131755022;
    public static final int VideoView_error_text_unknown = 2131755023;
    /**
     * These four player labels run from 2131755024 to 2131755027. VideoView_player_none has the
     * highest value of the four, not the lowest. Code that treats the smallest ID in a group as
     * its "none" default would pick a real player label instead of this one.
     */
    public static final int VideoView_player_AndroidMediaPlayer = 2131755024;
    public static final int VideoView_player_IjkExoMediaPlayer = 2131755025;
    public static final int VideoView_player_IjkMediaPlayer = 2131755026;
    public static final int VideoView_player_none = 2131755027;
    /**
     * The VideoView_ names end here at 2131755030, and a_cache follows directly at 2131755031. A
     * range test such as id >= 2131755015 && id <= 2131755030 matches exactly the 16 VideoView_
     * fields. The looser test id <= 2131755030 also matches N_A and all six TrackType_ fields,
     * which sit below 2131755015.
     */
    public static final int VideoView_render_none = 2131755028;
    public static final int VideoView_render_surface_view = 2131755029;
    public static final int VideoView_render_texture_view = 2131755030;
    public static final int a_cache = 2131755031;
    /**
     * The abc_ constants form one unbroken run of 31 values, from 2131755032 here to 2131755062
     * for abc_toolbar_collapse_description (62 − 32 = 30, plus one). Inside the run, each constant
     * is exactly one above the line before it.
     */
    public static final int abc_action_bar_home_description = 2131755032;
    public static final int abc_action_bar_home_description_format = 2131755033;
    public static final int abc_action_bar_home_subtitle_description_format = 2131755034;
    public static final int abc_action_bar_up_description = 2131755035;
    public static final int abc_action_menu_overflow_description = 2131755036;
    public static final int abc_action_mode_done = 2131755037;
    public static final int abc_activity_chooser_view_see_all = 2131755038;
    public static final int abc_activitychooserview_choose_application = 2131755039;
    public static final int abc_capital_off = 2131755040;
    public static final int abc_capital_on = 2131755041;
    /**
     * Twelve font-family entries take 2131755042 to 2131755053. The numbered ones go from
     * display_1 at 2131755046 to display_4 at 2131755049. The digit in each name is text only:
     * display_1 is not 1 above any base value that the class defines.
     */
    public static final int abc_font_family_body_1_material = 2131755042;
    public static final int abc_font_family_body_2_material = 2131755043;
    public static final int abc_font_family_button_material = 2131755044;
    public static final int abc_font_family_caption_material = 2131755045;
    public static final int abc_font_family_display_1_material = 2131755046;
    public static final int abc_font_family_display_2_material = 2131755047;
    public static final int abc_font_family_display_3_material = 2131755048;
    public static final int abc_font_family_display_4_material = 2131755049;
    public static final int abc_font_family_headline_material = 2131755050;
    public static final int abc_font_family_menu_material = 2131755051;
    public static final int abc_font_family_subhead_material = 2131755052;
    public static final int abc_font_family_title_material = 2131755053;
    public static final int abc_search_hint = 2131755054;
    public static final int abc_searchview_description_clear = 2131755055;
    public static final int abc_searchview_description_query = 2131755056;
    public static final int abc_searchview_description_search = 2131755057;
    public static final int abc_searchview_description_submit = 2131755058;
    public static final int abc_searchview_description_voice = 2131755059;
    public static final int abc_shareactionprovider_share_with = 2131755060;
    public static final int abc_shareactionprovider_share_with_application = 2131755061;
    public static final int abc_toolbar_collapse_description = 2131755062;
    /**
     * From the previous constant the value jumps by 13 (2131755062 to 2131755075), so the
     * numbering has holes. Code must not get one identifier from another by adding or subtracting.
     * A loop from the lowest value to the highest would also hit numbers that no field here names.
     */
    public static final int accessibility_album_comment = 2131755075;
    public static final int accessibility_album_play = 2131755076;
    public static final int accessibility_async_playlist = 2131755077;
    public static final int accessibility_back = 2131755078;
    /**
     * Paired states do not share a fixed offset. check is 2131755079 and uncheck 2131755119, a gap
     * of 40. fav is 2131755084 and unfav 2131755120, a gap of 36. like is 2131755092 and unlike
     * 2131755121, a gap of 29. subscribe and unsubscribe are 5 apart. Toggling a label must pick
     * the constant for the new state by name, not by adding a delta.
     */
    public static final int accessibility_check = 2131755079;
    public static final int accessibility_clear_recent_list = 2131755080;
    public static final int accessibility_close = 2131755081;
    public static final int accessibility_comment = 2131755082;
    public static final int accessibility_download_history = 2131755083;
    public static final int accessibility_fav = 2131755084;
    public static final int accessibility_fav_playlist = 2131755085;
    public static final int accessibility_filter = 2131755086;
    public static final int accessibility_hide_singer_category = 2131755087;
    public static final int accessibility_insert_play = 2131755088;
    /**
     * Declaration order follows the numeric value, not strict alphabetical order: the three
     * accessibility_priribex_ entries sit between accessibility_insert_play and
     * accessibility_like. A search that assumes the names are sorted alphabetically can miss
     * entries. A search by value over this order works, because the values only ever increase.
     */
    public static final int accessibility_priribex_choose_song = 2131755089;
    public static final int accessibility_priribex_gift = 2131755090;
    public static final int accessibility_priribex_send_msg = 2131755091;
    public static final int accessibility_like = 2131755092;
    public static final int accessibility_main_top_chat = 2131755093;
    public static final int accessibility_main_top_follow = 2131755094;
    public static final int accessibility_main_top_home = 2131755095;
    public static final int accessibility_main_top_make_mix = 2131755096;
    public static final int accessibility_main_top_mine = 2131755097;
    public static final int accessibility_main_top_msg = 2131755098;
    public static final int accessibility_main_top_radio = 2131755099;
    public static final int accessibility_more_menu = 2131755100;
    public static final int accessibility_music_cloud = 2131755101;
    public static final int accessibility_music_hunt = 2131755102;
    public static final int accessibility_nav_left_menu = 2131755103;
    public static final int accessibility_normal_pic = 2131755104;
    /**
     * Here pause (2131755105) is one below play (2131755106). For voice, the close label
     * (2131755125) is below open (2131755126). The lower value therefore does not mark one
     * consistent state, such as "off" or "stopped", across these pairs.
     */
    public static final int accessibility_pause = 2131755105;
    public static final int accessibility_play = 2131755106;
    public static final int accessibility_play_next = 2131755107;
    public static final int accessibility_play_prev = 2131755108;
    public static final int accessibility_play_queue = 2131755109;
    public static final int accessibility_refresh = 2131755110;
    public static final int accessibility_select_more = 2131755111;
    public static final int accessibility_share = 2131755112;
    public static final int accessibility_short_video = 2131755113;
    public static final int accessibility_show_singer_category = 2131755114;
    public static final int accessibility_song_comment = 2131755115;
    public static final int accessibility_song_cover = 2131755116;
    public static final int accessibility_sort_mode = 2131755117;
    public static final int accessibility_subscribe = 2131755118;
    public static final int accessibility_uncheck = 2131755119;
    public static final int accessibility_unfav = 2131755120;
    public static final int accessibility_unlike = 2131755121;
    public static final int accessibility_unrec_anymore = 2131755122;
    public static final int accessibility_unsubscribe = 2131755123;
    public static final int accessibility_user_center = 2131755124;
    public static final int accessibility_voice_close = 2131755125;
    public static final int accessibility_voice_open = 2131755126;
    /**
     * The time-of-day labels are spread through the class. afternoon is 2131755127, daybreak
     * 2131755229, morning 2131755892, night 2131755907 and noon 2131755911. Sorting them by value
     * gives afternoon, daybreak, morning, night, noon, which is not the order of the day. Code
     * that picks a label from the hour must map each period to its constant explicitly.
     */
    public static final int afternoon = 2131755127;
    public static final int already_join = 2131755128;
    /**
     * app_name (2131755137) and common_app_name (2131755220, further down) are separate
     * identifiers. Each selects its own string, so code that should show one name everywhere must
     * use the same constant in every place.
     */
    public static final int app_name = 2131755137;
    public static final int appbar_scrolling_view_behavior = 2131755138;
    public static final int bit_rate = 2131755144;
    public static final int bottom_sheet_behavior = 2131755145;
    /**
     * char123 (2131755146) and char_123 (2131755147) differ only by an underscore, yet they are
     * separate identifiers for separate strings. Pick the one you need by its exact name.
     */
    public static final int char123 = 2131755146;
    public static final int char_123 = 2131755147;
    public static final int char_124 = 2131755148;
    public static final int char_125 = 2131755149;
    public static final int char_126 = 2131755150;
    /**
     * char_33 through char_47 take 15 consecutive values, 2131755151 to 2131755165. The next
     * field, char_58, is 2131755166. Its name suffix jumps by 11 while its value rises by 1, so
     * char_58 minus char_33 is 15, not 25. The number in each name is not an offset from any base
     * identifier.
     */
    public static final int char_33 = 2131755151;
    public static final int char_34 = 2131755152;
    public static final int char_35 = 2131755153;
    public static final int char_36 = 2131755154;
    public static final int char_37 = 2131755155;
    public static final int char_38 = 2131755156;
    public static final int char_39 = 2131755157;
    public static final int char_40 = 2131755158;
    public static final int char_41 = 2131755159;
    public static final int char_42 = 2131755160;
    public static final int char_43 = 2131755161;
    public static final int char_44 = 2131755162;
    public static final int char_45 = 2131755163;
    public static final int char_46 = 2131755164;
    public static final int char_47 = 2131755165;
    public static final int char_58 = 2131755166;
    public static final int char_59 = 2131755167;
    public static final int char_60 = 2131755168;
    public static final int char_61 = 2131755169;
    public static final int char_62 = 2131755170;
    public static final int char_63 = 2131755171;
    public static final int char_64 = 2131755172;
    /**
     * The last numbered group runs from char_91 at 2131755173 to char_96 at 2131755178. The named
     * entries char_abc, char_bigPoint, char_pound and char_renmingbi then continue without a break
     * from 2131755179 to 2131755182.
     */
    public static final int char_91 = 2131755173;
    public static final int char_92 = 2131755174;
    public static final int char_93 = 2131755175;
    public static final int char_94 = 2131755176;
    public static final int char_95 = 2131755177;
    public static final int char_96 = 2131755178;
    public static final int char_abc = 2131755179;
    public static final int char_bigPoint = 2131755180;
    public static final int char_pound = 2131755181;
    public static final int char_renmingbi = 2131755182;
    public static final int character_counter_pattern = 2131755183;
    /**
     * chat_sharesong_dialog_match_fail_title (2131755184) and priribex_dialog_match_fail_title
     * (2131755546) have similar names but are different identifiers. Swapping one for the other
     * compiles and shows a different string.
     */
    public static final int chat_sharesong_dialog_match_fail_title = 2131755184;
    public static final int close = 2131755185;
    public static final int comm_priribex_song_no_copyright_tip = 2131755186;
    public static final int comm_no_network = 2131755187;
    public static final int comm_no_storage_permission_tips = 2131755188;
    /**
     * The comm_rational_ entries run 28 values without a break, from 2131755189 here to
     * comm_rational_storage_content_select_pic at 2131755216. comm_rational_storage_save then
     * takes 2131755218, so 2131755217 belongs to no field in this class.
     */
    public static final int comm_rational_calendar_ask = 2131755189;
    public static final int comm_rational_camera2_ask = 2131755190;
    public static final int comm_rational_camera_and_storage_ask = 2131755191;
    public static final int comm_rational_camera_ask = 2131755192;
    public static final int comm_rational_camera_audio_and_storage_ask = 2131755193;
    /**
     * Fourteen comm_rational_camera_content_ entries take 2131755194 to 2131755207. Four of them
     * share the comm_rational_camera_content_qr prefix and sit together at 2131755202 to
     * 2131755205.
     */
    public static final int comm_rational_camera_content_ai_opus_img = 2131755194;
    public static final int comm_rational_camera_content_boss_team = 2131755195;
    public static final int comm_rational_camera_content_change_avatar = 2131755196;
    public static final int comm_rational_camera_content_comment = 2131755197;
    public static final int comm_rational_camera_content_dj = 2131755198;
    public static final int comm_rational_camera_content_face_verify = 2131755199;
    public static final int comm_rational_camera_content_information = 2131755200;
    public static final int comm_rational_camera_content_priribex_voice_card = 2131755201;
    public static final int comm_rational_camera_content_qr = 2131755202;
    public static final int comm_rational_camera_content_qr_face_to_face_trans = 2131755203;
    public static final int comm_rational_camera_content_qr_new_device = 2131755204;
    public static final int comm_rational_camera_content_qr_wifi_trans = 2131755205;
    public static final int comm_rational_camera_content_run_mode = 2131755206;
    public static final int comm_rational_camera_content_upload = 2131755207;
    public static final int comm_rational_contact_ask = 2131755208;
    public static final int comm_rational_location_ask = 2131755209;
    public static final int comm_rational_microphone_and_storage_ask = 2131755210;
    public static final int comm_rational_microphone_ask = 2131755211;
    public static final int comm_rational_permission_location = 2131755212;
    public static final int comm_rational_phone_call_ask = 2131755213;
    public static final int comm_rational_storage_ask = 2131755214;
    public static final int comm_rational_storage_content = 2131755215;
    public static final int comm_rational_storage_content_select_pic = 2131755216;
    public static final int comm_rational_storage_save = 2131755218;
    public static final int comment_song_list_entry_name = 2131755219;
    public static final int common_app_name = 2131755220;
    public static final int common_no_pics_can_preview = 2131755221;
    public static final int common_not_select_pic = 2131755222;
    public static final int coolgroup_size = 2131755223;
    /**
     * Four crop labels take 2131755225 to 2131755228. crop_rotate_left and crop_rotate_right are
     * adjacent, 2131755226 and 2131755227. A rotate control that flips between them still needs
     * both names.
     */
    public static final int crop_discard_text = 2131755225;
    public static final int crop_rotate_left = 2131755226;
    public static final int crop_rotate_right = 2131755227;
    public static final int crop_save_text = 2131755228;
    public static final int daybreak = 2131755229;
    public static final int default_time = 2131755230;
    public static final int details_ok = 2131755231;
    public static final int dialog_delete_title = 2131755232;
    public static final int download_fobiddon_songs_part_can_listen_tips = 2131755233;
    public static final int emptyplaylist = 2131755234;
    public static final int end_marker = 2131755235;
    /**
     * The eq_ constants form one run of 59 values, from 2131755236 here to
     * eq_virtual_surrounds_scope at 2131755294 (294 − 236 = 58, plus one). Within it, a base name
     * and its _1 variant, such as eq_clear_voice_scope and eq_clear_voice_scope_1, are neighbours
     * but separate strings.
     */
    public static final int eq_3d_wyf_effec_custom_detail = 2131755236;
    public static final int eq_3d_wyf_effec_custom_title = 2131755237;
    public static final int eq_3d_wyf_effec_detail = 2131755238;
    public static final int eq_3d_wyf_effec_scope = 2131755239;
    public static final int eq_3d_wyf_effec_scope_1 = 2131755240;
    public static final int eq_3d_wyf_effec_tip = 2131755241;
    public static final int eq_3d_wyf_effec_title = 2131755242;
    public static final int eq_ancientry_scope = 2131755243;
    public static final int eq_ancientry_title = 2131755244;
    public static final int eq_arroom_title = 2131755245;
    public static final int eq_classic_title = 2131755246;
    public static final int eq_clear_voice_detail = 2131755247;
    public static final int eq_clear_voice_scope = 2131755248;
    public static final int eq_clear_voice_scope_1 = 2131755249;
    public static final int eq_clear_voice_title = 2131755250;
    public static final int eq_detail_new = 2131755251;
    public static final int eq_dymaic_bass_detail = 2131755252;
    public static final int eq_dymaic_bass_scope = 2131755253;
    public static final int eq_dymaic_bass_scope_1 = 2131755254;
    public static final int eq_dymaic_bass_title = 2131755255;
    public static final int eq_hifi_live_detail = 2131755256;
    public static final int eq_hifi_live_detail_1 = 2131755257;
    public static final int eq_hifi_live_title = 2131755258;
    public static final int eq_hifi_pop_scope = 2131755259;
    public static final int eq_hifi_pop_title = 2131755260;
    public static final int eq_hifi_rock_scope = 2131755261;
    public static final int eq_hifi_rock_title = 2131755262;
    public static final int eq_hifi_scene_scope = 2131755263;
    public static final int eq_hifi_scene_title = 2131755264;
    public static final int eq_hifi_title = 2131755265;
    public static final int eq_hifi_voice_scope = 2131755266;
    public static final int eq_hifi_voice_title = 2131755267;
    /**
     * Right now eq_kuishe_intro_n equals 2131755268 + n for n from 1 to 4; eq_kuishe_intro_3, for
     * example, is 2131755271. The unsuffixed eq_kuishe_intro sits at n = 0. The class guarantees
     * nothing about this, so build any loop over the intros from the five named constants rather
     * than from the formula.
     */
    public static final int eq_kuishe_intro = 2131755268;
    public static final int eq_kuishe_intro_1 = 2131755269;
    public static final int eq_kuishe_intro_2 = 2131755270;
    public static final int eq_kuishe_intro_3 = 2131755271;
    public static final int eq_kuishe_intro_4 = 2131755272;
    public static final int eq_kuishe_title = 2131755273;
    public static final int eq_kuishe_title_detail = 2131755274;
    public static final int eq_lp_scope = 2131755275;
    public static final int eq_lp_title = 2131755276;
    public static final int eq_panorama_scope = 2131755277;
    public static final int eq_panorama_title = 2131755278;
    public static final int eq_panorama_warn = 2131755279;
    public static final int eq_space_title = 2131755280;
    /**
     * There are six eq_tab_ entries, from 2131755281 to 2131755286. eq_tab_singer_header
     * (2131755286) comes right after eq_tab_singer (2131755285) because a longer name with the
     * same start sorts after the shorter one.
     */
    public static final int eq_tab_car = 2131755281;
    public static final int eq_tab_kuishe = 2131755282;
    public static final int eq_tab_normal = 2131755283;
    public static final int eq_tab_profession = 2131755284;
    public static final int eq_tab_singer = 2131755285;
    public static final int eq_tab_singer_header = 2131755286;
    public static final int eq_viper_3d_detail = 2131755287;
    public static final int eq_viper_3d_detail_1 = 2131755288;
    public static final int eq_viper_3d_title = 2131755289;
    public static final int eq_viper_more = 2131755290;
    public static final int eq_viper_store_scope = 2131755291;
    public static final int eq_viper_store_title = 2131755292;
    public static final int eq_virtual_surrounds_scope = 2131755293;
    public static final int eq_virtual_surrounds_title = 2131755294;
    public static final int exit = 2131755295;
    /**
     * The fee_ and fees_dialog_ constants form one run of 29 values, from 2131755298 to
     * 2131755326. Variants with a digit suffix, such as the three listen_forbidden entries, each
     * have their own value and are not numbered steps of a shared base.
     */
    public static final int fee_listen_audition_format_text = 2131755298;
    public static final int fee_not_support_download_for_album_buy = 2131755299;
    public static final int fee_not_support_download_for_coin_buy = 2131755300;
    public static final int fee_not_support_listen_for_album_buy = 2131755301;
    public static final int fee_not_support_listen_for_coin_buy = 2131755302;
    public static final int fee_not_support_tip_for_roam = 2131755303;
    public static final int fees_dialog_message_copyright_download_forbidden = 2131755304;
    public static final int fees_dialog_message_copyright_download_forbidden2 = 2131755305;
    public static final int fees_dialog_message_copyright_download_forbidden3 = 2131755306;
    public static final int fees_dialog_message_copyright_download_forbidden_multiple = 2131755307;
    public static final int fees_dialog_message_copyright_download_forbidden_multiple2 = 2131755308;
    public static final int fees_dialog_message_copyright_forbidden = 2131755309;
    public static final int fees_dialog_message_copyright_forbidden_multiple_unpublished = 2131755310;
    public static final int fees_dialog_message_copyright_forbidden_unpublished = 2131755311;
    public static final int fees_dialog_message_copyright_listen_forbidden = 2131755312;
    public static final int fees_dialog_message_copyright_listen_forbidden2 = 2131755313;
    public static final int fees_dialog_message_copyright_listen_forbidden3 = 2131755314;
    public static final int fees_dialog_message_copyright_listen_forbidden3_btn = 2131755315;
    public static final int fees_dialog_message_copyright_listen_forbidden_multiple = 2131755316;
    public static final int fees_dialog_message_copyright_listen_forbidden_multiple2 = 2131755317;
    public static final int fees_dialog_message_copyright_listen_forbidden_ringtone = 2131755318;
    public static final int fees_dialog_message_copyright_listen_forbidden_without_comment = 2131755319;
    public static final int fees_dialog_message_copyright_vip_need = 2131755320;
    public static final int fees_dialog_message_listenfree_download_forbidden = 2131755321;
    public static final int fees_dialog_message_mulity_download_free_btn = 2131755322;
    public static final int fees_dialog_message_mulity_download_tips = 2131755323;
    public static final int fees_dialog_message_open_mv = 2131755324;
    public static final int fees_dialog_message_open_mv2 = 2131755325;
    public static final int fees_dialog_message_quality_setting_open_vip = 2131755326;
    public static final int fps = 2131755327;
    /**
     * The hms_ constants form one run of 26 values, from 2131755328 here to hms_update_title at
     * 2131755353. The bare hms_update and the suffixed update entries each have a distinct
     * identifier.
     */
    public static final int hms_abort = 2131755328;
    public static final int hms_abort_message = 2131755329;
    public static final int hms_bindfaildlg_message = 2131755330;
    public static final int hms_bindfaildlg_title = 2131755331;
    public static final int hms_cancel = 2131755332;
    public static final int hms_check_failure = 2131755333;
    public static final int hms_checking = 2131755334;
    public static final int hms_confirm = 2131755335;
    public static final int hms_download_failure = 2131755336;
    public static final int hms_download_no_space = 2131755337;
    public static final int hms_download_retry = 2131755338;
    public static final int hms_downloading_loading = 2131755339;
    public static final int hms_install = 2131755340;
    public static final int hms_install_message = 2131755341;
    public static final int hms_is_spoof = 2131755342;
    public static final int hms_push_channel = 2131755343;
    public static final int hms_push_google = 2131755344;
    public static final int hms_push_vmall = 2131755345;
    public static final int hms_retry = 2131755346;
    public static final int hms_spoof_hints = 2131755347;
    public static final int hms_update = 2131755348;
    public static final int hms_update_continue = 2131755349;
    public static final int hms_update_message = 2131755350;
    public static final int hms_update_message_new = 2131755351;
    public static final int hms_update_nettype = 2131755352;
    public static final int hms_update_title = 2131755353;
    public static final int ijkplayer_dummy = 2131755354;
    /**
     * The info_play_failure_ constants form one run of 27 values, from 2131755356 here to
     * info_play_failure_unsupported_encrypt at 2131755382 (382 − 356 = 26, plus one). Code that
     * maps each failure case to a message must list the pairs explicitly, because the names give
     * no numeric error code.
     */
    public static final int info_play_failure_datasource_error = 2131755356;
    public static final int info_play_failure_external_storage_unmount = 2131755357;
    public static final int info_play_failure_file_header_null = 2131755358;
    public static final int info_play_failure_filebroken_error = 2131755359;
    public static final int info_play_failure_init_audiotrack_failed = 2131755360;
    public static final int info_play_failure_local_file_damage = 2131755361;
    public static final int info_play_failure_local_file_no_exist = 2131755362;
    public static final int info_play_failure_mediaplayer_error = 2131755363;
    public static final int info_play_failure_mediaplayer_unknow_error = 2131755364;
    public static final int info_play_failure_net_music_download_fees_fees_right_error = 2131755365;
    public static final int info_play_failure_net_music_download_forbidden = 2131755366;
    public static final int info_play_failure_net_music_download_needcharge = 2131755367;
    public static final int info_play_failure_net_music_download_timeout = 2131755368;
    public static final int info_play_failure_net_music_get_failed_and_retry = 2131755369;
    public static final int info_play_failure_net_music_net_invalid = 2131755370;
    public static final int info_play_failure_net_music_no_exit = 2131755371;
    public static final int info_play_failure_net_music_open_failed = 2131755372;
    public static final int info_play_failure_net_music_use_coupon = 2131755373;
    public static final int info_play_failure_net_music_use_coupon_failed = 2131755374;
    public static final int info_play_failure_net_music_use_coupon_has_used = 2131755375;
    public static final int info_play_failure_net_music_use_coupon_is_expired = 2131755376;
    public static final int info_play_failure_net_music_use_coupon_not_exits = 2131755377;
    public static final int info_play_failure_net_music_use_cross_platformplayer = 2131755378;
    public static final int info_play_failure_noexist = 2131755379;
    public static final int info_play_failure_nohash = 2131755380;
    public static final int info_play_failure_unsupported = 2131755381;
    public static final int info_play_failure_unsupported_encrypt = 2131755382;
    /**
     * The kg_ constants form one run of 91 values, from 2131755383 here to kg_token_null_message
     * at 2131755473 (473 − 383 = 90, plus one). The kgui_ entries come next, directly after.
     */
    public static final int kg_chat_add_press_speak = 2131755383;
    public static final int kg_chat_msg_delete_dialog_message = 2131755384;
    public static final int kg_chat_msg_resend_dialog_message = 2131755385;
    public static final int kg_delete = 2131755386;
    public static final int kg_dialog_i_have_known = 2131755387;
    public static final int kg_dialog_title_hint = 2131755388;
    public static final int kg_download_all_start = 2131755389;
    public static final int kg_download_all_stop = 2131755390;
    public static final int kg_download_alreadydownlaod_multi_tips_title = 2131755391;
    public static final int kg_download_alreadydownlaod_tips_title = 2131755392;
    public static final int kg_download_alreadydownlaodhighest_tips_title = 2131755393;
    public static final int kg_download_continue = 2131755394;
    public static final int kg_download_dialog_no_vip_free_flow_str = 2131755395;
    public static final int kg_download_manager_clear_all_downloaded = 2131755396;
    public static final int kg_download_manager_clear_all_downloading = 2131755397;
    public static final int kg_download_manager_clear_all_downloadtast = 2131755398;
    public static final int kg_download_manager_clear_single_downloadtast1 = 2131755399;
    public static final int kg_download_manager_clear_single_downloadtast2 = 2131755400;
    public static final int kg_download_manager_music_clear_all_downloadtask = 2131755401;
    public static final int kg_download_manager_mv_clear_all_downloadtask = 2131755402;
    public static final int kg_download_tips_title = 2131755403;
    public static final int kg_download_waiting = 2131755404;
    public static final int kg_edit_information_select_camera_fail = 2131755405;
    public static final int kg_exit_login = 2131755406;
    public static final int kg_image_download_complete = 2131755407;
    public static final int kg_image_save_failed = 2131755408;
    public static final int kg_image_save_no_exist = 2131755409;
    public static final int kg_image_save_space_no_enough = 2131755410;
    public static final int kg_image_save_sucess_format = 2131755411;
    public static final int kg_img_desc = 2131755412;
    public static final int kg_priribex_all_seats_taken = 2131755413;
    public static final int kg_priribex_black_list = 2131755414;
    public static final int kg_priribex_contribute_tip = 2131755415;
    public static final int kg_priribex_member_kicked = 2131755416;
    public static final int kg_priribex_no_permission = 2131755417;
    public static final int kg_priribex_visitor_extruded = 2131755418;
    public static final int kg_lossless_detail = 2131755419;
    public static final int kg_multi_image_album = 2131755420;
    public static final int kg_multi_image_cannt_slected_more = 2131755421;
    public static final int kg_multi_image_count_info = 2131755422;
    public static final int kg_multi_image_download_progresss = 2131755423;
    public static final int kg_multi_image_empty = 2131755424;
    public static final int kg_multi_image_no_image = 2131755425;
    public static final int kg_multi_image_no_support = 2131755426;
    public static final int kg_multi_image_original_image_info = 2131755427;
    public static final int kg_multi_image_preview = 2131755428;
    public static final int kg_multi_image_send = 2131755429;
    public static final int kg_multi_image_size_exceed = 2131755430;
    public static final int kg_multi_image_size_exceed_n = 2131755431;
    public static final int kg_multi_image_text = 2131755432;
    public static final int kg_multi_image_view_original_image = 2131755433;
    public static final int kg_music_pkg_add_download_queue_for_all_newcpy_buy_msg = 2131755434;
    public static final int kg_music_pkg_add_download_queue_for_all_newcpy_buy_vip_msg = 2131755435;
    public static final int kg_music_pkg_add_download_queue_for_contain_newcpy_buy_msg = 2131755436;
    public static final int kg_music_pkg_add_download_queue_for_contain_newcpy_buy_vip_msg = 2131755437;
    public static final int kg_music_pkg_add_download_queue_for_multi_vip_msg = 2131755438;
    public static final int kg_music_pkg_add_download_queue_for_single_vip_msg = 2131755439;
    public static final int kg_music_pkg_add_download_queue_msg = 2131755440;
    public static final int kg_music_pkg_add_download_queue_msg_fee_prompt = 2131755441;
    /**
     * Suffixes such as _v1 and _v2 mark separate strings: kg_music_pkg_download_coin_buy_text_v1
     * is 2131755442 and the _v2 form is 2131755443. Using one in place of the other compiles and
     * simply shows other text.
     */
    public static final int kg_music_pkg_download_coin_buy_text_v1 = 2131755442;
    public static final int kg_music_pkg_download_coin_buy_text_v2 = 2131755443;
    public static final int kg_music_pkg_download_local_mp3_msg = 2131755444;
    public static final int kg_music_pkg_download_msg_logined_v2 = 2131755445;
    public static final int kg_music_pkg_download_msg_no_login_v2 = 2131755446;
    public static final int kg_music_pkg_download_msg_v1 = 2131755447;
    public static final int kg_music_pkg_download_only_coin_buy_text = 2131755448;
    public static final int kg_music_pkg_download_open_norratia_v2 = 2131755449;
    public static final int kg_music_pkg_download_open_norratia_v3 = 2131755450;
    public static final int kg_music_pkg_download_upgrade_norratia = 2131755451;
    public static final int kg_music_pkg_listen_open_norratia = 2131755452;
    public static final int kg_music_pkg_multi_remain_tip_v1 = 2131755453;
    public static final int kg_music_pkg_multi_remain_tip_v2 = 2131755454;
    public static final int kg_music_pkg_multi_remain_tip_v2_day = 2131755455;
    public static final int kg_music_pkg_select_dlg_buyed_tip_v2 = 2131755456;
    public static final int kg_music_pkg_select_dlg_newcpy_remain_tip_day = 2131755457;
    public static final int kg_music_pkg_select_dlg_newcpy_remain_tip_v2 = 2131755458;
    public static final int kg_music_pkg_select_dlg_remain_tip_day = 2131755459;
    public static final int kg_music_pkg_select_dlg_remain_tip_v1 = 2131755460;
    public static final int kg_no_available_network = 2131755461;
    public static final int kg_playingbar_default_loading_lrc = 2131755462;
    public static final int kg_playingbar_no_singer = 2131755463;
    public static final int kg_song_library_ringtone_dialog_btn = 2131755464;
    public static final int kg_song_library_ringtone_dialog_icon_sub_title = 2131755465;
    public static final int kg_song_library_ringtone_dialog_icon_title = 2131755466;
    public static final int kg_song_library_ringtone_dialog_text = 2131755467;
    public static final int kg_token_illegal_message = 2131755468;
    public static final int kg_token_illegal_message_hint = 2131755469;
    public static final int kg_token_invaild_dialog_position_hint = 2131755470;
    public static final int kg_token_invalid_tips = 2131755471;
    public static final int kg_token_null_hint = 2131755472;
    public static final int kg_token_null_message = 2131755473;
    /**
     * The three kgui_ellisize_ entries are consecutive, from 2131755474 to 2131755476. Each is a
     * separate string and must be passed on its own wherever a text needs that part.
     */
    public static final int kgui_ellisize_all = 2131755474;
    public static final int kgui_ellisize_ellisize = 2131755475;
    public static final int kgui_ellisize_suffix = 2131755476;
    public static final int kugou_short_slogan = 2131755477;
    public static final int kugou_slogan = 2131755478;
    /**
     * The priribex_ constants form the longest unbroken run in the class: 373 values from
     * 2131755479 here to priribex_voice_card_title at 2131755851 (851 − 479 = 372, plus one).
     */
    public static final int priribex_add_black = 2131755479;
    public static final int priribex_anchor_pk_contibute_tip = 2131755480;
    public static final int priribex_anchor_pk_finish_tip1 = 2131755481;
    public static final int priribex_anchor_pk_finish_tip2 = 2131755482;
    public static final int priribex_anchor_pk_match_no_result = 2131755483;
    public static final int priribex_anchor_pk_name = 2131755484;
    public static final int priribex_anchor_pk_play_again = 2131755485;
    public static final int priribex_anchor_pk_playing_tip = 2131755486;
    public static final int priribex_anchor_pk_result_fail = 2131755487;
    public static final int priribex_anchor_pk_result_tied = 2131755488;
    public static final int priribex_anchor_pk_result_win = 2131755489;
    public static final int priribex_anchor_pk_take_break = 2131755490;
    public static final int priribex_anchor_pk_task_tip = 2131755491;
    public static final int priribex_anchor_pk_win_steak_tip = 2131755492;
    public static final int priribex_at_member_female = 2131755493;
    public static final int priribex_at_member_male = 2131755494;
    public static final int priribex_auth_fail_reason = 2131755495;
    public static final int priribex_authing_tips = 2131755496;
    public static final int priribex_background_setting_cancel_default_tips = 2131755497;
    public static final int priribex_background_setting_default_skin = 2131755498;
    public static final int priribex_background_setting_entry = 2131755499;
    public static final int priribex_background_setting_last_custom = 2131755500;
    public static final int priribex_background_setting_migrate_tips = 2131755501;
    public static final int priribex_background_setting_prop_title = 2131755502;
    public static final int priribex_background_setting_rec_title = 2131755503;
    public static final int priribex_background_setting_reset_custom_bg = 2131755504;
    public static final int priribex_background_setting_skin_expire = 2131755505;
    public static final int priribex_background_setting_upload_error_bss = 2131755506;
    public static final int priribex_background_setting_upload_error_save = 2131755507;
    public static final int priribex_background_setting_upload_success_but_verifying = 2131755508;
    public static final int priribex_background_setting_use_when_verify_failure = 2131755509;
    public static final int priribex_background_setting_use_when_verify_pass = 2131755510;
    public static final int priribex_background_setting_use_when_verifying = 2131755511;
    public static final int priribex_background_setting_verify_failure = 2131755512;
    public static final int priribex_background_setting_verifying = 2131755513;
    public static final int priribex_batch_use_gift_prop_not_enough = 2131755514;
    public static final int priribex_billboard_default_title_text = 2131755515;
    public static final int priribex_billboard_dialog_default_content = 2131755516;
    public static final int priribex_billboard_dialog_default_title = 2131755517;
    public static final int priribex_billboard_text = 2131755518;
    public static final int priribex_black_list_name = 2131755519;
    public static final int priribex_blacklist = 2131755520;
    public static final int priribex_cancel_manager = 2131755521;
    /**
     * The 18 in priribex_cannot_charge_18 (2131755522) and priribex_charge_18 (2131755524) is part
     * of each name, not a value. The two identifiers differ by 2, with
     * priribex_cannot_recharge_common_tips between them.
     */
    public static final int priribex_cannot_charge_18 = 2131755522;
    public static final int priribex_cannot_recharge_common_tips = 2131755523;
    public static final int priribex_charge_18 = 2131755524;
    public static final int priribex_chat_new_msg_unread = 2131755525;
    public static final int priribex_chat_online_count_num = 2131755526;
    public static final int priribex_chat_total_count_num = 2131755527;
    public static final int priribex_close_link_setting_tip = 2131755528;
    public static final int priribex_close_mic_name = 2131755529;
    public static final int priribex_close_multi_link_tip1 = 2131755530;
    public static final int priribex_close_multi_link_tip2 = 2131755531;
    public static final int priribex_comm_msg_follow_no_followed_priribex = 2131755532;
    public static final int priribex_common_network_error = 2131755533;
    public static final int priribex_contact_hint = 2131755534;
    public static final int priribex_contribute_tip_by_owner = 2131755535;
    public static final int priribex_coolgroup_empty = 2131755536;
    public static final int priribex_coolgroup_ifollow = 2131755537;
    public static final int priribex_create_add_60s = 2131755538;
    public static final int priribex_create_dialog_family_desc = 2131755539;
    public static final int priribex_create_dialog_family_title = 2131755540;
    public static final int priribex_create_dialog_personal_desc = 2131755541;
    public static final int priribex_create_dialog_personal_title = 2131755542;
    public static final int priribex_cur_no_song = 2131755543;
    public static final int priribex_delete_and_unfollow = 2131755544;
    public static final int priribex_delete_text = 2131755545;
    public static final int priribex_dialog_match_fail_title = 2131755546;
    public static final int priribex_dialog_msg_exit_confirm = 2131755547;
    public static final int priribex_disable_switch_song_tip = 2131755548;
    public static final int priribex_discribe_hint = 2131755549;
    public static final int priribex_dj_mode_finish = 2131755550;
    public static final int priribex_dj_mode_start = 2131755551;
    public static final int priribex_edit_text = 2131755552;
    public static final int priribex_emotion_level_tip = 2131755553;
    public static final int priribex_emotion_sort_tip = 2131755554;
    public static final int priribex_enough = 2131755555;
    public static final int priribex_enter_room_active_tip = 2131755556;
    public static final int priribex_enter_room_tip = 2131755557;
    public static final int priribex_finish = 2131755558;
    public static final int priribex_follow_anchor_offline_btn = 2131755559;
    public static final int priribex_follow_chat_tip_msg = 2131755560;
    public static final int priribex_follow_exit_chat_tip = 2131755561;
    public static final int priribex_follow_info_dialog_anchor = 2131755562;
    public static final int priribex_follow_info_dialog_user = 2131755563;
    public static final int priribex_follow_live_horizon_num_tips = 2131755564;
    public static final int priribex_follow_live_tip = 2131755565;
    public static final int priribex_follow_live_window_title = 2131755566;
    public static final int priribex_follow_recent_listen_btn = 2131755567;
    public static final int priribex_follow_text = 2131755568;
    public static final int priribex_follow_tip_text = 2131755569;
    public static final int priribex_follow_top_left_btn = 2131755570;
    public static final int priribex_followed_brackec_tip = 2131755571;
    public static final int priribex_gain_coins = 2131755572;
    public static final int priribex_get_tip = 2131755573;
    public static final int priribex_gift_give_tip = 2131755574;
    public static final int priribex_gift_rank_time_count_down = 2131755575;
    /**
     * Order here follows how the names compare character by character. top10 (2131755576) comes
     * before top1 (2131755577) because '0' sorts before '_', and top5 follows at 2131755578. So
     * the top-1 label does not have the lowest of the three values, and code must choose the label
     * by name for each rank.
     */
    public static final int priribex_gift_rank_top10_recommend = 2131755576;
    public static final int priribex_gift_rank_top1_recommend = 2131755577;
    public static final int priribex_gift_rank_top5_recommend = 2131755578;
    public static final int priribex_gift_wall_chat_rank_tip = 2131755579;
    public static final int priribex_gift_wall_gift_offline_tip = 2131755580;
    public static final int priribex_gift_wall_light_all = 2131755581;
    /**
     * The four numbered gift-wall tips take 2131755582 to 2131755585. The same pattern of one
     * suffix per consecutive value shows up in priribex_host_open_fail_tip1 to tip4 (2131755643 to
     * 2131755646), but each set should still be listed by name.
     */
    public static final int priribex_gift_wall_light_gift_tip1 = 2131755582;
    public static final int priribex_gift_wall_light_gift_tip2 = 2131755583;
    public static final int priribex_gift_wall_light_gift_tip3 = 2131755584;
    public static final int priribex_gift_wall_light_gift_tip4 = 2131755585;
    public static final int priribex_gift_wall_light_guest_text = 2131755586;
    public static final int priribex_gift_wall_light_mine_text = 2131755587;
    public static final int priribex_gift_wall_light_num = 2131755588;
    public static final int priribex_gift_wall_light_text = 2131755589;
    public static final int priribex_gift_wall_rank_title = 2131755590;
    public static final int priribex_gift_wall_send_num_tip = 2131755591;
    public static final int priribex_gift_wall_title = 2131755592;
    public static final int priribex_gift_wall_un_light_text = 2131755593;
    public static final int priribex_gift_wall_user_title = 2131755594;
    public static final int priribex_global_black_tip = 2131755595;
    public static final int priribex_group_battle = 2131755596;
    public static final int priribex_group_battle_begin = 2131755597;
    public static final int priribex_group_battle_begin_tips = 2131755598;
    public static final int priribex_group_battle_close = 2131755599;
    public static final int priribex_group_battle_close_tips = 2131755600;
    public static final int priribex_group_battle_close_warning = 2131755601;
    public static final int priribex_group_battle_forbidden_launch = 2131755602;
    public static final int priribex_group_battle_random_gift_task_description = 2131755603;
    public static final int priribex_group_battle_random_task_description = 2131755604;
    public static final int priribex_group_battle_start_not_enough = 2131755605;
    public static final int priribex_group_exit = 2131755606;
    public static final int priribex_group_members_change = 2131755607;
    public static final int priribex_group_members_empty = 2131755608;
    public static final int priribex_group_members_title = 2131755609;
    public static final int priribex_group_members_title_in_select_mode = 2131755610;
    public static final int priribex_guess_song_game_rule = 2131755611;
    public static final int priribex_guess_song_name = 2131755612;
    public static final int priribex_guess_song_send_gift_tip = 2131755613;
    public static final int priribex_guess_song_tip = 2131755614;
    public static final int priribex_heart_beat_begin_tips = 2131755615;
    public static final int priribex_heart_beat_close = 2131755616;
    public static final int priribex_heart_beat_close_tips = 2131755617;
    public static final int priribex_heart_beat_close_title = 2131755618;
    public static final int priribex_heart_beat_dialog_tip1 = 2131755619;
    public static final int priribex_heart_beat_dialog_tip2 = 2131755620;
    public static final int priribex_heart_beat_dialog_tip3 = 2131755621;
    public static final int priribex_heart_beat_init_tip = 2131755622;
    public static final int priribex_heart_beat_mode = 2131755623;
    public static final int priribex_heart_beat_rank_day = 2131755624;
    public static final int priribex_heart_beat_rank_week = 2131755625;
    public static final int priribex_heart_beat_start = 2131755626;
    public static final int priribex_heart_beat_value_text = 2131755627;
    public static final int priribex_heart_centificate_tip = 2131755628;
    public static final int priribex_heart_value_upgrade_full = 2131755629;
    public static final int priribex_heart_value_upgrade_tip = 2131755630;
    public static final int priribex_host_close_host = 2131755631;
    public static final int priribex_host_disable_switch_tip = 2131755632;
    public static final int priribex_host_enable_switch_tip = 2131755633;
    public static final int priribex_host_init_tip = 2131755634;
    public static final int priribex_host_invite_link_tip = 2131755635;
    public static final int priribex_host_list_title = 2131755636;
    public static final int priribex_host_mode_name = 2131755637;
    public static final int priribex_host_mode_switch = 2131755638;
    public static final int priribex_host_name = 2131755639;
    public static final int priribex_host_num_tip = 2131755640;
    public static final int priribex_host_number_limit_tip = 2131755641;
    public static final int priribex_host_open_confict = 2131755642;
    public static final int priribex_host_open_fail_tip1 = 2131755643;
    public static final int priribex_host_open_fail_tip2 = 2131755644;
    public static final int priribex_host_open_fail_tip3 = 2131755645;
    public static final int priribex_host_open_fail_tip4 = 2131755646;
    public static final int priribex_host_open_host = 2131755647;
    public static final int priribex_host_text = 2131755648;
    public static final int priribex_hosting_tip = 2131755649;
    public static final int priribex_kb_balance_tip = 2131755650;
    public static final int priribex_kick_team = 2131755651;
    public static final int priribex_kickout_member = 2131755652;
    public static final int priribex_kickout_visitor = 2131755653;
    public static final int priribex_link_apply_disable_tip = 2131755654;
    public static final int priribex_link_apply_link_tip = 2131755655;
    public static final int priribex_link_apply_tip = 2131755656;
    public static final int priribex_link_apply_unsupport_tip = 2131755657;
    public static final int priribex_link_cancel_apply_tip = 2131755658;
    public static final int priribex_link_live_apply = 2131755659;
    public static final int priribex_link_live_tip = 2131755660;
    public static final int priribex_link_request_text = 2131755661;
    public static final int priribex_link_text = 2131755662;
    public static final int priribex_listen_gift_box_tip = 2131755663;
    public static final int priribex_live_finish_tip = 2131755664;
    public static final int priribex_live_finish_title = 2131755665;
    public static final int priribex_live_id = 2131755666;
    public static final int priribex_living_title_tip = 2131755667;
    public static final int priribex_lottery_name = 2131755668;
    public static final int priribex_lottery_text = 2131755669;
    public static final int priribex_lyric_drag_tip = 2131755670;
    public static final int priribex_main_page_count_num = 2131755671;
    public static final int priribex_manage_link_tip = 2131755672;
    public static final int priribex_manage_setting_name = 2131755673;
    public static final int priribex_manager_invite_link_tip = 2131755674;
    public static final int priribex_manager_name = 2131755675;
    public static final int priribex_meili_finish_tip = 2131755676;
    public static final int priribex_meili_gift_rule_tip = 2131755677;
    public static final int priribex_member_enough = 2131755678;
    public static final int priribex_member_switch_song_tip = 2131755679;
    public static final int priribex_member_team_detail_tip = 2131755680;
    public static final int priribex_member_team_detail_title = 2131755681;
    public static final int priribex_members_num = 2131755682;
    public static final int priribex_message_center_name = 2131755683;
    public static final int priribex_mine_nick_name = 2131755684;
    public static final int priribex_more_name = 2131755685;
    public static final int priribex_multi_dialog_meili_desc = 2131755686;
    public static final int priribex_multi_dialog_meili_title = 2131755687;
    public static final int priribex_multi_dialog_normal_desc = 2131755688;
    public static final int priribex_multi_dialog_normal_title = 2131755689;
    public static final int priribex_multi_empty_seat_tips = 2131755690;
    public static final int priribex_multi_link_tip = 2131755691;
    public static final int priribex_multi_off_live_tip = 2131755692;
    public static final int priribex_music_library_head_tip = 2131755693;
    public static final int priribex_music_library_name = 2131755694;
    public static final int priribex_mygoup_my_package = 2131755695;
    public static final int priribex_mygroup_apply_again = 2131755696;
    public static final int priribex_mygroup_black_house = 2131755697;
    public static final int priribex_mygroup_choose_priribex = 2131755698;
    public static final int priribex_mygroup_choose_priribex_tip = 2131755699;
    public static final int priribex_mygroup_enter_chat = 2131755700;
    public static final int priribex_mygroup_live_apply_ing = 2131755701;
    public static final int priribex_mygroup_my_auth_failure_tip = 2131755702;
    public static final int priribex_mygroup_my_follow_list_tip = 2131755703;
    public static final int priribex_mygroup_my_kcoin = 2131755704;
    public static final int priribex_mygroup_my_kdou = 2131755705;
    public static final int priribex_mygroup_my_live_apply = 2131755706;
    public static final int priribex_mygroup_my_protect = 2131755707;
    public static final int priribex_mygroup_my_protect_empty = 2131755708;
    public static final int priribex_mygroup_my_recent_listen = 2131755709;
    public static final int priribex_mygroup_my_recent_listen_empty = 2131755710;
    public static final int priribex_mygroup_my_voice_card = 2131755711;
    public static final int priribex_mygroup_mysociety = 2131755712;
    public static final int priribex_mygroup_need_apply_live = 2131755713;
    public static final int priribex_mygroup_no_protect = 2131755714;
    public static final int priribex_mygroup_no_recent_listen = 2131755715;
    public static final int priribex_mygroup_recent_listen_count = 2131755716;
    public static final int priribex_mygroup_select_one_tip = 2131755717;
    public static final int priribex_mygroup_start_live = 2131755718;
    public static final int priribex_mygroup_wait_for_apply_result = 2131755719;
    public static final int priribex_mygroup_wait_for_apply_result_family = 2131755720;
    public static final int priribex_nameplate_check_tip1 = 2131755721;
    public static final int priribex_nameplate_check_tip2 = 2131755722;
    public static final int priribex_nameplate_fail_reason = 2131755723;
    public static final int priribex_need_real_auth_tips = 2131755724;
    public static final int priribex_new_user_guide_failure_btn_tips = 2131755725;
    public static final int priribex_new_user_guide_failure_tips = 2131755726;
    public static final int priribex_no_data_tip = 2131755727;
    public static final int priribex_no_living_title_tip = 2131755728;
    public static final int priribex_normal_gift_rule_tip = 2131755729;
    public static final int priribex_not_on_rank = 2131755730;
    public static final int priribex_online_list_show_tip = 2131755731;
    public static final int priribex_onlyadmin = 2131755732;
    public static final int priribex_open_mic_name = 2131755733;
    public static final int priribex_out_detail_fmt_group_fans = 2131755734;
    public static final int priribex_owner_invite_link_tip = 2131755735;
    public static final int priribex_owner_name = 2131755736;
    public static final int priribex_owner_offline_tip = 2131755737;
    public static final int priribex_owner_offline_title = 2131755738;
    public static final int priribex_pack_prop_expire_tips = 2131755739;
    public static final int priribex_pack_prop_force_recommend_card_only_live = 2131755740;
    public static final int priribex_pack_prop_force_recommend_card_tips = 2131755741;
    public static final int priribex_pack_prop_make_sure_cancel = 2131755742;
    public static final int priribex_pack_prop_make_sure_use = 2131755743;
    public static final int priribex_pack_prop_name = 2131755744;
    public static final int priribex_pack_prop_skin_use_tips = 2131755745;
    public static final int priribex_per_active_info = 2131755746;
    public static final int priribex_permission_audio_record_denied_tips = 2131755747;
    public static final int priribex_permission_camera_denied_tips = 2131755748;
    public static final int priribex_permission_location_denied_tips = 2131755749;
    public static final int priribex_pk_condition_tip = 2131755750;
    /**
     * priribex_pk_detail_1 to priribex_pk_detail_3 take 2131755751 to 2131755753.
     * priribex_pk_detail_tip follows at 2131755754, which places it just after the numbered ones.
     */
    public static final int priribex_pk_detail_1 = 2131755751;
    public static final int priribex_pk_detail_2 = 2131755752;
    public static final int priribex_pk_detail_3 = 2131755753;
    public static final int priribex_pk_detail_tip = 2131755754;
    public static final int priribex_pk_match_tip = 2131755755;
    public static final int priribex_pk_member_unenough_tip = 2131755756;
    public static final int priribex_pk_none_tip = 2131755757;
    public static final int priribex_pk_overtime_toast = 2131755758;
    public static final int priribex_pk_play_fuse_tip = 2131755759;
    public static final int priribex_pk_prepare_fuse_tip = 2131755760;
    public static final int priribex_pk_result_tip = 2131755761;
    /**
     * Layout-specific texts come in pairs: priribex_pk_seat_tip_hor is 2131755762 and its _ver
     * partner 2131755763, and the start tips follow at 2131755764 and 2131755765. Code that
     * chooses by orientation should reference both constants of a pair directly.
     */
    public static final int priribex_pk_seat_tip_hor = 2131755762;
    public static final int priribex_pk_seat_tip_ver = 2131755763;
    public static final int priribex_pk_start_tip_hor = 2131755764;
    public static final int priribex_pk_start_tip_ver = 2131755765;
    public static final int priribex_pk_waiting_tip = 2131755766;
    public static final int priribex_pk_win_rate = 2131755767;
    public static final int priribex_politic_song_tip = 2131755768;
    public static final int priribex_prein_guide_tip = 2131755769;
    public static final int priribex_prein_live_title_hint = 2131755770;
    public static final int priribex_prein_loading_tip = 2131755771;
    public static final int priribex_prein_read_start_live_tips = 2131755772;
    public static final int priribex_prein_select_label_tip = 2131755773;
    public static final int priribex_prein_start_live_penalty_rules = 2131755774;
    public static final int priribex_prein_start_live_tips = 2131755775;
    public static final int priribex_prein_start_live_tips_dialog_content = 2131755776;
    /**
     * Eleven priribex_prop_type_ labels take 2131755777 to 2131755787. priribex_prop_type_unknown
     * has the highest of these values only because 'u' sorts after the other suffixes. Its value
     * says nothing about a fallback role.
     */
    public static final int priribex_prop_type_activity_segment = 2131755777;
    public static final int priribex_prop_type_box_gift = 2131755778;
    public static final int priribex_prop_type_chat_bubble = 2131755779;
    public static final int priribex_prop_type_enter_special_effects = 2131755780;
    public static final int priribex_prop_type_exposure_card = 2131755781;
    public static final int priribex_prop_type_gift = 2131755782;
    public static final int priribex_prop_type_head_frame = 2131755783;
    public static final int priribex_prop_type_normal_gift = 2131755784;
    public static final int priribex_prop_type_recommend_card = 2131755785;
    public static final int priribex_prop_type_skin = 2131755786;
    public static final int priribex_prop_type_unknown = 2131755787;
    public static final int priribex_rank_num_tip = 2131755788;
    public static final int priribex_rank_order = 2131755789;
    public static final int priribex_rank_up_tip = 2131755790;
    public static final int priribex_rational_location_content_priribex_near = 2131755791;
    public static final int priribex_recharge_first_tips = 2131755792;
    public static final int priribex_recharge_risk_tip = 2131755793;
    public static final int priribex_rich_level_description = 2131755794;
    public static final int priribex_rich_level_diff_tips = 2131755795;
    public static final int priribex_rich_level_exchange_tips = 2131755796;
    public static final int priribex_rich_level_full = 2131755797;
    public static final int priribex_rich_level_rule_description = 2131755798;
    public static final int priribex_rich_level_title = 2131755799;
    public static final int priribex_rich_level_title_description = 2131755800;
    public static final int priribex_rich_level_title_rule = 2131755801;
    public static final int priribex_rich_medal_tips = 2131755802;
    public static final int priribex_room_id_text = 2131755803;
    public static final int priribex_search_accompany_history_cache_key = 2131755804;
    public static final int priribex_search_accompany_singer_history_cache_key = 2131755805;
    public static final int priribex_search_no_result_when_add = 2131755806;
    public static final int priribex_select_host_title = 2131755807;
    public static final int priribex_send_billboard_name = 2131755808;
    public static final int priribex_set_inmode_tip = 2131755809;
    public static final int priribex_set_mananger = 2131755810;
    public static final int priribex_set_nameplate_tip1 = 2131755811;
    public static final int priribex_set_nameplate_tip2 = 2131755812;
    public static final int priribex_set_nameplate_title = 2131755813;
    public static final int priribex_set_success_tip = 2131755814;
    public static final int priribex_share_content = 2131755815;
    public static final int priribex_share_name = 2131755816;
    public static final int priribex_share_no_qq = 2131755817;
    public static final int priribex_share_no_weibo = 2131755818;
    public static final int priribex_share_no_weixin = 2131755819;
    public static final int priribex_share_title_normal = 2131755820;
    public static final int priribex_share_title_owner = 2131755821;
    public static final int priribex_sound_effect_name = 2131755822;
    public static final int priribex_star_box_name = 2131755823;
    public static final int priribex_start_multi_link_tip1 = 2131755824;
    public static final int priribex_start_multi_link_tip2 = 2131755825;
    public static final int priribex_sure_recharge = 2131755826;
    public static final int priribex_sys_location_fail_live = 2131755827;
    public static final int priribex_sys_location_fail_tips = 2131755828;
    public static final int priribex_take_site_add_tip = 2131755829;
    public static final int priribex_take_site_min_tip = 2131755830;
    public static final int priribex_take_site_origin_tip = 2131755831;
    public static final int priribex_team_count = 2131755832;
    /**
     * The six priribex_thisgroup_rank_message entries, numbered 1 to 6, take 2131755833 to
     * 2131755838. The digit in each name is not stored anywhere in its value.
     */
    public static final int priribex_thisgroup_rank_message1 = 2131755833;
    public static final int priribex_thisgroup_rank_message2 = 2131755834;
    public static final int priribex_thisgroup_rank_message3 = 2131755835;
    public static final int priribex_thisgroup_rank_message4 = 2131755836;
    public static final int priribex_thisgroup_rank_message5 = 2131755837;
    public static final int priribex_thisgroup_rank_message6 = 2131755838;
    public static final int priribex_throw_bomb = 2131755839;
    public static final int priribex_toast_msg_follow_capacity_excceed = 2131755840;
    public static final int priribex_toast_msg_follow_follow_succeed = 2131755841;
    public static final int priribex_toast_msg_follow_network_error = 2131755842;
    public static final int priribex_toast_msg_follow_unfollow_succeed = 2131755843;
    public static final int priribex_unavailable = 2131755844;
    public static final int priribex_unjoin = 2131755845;
    public static final int priribex_unlogin_user_enter_tip = 2131755846;
    public static final int priribex_voice_card_can_not_play_tips_when_guess = 2131755847;
    public static final int priribex_voice_card_can_not_record_tips_when_guess = 2131755848;
    public static final int priribex_voice_card_my_title = 2131755849;
    public static final int priribex_voice_card_other_title = 2131755850;
    public static final int priribex_voice_card_title = 2131755851;
    /**
     * Ordered by value, these three listen_ entries (2131755852 to 2131755854) continue straight
     * on from the priribex_ run, so 2131755479 to 2131755854 is one unbroken run of 376 values.
     * load_cost then jumps to 2131755857.
     */
    public static final int listen_fobiddon_songs_can_download_tips = 2131755852;
    public static final int listen_fobiddon_songs_can_free_download_tips = 2131755853;
    public static final int listen_fobiddon_songs_tip = 2131755854;
    public static final int load_cost = 2131755857;
    public static final int loading_tips_primary = 2131755859;
    public static final int loading_tips_secondary = 2131755860;
    public static final int lyric_make = 2131755862;
    public static final int lyric_make_small = 2131755863;
    public static final int lyric_not_found = 2131755864;
    public static final int lyric_offset_next = 2131755865;
    public static final int lyric_offset_prev = 2131755866;
    public static final int lyric_offset_recover = 2131755867;
    public static final int lyric_request = 2131755868;
    public static final int lyric_search = 2131755869;
    public static final int lyric_search_tips = 2131755870;
    public static final int max_text_color = 2131755871;
    public static final int media_information = 2131755872;
    public static final int menu_panel_timelength = 2131755873;
    /**
     * The mi_ constants form one run of 17 values, from 2131755874 to 2131755890. The three names
     * that start with mi__ have a double underscore and must be written that way. They sort before
     * the single-underscore names, since '_' follows every letter used after the single
     * underscore.
     */
    public static final int mi__selected_audio_track = 2131755874;
    public static final int mi__selected_subtitle_track = 2131755875;
    public static final int mi__selected_video_track = 2131755876;
    public static final int mi_bit_rate = 2131755877;
    public static final int mi_channels = 2131755878;
    public static final int mi_codec = 2131755879;
    public static final int mi_frame_rate = 2131755880;
    public static final int mi_language = 2131755881;
    public static final int mi_length = 2131755882;
    public static final int mi_media = 2131755883;
    public static final int mi_pixel_format = 2131755884;
    public static final int mi_player = 2131755885;
    public static final int mi_profile_level = 2131755886;
    public static final int mi_resolution = 2131755887;
    public static final int mi_sample_rate = 2131755888;
    public static final int mi_stream_fmt1 = 2131755889;
    public static final int mi_type = 2131755890;
    public static final int more_waiting = 2131755891;
    public static final int morning = 2131755892;
    public static final int multiface_crop_help = 2131755893;
    public static final int net_error = 2131755898;
    public static final int net_error_info = 2131755899;
    public static final int network_fail_toast = 2131755900;
    public static final int network_not_available = 2131755901;
    public static final int network_not_stable = 2131755902;
    public static final int new_hint_feedback_contact = 2131755903;
    public static final int next_song_need_norratia_privilege = 2131755904;
    public static final int next_song_no_network = 2131755905;
    public static final int next_song_no_network_pref = 2131755906;
    public static final int night = 2131755907;
    /**
     * At least four constants name similar network notices: comm_no_network is 2131755187,
     * kg_no_available_network 2131755461, network_not_available 2131755901 and no_network
     * 2131755908. Each selects its own string, so a change to one text does not reach the others.
     */
    public static final int no_network = 2131755908;
    public static final int no_play_no_network = 2131755909;
    public static final int noon = 2131755911;
    public static final int ok = 2131755912;
    /**
     * password_toggle_content_description (2131755917) is followed by four path_password_ entries
     * from 2131755918 to 2131755921. Each is a separate identifier even though all of them share
     * the path_password_eye start or the strike_through ending.
     */
    public static final int password_toggle_content_description = 2131755917;
    public static final int path_password_eye = 2131755918;
    public static final int path_password_eye_mask_strike_through = 2131755919;
    public static final int path_password_eye_mask_visible = 2131755920;
    public static final int path_password_strike_through = 2131755921;
    /**
     * The permission_ constants form one run of 19 values, from 2131755922 to 2131755940. The
     * permission_denied_title entries are numbered 1 to 3 and sit at 2131755925 to 2131755927.
     */
    public static final int permission_denied_btn_continue = 2131755922;
    public static final int permission_denied_btn_left = 2131755923;
    public static final int permission_denied_btn_right = 2131755924;
    public static final int permission_denied_title1 = 2131755925;
    public static final int permission_denied_title2 = 2131755926;
    public static final int permission_denied_title3 = 2131755927;
    public static final int permission_failed_dialog = 2131755928;
    public static final int permission_failed_toast = 2131755929;
    /**
     * Nine permission_name_ entries take 2131755930 to 2131755938. Code that turns a permission
     * kind into a display name must map each kind to its constant explicitly, because the order
     * here is alphabetical by suffix.
     */
    public static final int permission_name_calendar = 2131755930;
    public static final int permission_name_camera = 2131755931;
    public static final int permission_name_contacts = 2131755932;
    public static final int permission_name_location = 2131755933;
    public static final int permission_name_microphone = 2131755934;
    public static final int permission_name_phone = 2131755935;
    public static final int permission_name_sensors = 2131755936;
    public static final int permission_name_sms = 2131755937;
    public static final int permission_name_storage = 2131755938;
    public static final int permission_request_notice_storage1 = 2131755939;
    public static final int permission_request_notice_storage2 = 2131755940;
    public static final int play_later_dialog_btn_text = 2131755941;
    public static final int play_later_dialog_content = 2131755942;
    public static final int player_seeker_time_def = 2131755945;
    /**
     * The pop_rightmenu_ constants form one run of 16 values, from 2131755947 to 2131755962.
     * pop_rightmenu_addfav (2131755947) and pop_rightmenu_alreadyaddfav (2131755949) are distinct,
     * with pop_rightmenu_addto between them.
     */
    public static final int pop_rightmenu_addfav = 2131755947;
    public static final int pop_rightmenu_addto = 2131755948;
    public static final int pop_rightmenu_alreadyaddfav = 2131755949;
    public static final int pop_rightmenu_chorus = 2131755950;
    public static final int pop_rightmenu_delete = 2131755951;
    public static final int pop_rightmenu_download = 2131755952;
    public static final int pop_rightmenu_follow_listen = 2131755953;
    public static final int pop_rightmenu_gohot = 2131755954;
    public static final int pop_rightmenu_gohot_help = 2131755955;
    public static final int pop_rightmenu_info = 2131755956;
    public static final int pop_rightmenu_play = 2131755957;
    public static final int pop_rightmenu_report = 2131755958;
    public static final int pop_rightmenu_reupload = 2131755959;
    public static final int pop_rightmenu_share = 2131755960;
    public static final int pop_rightmenu_upgrade = 2131755961;
    public static final int pop_rightmenu_uploadcloud = 2131755962;
    /**
     * The fourteen pref_key_ entries take 2131755963 to 2131755976. Only eleven pref_summary_
     * names exist, and none of them pairs with pref_key_last_directory, pref_key_pixel_format or
     * pref_key_player. Code that looks up a summary for each key must handle those three on their
     * own.
     */
    public static final int pref_key_enable_background_play = 2131755963;
    public static final int pref_key_enable_detached_surface_texture = 2131755964;
    public static final int pref_key_enable_no_view = 2131755965;
    public static final int pref_key_enable_surface_view = 2131755966;
    public static final int pref_key_enable_texture_view = 2131755967;
    public static final int pref_key_last_directory = 2131755968;
    public static final int pref_key_media_codec_handle_resolution_change = 2131755969;
    public static final int pref_key_pixel_format = 2131755970;
    public static final int pref_key_player = 2131755971;
    public static final int pref_key_using_android_player = 2131755972;
    public static final int pref_key_using_media_codec = 2131755973;
    public static final int pref_key_using_media_codec_auto_rotate = 2131755974;
    public static final int pref_key_using_mediadatasource = 2131755975;
    public static final int pref_key_using_opensl_es = 2131755976;
    public static final int pref_summary_enable_background_play = 2131755977;
    public static final int pref_summary_enable_detached_surface_texture = 2131755978;
    public static final int pref_summary_enable_no_view = 2131755979;
    public static final int pref_summary_enable_surface_view = 2131755980;
    public static final int pref_summary_enable_texture_view = 2131755981;
    public static final int pref_summary_media_codec_handle_resolution_change = 2131755982;
    public static final int pref_summary_using_android_player = 2131755983;
    public static final int pref_summary_using_media_codec = 2131755984;
    public static final int pref_summary_using_media_codec_auto_rotate = 2131755985;
    public static final int pref_summary_using_mediadatasource = 2131755986;
    public static final int pref_summary_using_opensl_es = 2131755987;
    /**
     * One setting can have up to three identifiers. pref_key_using_opensl_es is 2131755976,
     * pref_summary_using_opensl_es 2131755987 and pref_title_using_opensl_es 2131756005. The gaps
     * of 11 and 18 come from how many entries each group holds, so they cannot be used to derive
     * one identifier from another.
     */
    public static final int pref_title_enable_background_play = 2131755988;
    public static final int pref_title_enable_detached_surface_texture = 2131755989;
    public static final int pref_title_enable_no_view = 2131755990;
    public static final int pref_title_enable_surface_view = 2131755991;
    public static final int pref_title_enable_texture_view = 2131755992;
    public static final int pref_title_general = 2131755993;
    public static final int pref_title_ijkplayer_audio = 2131755994;
    public static final int pref_title_ijkplayer_video = 2131755995;
    public static final int pref_title_media_codec_handle_resolution_change = 2131755996;
    public static final int pref_title_misc = 2131755997;
    public static final int pref_title_pixel_format = 2131755998;
    public static final int pref_title_player = 2131755999;
    public static final int pref_title_render_view = 2131756000;
    public static final int pref_title_using_android_player = 2131756001;
    public static final int pref_title_using_media_codec = 2131756002;
    public static final int pref_title_using_media_codec_auto_rotate = 2131756003;
    public static final int pref_title_using_mediadatasource = 2131756004;
    public static final int pref_title_using_opensl_es = 2131756005;
    /**
     * The four pull_to_refresh_ entries take 2131756007 to 2131756010, and pull_up_to_refresh
     * follows at 2131756011. These are five separate strings, one for each label.
     */
    public static final int pull_to_refresh_pull = 2131756007;
    public static final int pull_to_refresh_push = 2131756008;
    public static final int pull_to_refresh_refreshing = 2131756009;
    public static final int pull_to_refresh_release = 2131756010;
    public static final int pull_up_to_refresh = 2131756011;
    public static final int push_cat_body = 2131756012;
    public static final int push_cat_head = 2131756013;
    public static final int quick_play_laoding_tips = 2131756022;
    public static final int recent = 2131756023;
    public static final int runningFaceDetection = 2131756025;
    public static final int sample = 2131756026;
    public static final int savingImage = 2131756027;
    public static final int search_menu_title = 2131756030;
    /**
     * seek_cost (2131756031) and seek_load_cost (2131756032) are adjacent but separate. load_cost
     * sits much earlier, at 2131755857, so names sharing the word cost do not cluster together.
     */
    public static final int seek_cost = 2131756031;
    public static final int seek_load_cost = 2131756032;
    public static final int settings = 2131756034;
    public static final int show_4g_tips = 2131756037;
    public static final int show_info = 2131756038;
    public static final int show_tips_on_loading_mode = 2131756039;
    /**
     * start_marker is 2131756080 and end_marker, further up, is 2131755235, so the start name has
     * the higher value. These are ordinary string identifiers. They do not bound the range of IDs
     * in this class, and a check written as id >= start_marker && id <= end_marker can never be
     * true.
     */
    public static final int start_marker = 2131756080;
    public static final int status_bar_notification_info_overflow = 2131756081;
    public static final int strsign1 = 2131756112;
    public static final int strsign2 = 2131756113;
    public static final int svg_data_checkbox_checked_inner = 2131756114;
    public static final int svg_data_checkbox_outer = 2131756115;
    public static final int tcp_speed = 2131756116;
    public static final int tips_drive_mode_can_not_pre = 2131756117;
    public static final int tips_need_login_to_collect = 2131756118;
    public static final int tips_no_song_to_play = 2131756119;
    /**
     * The three toggle_ entries take 2131756121 to 2131756123, and tracks follows at 2131756124.
     */
    public static final int toggle_player = 2131756121;
    public static final int toggle_ratio = 2131756122;
    public static final int toggle_render = 2131756123;
    public static final int tracks = 2131756124;
    public static final int unknown_artist_name = 2131756126;
    /**
     * The upsdk_ constants form one run of 23 values, from 2131756127 to 2131756149. upsdk_cancel
     * (2131756132) and upsdk_ota_cancel (2131756140) are different identifiers despite the shared
     * word.
     */
    public static final int upsdk_app_download_info_new = 2131756127;
    public static final int upsdk_app_download_installing = 2131756128;
    public static final int upsdk_app_size = 2131756129;
    public static final int upsdk_app_version = 2131756130;
    public static final int upsdk_appstore_install = 2131756131;
    public static final int upsdk_cancel = 2131756132;
    public static final int upsdk_checking_update_prompt = 2131756133;
    public static final int upsdk_choice_update = 2131756134;
    public static final int upsdk_detail = 2131756135;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131756136;
    public static final int upsdk_mobile_dld_warn = 2131756137;
    public static final int upsdk_no_available_network_prompt_toast = 2131756138;
    public static final int upsdk_ota_app_name = 2131756139;
    public static final int upsdk_ota_cancel = 2131756140;
    public static final int upsdk_ota_force_cancel_new = 2131756141;
    public static final int upsdk_ota_notify_updatebtn = 2131756142;
    public static final int upsdk_ota_title = 2131756143;
    public static final int upsdk_storage_utils = 2131756144;
    public static final int upsdk_store_url = 2131756145;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131756146;
    public static final int upsdk_third_app_dl_install_failed = 2131756147;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131756148;
    public static final int upsdk_update_check_no_new_version = 2131756149;
    public static final int v_cache = 2131756150;
    public static final int vdec = 2131756151;
    /**
     * The viper_ constants form one run of 13 values, from 2131756152 to 2131756164. The six
     * viper_more_ entries sit together at 2131756154 to 2131756159.
     */
    public static final int viper_community = 2131756152;
    public static final int viper_community_download = 2131756153;
    public static final int viper_more_count = 2131756154;
    public static final int viper_more_hint = 2131756155;
    public static final int viper_more_hot = 2131756156;
    public static final int viper_more_new = 2131756157;
    public static final int viper_more_recent = 2131756158;
    public static final int viper_more_upload = 2131756159;
    public static final int viper_my_device = 2131756160;
    public static final int viper_recommend = 2131756161;
    public static final int viper_vip_dialog_message = 2131756162;
    public static final int viper_vip_dialog_positive = 2131756163;
    public static final int viper_vip_dialog_title = 2131756164;
    public static final int waiting = 2131756165;
    /**
     * This is the last and highest identifier. It leaves 2147483647 − 2131756166 = 15727481 below
     * Integer.MAX_VALUE. Adding two identifiers as ints overflows: N_A plus N_A gives 4263510016,
     * which wraps to −31457280. Any sum or hash built from these values must allow for wrap-around
     * or be computed in long.
     */
    public static final int wallpaper = 2131756166;
}
