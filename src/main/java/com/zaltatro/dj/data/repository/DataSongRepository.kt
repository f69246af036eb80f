/*
 * Builds Rx Observables for DJ music data from one lazily created DjHomeApi service. Song pages go
 * through getTagAudios, then thread scheduling and a response check, then SongListLoader.
 * SongListLoader turns each JSON object into a KGSong, asks fetchTagAlbums for album info, and
 * SongCoverMerger copies the covers back onto the songs by index. The other fetch methods build
 * parameter maps or signed maps and unwrap the responses with composeNetResult. When
 * personal-content mode is off, the recommendation calls send user id 0.
 */
package com.zaltatro.dj.data.repository

import app.util.DeviceIdUtils
import app.account.CommonSettingPrefs
import app.dj.model2.HomePageData
import app.dj.model2.toTagAlbum
import app.dj.network.ResponseCheckOperator
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.DjHomeApi
import f.j.d.net.bean.HttpResponse2
import app.net.sign.RetrofitHolder
import app.net.sign.SignBuilder
import app.util3.SongJsonParser
import app.util3.UserSession
import app.util3.composeNetResult
import app.download.quality.ListUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.data.entity.AlbumInfo
import com.zaltatro.dj.data.entity.MatchHashData
import com.zaltatro.dj.data.entity.MixData
import com.zaltatro.dj.data.entity.Musician
import com.zaltatro.dj.data.entity.TagAlbum
import com.zaltatro.dj.data.entity.TodayRecommendData
import com.zaltatro.dj.util.GsonUtil
import rx.Observable
import rx.functions.Func1

/**
 * 音乐DJ数据仓库
 */
object DataSongRepository {
    /**
     * A property named songServer would compile to a JVM getter called getSongServer, which
     * clashes with the explicit getSongServer() function below, so the getter is renamed.
     */
    @get:JvmName("lazySongServer")
    private val songServer: DjHomeApi by lazy {
        // Created on first access through getSongServer(), and then shared by every request in
        // this object.
        RetrofitHolder.getSecondary().createService(DjHomeApi::class.java)
    }

    fun loadSongs(
        sourceId: Int,
        categoryId: Int,
        songId: Int?,
        page: Int,
        source: String
    ): Observable<Pair<List<KGSong>, Int?>> {
        // Emits one pair: the parsed songs with covers filled in, and the server's total count.
        // The source string is passed to SongListLoader as the parser's sign argument.
        return songServer.getTagAudios(sourceId, categoryId, page, songId)
            .compose(ThreadSchedulerTransformer())
            .compose(ResponseCheckOperator())
            .flatMap(SongListLoader(source))
    }

    /**
     * 专辑数据加载
     */
    object AlbumInfoParser : Func1<List<JsonElement>, List<AlbumInfo?>> {
        /**
         * Produces one entry per input element so the output stays aligned with the requested hash
         * list: an array gives its first parsed album, and anything else gives null. For example,
         * [[a,b],[],{}] becomes [a,null,null].
         */
        override fun call(jsonElementList: List<JsonElement>): List<AlbumInfo?> {
            val albumList = mutableListOf<AlbumInfo?>()

            jsonElementList.map { element ->
                // 只解析专辑列表中的第一个数据
                if (element.isJsonArray) {
                    val jsonArray = element.asJsonArray
                    if (jsonArray.size() > 0) {
                        val album = GsonUtil.fromJson(jsonArray[0].toString(), AlbumInfo::class.java)
                        albumList.add(album)
                    } else {
                        // 无专辑默认传null
                        albumList.add(null)
                    }
                } else {
                    // 无专辑默认传null
                    albumList.add(null)
                }
            }

            return albumList
        }
    }

    /**
     * 歌曲列表加载
     */
    class SongListLoader(private val useSign: String)
        : Func1<HttpResponse2<List<JsonObject>>, Observable<Pair<List<KGSong>, Int?>>> {
        /**
         * Turns the raw response into songs, derives a TagAlbum from each song, and chains a
         * second request for album covers before emitting the result.
         */
        override fun call(data: HttpResponse2<List<JsonObject>>): Observable<Pair<List<KGSong>, Int?>> {
            // 处理原始歌曲数据
            val songList = data.data.map { SongJsonParser.parseSongFromJson(useSign, it.toString()) }
            // 解析作品封面
            val albumList = songList.map { it.toTagAlbum() }

            // Skips the album request when the page has no songs, but still emits the response
            // total.
            if(albumList.isEmpty()){
                // list为空时直接传结果
                return Observable.just(Pair(emptyList(), data.total))
            }

            // The album request is sent with the TagAlbums in the same order as songList, which
            // SongCoverMerger relies on.
            return fetchTagAlbums(albumList)
                .map(SongCoverMerger(songList, data))
        }

        // 将已解析KGSong的作品封面信息合并
        class SongCoverMerger(
            private val songList: List<KGSong>,
            private val data: HttpResponse2<List<JsonObject>>
        ) : Func1<List<AlbumInfo>, Pair<List<KGSong>, Int?>> {
            /**
             * Pairs songs and covers by position, so coverList must have at least as many entries
             * as songList. The covers are written onto the existing KGSong objects, then the list
             * from ListUtil.processSongList is returned.
             */
            override fun call(coverList: List<AlbumInfo>): Pair<List<KGSong>, Int?> {
                songList.forEachIndexed { index, song ->
                    val album = coverList[index]
                    song.coverUrl = album.sizable_cover
                }
                val sortList = ListUtil.processSongList(songList)
                return Pair(sortList, data.total)
            }
        }
    }

