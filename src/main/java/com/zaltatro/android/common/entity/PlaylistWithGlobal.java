/*
 * Holds one playlist as read through Gson and turns it into a Playlist in transform2Playlist. That
 * method copies the name, cover, intro, creator, counts, tags and sub-playlists. It then derives
 * the multi flag, the list source (1, 3 or 5) and the list ids from sourceType, type, sync and
 * global_collection_id. These steps run in a fixed order and later steps overwrite earlier ones,
 * so a non-empty global_collection_id wins over the numeric fields. MultiGlobal and TagsGlobal
 * hold the sub-playlist entries and the tags.
 */
package com.zaltatro.android.common.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaylistWithGlobal implements INotObfuscateEntity {

    public int list_id;// 多歌单列表父歌单id
    public int collection_id;// 单个歌单歌单id
    public int cloudlist_id;
    public long user_id;
    public String user_name;
    public String user_avatar;
    public String collection_name;
    public String flexible_cover;
    public String intro;
    public int sync;
    public int musiclib_id;
    public int per_num;
    public long create_time;
    public int type = -1;
    public int audio_total;
    public int is_publish;
    public String tagsStr;
    public int list_ver;
    public int is_per;
    public int is_edit;
    public int kq_talent;
    public String ugc_talent_auth;
    public List<MultiGlobal> plist;
    public int is_multi;
    public int radio_id;
    public int percount;// 多歌单源包含子歌单的数量
    /**
     * -1 means not set; the conversion then falls back to type and sync.
     */
    public int sourceType = -1;
    /**
     * Gson fills this field from the JSON key is_featured.
     */
    @SerializedName("is_featured")
    public int is_feature;//是否精选 1:是
    public int is_pri;//是否私密 1:是
    public int ugc_talent_review;
    public int is_def; //0非默认，1默认
    public int platform = 0;

    public int source;

    public List<TagsGlobal> tags;

    public String list_create_gid;// 列表创建ID
    public String global_collection_id;
    public String parent_global_collection_id;

    public Playlist transform2Playlist(String localGlobalCollectionId) {
        Playlist playlist = new Playlist(this.platform, 1);

        playlist.setSpecialId(collection_id);
        playlist.setGlobalCollectionId(localGlobalCollectionId);
        if (GlobalCollectionId.isOldSpecialId(localGlobalCollectionId)) {//旧的 special id 时改用 global_collection_id
            playlist.setGlobalCollectionId(global_collection_id);
        }
        playlist.setParentGlobalCollectionId(parent_global_collection_id);

        playlist.setName(collection_name);

        // A sourceType of 0 or more decides on its own, with 5 meaning multi; only a negative
        // sourceType lets type == 3 decide.
        boolean isMulti = sourceType >= 0 ? sourceType == 5 : type == 3;
        playlist.setIsMulti(isMulti);

        playlist.setListIntro(intro);
        playlist.setListIconPath(flexible_cover);
        playlist.setIsPublish(is_publish);
        playlist.setKgIsFeatured(is_feature == 1);

        playlist.setSourceGlobalCollectionId(list_create_gid);
        playlist.setOwnerGlobalId(global_collection_id);
        playlist.setIs_def(is_def);

        // This test uses > 0, so a sourceType of exactly 0 sets isMulti to false above but lets
        // type decide here: sourceType 0 with type 3 gives source 5 while isMulti stays false.
        boolean isOtherCreateMulti = sourceType > 0 ? sourceType == 5 : type == 3;
        if (isOtherCreateMulti) {
            playlist.setListSource(5);
        } else {
            // A sourceType of 3 gives source 3. Without a positive sourceType, a sync of 0 gives
            // source 3. Every other case gives source 1.
            boolean isPickSingle = sourceType > 0 ? sourceType == 3 : sync == 0;
            if (isPickSingle) {
                playlist.setListSource(3);
            } else {
                playlist.setListSource(1);
            }
        }
        // global_collection_id 的类型优先决定歌单来源
        if (!TextUtils.isEmpty(global_collection_id)) {
            int globalIdType = GlobalCollectionId.getType(global_collection_id);
            // A non-empty global id overrides both values set above: its type 2 means multi and
            // source 5, type 1 means source 3, and any other type means source 1.
            playlist.setIsMulti(globalIdType == 2);

            switch (globalIdType) {
                case 1:
                    playlist.setListSource(3);
                    break;
                case 2:
                    playlist.setListSource(5);
                    break;
                case 3:
                    playlist.setListSource(1);
                    break;
                default:
                    playlist.setListSource(1);
                    break;
            }
        }

        playlist.setListCreateTime(create_time);
        playlist.setCreateUserId(user_id);
        playlist.setCreateUserName(user_name);
        playlist.setUserAvatar(user_avatar);

        //多歌单用 list_id，否则用 cloudlist_id
        playlist.setListId(playlist.getIsMulti() ? list_id : cloudlist_id);
        // Both ids read isMulti after the global id override, so moving them above that block
        // would change the result. createListId then falls back to collection_id when cloudlist_id
        // is 0 or less or when the source is 3.
        playlist.setCreateListId(playlist.getIsMulti() ? list_id : cloudlist_id);
        playlist.setMultiCount(percount);
        if (cloudlist_id <= 0 || playlist.getListSource() == 3) {
            playlist.setCreateListId(collection_id);
        }

        playlist.setUgcAuth(ugc_talent_auth);
        playlist.setNumOfSongs(audio_total);
        // Only tags with is_publish == 1 are kept. If every tag is skipped, an empty list is still
        // set; a null or empty tags list leaves the Playlist tags untouched.
        if (tags != null && tags.size() > 0) {
            ArrayList<Playlist.TagBean> tagList = new ArrayList<>();
            for (TagsGlobal tag : tags) {
                if(tag.is_publish!=1){
                    continue;
                }
                Playlist.TagBean tagBean = new Playlist.TagBean();
                tagBean.setTagId(tag.tag_id);
                tagBean.setTag(tag.tag_name);
                tagList.add(tagBean);
            }
            playlist.setTagList(tagList);
        }
        if (plist != null && plist.size() > 0) {
            playlist.setMultilist(this.plist);
            // A non-empty plist replaces the count taken from percount with its own size.
            playlist.setMultiCount(plist.size());
            // When the given id is non-empty and equals the parent id, the first sub-playlist's
            // global id replaces it.
            if (!TextUtils.isEmpty(localGlobalCollectionId) && TextUtils.equals(localGlobalCollectionId, parent_global_collection_id)) {
                playlist.setGlobalCollectionId(plist.get(0).global_collection_id);
            }
        }
        playlist.setUgcTalentReview(ugc_talent_review);

        playlist.setPrivate(is_pri == 1);
        return playlist;
    }


    public static class MultiGlobal implements INotObfuscateEntity {
        public String periodical_date;
        public String title;
        public String global_collection_id;
        public int sort;
        public int count;
    }

    public static class TagsGlobal implements INotObfuscateEntity {
        /**
         * -1 stays in place when no value is read into the field.
         */
        public int tag_id = -1;
        public String tag_name;
        public int is_publish;
        public int parent_tag_id = -1;
    }
}
