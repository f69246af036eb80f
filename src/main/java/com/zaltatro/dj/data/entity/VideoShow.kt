/*
 * Carries one video entry and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes all thirteen properties in declaration order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both lists must change together.
 * The three Int? fields use writeValue/readValue so that null survives the round trip.
 */
package com.zaltatro.dj.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.zaltatro.android.common.entity.INotObfuscateEntity

/**
 *
 * video_id	String		视频ID
cover_gif	String		gif预览图地址
cover_url	String		视频封面地址
url	String		视频地址
source	String		视频源
is_like	int		是否喜欢
like_cnt	int		喜欢总数
title	String		视频标题
nickname	String		歌唱者
avatar	String		歌唱者头像
 */
data class
VideoShow(
    var avatar: String? = null,
    var cid: String? = null,
    var cover_gif: String? = null,
    var cover_url: String? = null,
    var is_like: Int? = null,
    var like_cnt: Int? = null,
    var nickname: String? = null,
    var remark: String? = null,
    var source: String? = null,
    var status: Int? = null,
    var title: String? = null,
    var url: String? = null,
    var video_id: String? = null
) : INotObfuscateEntity, Parcelable {
    // Each read must match the type and position of its write; a single mismatch shifts every
    // later field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Maps cid 36, 38 and 40 to fixed labels; any other cid, null included, yields an empty
    // string.
    fun getVideoTypeById(): String {
        return when (cid) {
            "36" -> "女神"
            "38" -> "动作"
            "40" -> "动感节奏"
            else -> ""
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(cid)
        parcel.writeString(cover_gif)
        parcel.writeString(cover_url)
        parcel.writeValue(is_like)
        parcel.writeValue(like_cnt)
        parcel.writeString(nickname)
        parcel.writeString(remark)
        parcel.writeString(source)
        parcel.writeValue(status)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(video_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Because it is named CREATOR, this companion becomes the static field Android uses to rebuild
    // VideoShow instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<VideoShow> {
        override fun createFromParcel(parcel: Parcel): VideoShow {
            return VideoShow(parcel)
        }

        override fun newArray(size: Int): Array<VideoShow?> {
            return arrayOfNulls(size)
        }
    }

}
