/*
 * Keeps the user's and the default song-list tag preferences as JSON in a file-backed store, and
 * reconciles them with a remote tag service. Entry points such as showPrefDialogIfNeeded,
 * postRefreshPref, postApplyPref and submitPref hand work to background runners. Those runners
 * call the blocking fetch and upload helpers, then write results through applyPrefLocal and
 * savePrefAndNotify. Every save sorts both lists by sort value, and a TagSelection event is posted
 * only when the stored tag ids change. Two bits in an AppPrefs flag carry sync state between runs:
 * one records a successful user fetch, the other a failed upload that PrefSyncTask retries.
 */
package com.zaltatro.dj.business.recommend.personal

import android.os.Bundle
import android.text.TextUtils
import app.common.AppConstants
import prefs.core.AppPrefs
import app.util.AsyncRunner
import app.util.ConfigManager
import app.util.LogUtils
import app.rx.check.Preconditions
import app.util2.EqualityChecker
import app.util2.ListUtils
import app.songlist.tag.ClassifyTag
import app.songlist.tag.OptResult
import app.songlist.tag.SongListTagConfig
import app.songlist.tag.SongListTagData
import app.songlist.tag.TagApi
import app.songlist.tag.TagSelection
import app.songlist.tag.toSongListTag
import app.dj.network.ThreadSchedulerTransformer
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.util3.UserSession
import com.zaltatro.common.entity.SongListTag
import com.zaltatro.dj.app.KGDJApplication
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import com.zaltatro.dj.util.GsonUtil
import de.greenrobot.event.EventBus
import java.io.File
import java.util.concurrent.Callable
import rx.Observable

/**
 * 个性化数据管理类
 */
object PersonalPrefDataMgr {

    // 同步状态标志位
    private const val KEY_SCENE_SYNCED = 1 shl 0
    /**
     * Bit value 2 in the AppPrefs sync flag. uploadSelectedPref sets it when an upload fails and
     * clears it on success, so in PrefSyncTask a set bit means local choices still need uploading;
     * bit value 1 records whether the last fetch in syncPrefFromServer succeeded.
     */
    private const val KEY_TAG_SYNCED = 1 shl 1
    /**
     * Store key for the user's own choice; if either this key or the default key is present,
     * PrefSyncTask skips fetching defaults.
     */
    private const val KEY_PERSONAL_SONG_PREF = "personal_song_pref"
    private const val KEY_PERSONAL_SONG_PREF_DEFAULT = "personal_song_pref_default"
    /**
     * Holds each config as one JSON string under the two keys above; readPrefFromCache removes an
     * entry that fails to parse.
     */
    private val prefStore = ConfigManager.create(File(AppConstants.PERSONAL_PREF_PATH))

    /**
     * 获取用户选择的播放设置
     *
     * 用户选择的播放设置，或者登录情况下，从服务器拉取的用户个性化设置
     */
    fun getUserPref(): SongListTagConfig? {
        // Parsed from the store on every call, with no in-memory copy, so callers always see the
        // latest save.
        var prefConfig: SongListTagConfig? = readPrefFromCache(KEY_PERSONAL_SONG_PREF)
        return prefConfig
    }

    /***
     * 获取默认播放设置
     */
    fun getDefaultPref(): SongListTagConfig? {
        return readPrefFromCache(KEY_PERSONAL_SONG_PREF_DEFAULT)
    }


    /**
     * 启动的时候检测是否需要弹播放设置确认框
     *
     * 版本首次启动、未自动弹过且本地没有用户选择的播放设置时，弹播放设置对话框
     */
    fun showPrefDialogIfNeeded(mainActivity: KGDJBaseFragmentActivity) {
        // FirstStartChecker reads and writes prefs, so it goes through the scheduler transformer;
        // each call takes one branch: the dialog, or a background refresh.
        Observable.fromCallable(FirstStartChecker).compose(ThreadSchedulerTransformer())
            .subscribe({ needShow ->
                if (needShow) {
                    //弹播放设置
                    val bundle = Bundle()
                    // Tags this opening with from=auto_start in the fragment arguments.
                    bundle.putString("from", "auto_start")
                    mainActivity.fragmentStackManager
                        .startFragment(
                            null,
                            PersonalPreferenceFragment::class.java,
                            bundle,
                            false,
                            false,
                            true,
                            false
                        )
                } else {
                    //执行同步或者处理默认个性化数据
                    postRefreshPref()
                }
            }, { error -> error?.printStackTrace() })

    }

