/*
 * Builds a song request for one channel: the user id and tracker flag come from app state, and the
 * channel's FM id and wanted size go into a single map in the data list.
 */
package com.zaltatro.dj.data.request;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import app.playlist.request.SignedParams;
import app.util3.UserSession;
import app.download.quality.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DJRadioSongReq extends SignedParams implements INotObfuscateEntity {
    @SerializedName("uid")
    public String uid = String.valueOf(UserSession.INSTANCE.getUserId());

    @SerializedName("area_code")
    public String area_code = "1";//地区码

    @SerializedName("get_tracker")
    public int get_tracker = ListUtil.isTrackerDisabled() ? 0 : 1;//埋点


    @SerializedName("data")
    public List<HashMap<String, Object>> data = new ArrayList<>();

    @SerializedName("ishq")//是否Hq
    public int ishq = 0;

    /**
     * Field initializers run first, so uid and get_tracker reflect the session at construction
     * time; the one map sent leaves offset as an empty string.
     */
    public DJRadioSongReq(Channel channel, int size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fmid", channel.getFmId());
        map.put("fmtype", 2);
        map.put("offset", "");
        map.put("size", size);
        data.add(map);
    }

}
