package com.zaltatro.dj.business.cloudlist.bean;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.android.common.entity.Playlist;

import org.json.JSONObject;

/**
 * A cloud playlist of the DJ account as the playlist server sends it (type 0 created, 1 collected, 2 shared
 * songs; platform 2 for the DJ app's own lists).
 */
public class DJCloudPlaylist implements INotObfuscateEntity {

    public long listid;
    public int list_ver;
    public String name;
    public int count;
    public int type;
    public int platform;
    public int source;
    public String global_collection_id;
    /** For a collected list (type 1): the global collection id of the list it was collected from. */
    public String list_create_gid;
    public String flexible_cover;
    public String intro;
    public long create_time;
    public long update_time;
    public int is_pri;
    public int is_def;
    /** The review state of the list's name and intro. */
    public int status;
    /** The list's place in the user's order (the mine page shows lists sorted by it). */
    public int sort;

    /**
     * Fills the base playlist fields of {@code playlist} from one playlist object of a server answer.
     */
    public static void parseFromNet(DJCloudPlaylist playlist, JSONObject json) {
        playlist.listid = json.optLong("listid");
        playlist.list_ver = json.optInt("list_ver");
        playlist.name = json.optString("name");
        playlist.count = json.optInt("count");
        playlist.type = json.optInt("type");
        playlist.platform = json.optInt("platform");
        playlist.source = json.optInt("source");
        playlist.global_collection_id = json.optString("global_collection_id");
        playlist.list_create_gid = json.optString("list_create_gid");
        playlist.flexible_cover = json.optString("flexible_cover");
        playlist.intro = json.optString("intro");
        playlist.create_time = json.optLong("create_time");
        playlist.update_time = json.optLong("update_time");
        playlist.is_pri = json.optInt("is_pri");
        playlist.is_def = json.optInt("is_def");
        playlist.status = json.optInt("status");
        playlist.sort = json.optInt("sort");
    }

    /** The common playlist model of this cloud playlist. */
    public Playlist transform2Playlist() {
        Playlist playlist = new Playlist(platform, type);
        playlist.setListId((int) listid);
        playlist.setNumOfSongs(count);
        playlist.setGlobalCollectionId(global_collection_id);
        playlist.setSourceGlobalCollectionId(list_create_gid);
        playlist.setName(name);
        playlist.setListIntro(intro);
        playlist.setListIconPath(flexible_cover);
        playlist.setIs_def(is_def);
        playlist.setVersion(list_ver);
        return playlist;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DJCloudPlaylist)) return false;
        DJCloudPlaylist other = (DJCloudPlaylist) o;
        if (!TextUtils.isEmpty(global_collection_id) || !TextUtils.isEmpty(other.global_collection_id)) {
            return TextUtils.equals(global_collection_id, other.global_collection_id);
        }
        return listid == other.listid && type == other.type;
    }

    @Override
    public int hashCode() {
        return !TextUtils.isEmpty(global_collection_id) ? global_collection_id.hashCode() : (int) (listid * 31 + type);
    }
}
