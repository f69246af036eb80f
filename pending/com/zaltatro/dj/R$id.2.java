/*
 * Gives each of 432 names a distinct int constant, so code can refer to an identifier by name
 * instead of by a bare number. The values start at 0x7f0a1300 and rise by exactly one per field,
 * in the order the fields are written, ending at 0x7f0a14af. The names are in character-code
 * order, so the position of a name in that order fixes its value. The class holds no methods and
 * no mutable state, so reading its fields needs no setup and no particular call order.
 */
package com.zaltatro.dj;

/**
 * The class is final and declares only static final int fields with constant initializers. Java
 * treats each one as a constant variable, so the compiler copies its value into every class that
 * reads it. If a value here changes, classes already compiled against the old number keep it until
 * they are recompiled as well. Because the fields are compile-time constants, they can also serve
 * as case labels in a switch. The class declares no constructor, so Java supplies a default one,
 * and an instance of it would carry no data.
 */
public final class R$id {
    
    /**
     * This is the base value of the table: the field at zero-based position k holds 0x7f0a1300 +
     * k. For example, lyric is at position 5 and holds 0x7f0a1305. Every value stays below
     * 0x80000000, so each hex literal fits a positive int without a long suffix or a sign change.
     */
    public static final int ly_drive_mode_top         = 0x7f0a1300;
    public static final int ly_fx_count_view          = 0x7f0a1301;
    public static final int ly_header                 = 0x7f0a1302;
    public static final int ly_horizontal_drive_mode  = 0x7f0a1303;
    public static final int ly_vertical_drive_mode    = 0x7f0a1304;
    public static final int lyric                     = 0x7f0a1305;
    /**
     * Java names are case-sensitive, so lyricView (0x7f0a1306) and lyric_view (0x7f0a1325) are
     * separate fields 31 positions apart. An int compared against one of them never matches the
     * other. The same holds for lyricView_content_layout against lyric_content_layout, and for
     * lyricView_layout.
     */
    public static final int lyricView                 = 0x7f0a1306;
    public static final int lyricView_content_layout  = 0x7f0a1307;
    public static final int lyricView_layout          = 0x7f0a1308;
    public static final int lyric_checkbox            = 0x7f0a1309;
    /**
     * lyric_color_1 through lyric_color_6 are six back-to-back values, so color n equals
     * lyric_color_1 + (n - 1) while this ordering holds. For example, n = 4 gives 0x7f0a130a + 3 =
     * 0x7f0a130d, which is lyric_color_4. One step below the run, n = 0 would land on 0x7f0a1309,
     * which is lyric_checkbox, and n = 7 would land on lyric_container.
     */
    public static final int lyric_color_1             = 0x7f0a130a;
    public static final int lyric_color_2             = 0x7f0a130b;
    public static final int lyric_color_3             = 0x7f0a130c;
    public static final int lyric_color_4             = 0x7f0a130d;
    public static final int lyric_color_5             = 0x7f0a130e;
    public static final int lyric_color_6             = 0x7f0a130f;
    public static final int lyric_container           = 0x7f0a1310;
    public static final int lyric_content_layout      = 0x7f0a1311;
    public static final int lyric_inner_loading_bar   = 0x7f0a1312;
    public static final int lyric_line                = 0x7f0a1313;
    public static final int lyric_lines               = 0x7f0a1314;
    public static final int lyric_name_text           = 0x7f0a1315;
    public static final int lyric_no_result_view      = 0x7f0a1316;
    /**
     * lyric_no_result_view and lyric_no_search_result_view are adjacent but distinct (0x7f0a1316
     * and 0x7f0a1317). mv_no_result_view and mv_no_search_result_view further down follow the same
     * pattern with their own values, so no value is shared across these prefixes.
     */
    public static final int lyric_no_search_result_view = 0x7f0a1317;
    public static final int lyric_pager_layout        = 0x7f0a1318;
    public static final int lyric_parent_view         = 0x7f0a1319;
    public static final int lyric_refresh_bar         = 0x7f0a131a;
    public static final int lyric_report_check        = 0x7f0a131b;
    public static final int lyric_report_divider      = 0x7f0a131c;
    public static final int lyric_score               = 0x7f0a131d;
    public static final int lyric_select_checkbox     = 0x7f0a131e;
    public static final int lyric_text                = 0x7f0a131f;
    public static final int lyric_time_text           = 0x7f0a1320;
    public static final int lyric_tip                 = 0x7f0a1321;
    public static final int lyric_tip_layout          = 0x7f0a1322;
    public static final int lyric_tips_for_miuiv6_content = 0x7f0a1323;
    public static final int lyric_type_btn            = 0x7f0a1324;
    public static final int lyric_view                = 0x7f0a1325;
    public static final int lyric_view_pager          = 0x7f0a1326;
    /**
     * This field falls between lyric_view_pager and lyrictextview because the ordering compares
     * character codes. At the sixth character, '_' in lyric_view_pager sorts below 't'. Against
     * lyrictextview, the '_' at the seventh character sorts below 'e'. That is why its value is
     * 0x7f0a1327 rather than a position after the lyrictextview fields.
     */
    public static final int lyrict_text_size_radiobutton = 0x7f0a1327;
    public static final int lyrictextview             = 0x7f0a1328;
    public static final int lyrictextview2            = 0x7f0a1329;
    /**
     * The mXxx fields come before main_account because uppercase letters have lower character
     * codes than lowercase ones: 'L' (0x4C) and 'V' (0x56) sort below 'a' (0x61). mListView
     * therefore takes 0x7f0a132a, right after lyrictextview2 at 0x7f0a1329.
     */
    public static final int mListView                 = 0x7f0a132a;
    public static final int mMenuGridView             = 0x7f0a132b;
    public static final int mProgressBar              = 0x7f0a132c;
    public static final int mSideBar                  = 0x7f0a132d;
    public static final int mTextView_lenght          = 0x7f0a132e;
    public static final int mTextView_start           = 0x7f0a132f;
    public static final int mTextView_stop            = 0x7f0a1330;
    public static final int mViewFlipper              = 0x7f0a1331;
    public static final int main_account              = 0x7f0a1332;
    public static final int main_empty_bar            = 0x7f0a1333;
    /**
     * main_frag_dex_bg through main_frag_dex_mv_stub take five consecutive values, 0x7f0a1334 to
     * 0x7f0a1338. menu_frag_dex_fail and menu_frag_dex_loading share those name endings but sit at
     * 0x7f0a1366 and 0x7f0a1367, so a test for one prefix's value never matches the other's.
     */
    public static final int main_frag_dex_bg          = 0x7f0a1334;
    public static final int main_frag_dex_container   = 0x7f0a1335;
    public static final int main_frag_dex_fail        = 0x7f0a1336;
    public static final int main_frag_dex_loading     = 0x7f0a1337;
    public static final int main_frag_dex_mv_stub     = 0x7f0a1338;
    /**
     * main_layout (0x7f0a1339), mainview (0x7f0a133c) and mian_ly (0x7f0a1379) are three unrelated
     * values. Which one a caller gets depends only on the exact spelling it uses.
     */
    public static final int main_layout               = 0x7f0a1339;
    public static final int main_loading_bar          = 0x7f0a133a;
    public static final int main_radio_group          = 0x7f0a133b;
    public static final int mainview                  = 0x7f0a133c;
    public static final int make_content_ll           = 0x7f0a133d;
    public static final int make_viper                = 0x7f0a133e;
    public static final int manage_detail_bottom_part = 0x7f0a133f;
    public static final int manage_detail_left        = 0x7f0a1340;
    public static final int manrope_medium            = 0x7f0a1341;
    public static final int manrope_semi_bold         = 0x7f0a1342;
    /**
     * manualOnly follows manrope_semi_bold because the fourth characters compare as 'r' below 'u'.
     * mapLayout follows because 'p' sorts above 'n'. Ordering never looks at what a name means,
     * only at character codes.
     */
    public static final int manualOnly                = 0x7f0a1343;
    public static final int mapLayout                 = 0x7f0a1344;
    public static final int margin                    = 0x7f0a1345;
    public static final int margin_bar                = 0x7f0a1346;
    public static final int mark                      = 0x7f0a1347;
    public static final int marquee_view              = 0x7f0a1348;
    public static final int masked                    = 0x7f0a1349;
    /**
     * The match_ fields run as 14 consecutive values from 0x7f0a134a to 0x7f0a1357.
     * match_progress, match_progress_bar and match_progress_ratio each have their own value, as
     * does match_pause_progress_ratio, which sorts with the pause fields because 'a' in pause
     * sorts below 'i' in match_init_layout.
     */
    public static final int match_close               = 0x7f0a134a;
    public static final int match_ing_layout          = 0x7f0a134b;
    public static final int match_init_layout         = 0x7f0a134c;
    public static final int match_pause               = 0x7f0a134d;
    public static final int match_pause_layout        = 0x7f0a134e;
    public static final int match_pause_progress_ratio = 0x7f0a134f;
    public static final int match_progress            = 0x7f0a1350;
    public static final int match_progress_bar        = 0x7f0a1351;
    public static final int match_progress_ratio      = 0x7f0a1352;
    public static final int match_stop                = 0x7f0a1353;
    public static final int match_stop_layout         = 0x7f0a1354;
    public static final int match_tips                = 0x7f0a1355;
    public static final int match_view                = 0x7f0a1356;
    public static final int match_view_bg             = 0x7f0a1357;
    public static final int mbv_music                 = 0x7f0a1358;
    public static final int mcv_img_mask              = 0x7f0a1359;
    public static final int media_controller          = 0x7f0a135a;
    /**
     * mediacontroller_progress comes after media_controller because '_' (0x5F) sorts below 'c'
     * (0x63) at the sixth character. The two differ by one: 0x7f0a135a and 0x7f0a135b.
     */
    public static final int mediacontroller_progress  = 0x7f0a135b;
    public static final int mediacontroller_progress_full = 0x7f0a135c;
    public static final int memory_view               = 0x7f0a135d;
    public static final int menu_action_exit          = 0x7f0a135e;
    public static final int menu_action_home          = 0x7f0a135f;
    public static final int menu_action_more          = 0x7f0a1360;
    /**
     * menu_backgroud_play sorts before menu_background because, at the first differing character,
     * 'd' sorts below 'n'. The two take 0x7f0a1361 and 0x7f0a1362.
     */
    public static final int menu_backgroud_play       = 0x7f0a1361;
    public static final int menu_background           = 0x7f0a1362;
    public static final int menu_change_bg            = 0x7f0a1363;
    public static final int menu_dialog_grid          = 0x7f0a1364;
    public static final int menu_dialog_list          = 0x7f0a1365;
    public static final int menu_frag_dex_fail        = 0x7f0a1366;
    public static final int menu_frag_dex_loading     = 0x7f0a1367;
    public static final int menu_gridview             = 0x7f0a1368;
    public static final int menu_item_horizontal_separated = 0x7f0a1369;
    public static final int menu_item_icon            = 0x7f0a136a;
    public static final int menu_item_text            = 0x7f0a136b;
    public static final int menu_item_vertical_separated = 0x7f0a136c;
    public static final int menu_item_view            = 0x7f0a136d;
    /**
     * menu_more, musician_list and musician_more take the entry indexes that their positions give them.
     */
    public static final int menu_more                 = 0x7f0a136e;
    /**
     * The doc comment above menu_more has no effect on numbering. Counting goes on from 0x7f0a136e
     * to 0x7f0a136f here, just as it would with no comment present.
     */
    public static final int menu_sort_type_hot        = 0x7f0a136f;
    public static final int menu_sort_type_rec        = 0x7f0a1370;
    public static final int menu_title                = 0x7f0a1371;
    public static final int menu_top_diver            = 0x7f0a1372;
    /**
     * mess sorts before message because a name that is a prefix of another sorts first. month
     * before month_explanation_content and name before name_daren_view follow the same rule.
     */
    public static final int mess                      = 0x7f0a1373;
    public static final int message                   = 0x7f0a1374;
    public static final int message_notification_permission = 0x7f0a1375;
    public static final int message_prompt_content_ok = 0x7f0a1376;
    public static final int message_text              = 0x7f0a1377;
    public static final int message_view              = 0x7f0a1378;
    public static final int mian_ly                   = 0x7f0a1379;
    public static final int mid_space                 = 0x7f0a137a;
    public static final int middle                    = 0x7f0a137b;
    public static final int middle_line               = 0x7f0a137c;
    public static final int middle_title              = 0x7f0a137d;
    public static final int migu_container            = 0x7f0a137e;
    /**
     * The mine_ fields take 15 consecutive values, 0x7f0a137f to 0x7f0a138d. mine_tv_pkg_status
     * and mine_tv_pkg_status_2 are adjacent at 0x7f0a138b and 0x7f0a138c, because the shorter name
     * sorts first.
     */
    public static final int mine_btn_login            = 0x7f0a137f;
    public static final int mine_group_account_info   = 0x7f0a1380;
    public static final int mine_icon_vip             = 0x7f0a1381;
    public static final int mine_invite_friend        = 0x7f0a1382;
    public static final int mine_iv_avatar            = 0x7f0a1383;
    public static final int mine_iv_setting           = 0x7f0a1384;
    public static final int mine_logout_ui            = 0x7f0a1385;
    public static final int mine_recycler             = 0x7f0a1386;
    public static final int mine_test                 = 0x7f0a1387;
    public static final int mine_title_iv_setting     = 0x7f0a1388;
    public static final int mine_tv_id               = 0x7f0a1389;
    public static final int mine_tv_name              = 0x7f0a138a;
    public static final int mine_tv_pkg_status        = 0x7f0a138b;
    public static final int mine_tv_pkg_status_2      = 0x7f0a138c;
    public static final int mine_welcome_tip          = 0x7f0a138d;
    public static final int mini                      = 0x7f0a138e;
    /**
     * mini_lyric_notifacation_message sorts right after mini because '_' comes next in the name.
     * The minilycic fields come before the minilyric fields because 'c' sorts below 'r' at the
     * seventh character.
     */
    public static final int mini_lyric_notifacation_message = 0x7f0a138f;
    public static final int mini_lyric_notifacation_title = 0x7f0a1390;
    public static final int minilycic_close           = 0x7f0a1391;
    public static final int minilycic_lock            = 0x7f0a1392;
    public static final int minilycic_open_mian_activity_btn = 0x7f0a1393;
    public static final int minilycic_text_size_largen = 0x7f0a1394;
    public static final int minilycic_text_size_lessening = 0x7f0a1395;
    public static final int minilycic_text_size_setting_layout = 0x7f0a1396;
    public static final int minilycic_title           = 0x7f0a1397;
    public static final int minilycic_vertical_split_view = 0x7f0a1398;
    public static final int minilyric_click_content   = 0x7f0a1399;
    public static final int minilyric_control         = 0x7f0a139a;
    public static final int minilyric_control_next_btn = 0x7f0a139b;
    public static final int minilyric_control_panel   = 0x7f0a139c;
    public static final int minilyric_control_panel_split = 0x7f0a139d;
    public static final int minilyric_control_prev_btn = 0x7f0a139e;
    public static final int minilyric_control_toggle_btn = 0x7f0a139f;
    public static final int minilyric_size_and_color_panel = 0x7f0a13a0;
    /**
     * The five color image fields run from 0x7f0a13a1 to 0x7f0a13a5, so image N equals 0x7f0a13a0
     * + N. For example, N = 3 gives 0x7f0a13a3. N = 0 would give minilyric_size_and_color_panel
     * and N = 6 would give minilyric_text_size_color_setting_toggle, so any arithmetic on N must
     * stay within 1 to 5.
     */
    public static final int minilyric_text_color_setting_color1_img = 0x7f0a13a1;
    public static final int minilyric_text_color_setting_color2_img = 0x7f0a13a2;
    public static final int minilyric_text_color_setting_color3_img = 0x7f0a13a3;
    public static final int minilyric_text_color_setting_color4_img = 0x7f0a13a4;
    public static final int minilyric_text_color_setting_color5_img = 0x7f0a13a5;
    public static final int minilyric_text_size_color_setting_toggle = 0x7f0a13a6;
    public static final int mirror                    = 0x7f0a13a7;
    public static final int miui_status_bar_fill_view = 0x7f0a13a8;
    public static final int mix_tool_bar              = 0x7f0a13a9;
    /**
     * mode_ad_mode and mode_personal_content sort before model_count because '_' sorts below 'l'.
     * The mode_ and model_ fields therefore do not interleave, even though their names share the
     * first four characters.
     */
    public static final int mode_ad_mode              = 0x7f0a13aa;
    public static final int mode_personal_content     = 0x7f0a13ab;
    public static final int model_count               = 0x7f0a13ac;
    public static final int model_input               = 0x7f0a13ad;
    public static final int model_list                = 0x7f0a13ae;
    public static final int model_loading_view        = 0x7f0a13af;
    public static final int model_name                = 0x7f0a13b0;
    public static final int model_refresh_view        = 0x7f0a13b1;
    /**
     * The modify_ fields take 45 consecutive values, from 0x7f0a13b2 to 0x7f0a13de.
     */
    public static final int modify_avatar_left_text_view = 0x7f0a13b2;
    public static final int modify_chang_left_text_view = 0x7f0a13b3;
    public static final int modify_chang_nick_name_text_view = 0x7f0a13b4;
    public static final int modify_email_layout        = 0x7f0a13b5;
    public static final int modify_kan_left_text_view  = 0x7f0a13b6;
    public static final int modify_kan_nick_name_text_view = 0x7f0a13b7;
    public static final int modify_main_layout         = 0x7f0a13b8;
    public static final int modify_mobile_layout       = 0x7f0a13b9;
    public static final int modify_nick_name_left_text_view = 0x7f0a13ba;
    public static final int modify_password_send_code  = 0x7f0a13bb;
    public static final int modify_pwd_layout          = 0x7f0a13bc;
    public static final int modify_ting_left_text_view = 0x7f0a13bd;
    public static final int modify_ting_nick_name_text_view = 0x7f0a13be;
    /**
     * modify_use_job_content sits between modify_ting_left_text_view and
     * modify_user_avatar_container because, after the common "modify_use", '_' sorts below 'r'.
     */
    public static final int modify_use_job_content     = 0x7f0a13bf;
    public static final int modify_user_avatar_container = 0x7f0a13c0;
    public static final int modify_user_avatar_image_view = 0x7f0a13c1;
    public static final int modify_user_birthday_container = 0x7f0a13c2;
    public static final int modify_user_chang_container = 0x7f0a13c3;
    public static final int modify_user_chang_image_view = 0x7f0a13c4;
    public static final int modify_user_interest       = 0x7f0a13c5;
    public static final int modify_user_interest_container = 0x7f0a13c6;
    public static final int modify_user_interest_container_default = 0x7f0a13c7;
    public static final int modify_user_interest_line   = 0x7f0a13c8;
    public static final int modify_user_interest_tagList = 0x7f0a13c9;
    public static final int modify_user_job_container  = 0x7f0a13ca;
    public static final int modify_user_job_iv_icon    = 0x7f0a13cb;
    public static final int modify_user_job_line       = 0x7f0a13cc;
    public static final int modify_user_job_listview   = 0x7f0a13cd;
    public static final int modify_user_job_select     = 0x7f0a13ce;
    public static final int modify_user_kan_container  = 0x7f0a13cf;
    public static final int modify_user_kan_image_view = 0x7f0a13d0;
    public static final int modify_user_nick_name_container = 0x7f0a13d1;
    public static final int modify_user_nick_name_text_view = 0x7f0a13d2;
    public static final int modify_user_signature_container = 0x7f0a13d3;
    public static final int modify_user_signature_content = 0x7f0a13d4;
    public static final int modify_user_ting_container  = 0x7f0a13d5;
    public static final int modify_user_ting_image_view = 0x7f0a13d6;
    public static final int modify_user_tv_account      = 0x7f0a13d7;
    public static final int modify_user_tv_birthday     = 0x7f0a13d8;
    public static final int modify_user_tv_job          = 0x7f0a13d9;
    public static final int modify_user_tv_location     = 0x7f0a13da;
    public static final int modify_user_tv_location_container = 0x7f0a13db;
    public static final int modify_user_tv_musicage     = 0x7f0a13dc;
    public static final int modify_user_tv_sex          = 0x7f0a13dd;
    public static final int modify_user_tv_sex_container = 0x7f0a13de;
    public static final int month                       = 0x7f0a13df;
    public static final int month_explanation_content   = 0x7f0a13e0;
    public static final int month_explanation_main_layout = 0x7f0a13e1;
    public static final int month_explanation_scroll_view = 0x7f0a13e2;
    public static final int month_explanation_title     = 0x7f0a13e3;
    public static final int month_label_money_save      = 0x7f0a13e4;
    public static final int month_label_traffic_save    = 0x7f0a13e5;
    public static final int month_save_layout           = 0x7f0a13e6;
    public static final int month_span                  = 0x7f0a13e7;
    public static final int month_text_money_save       = 0x7f0a13e8;
    public static final int month_text_traffic_save     = 0x7f0a13e9;
    public static final int more_identify_list          = 0x7f0a13ea;
    public static final int more_layout                 = 0x7f0a13eb;
    public static final int more_tag_icon               = 0x7f0a13ec;
    public static final int msg                         = 0x7f0a13ed;
    public static final int msg_temp_fl_content         = 0x7f0a13ee;
    public static final int multi_sim_card_content      = 0x7f0a13ef;
    public static final int multi_sim_card_title        = 0x7f0a13f0;
    public static final int multiple_confirm            = 0x7f0a13f1;
    public static final int multiply                    = 0x7f0a13f2;
    /**
     * musicAdvanceTag and musicName_tv come before music_alarm_10min_txt because 'A' and 'N' have
     * lower character codes than '_'.
     */
    public static final int musicAdvanceTag             = 0x7f0a13f3;
    public static final int musicName_tv                = 0x7f0a13f4;
    /**
     * The music_alarm duration fields are ordered by characters, not by the numbers in their
     * names. "10min" sorts below "1h" because '0' (0x30) is lower than 'h' (0x68). As a result,
     * music_alarm_1h_txt at 0x7f0a13f6 falls between the 10min value 0x7f0a13f5 and the 20min
     * value 0x7f0a13f7.
     */
    public static final int music_alarm_10min_txt       = 0x7f0a13f5;
    public static final int music_alarm_1h_txt          = 0x7f0a13f6;
    public static final int music_alarm_20min_txt       = 0x7f0a13f7;
    public static final int music_alarm_30min_txt       = 0x7f0a13f8;
    public static final int music_alarm_after_timing    = 0x7f0a13f9;
    public static final int music_alarm_after_timing_txt = 0x7f0a13fa;
    public static final int music_alarm_closed_txt      = 0x7f0a13fb;
    public static final int music_alarm_countdown_txt   = 0x7f0a13fc;
    public static final int music_alarm_custom          = 0x7f0a13fd;
    public static final int music_alarm_item_checked    = 0x7f0a13fe;
    public static final int music_alarm_item_subtext    = 0x7f0a13ff;
    /**
     * The low hex digits carry here, from 0x7f0a13ff on music_alarm_item_subtext to 0x7f0a1400.
     * The step is still one, so arithmetic across this boundary behaves like anywhere else in the
     * table.
     */
    public static final int music_alarm_item_switch     = 0x7f0a1400;
    public static final int music_alarm_item_text       = 0x7f0a1401;
    public static final int music_alarm_picker_hour     = 0x7f0a1402;
    public static final int music_alarm_picker_min      = 0x7f0a1403;
    public static final int music_alarm_stop_after_played = 0x7f0a1404;
    public static final int music_alarm_stop_after_played_toast = 0x7f0a1405;
    public static final int music_alarm_todo_after_timing_txt = 0x7f0a1406;
    public static final int music_alarm_turn_off        = 0x7f0a1407;
    public static final int music_down_select_buttom_bar_container = 0x7f0a1408;
    public static final int music_down_select_layout    = 0x7f0a1409;
    public static final int music_down_select_layout_bodyarea = 0x7f0a140a;
    public static final int music_note                  = 0x7f0a140b;
    public static final int music_package_icon          = 0x7f0a140c;
    public static final int music_package_info          = 0x7f0a140d;
    public static final int musicalarm_after_timing_exit_btn = 0x7f0a140e;
    public static final int musicalarm_after_timing_exit_label = 0x7f0a140f;
    public static final int musicalarm_after_timing_exit_layout = 0x7f0a1410;
    public static final int musicalarm_after_timing_stop_btn = 0x7f0a1411;
    public static final int musicalarm_after_timing_stop_label = 0x7f0a1412;
    public static final int musicalarm_after_timing_stop_layout = 0x7f0a1413;
    public static final int musicfees_charge_icon       = 0x7f0a1414;
    public static final int musician_img                = 0x7f0a1415;
    /**
     * musician_img, musician_list, musician_more and musician_name are four consecutive values,
     * 0x7f0a1415 to 0x7f0a1418.
     */
    public static final int musician_list               = 0x7f0a1416;
    public static final int musician_more               = 0x7f0a1417;
    public static final int musician_name               = 0x7f0a1418;
    public static final int musicstore_album_img        = 0x7f0a1419;
    /**
     * mvEdit_iv, mvName_tv, mvSingerNamee_tv and mvTag_iv come before every mv_ field because 'E',
     * 'N', 'S' and 'T' all have lower codes than '_'.
     */
    public static final int mvEdit_iv                   = 0x7f0a141a;
    public static final int mvName_tv                   = 0x7f0a141b;
    public static final int mvSingerNamee_tv            = 0x7f0a141c;
    public static final int mvTag_iv                    = 0x7f0a141d;
    /**
     * From here to mv_vol_seek_bar, the mv_ fields run as 93 consecutive values, 0x7f0a141e to
     * 0x7f0a147a.
     */
    public static final int mv_ad_bottom_controller     = 0x7f0a141e;
    public static final int mv_ad_detail                = 0x7f0a141f;
    public static final int mv_ad_jump                  = 0x7f0a1420;
    public static final int mv_ad_remind_time           = 0x7f0a1421;
    public static final int mv_ad_scale_btn             = 0x7f0a1422;
    public static final int mv_ad_sperate_line_bottom   = 0x7f0a1423;
    public static final int mv_ad_sperate_line_top      = 0x7f0a1424;
    public static final int mv_ad_top_controller        = 0x7f0a1425;
    public static final int mv_ad_vol_btn               = 0x7f0a1426;
    public static final int mv_banner_image             = 0x7f0a1427;
    public static final int mv_buf                      = 0x7f0a1428;
    public static final int mv_care_btn                 = 0x7f0a1429;
    public static final int mv_checkbox                 = 0x7f0a142a;
    public static final int mv_comment_edit_layout      = 0x7f0a142b;
    public static final int mv_comment_empty            = 0x7f0a142c;
    public static final int mv_comment_list             = 0x7f0a142d;
    public static final int mv_comment_main             = 0x7f0a142e;
    public static final int mv_comment_space            = 0x7f0a142f;
    public static final int mv_comment_view             = 0x7f0a1430;
    /**
     * mv_content_container1 to mv_content_container4 map as container N = 0x7f0a1430 + N. For
     * example, N = 2 gives 0x7f0a1432. N = 0 would land on mv_comment_view and N = 5 on mv_desc,
     * so any computed index must stay within 1 to 4.
     */
    public static final int mv_content_container1       = 0x7f0a1431;
    public static final int mv_content_container2       = 0x7f0a1432;
    public static final int mv_content_container3       = 0x7f0a1433;
    public static final int mv_content_container4       = 0x7f0a1434;
    public static final int mv_desc                     = 0x7f0a1435;
    public static final int mv_desc_arrow               = 0x7f0a1436;
    public static final int mv_desc_text                = 0x7f0a1437;
    public static final int mv_detail_banner            = 0x7f0a1438;
    public static final int mv_detail_item_img          = 0x7f0a1439;
    public static final int mv_detail_item_layout       = 0x7f0a143a;
    public static final int mv_detail_item_ly           = 0x7f0a143b;
    public static final int mv_detail_item_singer       = 0x7f0a143c;
    public static final int mv_detail_item_title        = 0x7f0a143d;
    public static final int mv_detail_layout            = 0x7f0a143e;
    public static final int mv_detail_list              = 0x7f0a143f;
    public static final int mv_detail_list_header_shadow = 0x7f0a1440;
    public static final int mv_detail_text              = 0x7f0a1441;
    public static final int mv_detail_time              = 0x7f0a1442;
    public static final int mv_detail_time_layout       = 0x7f0a1443;
    public static final int mv_download_complete_ly     = 0x7f0a1444;
    public static final int mv_editLayout               = 0x7f0a1445;
    public static final int mv_edit_cover               = 0x7f0a1446;
    public static final int mv_fee                      = 0x7f0a1447;
    public static final int mv_filename                 = 0x7f0a1448;
    public static final int mv_fragment_header_ly       = 0x7f0a1449;
    public static final int mv_gesture_progress_prompt  = 0x7f0a144a;
    public static final int mv_gesture_voice_prompt     = 0x7f0a144b;
    public static final int mv_guide                    = 0x7f0a144c;
    /**
     * mv_image (0x7f0a144d), mv_img (0x7f0a144e), mv_item_image (0x7f0a1451) and mv_play_image
     * (0x7f0a1466) are four distinct values. A check against one never accepts the others.
     */
    public static final int mv_image                    = 0x7f0a144d;
    public static final int mv_img                      = 0x7f0a144e;
    public static final int mv_inner_loading_bar        = 0x7f0a144f;
    public static final int mv_item_btn                 = 0x7f0a1450;
    public static final int mv_item_image               = 0x7f0a1451;
    public static final int mv_item_image_ly            = 0x7f0a1452;
    public static final int mv_item_image_mask          = 0x7f0a1453;
    public static final int mv_item_text_intro          = 0x7f0a1454;
    public static final int mv_item_text_ly             = 0x7f0a1455;
    public static final int mv_item_text_small          = 0x7f0a1456;
    public static final int mv_item_text_title          = 0x7f0a1457;
    public static final int mv_layout_container         = 0x7f0a1458;
    public static final int mv_line                     = 0x7f0a1459;
    public static final int mv_list                     = 0x7f0a145a;
    public static final int mv_list_pop                 = 0x7f0a145b;
    public static final int mv_list_view                = 0x7f0a145c;
    public static final int mv_main_info_layout         = 0x7f0a145d;
    public static final int mv_media_tab_ly             = 0x7f0a145e;
    public static final int mv_name                     = 0x7f0a145f;
    public static final int mv_nav_bar                  = 0x7f0a1460;
    public static final int mv_nav_container            = 0x7f0a1461;
    public static final int mv_no_cache_hint_layout     = 0x7f0a1462;
    public static final int mv_no_result_view           = 0x7f0a1463;
    public static final int mv_no_search_result_view    = 0x7f0a1464;
    public static final int mv_parent_view              = 0x7f0a1465;
    public static final int mv_play_image               = 0x7f0a1466;
    public static final int mv_playback                 = 0x7f0a1467;
    public static final int mv_pop_singer               = 0x7f0a1468;
    public static final int mv_pop_title                = 0x7f0a1469;
    public static final int mv_publish_time             = 0x7f0a146a;
    public static final int mv_rec_item_left            = 0x7f0a146b;
    public static final int mv_refresh_bar              = 0x7f0a146c;
    public static final int mv_singer                   = 0x7f0a146d;
    public static final int mv_singer_arrow             = 0x7f0a146e;
    public static final int mv_singer_dialog_recycle_view = 0x7f0a146f;
    public static final int mv_singer_layout            = 0x7f0a1470;
    public static final int mv_tab_indicator            = 0x7f0a1471;
    public static final int mv_time_etc                 = 0x7f0a1472;
    public static final int mv_time_layout              = 0x7f0a1473;
    public static final int mv_tip_content              = 0x7f0a1474;
    public static final int mv_tip_tag                  = 0x7f0a1475;
    public static final int mv_title                    = 0x7f0a1476;
    public static final int mv_title_text               = 0x7f0a1477;
    public static final int mv_viewpager                = 0x7f0a1478;
    public static final int mv_vol_pop_layout           = 0x7f0a1479;
    public static final int mv_vol_seek_bar             = 0x7f0a147a;
    /**
     * myHeadView sorts before my_asset_header_tips_container because 'H' sorts below '_'.
     * Likewise, my_ names come before myasset_ and myassets_ names because '_' sorts below 'a'.
     */
    public static final int myHeadView                  = 0x7f0a147b;
    public static final int my_asset_header_tips_container = 0x7f0a147c;
    public static final int my_assets_albums            = 0x7f0a147d;
    public static final int my_cloud_playlist_rly       = 0x7f0a147e;
    public static final int my_device_emtpy             = 0x7f0a147f;
    public static final int my_local_empty_view         = 0x7f0a1480;
    public static final int my_qr_code                  = 0x7f0a1481;
    public static final int my_telephone_name           = 0x7f0a1482;
    public static final int myasset_empty_btn           = 0x7f0a1483;
    public static final int myassets_songs_edit_bar     = 0x7f0a1484;
    public static final int myassets_songs_scroll_layout = 0x7f0a1485;
    public static final int mycloud_list_edit_tag_layout = 0x7f0a1486;
    public static final int mycloud_list_edit_tag_tipview = 0x7f0a1487;
    public static final int mypack_songs_buy_btn        = 0x7f0a1488;
    public static final int mypack_songs_tips           = 0x7f0a1489;
    /**
     * name and the name_ fields come before namerl because "name" is a prefix of the rest and '_'
     * sorts below 'r'. namerl therefore takes 0x7f0a1492, after name_width_layout.
     */
    public static final int name                        = 0x7f0a148a;
    public static final int name_daren_view             = 0x7f0a148b;
    public static final int name_forword_view           = 0x7f0a148c;
    public static final int name_input                  = 0x7f0a148d;
    public static final int name_layout                 = 0x7f0a148e;
    public static final int name_right_space            = 0x7f0a148f;
    public static final int name_textview               = 0x7f0a1490;
    public static final int name_width_layout           = 0x7f0a1491;
    public static final int namerl                      = 0x7f0a1492;
    public static final int nav_container               = 0x7f0a1493;
    public static final int nav_container_type1         = 0x7f0a1494;
    public static final int nav_container_type2         = 0x7f0a1495;
    /**
     * navi_bar and navi_content come before the navigation_ fields because '_' sorts below 'g' at
     * the fifth character.
     */
    public static final int navi_bar                    = 0x7f0a1496;
    public static final int navi_content                = 0x7f0a1497;
    public static final int navigation_bar              = 0x7f0a1498;
    public static final int navigation_bottom_bar_layout = 0x7f0a1499;
    public static final int navigation_exit_btn         = 0x7f0a149a;
    public static final int navigation_fragment_scrollview = 0x7f0a149b;
    public static final int navigation_header_container = 0x7f0a149c;
    public static final int navigation_home_text        = 0x7f0a149d;
    public static final int navigation_identify_guide   = 0x7f0a149e;
    public static final int navigation_login_layout     = 0x7f0a149f;
    public static final int navigation_login_text       = 0x7f0a14a0;
    public static final int navigation_more_entry_item  = 0x7f0a14a1;
    public static final int navigation_netmusic_finder_textview = 0x7f0a14a2;
    public static final int navigation_nickname_text    = 0x7f0a14a3;
    public static final int navigation_remainder_text   = 0x7f0a14a4;
    public static final int navigation_top_bar_layout   = 0x7f0a14a5;
    public static final int navigation_user_image       = 0x7f0a14a6;
    public static final int navigation_user_info_details_layout = 0x7f0a14a7;
    public static final int navigation_user_info_layout = 0x7f0a14a8;
    /**
     * negativeBtn (0x7f0a14a9) and negative_btn (0x7f0a14aa) are different fields with different
     * values, ordered by 'B' sorting below '_'. Code holding one of these ints matches only the
     * field with that exact spelling.
     */
    public static final int negativeBtn                 = 0x7f0a14a9;
    public static final int negative_btn                = 0x7f0a14aa;
    public static final int net_media_divider_view      = 0x7f0a14ab;
    public static final int net_media_tab_view_chinese  = 0x7f0a14ac;
    public static final int net_media_tab_view_europe   = 0x7f0a14ad;
    public static final int net_media_tab_view_hot      = 0x7f0a14ae;
    /**
     * This is the last and highest value in the table: 0x7f0a14af - 0x7f0a1300 = 0x1af = 431
     * steps, so there are 432 fields in total.
     */
    public static final int net_media_tab_view_japan    = 0x7f0a14af;
}
