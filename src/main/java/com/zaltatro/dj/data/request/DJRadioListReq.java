/*
 * Request parameters for a paged radio list: FM type, class id and platform are fixed defaults,
 * and the other four values come from the constructor.
 */
package com.zaltatro.dj.data.request;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import app.playlist.request.SignedParams;

public class DJRadioListReq extends SignedParams implements INotObfuscateEntity {
    /**
     * fmtype:2 //FM类型2
     * classid:22 //FMid 22
     * platform:"android"
     */
    @SerializedName("fmtype")
    public int fmtype = 2;
    @SerializedName("classid")
    public int classid = 22;
    @SerializedName("platform")
    public String platform = "android";
    @SerializedName("level")
    public int level;
    @SerializedName("songcount")
    public int songcount;
    @SerializedName("pagesize")
    public int pagesize;
    @SerializedName("page")
    public int page;

    /**
     * No argument is checked, so zero or negative values go out as given; the fixed fields are
     * already set by their initializers.
     */
    public DJRadioListReq(int level, int songcount, int pagesize, int page) {
        this.level = level;
        this.songcount = songcount;
        this.pagesize = pagesize;
        this.page = page;

    }
}