    /**
     * 请求歌曲的专辑信息
     */
    fun fetchTagAlbums(tagAlbums: List<TagAlbum>): Observable<List<AlbumInfo>> {
        // The server expects the album descriptors wrapped under a "data" key.
        val body = HashMap<String, Any>()
        body["data"] = tagAlbums
        return getSongServer().getAlbums(body).composeNetResult()
    }

    // 获取标签类型歌曲列表
    fun fetchTagSongs(tagId: Int?, page: Int, pageSize: Int, category: Int, songSource: String)
            : Observable<List<KGSong>> {
        val userId = UserSession.getUserId()

        // The map allows null values, so a null tagId is still put under "tag_id".
        val params = HashMap<String, Any?>().apply {
            this["platform"] = "android"
            this["userid"] = userId
            this["tag_id"] = tagId
            this["page"] = page
            this["pagesize"] = pageSize
        }

        // MixSongConverter then filters the items by category and parses each one into a KGSong.
        return getSongServer().getMixTagSongs(params).composeNetResult()
            .map(MixSongConverter(category, songSource))
    }

    // 获取首页推荐信息
    fun fetchRecommendInfo(): Observable<HomePageData> {
        return getSongServer().getTopShow().composeNetResult()
    }

    // 获取播放列表的歌曲专辑信息
    fun fetchAlbumCovers(hashList: List<MatchHashData>): Observable<List<AlbumInfo?>> {
        // Limits the album fields the server returns, and is added to the signed parameters.
        val paramsFields = "album_name,album_id,publish_date,author_name,sizable_cover"

        val signMap = SignBuilder.create()
            .withAppIdPlain()
            .withClientVer()
            .withMid()
            .withClientTime()
            .withKey()
            .addParam("fields", paramsFields)
            .getParams()

        // The signed parameters go in first; "data" is set afterwards, so it replaces any "data"
        // entry in signMap.
        val requestMap = HashMap<String, Any>()
        requestMap.putAll(signMap)
        requestMap["data"] = hashList

        return getSongServer().getAlbumAudio(requestMap)
            .composeNetResult()
            .map(AlbumInfoParser)
    }

    // 获取每日推荐歌曲
    fun fetchTodayRecommend(): Observable<TodayRecommendData> {
        val bodyData = HashMap<String, Any>().apply {
            put("client_playlist", emptyList<Any>()) // 空数组
        }

        // When personal-content mode is off, 0 is sent in place of the logged-in user id.
        val commonSettings = CommonSettingPrefs.getInstance()
        // 关闭个性推荐时，userId传 0
        val userId = if(commonSettings.isPersonalContentMode) {
            UserSession.getUserId()
        }else{
            0L
        }

        // Sends the token and device id along with the user id, and uses the scheduler and
        // response-check transformers instead of composeNetResult.
        return getSongServer().getTodayRecommend(
            bodyData, userId, UserSession.getToken(), DeviceIdUtils.getDeviceId())
            .compose(ThreadSchedulerTransformer())
            .compose(ResponseCheckOperator())
    }

    // 获取混合推荐内容
    fun fetchMixData(clientTabVersion: Int, retryCount: Int) : Observable<List<MixData>>{
        // Follows the same user-id rule as fetchTodayRecommend: 0 when personal-content mode is
        // off.
        val commonSettings = CommonSettingPrefs.getInstance()
        val userId = if(commonSettings.isPersonalContentMode) {
            UserSession.getUserId()
        }else{
            0L
        }
        return getSongServer()
            .getMixRecommend(userId, UserSession.getToken(), clientTabVersion, retryCount)
            .composeNetResult()
    }

    fun fetchMusicians(categoryId: Int): Observable<List<Musician>> {
        return getSongServer().getAuthorIndex(categoryId).composeNetResult()
    }

    /**
     * 解析混合列表，看是否有‘类型’筛选条件
     */
    class MixSongConverter(private val category: Int, private val useSign: String)
        : Func1<List<MixData>, List<KGSong>> {
        /**
         * A category of 1 or more keeps only the items whose type matches; 0 or a negative value
         * keeps all of them. For example, category 2 keeps only type-2 items. Each remaining
         * item's data JSON is parsed with useSign.
         */
        override fun call(oriList: List<MixData>): List<KGSong> {
            var mixList = oriList
            if (category > 0) { // category<1 不筛选
                mixList = mixList.filter { it.type == category }
            }
            return mixList.map { SongJsonParser.parseSongFromJson(useSign, it.data.toString()) }
        }
    }

    /**
     * Every request goes through this accessor, so the first call creates the lazy service.
     */
    fun getSongServer(): DjHomeApi = songServer

}
