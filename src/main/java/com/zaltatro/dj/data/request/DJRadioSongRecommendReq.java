/*
 * Parameters for a paged song recommendation request, made of fixed defaults, the user id and page
 * given to the constructor, and a nested block of fixed recommendation filters.
 */
package com.zaltatro.dj.data.request;

import android.support.annotation.Keep;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

import prefs.core.AppPrefs;
import app.playlist.request.SignedParams;

/**
 * desc : 电台专辑歌曲推荐接口参数
 */
@Keep
public class DJRadioSongRecommendReq extends SignedParams implements INotObfuscateEntity {

    //"platform": "android",
    public String platform = "android";

    public String userid = "";

    //"req_multi": 1,
    public int req_multi = 1;

    //"module_id": 1,
    public int module_id = 1;

    //"apiver": 2,
    public int apiver = 2;

    //"pagesize": 30,
    public int pagesize = 30;

    public int page;

    /**
     * Read from app preferences once, when the request object is built, so a later change to the
     * stored value does not reach an existing request.
     */
    public String session = AppPrefs.getRecSpecialData();

    //"special_recommend": {
//    "withtag": 0,
//            "sort": 3,
//            "categoryid": 17,
//            "ugc": 1,
//            "area_code": 1,
//            "is_selected": 0
    public SpecialRecommend special_recommend = new SpecialRecommend();

    public DJRadioSongRecommendReq(String userid, int page) {
        this.page = page;
        this.userid = userid;
    }

    /**
     * Filter values carried inside the request as a nested object; every instance starts with the
     * same constants.
     */
    @Keep
    public static class SpecialRecommend implements INotObfuscateEntity {
        public int withtag = 0;
        public int sort = 3;
        public int categoryid = 17;
        public int ugc = 1;
        public int area_code = 1;
        public int is_selected = 0;
    }
}
