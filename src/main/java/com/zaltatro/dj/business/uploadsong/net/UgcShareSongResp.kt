/*
 * Models a UGC song share response with date, title, subtitle and background URL strings plus the
 * song list. Gson fills the "data" array through the nested deserializer, which passes each
 * element's JSON text to UgcSongManager.parseSong tagged "UGC". getData then hands that list to
 * the AbstractHttpInfo base.
 */
package com.zaltatro.dj.business.uploadsong.net

import f.j.d.net.bean.AbstractHttpInfo
import app.player.scan.UgcSongManager
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zaltatro.android.common.entity.KGSong
import org.json.JSONException
import java.lang.reflect.Type

class UgcShareSongResp : AbstractHttpInfo<List<KGSong>>() {
    @SerializedName("date")
    var date: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("sub_title")
    var subTitle: String? = null
    @SerializedName("background_url")
    var backgroundUrl: String? = null
    @SerializedName("data")
    @JsonAdapter(UgcSongListSerializer::class)
    var songs: List<KGSong>? = null//ugc歌曲

    class UgcSongListSerializer : JsonDeserializer<List<KGSong>> {
        override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): List<KGSong> {
            // asJsonArray throws if "data" is not an array, which fails the whole parse.
            val array = jsonElement.asJsonArray
            val list = ArrayList<KGSong>()
            for (element in array) {
                try {
                    val song = UgcSongManager.parseSong("UGC", element.toString())
                    list.add(song)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return list
        }
    }

    override fun getData(): MutableList<KGSong>? {
        return songs as MutableList<KGSong>?
    }
}
