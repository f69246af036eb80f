/*
 * Holds Rx Observable extension helpers and toast shortcuts under the JVM class name
 * NetObservablesKt. composeNetResult applies the scheduler transformer, then the response check
 * that turns HttpResponse<T> into T. composeNetWithLifecycle applies the scheduler and binds to a
 * fragment event only when it gets both arguments. attachAlbumInfo looks up covers for each
 * emitted song list.
 */
@file:JvmName("NetObservablesKt")

package app.util3

import rx.Observable
import app.dj.model2.toMatchHashData
import app.dj.network.ResponseCheckMapper
import app.dj.network.ThreadSchedulerTransformer
import f.j.d.net.bean.HttpResponse2 as HttpResponse
import app.rallanex.util.ToastUtils
import com.zaltatro.android.common.activity.AbsBaseFragment
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.data.repository.DataSongRepository
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent

fun <T> Observable<HttpResponse<T>>.composeNetResult(): Observable<T> {
    return this.compose(ThreadSchedulerTransformer<HttpResponse<T>>())
        .compose(ResponseCheckMapper<HttpResponse<T>, T>())
}

fun <T> Observable<T>.composeNetWithLifecycle(
    fragment: AbsBaseFragment? = null,
    event: FragmentEvent? = null
): Observable<T> {
    return this.compose(ThreadSchedulerTransformer<T>())
        .let {
            if (fragment != null && event != null) {
                // If only one of fragment and event is passed, the stream stays unbound.
                it.compose(fragment.bindUntilEvent<T>(event))
            } else {
                it
            }
        }
}

/**
 * 给歌曲列表批量获取专辑封面
 */
fun Observable<List<KGSong>>.attachAlbumInfo(): Observable<List<KGSong>> {
    return flatMap { songs ->
        if (songs.isNullOrEmpty()) {
            return@flatMap Observable.just(songs)
        }
        val dataList = songs.map { it.toMatchHashData() }
        val albumObs = DataSongRepository.fetchAlbumCovers(dataList)
        // AlbumCoverMapper pairs covers with songs by position, so results must come back in the
        // order of dataList.
        albumObs.map(AlbumCoverMapper(songs))
    }
}

fun showToast(msg: String) {
    ToastUtils.show(KGCommonApplication.getContext(), msg)
}

fun showToastRes(msgId: Int) {
    ToastUtils.show(KGCommonApplication.getContext(), KGCommonApplication.getContext().getString(msgId))
}
