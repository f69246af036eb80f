/*
 * Migration step that rewrites playlist sources and republishes the user's stored custom tag list.
 * Playlists returned by the cloud playlist manager whose source is 0 get source 10001 in place. A
 * JSON array of tags read from MMKV is then parsed and passed to the personal preference manager.
 * Any exception along the way is logged and swallowed, so the migration manager sees a normal
 * return.
 */
package app.migration;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.entity.SongListTag;
import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.recommend.personal.PersonalPrefDataMgr;
import com.zaltatro.dj.util.MMKVUtil;

import app.util.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义歌单标签迁移
 */
public class CustomTagMigration implements MigrationManager.MigrationStep {

    @Override
    public void execute() {
        try {
            // 将来源为0的歌单来源改为10001
            List<DJCloudPlaylist> customPlaylists = CloudPlayListManager.instance.getTypeTwoPlaylists();
            for (DJCloudPlaylist playlist : customPlaylists) {
                // Only the objects in the returned list are changed; nothing in this method writes
                // them back.
                if (playlist.source == 0) {
                    playlist.source = 10001;
                }
            }
            // 读取并保存用户自定义标签
            String tagStr = MMKVUtil.INSTANCE.getString("USER_CUSTOM_TAG_LIST", "");
            // With no stored tags (the default is an empty string), the preference manager is not
            // called at all.
            if (!TextUtils.isEmpty(tagStr)) {
                ArrayList<SongListTag> emptyList = new ArrayList<>(0);
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<SongListTag>>() {
                }.getType();
                List<SongListTag> parsedTags = (List<SongListTag>) gson.fromJson(tagStr, type);
                // Gson yields null for input such as the JSON literal null, so the empty list is
                // used instead and the saved list is never null.
                if (parsedTags == null) {
                    parsedTags = emptyList;
                }
                // The first list argument is always the empty list, and the parsed tags go in as
                // the third argument.
                PersonalPrefDataMgr.INSTANCE.savePrefAndNotify(false, emptyList, parsedTags);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
}