    /***
     * 登录情况下需要同步个性化数据
     */
    fun postClearPref() {
        // Nothing is deleted here: the task only re-fetches and reconciles the logged-in user's
        // preference off the calling thread.
        AsyncRunner.execute(ClearPrefTask)
    }

    private object ClearPrefTask : Runnable {
        override fun run() {
            syncPrefFromServer();
        }
    }

    private fun setTagSynced(sync: Boolean) {
        val flags = AppPrefs.getPersonalSyncFlag()
        // Read-modify-write of the shared flag word keeps the other bit intact; e.g. flags 1 with
        // sync=true gives 3, then sync=false gives 1 again.
        AppPrefs.setPersonalSyncFlag(if (sync) flags or KEY_TAG_SYNCED else flags and KEY_TAG_SYNCED.inv())
    }

    private fun setSceneSynced(sync: Boolean) {
        val flags = AppPrefs.getPersonalSyncFlag()
        AppPrefs.setPersonalSyncFlag(if (sync) flags or KEY_SCENE_SYNCED else flags and KEY_SCENE_SYNCED.inv())
    }

    private fun isTagSynced(): Boolean {
        // Masks bit value 2; any nonzero result means set.
        val personalSyncFlag = AppPrefs.getPersonalSyncFlag() and KEY_TAG_SYNCED
        return personalSyncFlag > 0
    }

    private fun isSceneSynced(): Boolean {
        val personalSyncFlag = AppPrefs.getPersonalSyncFlag() and KEY_SCENE_SYNCED
        return personalSyncFlag > 0
    }

    /**
     * Blocking: fetches the server default and, only on a success status, stores it under the
     * default key; returns whether that happened.
     */
    private fun fetchAndApplyDefault(): Boolean {
        //获取默认的播放设置
        val result = fetchDefaultPref()
        val success = result != null && result.isStatusSuccess()
        if (success) {
            applyPrefLocal(true, result!!.data.sceneTags, result!!.data.sortedTags)
        }
        return success
    }

    /**
     * 从服务器拉取用户标签设置并同步
     */
    private fun syncPrefFromServer() {
        // Logged-out users (userId 0 or below) return before any request, leaving the scene bit
        // unchanged.
        val uidAndToken = UserSession.getUidAndToken()
        val userId = uidAndToken.first
        val token = uidAndToken.second
        if (userId <= 0) {
            return
        }
        // Fetches the user's own settings (default=0); a successful reply goes to
        // uploadPrefIfChanged, where non-empty server lists overwrite the local choice and empty
        // ones lead to an upload or a default fetch.
        val response = fetchPrefFromServer(userId, token!!, false)
        if (response != null && response.isStatusSuccess()) {
            uploadPrefIfChanged(userId, token, response.data.sceneTags, response.data.sortedTags)
        }
        // The scene bit follows only the fetch status, not the later upload or default fetch, so
        // after a successful fetch PrefSyncTask syncs again only if no user entry is stored.
        setSceneSynced(response != null && response.isStatusSuccess())
    }

    fun postRefreshPref() {
        AsyncRunner.getInstance().executeTask(PrefSyncTask)
    }

