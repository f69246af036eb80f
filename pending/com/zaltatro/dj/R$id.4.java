/*
 * Holds a flat table of named int constants, one per name, with no methods, no mutable state and
 * no order of calls; other code reads them only by name, as fixed keys. The values form one
 * unbroken run from 0x7f0a1b5b to 0x7f0a1d21, rising by exactly one per line, and the names run in
 * character-code order, so an entry's place in the list and its value always move together. Each
 * field is a static final int set from a constant expression. The Java compiler therefore copies
 * the number itself into every class that reads the field, and a changed value only reaches those
 * classes once they are recompiled as well.
 */
package com.zaltatro.dj;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but nothing here uses an instance: every member is static and is read as
 * R$id.name. Every field has the plain type int, so the compiler cannot tell one of these keys
 * from any other int. Passing an unrelated number, or the wrong neighbouring name, compiles
 * without complaint and only shows up when the value is used.
 */
public final class R$id {
    /**
     * First entry of the run. Its value, 0x7f0a1b5b, is 2131368795 in decimal. The top byte, 0x7f,
     * is below 0x80, so the number is a positive int. Every later entry is larger by its distance
     * in lines, so all values here stay positive and well under Integer.MAX_VALUE (2147483647).
     */
    public static final int song_list_content_layout=0x7f0a1b5b;
    public static final int song_name=0x7f0a1b5c;
    /**
     * song_name, song_name1, song_name2, song_name3 and then song_name_tv follow one another
     * because the digit '1' (0x31) sorts below '_' (0x5f). That gives 0x7f0a1b5c for the bare
     * name, 0x7f0a1b5d to 0x7f0a1b5f for the numbered ones, and 0x7f0a1b60 for the underscored
     * one.
     */
    public static final int song_name1=0x7f0a1b5d;
    public static final int song_name2=0x7f0a1b5e;
    public static final int song_name3=0x7f0a1b5f;
    public static final int song_name_tv=0x7f0a1b60;
    public static final int song_no_result_view=0x7f0a1b61;
    public static final int song_no_search_result_feedback_view=0x7f0a1b62;
    public static final int song_no_search_result_view=0x7f0a1b63;
    public static final int song_parent_view=0x7f0a1b64;
    /**
     * Subtracting the first value, 0x7f0a1b5b, from any entry gives its zero-based position in
     * this list. Here 0x7f0a1b65 minus 0x7f0a1b5b is 10, so song_play is the eleventh constant.
     */
    public static final int song_play=0x7f0a1b65;
    public static final int song_recommand_inner_loading_bar=0x7f0a1b66;
    public static final int song_recommand_list=0x7f0a1b67;
    public static final int song_recommand_no_result_view=0x7f0a1b68;
    public static final int song_recommand_no_search_result_view=0x7f0a1b69;
    public static final int song_recommand_parent_view=0x7f0a1b6a;
    public static final int song_recommand_refresh_bar=0x7f0a1b6b;
    public static final int song_recommend_layout_container=0x7f0a1b6c;
    public static final int song_refresh_bar=0x7f0a1b6d;
    public static final int song_rv=0x7f0a1b6e;
    public static final int song_search_category_text=0x7f0a1b6f;
    public static final int song_search_divider=0x7f0a1b70;
    public static final int song_search_selected=0x7f0a1b71;
    public static final int song_size=0x7f0a1b72;
    public static final int song_tag=0x7f0a1b73;
    public static final int song_tag_name_layout=0x7f0a1b74;
    public static final int song_text=0x7f0a1b75;
    /**
     * songer comes after every song_ name because at the fifth character 'e' (0x65) sorts above
     * '_' (0x5f). songinfo_detail1 and songlist_empty_tv follow for the same reason.
     */
    public static final int songer=0x7f0a1b76;
    public static final int songinfo_detail1=0x7f0a1b77;
    public static final int songinfo_detail2=0x7f0a1b78;
    public static final int songinfo_detail3=0x7f0a1b79;
    public static final int songlist_empty_tv=0x7f0a1b7a;
    public static final int songname_container=0x7f0a1b7b;
    public static final int songname_lines=0x7f0a1b7c;
    public static final int songs_edit_tip=0x7f0a1b7d;
    public static final int songs_number=0x7f0a1b7e;
    /**
     * sortNumber_tv sorts ahead of sort_type1 and sort_type2 because the uppercase 'N' (0x4e) is
     * below '_' (0x5f). Throughout this list uppercase letters sort before the underscore, and the
     * underscore sorts before lowercase letters.
     */
    public static final int sortNumber_tv=0x7f0a1b7f;
    public static final int sort_type1=0x7f0a1b80;
    public static final int sort_type2=0x7f0a1b81;
    public static final int sound_effect_grid=0x7f0a1b82;
    public static final int sounds_hot_new=0x7f0a1b83;
    public static final int sounds_loading=0x7f0a1b84;
    public static final int source_icon=0x7f0a1b85;
    public static final int source_layout=0x7f0a1b86;
    public static final int source_text=0x7f0a1b87;
    /**
     * The names space, spaceView, spaceViewKanAll, space_content_layout and space_view run from
     * 0x7f0a1b88 to 0x7f0a1b8c. A name that is a prefix of another comes first, and 'V' (0x56)
     * comes before '_' (0x5f).
     */
    public static final int space=0x7f0a1b88;
    public static final int spaceView=0x7f0a1b89;
    public static final int spaceViewKanAll=0x7f0a1b8a;
    public static final int space_content_layout=0x7f0a1b8b;
    public static final int space_view=0x7f0a1b8c;
    public static final int spacer=0x7f0a1b8d;
    public static final int span_album_company=0x7f0a1b8e;
    public static final int span_album_name=0x7f0a1b8f;
    public static final int span_intro=0x7f0a1b90;
    public static final int span_language=0x7f0a1b91;
    public static final int span_public_date=0x7f0a1b92;
    public static final int span_singer=0x7f0a1b93;
    public static final int special=0x7f0a1b94;
    public static final int special_album_detail_author_name=0x7f0a1b95;
    public static final int special_album_detail_head_img=0x7f0a1b96;
    public static final int special_album_detail_info_detail_layout=0x7f0a1b97;
    public static final int special_album_detail_name_layout=0x7f0a1b98;
    public static final int special_album_detail_path_tip=0x7f0a1b99;
    public static final int special_album_detail_tag_layout=0x7f0a1b9a;
    public static final int special_album_detail_time_layout=0x7f0a1b9b;
    public static final int special_album_detail_time_tip=0x7f0a1b9c;
    public static final int special_album_detail_time_view=0x7f0a1b9d;
    public static final int special_album_detail_title=0x7f0a1b9e;
    public static final int special_album_info_btn_cancel=0x7f0a1b9f;
    public static final int special_album_info_detail_btn_edit=0x7f0a1ba0;
    public static final int special_album_info_detail_container=0x7f0a1ba1;
    public static final int special_album_info_detail_img=0x7f0a1ba2;
    public static final int special_album_info_detail_intro=0x7f0a1ba3;
    public static final int special_album_info_detail_layout=0x7f0a1ba4;
    public static final int special_album_info_detail_title_container=0x7f0a1ba5;
    public static final int special_album_info_main_layout=0x7f0a1ba6;
    public static final int special_bar_header_list_edit=0x7f0a1ba7;
    public static final int special_collect_user_fragment_item_arrow=0x7f0a1ba8;
    public static final int special_collect_user_fragment_item_avatar=0x7f0a1ba9;
    public static final int special_collect_user_fragment_item_name=0x7f0a1baa;
    public static final int special_collect_user_fragment_recycler_view=0x7f0a1bab;
    public static final int special_detail_head_ad_time=0x7f0a1bac;
    public static final int special_detail_head_img=0x7f0a1bad;
    public static final int special_detail_head_img_view=0x7f0a1bae;
    public static final int special_detail_head_info_icon=0x7f0a1baf;
    public static final int special_detail_img_layout=0x7f0a1bb0;
    public static final int special_detail_item_ly=0x7f0a1bb1;
    public static final int special_detail_scroll_layout=0x7f0a1bb2;
    public static final int special_footer_container=0x7f0a1bb3;
    public static final int special_head_bg_img=0x7f0a1bb4;
    public static final int special_img=0x7f0a1bb5;
    public static final int special_item_container=0x7f0a1bb6;
    public static final int special_list=0x7f0a1bb7;
    public static final int special_list_editmodebar_id=0x7f0a1bb8;
    public static final int special_list_header_bar=0x7f0a1bb9;
    /**
     * All values in this list are distinct compile-time constants, so they can serve as case
     * labels in a switch on an int. If two labels in one switch had the same value, the switch
     * would fail to compile, so the run relies on no value being repeated.
     */
    public static final int special_loading_bar=0x7f0a1bba;
    public static final int special_location_view_layout=0x7f0a1bbb;
    public static final int special_mian_ly=0x7f0a1bbc;
    public static final int special_name=0x7f0a1bbd;
    public static final int special_play=0x7f0a1bbe;
    public static final int special_similar_tag_left=0x7f0a1bbf;
    public static final int special_similar_tag_middle=0x7f0a1bc0;
    public static final int special_similar_tag_right=0x7f0a1bc1;
    public static final int special_similar_two_tag_layout=0x7f0a1bc2;
    public static final int special_similar_two_tag_left=0x7f0a1bc3;
    public static final int special_similar_two_tag_right=0x7f0a1bc4;
    public static final int special_tab_indicator_devider_1=0x7f0a1bc5;
    public static final int special_tab_indicator_devider_2=0x7f0a1bc6;
    public static final int speed_and_back=0x7f0a1bc7;
    public static final int speed_label_tv=0x7f0a1bc8;
    public static final int speed_tv=0x7f0a1bc9;
    public static final int speed_up_layout=0x7f0a1bca;
    public static final int splash_container=0x7f0a1bcb;
    public static final int splash_kugou_logo_iv=0x7f0a1bcc;
    public static final int split_action_bar=0x7f0a1bcd;
    public static final int split_line=0x7f0a1bce;
    public static final int sppinner=0x7f0a1bcf;
    public static final int spread=0x7f0a1bd0;
    public static final int spread_inside=0x7f0a1bd1;
    /**
     * sq_file_size (0x7f0a1bd2) sorts before square (0x7f0a1bd3) because at the third character
     * '_' (0x5f) is below 'u' (0x75).
     */
    public static final int sq_file_size=0x7f0a1bd2;
    public static final int square=0x7f0a1bd3;
    public static final int src_atop=0x7f0a1bd4;
    public static final int src_in=0x7f0a1bd5;
    public static final int src_over=0x7f0a1bd6;
    public static final int sriv_cover=0x7f0a1bd7;
    public static final int srkkBorder=0x7f0a1bd8;
    public static final int srl_classics_arrow=0x7f0a1bd9;
    public static final int srl_classics_center=0x7f0a1bda;
    public static final int srl_classics_progress=0x7f0a1bdb;
    public static final int srl_classics_title=0x7f0a1bdc;
    public static final int srl_classics_update=0x7f0a1bdd;
    public static final int ssbtn_left_icon=0x7f0a1bde;
    public static final int ssbtn_playcount=0x7f0a1bdf;
    public static final int ssbtn_right_icon=0x7f0a1be0;
    public static final int staging_btn=0x7f0a1be1;
    public static final int staging_btn_fly=0x7f0a1be2;
    public static final int staging_detail=0x7f0a1be3;
    public static final int standard=0x7f0a1be4;
    public static final int star_interview_container=0x7f0a1be5;
    public static final int star_interview_divider=0x7f0a1be6;
    public static final int star_list_view=0x7f0a1be7;
    public static final int star_view_title=0x7f0a1be8;
    /**
     * start (0x7f0a1be9) is followed by startRun_layout, then start_mark_stroke, start_marker and
     * start_marker_time, and only then startmarker. The order follows from 'R' < '_' < 'm' at the
     * sixth character, while the shorter name start_mark sorts ahead of start_marker.
     */
    public static final int start=0x7f0a1be9;
    public static final int startRun_layout=0x7f0a1bea;
    public static final int start_mark_stroke=0x7f0a1beb;
    public static final int start_marker=0x7f0a1bec;
    public static final int start_marker_time=0x7f0a1bed;
    public static final int startmarker=0x7f0a1bee;
    public static final int startmarker_stroke=0x7f0a1bef;
    public static final int stat_notify_musicplayer=0x7f0a1bf0;
    public static final int stat_notify_musicplayer_for5=0x7f0a1bf1;
    public static final int state=0x7f0a1bf2;
    public static final int state_bar=0x7f0a1bf3;
    /**
     * statusText through statusText_two (0x7f0a1bf4 to 0x7f0a1bf9) sort ahead of every statusbar_
     * name. At the seventh character, 'T' (0x54) is below 'b' (0x62).
     */
    public static final int statusText=0x7f0a1bf4;
    public static final int statusText1=0x7f0a1bf5;
    public static final int statusText2=0x7f0a1bf6;
    public static final int statusText3=0x7f0a1bf7;
    public static final int statusText4=0x7f0a1bf8;
    public static final int statusText_two=0x7f0a1bf9;
    public static final int statusbar_anchor_name=0x7f0a1bfa;
    public static final int statusbar_anchor_status=0x7f0a1bfb;
    public static final int statusbar_artist_image=0x7f0a1bfc;
    public static final int statusbar_big_content_close_btn=0x7f0a1bfd;
    public static final int statusbar_big_content_next_btn=0x7f0a1bfe;
    /**
     * The low byte wraps at this boundary. statusbar_big_content_pause_or_play is 0x7f0a1bff, and
     * the next entry, statusbar_big_content_play_mode, is 0x7f0a1c00. The third byte steps from
     * 0x1b to 0x1c, so a check against a single hex prefix such as 0x7f0a1b would miss every entry
     * from here on.
     */
    public static final int statusbar_big_content_pause_or_play=0x7f0a1bff;
    public static final int statusbar_big_content_play_mode=0x7f0a1c00;
    public static final int statusbar_big_content_prev_btn=0x7f0a1c01;
    public static final int statusbar_big_content_unlock_layout=0x7f0a1c02;
    public static final int statusbar_big_lyric_btn=0x7f0a1c03;
    public static final int statusbar_singer_name=0x7f0a1c04;
    public static final int statusbar_singer_name_horizontal=0x7f0a1c05;
    public static final int statusbar_singer_name_vertical=0x7f0a1c06;
    public static final int statusbar_small_lyric_btn=0x7f0a1c07;
    public static final int statusbar_song_and_singer_name_container_horizontal=0x7f0a1c08;
    public static final int statusbar_song_and_singer_name_container_vertical=0x7f0a1c09;
    public static final int statusbar_song_name=0x7f0a1c0a;
    public static final int statusbar_song_name_horizontal=0x7f0a1c0b;
    public static final int statusbar_song_name_vertical=0x7f0a1c0c;
    public static final int statusbar_super_content_close_btn=0x7f0a1c0d;
    public static final int statusbar_super_content_next_btn=0x7f0a1c0e;
    public static final int statusbar_super_content_pause_or_play=0x7f0a1c0f;
    public static final int statusbar_track_name=0x7f0a1c10;
    public static final int statusbar_view=0x7f0a1c11;
    public static final int stc_tab_container=0x7f0a1c12;
    public static final int sticky_layout_header=0x7f0a1c13;
    public static final int sticky_layout_header_floating=0x7f0a1c14;
    public static final int sticky_layout_view_pager=0x7f0a1c15;
    public static final int sticky_view_position=0x7f0a1c16;
    public static final int strengthen_view=0x7f0a1c17;
    public static final int stroke=0x7f0a1c18;
    public static final int stroke_end_line=0x7f0a1c19;
    public static final int stroke_line=0x7f0a1c1a;
    public static final int stroke_middle_line=0x7f0a1c1b;
    public static final int stroke_start_line=0x7f0a1c1c;
    /**
     * The stv_ entries (0x7f0a1c1d to 0x7f0a1c21) sit between stroke_start_line and
     * sub_banner_bg_1 because "stv" sorts after "str" and before "sub".
     */
    public static final int stv_cmt_activity=0x7f0a1c1d;
    public static final int stv_cmt_rule=0x7f0a1c1e;
    public static final int stv_colon=0x7f0a1c1f;
    public static final int stv_content=0x7f0a1c20;
    public static final int stv_nick_name=0x7f0a1c21;
    public static final int sub_banner_bg_1=0x7f0a1c22;
    public static final int sub_banner_bg_2=0x7f0a1c23;
    public static final int sub_banner_bg_3=0x7f0a1c24;
    public static final int sub_banner_bg_4=0x7f0a1c25;
    public static final int sub_banner_img_1=0x7f0a1c26;
    public static final int sub_banner_img_2=0x7f0a1c27;
    public static final int sub_banner_img_3=0x7f0a1c28;
    public static final int sub_banner_img_4=0x7f0a1c29;
    public static final int sub_checkbox=0x7f0a1c2a;
    public static final int sub_summary=0x7f0a1c2b;
    public static final int sub_title=0x7f0a1c2c;
    public static final int submenuarrow=0x7f0a1c2d;
    public static final int submit_area=0x7f0a1c2e;
    public static final int substitute_letter_header=0x7f0a1c2f;
    public static final int substitute_letter_header_bg=0x7f0a1c30;
    public static final int supporter_list_layout=0x7f0a1c31;
    public static final int surface_view=0x7f0a1c32;
    public static final int survey_item_title_textview=0x7f0a1c33;
    public static final int survey_rb=0x7f0a1c34;
    public static final int sv_cc_ctrl_more=0x7f0a1c35;
    public static final int sv_comment_count=0x7f0a1c36;
    public static final int sv_count=0x7f0a1c37;
    public static final int sv_ctrl_func_bg=0x7f0a1c38;
    public static final int sv_date=0x7f0a1c39;
    public static final int sv_dynamic_list_report_tag=0x7f0a1c3a;
    public static final int sv_dynamic_list_tag=0x7f0a1c3b;
    public static final int sv_introduce_layout=0x7f0a1c3c;
    public static final int sv_item_view=0x7f0a1c3d;
    public static final int sv_name=0x7f0a1c3e;
    public static final int sv_pic_container=0x7f0a1c3f;
    public static final int sv_pic_layout=0x7f0a1c40;
    public static final int sv_pic_niv=0x7f0a1c41;
    public static final int sv_report=0x7f0a1c42;
    public static final int sv_scan_count=0x7f0a1c43;
    public static final int sv_top_layer=0x7f0a1c44;
    public static final int svga=0x7f0a1c45;
    public static final int svga_anim=0x7f0a1c46;
    public static final int svga_view=0x7f0a1c47;
    /**
     * swipe_viewpage (0x7f0a1c49) and swipe_viewpager (0x7f0a1c4a) differ by one trailing letter
     * in the name and by one in value. Both are plain ints, so picking the wrong one compiles
     * cleanly and yields the adjacent key.
     */
    public static final int swipe=0x7f0a1c48;
    public static final int swipe_viewpage=0x7f0a1c49;
    public static final int swipe_viewpager=0x7f0a1c4a;
    public static final int switch_app=0x7f0a1c4b;
    public static final int switch_contacts=0x7f0a1c4c;
    public static final int switch_devid=0x7f0a1c4d;
    public static final int switch_imei=0x7f0a1c4e;
    public static final int switch_meid=0x7f0a1c4f;
    public static final int switch_pck=0x7f0a1c50;
    public static final int switch_phone=0x7f0a1c51;
    public static final int switch_wifi=0x7f0a1c52;
    public static final int system_message_img=0x7f0a1c53;
    /**
     * t_avatar, t_empty_1 and t_nickname come before tabLayout because at the second character '_'
     * (0x5f) sorts below 'a' (0x61).
     */
    public static final int t_avatar=0x7f0a1c54;
    public static final int t_empty_1=0x7f0a1c55;
    public static final int t_nickname=0x7f0a1c56;
    public static final int tabLayout=0x7f0a1c57;
    public static final int tabMode=0x7f0a1c58;
    /**
     * tab_Indicator (0x7f0a1c59) and tab_indicator (0x7f0a1c5c) are separate fields, because Java
     * identifiers are case-sensitive, and they hold different values. tab_bottom_line and
     * tab_content fall between them because 'I' (0x49) < 'b' < 'c' < 'i'.
     */
    public static final int tab_Indicator=0x7f0a1c59;
    public static final int tab_bottom_line=0x7f0a1c5a;
    public static final int tab_content=0x7f0a1c5b;
    public static final int tab_indicator=0x7f0a1c5c;
    public static final int tab_layout=0x7f0a1c5d;
    public static final int tab_layout_text_id=0x7f0a1c5e;
    public static final int tab_name=0x7f0a1c5f;
    public static final int tab_num=0x7f0a1c60;
    public static final int tab_separator_line=0x7f0a1c61;
    public static final int tab_shadow=0x7f0a1c62;
    public static final int tab_short_video_count_tv=0x7f0a1c63;
    public static final int tab_short_video_red_dot_fly=0x7f0a1c64;
    public static final int tab_short_video_red_dot_icon_iv=0x7f0a1c65;
    public static final int tab_skin_category_names=0x7f0a1c66;
    public static final int tab_song_edit_bar=0x7f0a1c67;
    public static final int tab_title=0x7f0a1c68;
    public static final int tab_title_bg=0x7f0a1c69;
    public static final int tab_title_icon=0x7f0a1c6a;
    public static final int tab_title_num_hint_viewstub=0x7f0a1c6b;
    public static final int tab_title_skin_count=0x7f0a1c6c;
    public static final int tab_title_skin_red=0x7f0a1c6d;
    public static final int tab_view=0x7f0a1c6e;
    /**
     * table (0x7f0a1c6f) and tableRow2 come after every tab_ name, because at the fourth character
     * '_' (0x5f) is below 'l' (0x6c).
     */
    public static final int table=0x7f0a1c6f;
    public static final int tableRow2=0x7f0a1c70;
    public static final int tag=0x7f0a1c71;
    public static final int tag_album_icon=0x7f0a1c72;
    public static final int tag_album_key=0x7f0a1c73;
    public static final int tag_album_listview=0x7f0a1c74;
    public static final int tag_album_play_icon=0x7f0a1c75;
    public static final int tag_album_publish=0x7f0a1c76;
    public static final int tag_album_singer=0x7f0a1c77;
    public static final int tag_class_name=0x7f0a1c78;
    public static final int tag_content_parent=0x7f0a1c79;
    public static final int tag_download_info=0x7f0a1c7a;
    public static final int tag_fragment_fo=0x7f0a1c7b;
    public static final int tag_fragment_root=0x7f0a1c7c;
    public static final int tag_image_load_success=0x7f0a1c7d;
    public static final int tag_key=0x7f0a1c7e;
    public static final int tag_layout=0x7f0a1c7f;
    public static final int tag_local_dialog_delete=0x7f0a1c80;
    public static final int tag_name=0x7f0a1c81;
    public static final int tag_name_select_bg=0x7f0a1c82;
    public static final int tag_special_img=0x7f0a1c83;
    public static final int tag_special_img_parent=0x7f0a1c84;
    public static final int tag_special_item_container=0x7f0a1c85;
    public static final int tag_special_left_ly=0x7f0a1c86;
    public static final int tag_special_listen=0x7f0a1c87;
    public static final int tag_special_name=0x7f0a1c88;
    public static final int tag_special_play_icon=0x7f0a1c89;
    public static final int tag_special_right_ly=0x7f0a1c8a;
    public static final int tag_top_layout=0x7f0a1c8b;
    public static final int tag_video_detail=0x7f0a1c8c;
    public static final int tag_viewpager=0x7f0a1c8d;
    /**
     * tags1 to tags3 (0x7f0a1c8e to 0x7f0a1c90) follow tag_viewpager rather than sitting next to
     * tag, because at the fourth character '_' is below 's'.
     */
    public static final int tags1=0x7f0a1c8e;
    public static final int tags2=0x7f0a1c8f;
    public static final int tags3=0x7f0a1c90;
    public static final int takePhotos_iv=0x7f0a1c91;
    public static final int tar_interview_line=0x7f0a1c92;
    public static final int temp_kgrun_ll=0x7f0a1c93;
    public static final int temp_kgrun_tv_pause=0x7f0a1c94;
    public static final int temp_priribex_linel=0x7f0a1c95;
    public static final int test_float_element=0x7f0a1c96;
    public static final int test_menu_visible=0x7f0a1c97;
    public static final int test_page=0x7f0a1c98;
    public static final int test_toast=0x7f0a1c99;
    public static final int test_toolbar=0x7f0a1c9a;
    /**
     * text (0x7f0a1c9b) begins a long run of related names. First come text01, text1 and its image
     * and layout variants, then text2 and text3 with theirs. The textSpacer, textVie and textView
     * names follow, then the text_ names, and textinput, textleft, textright and textview last,
     * all in character-code order.
     */
    public static final int text=0x7f0a1c9b;
    public static final int text01=0x7f0a1c9c;
    public static final int text1=0x7f0a1c9d;
    public static final int text1image=0x7f0a1c9e;
    public static final int text1layout=0x7f0a1c9f;
    public static final int text2=0x7f0a1ca0;
    public static final int text2image=0x7f0a1ca1;
    public static final int text2layout=0x7f0a1ca2;
    public static final int text3=0x7f0a1ca3;
    public static final int text3image=0x7f0a1ca4;
    public static final int text3layout=0x7f0a1ca5;
    public static final int textSpacerNoButtons=0x7f0a1ca6;
    public static final int textSpacerNoTitle=0x7f0a1ca7;
    public static final int textVieTip=0x7f0a1ca8;
    /**
     * textView (0x7f0a1ca9) is followed by textView1 to textView8, then textViewContent and
     * textViewMessage, then the textView_ names. Digits come before uppercase letters, and
     * uppercase before '_'. textVieTip sits just before it because 'T' (0x54) is below 'w' (0x77).
     */
    public static final int textView=0x7f0a1ca9;
    public static final int textView1=0x7f0a1caa;
    public static final int textView2=0x7f0a1cab;
    public static final int textView3=0x7f0a1cac;
    public static final int textView4=0x7f0a1cad;
    public static final int textView5=0x7f0a1cae;
    public static final int textView6=0x7f0a1caf;
    public static final int textView7=0x7f0a1cb0;
    public static final int textView8=0x7f0a1cb1;
    /**
     * textViewContent (0x7f0a1cb2) and textviewContent (0x7f0a1cee) differ only in the case of one
     * letter. They are distinct fields, 60 values apart, so a single mistyped letter silently
     * selects the other key.
     */
    public static final int textViewContent=0x7f0a1cb2;
    public static final int textViewMessage=0x7f0a1cb3;
    public static final int textView_ad_title=0x7f0a1cb4;
    public static final int textView_ad_title_bg=0x7f0a1cb5;
    public static final int textView_album_name=0x7f0a1cb6;
    public static final int textView_album_price=0x7f0a1cb7;
    public static final int textView_album_singername=0x7f0a1cb8;
    public static final int textView_album_tip=0x7f0a1cb9;
    public static final int textView_done=0x7f0a1cba;
    public static final int textView_empty_line0=0x7f0a1cbb;
    public static final int textView_empty_line1=0x7f0a1cbc;
    public static final int textView_empty_line2=0x7f0a1cbd;
    public static final int textView_header_tip=0x7f0a1cbe;
    public static final int textView_rec_operation_content=0x7f0a1cbf;
    public static final int textView_rec_operation_title=0x7f0a1cc0;
    public static final int textView_share_vip_sub_tip=0x7f0a1cc1;
    public static final int textView_share_vip_tip=0x7f0a1cc2;
    /**
     * Every text_ name sorts ahead of textinput_counter and the later text names because at the
     * fifth character '_' (0x5f) is below 'i' (0x69). text_call therefore takes 0x7f0a1cc3, after
     * all the textView names.
     */
    public static final int text_call=0x7f0a1cc3;
    public static final int text_complaint_guider_btn=0x7f0a1cc4;
    public static final int text_hint=0x7f0a1cc5;
    public static final int text_input_password_toggle=0x7f0a1cc6;
    public static final int text_layout=0x7f0a1cc7;
    public static final int text_money_save=0x7f0a1cc8;
    public static final int text_more_notice=0x7f0a1cc9;
    public static final int text_more_service=0x7f0a1cca;
    public static final int text_notice=0x7f0a1ccb;
    public static final int text_package_sub_time=0x7f0a1ccc;
    public static final int text_package_valid_through=0x7f0a1ccd;
    public static final int text_privacy_btn=0x7f0a1cce;
    public static final int text_receive_number=0x7f0a1ccf;
    public static final int text_send_number=0x7f0a1cd0;
    public static final int text_singer=0x7f0a1cd1;
    public static final int text_sub_status=0x7f0a1cd2;
    public static final int text_tip=0x7f0a1cd3;
    public static final int text_title_1=0x7f0a1cd4;
    public static final int text_title_2=0x7f0a1cd5;
    public static final int text_traffic_save=0x7f0a1cd6;
    public static final int text_user_protocol_btn=0x7f0a1cd7;
    public static final int text_view=0x7f0a1cd8;
    public static final int text_view_chang_card_label=0x7f0a1cd9;
    public static final int text_view_change_other_avatar_tip=0x7f0a1cda;
    public static final int text_view_contact_layout=0x7f0a1cdb;
    public static final int text_view_contact_name=0x7f0a1cdc;
    public static final int text_view_edit_my_info=0x7f0a1cdd;
    public static final int text_view_kan_card_label=0x7f0a1cde;
    public static final int text_view_ktv_latest_opus=0x7f0a1cdf;
    public static final int text_view_letter_title=0x7f0a1ce0;
    public static final int text_view_my_account=0x7f0a1ce1;
    public static final int text_view_nick_name=0x7f0a1ce2;
    public static final int text_view_other_account=0x7f0a1ce3;
    public static final int text_view_other_avatar_description=0x7f0a1ce4;
    public static final int text_view_recommend_follow=0x7f0a1ce5;
    public static final int text_view_select_photo=0x7f0a1ce6;
    public static final int text_view_singer_settled=0x7f0a1ce7;
    public static final int text_view_take_photo=0x7f0a1ce8;
    public static final int text_view_ting_card_label=0x7f0a1ce9;
    /**
     * textinput_counter and textinput_error are followed by textleft, textright and the textview
     * names. At the fifth character 'i' < 'l' < 'r' < 'v' puts them in that order.
     */
    public static final int textinput_counter=0x7f0a1cea;
    public static final int textinput_error=0x7f0a1ceb;
    public static final int textleft=0x7f0a1cec;
    public static final int textright=0x7f0a1ced;
    public static final int textviewContent=0x7f0a1cee;
    public static final int textviewCountdown=0x7f0a1cef;
    public static final int textviewLoca=0x7f0a1cf0;
    public static final int textviewNoNetTip=0x7f0a1cf1;
    public static final int textviewSec=0x7f0a1cf2;
    public static final int textview_mv_qua=0x7f0a1cf3;
    public static final int textview_name=0x7f0a1cf4;
    public static final int textview_price=0x7f0a1cf5;
    public static final int textview_size=0x7f0a1cf6;
    public static final int third_app_dl_progress_text=0x7f0a1cf7;
    public static final int third_app_dl_progressbar=0x7f0a1cf8;
    public static final int third_app_warn_text=0x7f0a1cf9;
    public static final int third_login_left_line=0x7f0a1cfa;
    public static final int third_login_right_line=0x7f0a1cfb;
    public static final int third_login_title=0x7f0a1cfc;
    public static final int third_share_info=0x7f0a1cfd;
    public static final int three_tag_devider=0x7f0a1cfe;
    public static final int thumb_image=0x7f0a1cff;
    /**
     * A second wrap of the low byte. thumb_image is 0x7f0a1cff and time is 0x7f0a1d00, so the
     * third byte steps from 0x1c to 0x1d here, in the same way as it does further up in the
     * statusbar names.
     */
    public static final int time=0x7f0a1d00;
    public static final int time_adjust=0x7f0a1d01;
    public static final int time_control=0x7f0a1d02;
    public static final int time_current=0x7f0a1d03;
    public static final int time_current_full=0x7f0a1d04;
    public static final int time_full=0x7f0a1d05;
    public static final int time_text=0x7f0a1d06;
    public static final int time_tip=0x7f0a1d07;
    public static final int ting_msg_ic=0x7f0a1d08;
    public static final int tip1_when_play_text=0x7f0a1d09;
    public static final int tip1_when_stop_text=0x7f0a1d0a;
    public static final int tip_layout=0x7f0a1d0b;
    public static final int tip_lyric=0x7f0a1d0c;
    public static final int tip_text=0x7f0a1d0d;
    public static final int tip_text_2=0x7f0a1d0e;
    public static final int tip_time=0x7f0a1d0f;
    public static final int tip_title=0x7f0a1d10;
    public static final int tip_view=0x7f0a1d11;
    public static final int tips=0x7f0a1d12;
    public static final int tips_common_dialog_container=0x7f0a1d13;
    public static final int tips_common_dialog_content_text=0x7f0a1d14;
    public static final int tips_msg=0x7f0a1d15;
    public static final int tips_number_1=0x7f0a1d16;
    public static final int tips_number_2=0x7f0a1d17;
    public static final int tips_text=0x7f0a1d18;
    public static final int tips_tv=0x7f0a1d19;
    public static final int tips_tv2=0x7f0a1d1a;
    /**
     * title (0x7f0a1d1b) is followed by title1 to title3, then titleArea, titleAreaDivider and
     * titleDivider. Digits sort before uppercase, and titleArea, as a prefix, comes before
     * titleAreaDivider.
     */
    public static final int title=0x7f0a1d1b;
    public static final int title1=0x7f0a1d1c;
    public static final int title2=0x7f0a1d1d;
    public static final int title3=0x7f0a1d1e;
    public static final int titleArea=0x7f0a1d1f;
    public static final int titleAreaDivider=0x7f0a1d20;
    /**
     * Last entry, 0x7f0a1d21, which is 2131369249 in decimal. The gap 0x1d21 minus 0x1b5b is 454,
     * so this list holds 455 constants and uses every value from the first to the last exactly
     * once, with no gaps and no repeats.
     */
    public static final int titleDivider=0x7f0a1d21;
}
