/*
 * Binds a playlist-list response whose "data" array is built by
 * KgMusicPlayListParseUtils.PlaylistListSerializer instead of default Gson field mapping. getData
 * returns that list unchanged, or null when the reply has no "data".
 */
package com.zaltatro.dj.data.response;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.common.entity.PlaylistWithGlobal;
import com.zaltatro.dj.business.mine.songlist.KgMusicPlayListParseUtils;

import f.j.d.net.bean.AbstractHttpInfo;

import java.util.List;

public class PlaylistNewResult extends AbstractHttpInfo<List<PlaylistWithGlobal>> implements INotObfuscateEntity {

    @JsonAdapter(KgMusicPlayListParseUtils.PlaylistListSerializer.class)
    @SerializedName("data")
    public List<PlaylistWithGlobal> data;

    @Override
    public List<PlaylistWithGlobal> getData() {
        return data;
    }
}