    private object PrefSyncTask : Runnable {
        override fun run() {
            val uidAndToken = UserSession.getUidAndToken()
            val userId = uidAndToken.first
            val token = uidAndToken.second
            if (userId > 0) {
                val userPref = getUserPref()
                // Tag bit set and local tags present means the last upload failed, so it is
                // retried; the bit is cleared first and uploadSelectedPref sets it again if this
                // retry fails. The return skips the default check below.
                if (isTagSynced() && userPref != null && userPref.hasTags()) {
                    //上传播放设置
                    setTagSynced(false)
                    uploadPref(userId, token!!, userPref.scene, userPref.tags)
                    return
                } else if (!isSceneSynced() || userPref == null) {
                    syncPrefFromServer()
                }
            }

            // Reached when logged out and after a sync; once either key is stored, no default
            // request is made.
            if (!prefStore.contains(KEY_PERSONAL_SONG_PREF) &&
                !prefStore.contains(KEY_PERSONAL_SONG_PREF_DEFAULT)) {
                fetchAndApplyDefault()
            }
        }
    }

    fun postApplyPref(data: SongListTagData?) {
        // Runs applyServerPref, which may make blocking requests, off the caller's thread.
        AsyncRunner.execute(Runnable {
            applyServerPref(data)
        })
    }

    fun applyServerPref(data: SongListTagData?) {
        if (data != null) {
            val uidAndToken = UserSession.getUidAndToken()
            val userId = uidAndToken.first
            val token = uidAndToken.second
            // fetchPrefFromServer sets isChanged true only for default fetches, so the check
            // demands default data when logged out and user data when logged in.
            val changed = data!!.isChanged
            Preconditions.checkArgument(changed == (userId <= 0))
            val scene = data.sceneTags
            val tags = data.sortedTags
            // Logged out: stored only as the default; logged in: reconciled with the local user
            // choice.
            if (userId <= 0) {
                applyPrefLocal(true, scene, tags)
            } else {
                uploadPrefIfChanged(userId, token!!, scene, tags)
            }
        } else {
            // No data supplied: falls back to a user sync or a default fetch depending on login.
            if (UserSession.isLoggedIn()) {
                syncPrefFromServer()
            } else {
                fetchAndApplyDefault()
            }
        }
    }

    /**
     * Reconciles one server reply with local state and returns whether something was stored or
     * uploaded. No comparison is made: server lists win whenever either is non-empty.
     */
    private fun uploadPrefIfChanged(
        userId: Long,
        token: String,
        scene: List<ClassifyTag>,
        tags: List<ClassifyTag>
    ): Boolean {
        var success = false
        // Example: server scene empty but tags [5] counts as non-empty, so the stored user config
        // becomes scene [] and tags [5].
        if (!scene.isEmpty() || !tags.isEmpty()) {
            applyPrefLocal(false, scene, tags)
            success = true
        } else {
            val userPref = getUserPref()
            // Server has nothing but the user has local tags: they are pushed up, and success
            // follows the upload status.
            if (userPref != null && userPref.hasTags()) {
                val response = uploadPref(userId, token, userPref.scene, userPref.tags)
                if (response != null && response.isStatusSuccess()) {
                    success = true
                }
            } else { //获取默认的播放设置
                // No local config at all: an empty config is written first (under the user key
                // whenever userId is non-zero, as in both callers here), then defaults are
                // fetched.
                if (userPref == null) {
                    applyPrefLocal(userId == 0L, scene, tags)
                }
                success = fetchAndApplyDefault()
            }
        }

        return success
    }

    fun applyPrefLocal(isDefault: Boolean, scene: List<ClassifyTag>, tags: List<ClassifyTag>) {
        // Converts the server tag type to the stored type one by one; ordering is left to the sort
        // in savePrefAndNotify.
        val selectedScene: MutableList<SongListTag> = ArrayList(scene.size)
        for (tag in scene) {
            selectedScene.add(tag.toSongListTag())
        }
        val selectedTags: MutableList<SongListTag> = ArrayList(tags.size)
        for (tag in tags) {
            selectedTags.add(tag.toSongListTag())
        }
        savePrefAndNotify(isDefault, selectedScene, selectedTags)
    }


