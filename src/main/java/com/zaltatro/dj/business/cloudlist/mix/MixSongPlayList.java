package com.zaltatro.dj.business.cloudlist.mix;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;

/**
 * One DJ mix collection of the user ("合集", the type-2 cloud lists), as the collection list and
 * collection info answers hold it.
 */
public class MixSongPlayList {
    @SerializedName("collection_id")
    public long collectionId;
    @SerializedName("collection_name")
    public String name;
    @SerializedName("cover")
    public String cover;
    @SerializedName("intro")
    public String intro;
    @SerializedName("song_count")
    public int songCount;

    /** The collection as a cloud playlist of platform and type 2, so the mine page lists it with the others. */
    public DJCloudPlaylist toDjCloudPlayList() {
        DJCloudPlaylist playlist = new DJCloudPlaylist();
        playlist.listid = collectionId;
        playlist.name = name;
        playlist.flexible_cover = cover;
        playlist.intro = intro;
        playlist.count = songCount;
        playlist.type = 2;
        playlist.platform = 2;
        return playlist;
    }
}
