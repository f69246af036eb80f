package app.dj.home.rank

import com.google.gson.Gson
import com.zaltatro.android.common.entity.Channel
import com.zaltatro.dj.business.home.binder.MixStation
import com.zaltatro.dj.business.radio.ChannelParseUtils

/**
 * MixStation 转 Channel: the station keeps the radio channel's JSON names (fmid, fmname, imgurl,
 * songlist …), so it is read back through the channel parser, songs included.
 */
fun MixStation.toChannel(): Channel {
    return ChannelParseUtils.parseChannel(Gson().toJson(this))
}
