/*
 * Loads rank volumes and rank songs through a lazily created RankApi service, unwrapping each
 * response with composeNetResult.
 */
package com.zaltatro.dj.data.repository

import app.dj.network.api.RankApi
import app.net.sign.RetrofitHolder
import app.net.sign.SignBuilder
import app.util3.composeNetResult
import com.zaltatro.dj.data.entity.RankSongData
import com.zaltatro.dj.data.entity.RankVol
import rx.Observable

object DataRankRepository {
    private val mServer: RankApi by lazy {
        RetrofitHolder
            .getPrimary()
            .createService(RankApi::class.java)
    }

    fun loadRankVols(
        plat: String,
        page: Int,
        pageSize: Int,
        rankType: Int
    ): Observable<RankVol> {
        // Arguments go straight to getRankVol without a SignBuilder, unlike loadRankSongs.
        return mServer.getRankVol(plat, page, pageSize, rankType).composeNetResult()
    }

    fun loadRankSongs(
        page: Int,
        volId: String
    ): Observable<RankSongData> {
        val builder = SignBuilder.create()
        builder.addObjectParam("page", page)
        // Page size is fixed at 100, so callers choose only the page; volId is sent as rank_id.
        builder.addObjectParam("pagesize", 100)
        builder.addParam("rank_id", volId)
        val map: Map<String, String> = builder.getParams()
        return mServer.getRankSongs(map).composeNetResult()
    }
}