    private fun readPrefFromCache(key: String): SongListTagConfig? {
        val json = prefStore.getString(key)
        // A missing or empty entry yields null without parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                val config: SongListTagConfig? = GsonUtil.fromJson(
                    json,
                    SongListTagConfig::class.java
                )
                if (config != null) {
                    // Sorted by ascending sort value on read as well as on save, so returned lists
                    // are ordered whatever order the JSON holds.
                    val sortedScene =
                        config.scene.sortedWith(Comparator<SongListTag> { l, r -> l.sort.compareTo(r.sort) })
                    val sortedTags =
                        config.tags.sortedWith(Comparator<SongListTag> { l, r -> l.sort.compareTo(r.sort) })
                    config.scene = sortedScene
                    config.tags = sortedTags
                }
                return config
            } catch (e: Exception) {
                LogUtils.handleException(e)
                // Dropping unparsable JSON makes later reads return null instead of failing again,
                // which lets PrefSyncTask fetch anew.
                prefStore.remove(key)
            }
        }
        return null
    }

    fun savePrefAndNotify(isDefault: Boolean, selectedScene: List<SongListTag>, selectedTags: List<SongListTag>) {
        val sortedScene = selectedScene.sortedWith(Comparator<SongListTag> { l, r -> l.sort.compareTo(r.sort) })
        val sortedTags = selectedTags.sortedWith(Comparator<SongListTag> { l, r -> l.sort.compareTo(r.sort) })
        // The previous config has to be read here, before the save below overwrites it.
        val prevPrefConfig = if (isDefault) getDefaultPref() else getUserPref()
        // Only tag ids are compared through TagIdMatcher; a change to the scene list alone posts
        // no event.
        val changed =
            !ListUtils.areListsEqual(prevPrefConfig?.tags, selectedTags, TagIdMatcher)
        if (isDefault) { //默认播放设置
            saveDefaultPref(sortedScene, sortedTags)
        } else { //用户播放设置
            saveUserPref(sortedScene, sortedTags)
        }
        if (changed) {
            // Subscribers learn whether the default or the user config changed, with the tags in
            // sorted order.
            EventBus.getDefault().post(TagSelection(isDefault, sortedTags))
        }
    }

    private fun saveUserPref(selectedScene: List<SongListTag>, selectedTags: List<SongListTag>) {
        savePrefToCache(KEY_PERSONAL_SONG_PREF, selectedScene, selectedTags)
    }

    private fun saveDefaultPref(selectedScene: List<SongListTag>, selectedTags: List<SongListTag>) {
        savePrefToCache(KEY_PERSONAL_SONG_PREF_DEFAULT, selectedScene, selectedTags)
    }

    private fun savePrefToCache(key: String, selectedScene: List<SongListTag>, selectedTags: List<SongListTag>) {
        val prefConfig = SongListTagConfig()
        // Flags the config as default only when it is written under the default key.
        prefConfig.tagDefault = KEY_PERSONAL_SONG_PREF_DEFAULT == key
        prefConfig.scene = selectedScene
        prefConfig.tags = selectedTags
        prefStore.putString(key, GsonUtil.toJson(prefConfig))
    }


    /**
     * Saves the choice locally before uploading, so it is kept even if the upload fails. Both
     * handlers release the fragment's helper and refresh it only while its view is attached; the
     * OptResult content is not read by the subscriber.
     */
    fun submitPref(
        f: PersonalPreferenceFragment, selectedScene: List<SongListTag>,
        selectedTags: List<SongListTag>
    ) {
        f.showLoading()
        Observable.fromCallable {
            // Both lists must be non-empty; otherwise the check fails before anything is saved and
            // the error handler runs.
            Preconditions.checkArgument(!selectedScene.isEmpty() && !selectedTags.isEmpty())
            //保存播放设置
            savePrefAndNotify(false, selectedScene, selectedTags)
            if (UserSession.isLoggedIn()) {
                //上传个性化设置
                val uidAndToken = UserSession.getUidAndToken()
                val userId = uidAndToken.first
                val token = uidAndToken.second
                val result = uploadPref(userId, token!!, selectedScene, selectedTags)
                // This repeats the bit uploadSelectedPref just wrote: it is set only when the
                // upload failed, so the next PrefSyncTask run uploads the local choice again.
                setTagSynced(result == null || !result.isStatusSuccess())
                OptResult(
                    result != null && result.isStatusSuccess(),
                    result?.mMsg
                )
            } else {
                OptResult(true, null)
            }
        }
                .compose(ThreadSchedulerTransformer())
                .subscribe(
                    { optResult ->
                        f.releaseHelper()
                        if (f.isViewAttached) {
                            f.refreshItems()
                        }

                    },
                    { th ->
                        f.releaseHelper()
                        if (f.isViewAttached) {
                            f.refreshItems()
                        }
                        th.printStackTrace()

                    })
    }


    /**
     * Blocking Retrofit execute, so callers run it on background runners. Returns null on a
     * non-2xx reply or any exception; the body itself may also be null.
     */
    private fun fetchPrefFromServer(userId: Long, token: String, isDefault: Boolean): HttpResponse2<SongListTagData>? {
        val params = mapOf("userid" to userId, "token" to token, "default" to if (isDefault) 1 else 0)
        try {
            val response =
                RetrofitHolder.getTertiary().createService(TagApi::class.java).fetchTags(params).execute()
            if (response.isSuccessful) {
                val result = response.body()
                if (result != null && result.data != null) {
                    // Records where the data came from: true for default fetches, false for user
                    // fetches; applyServerPref checks this against login state.
                    result.data.isChanged = isDefault
                }
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    private fun fetchDefaultPref(): HttpResponse2<SongListTagData>? {
        // userid 0 with an empty token and default=1 asks for the shared defaults rather than a
        // user's settings.
        return fetchPrefFromServer(0L, "", true)
    }

    private fun uploadPref(
        userId: Long,
        token: String,
        selectedScene: List<SongListTag>,
        selectedTags: List<SongListTag>
    ): HttpResponse2<Any>? {
        // Ids go out as comma-separated strings in list order: tags with ids 3 and 7 become "3,7",
        // and an empty list becomes an empty string.
        val localTagIds = selectedTags.joinToString(separator = ",") { it.tagId.toString() }
        val localSceneIds = selectedScene.joinToString(separator = ",") { it.tagId.toString() }
        return uploadSelectedPref(userId, token, localSceneIds, localTagIds)
    }


    private fun uploadSelectedPref(userId: Long, token: String, scene: String, tagId: String): HttpResponse2<Any>? {
        val params = mapOf("userid" to userId, "token" to token, "scene" to scene, "tag_id" to tagId)
        var response: HttpResponse2<Any>? = null
        try {
            val execute =
                RetrofitHolder.getTertiary().createService(TagApi::class.java).modifyTags(params)
                    .execute()
            if (execute.isSuccessful) {
                response = execute.body()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // All uploads pass through here, so the tag bit matches the latest upload: set after a
        // failure or missing body, cleared after a success status.
        setTagSynced(response == null || !response.isStatusSuccess())
        return response
    }

    private object FirstStartChecker : Callable<Boolean> {
        override fun call(): Boolean {
            //判断本地用户标签设置是否为空
            val needShow = KGDJApplication.isVersionFirstStart && !AppPrefs.hasAutoShow() && !hasLocalPref()
            // The auto-show mark is saved before the dialog opens, so later launches in the same
            // version do not open it again even if the user leaves without choosing.
            if (needShow) {
                AppPrefs.setHasAutoShow(true)
            }
            return needShow
        }

    }

    fun hasLocalPref(): Boolean {
        // Only the user config counts; a stored default config does not.
        val userPref = getUserPref()
        return userPref != null && userPref.hasTags()
    }

    /**
     * Id匹配器
     */
    private object TagIdMatcher : EqualityChecker<SongListTag> {
        /**
         * Tags are equal by tagId alone; sort and any other field are ignored.
         */
        override fun areEqual(item1: SongListTag, item2: SongListTag): Boolean {
            return item1.tagId == item2.tagId
        }

    }

}
