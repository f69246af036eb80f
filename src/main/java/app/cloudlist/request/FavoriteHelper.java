/*
 * Toggles a song's favorite state and wraps the resulting Observable with side effects.
 * toggleFavorite returns early when offline. Otherwise it takes one of three paths: record a
 * pending change if the favorite playlist is not ready, add the song if it is neither favorited
 * nor pending, or else remove it. The chosen Observable goes through ThreadSchedulerTransformer
 * and then gets statistics, progress-dialog dismissal and a toast, in that order. isFavorited
 * counts a pending entry as favorited.
 */
package app.cloudlist.request;

import rx.Observable;
import rx.functions.Action1;
import android.content.Context;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.dj.business.cloudlist.collect.PendingFavUtils;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.zaltatro.dj.statistics.tasks.BIFavTask;

import app.dj.network.ThreadSchedulerTransformer;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import java.util.Collections;


/**
 * 收藏
 */
public class FavoriteHelper {
    /**
     * @param padding 是否展示加载中状态
     * @param toast 是否展示toast信息
     */
    public static Observable<Boolean> toggleFavorite(Context context, KGSong song, boolean padding, boolean toast, String source) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortRes(context, R.string.msg_net_error);
            // Going offline returns false before any progress dialog is shown, so there is nothing
            // to dismiss.
            return Observable.just(false);
        }
        if (padding && context instanceof KGDJBaseFragmentActivity) {
            KGDJBaseFragmentActivity activity = (KGDJBaseFragmentActivity) context;
            // The same instanceof check guards hideLoading below, so the dialog shown here is the
            // one dismissed later.
            activity.showProgressDialog();
        }
        FavCollectManager manager = FavCollectManager.INSTANCE;
        Observable<Boolean> c2;
        // 收藏歌单未就绪时只记录待处理状态
        if (!manager.checkPlaylistReady())
            c2 = togglePending(song);
        else if (!manager.isFavSong(song.getMixId()) && !PendingFavUtils.INSTANCE.hasPendingMixId(song.getMixId())) {
            // A song with a pending entry counts as favorited, so it falls to the remove branch
            // rather than being added.
            c2 = manager.addSongs(Collections.singletonList(song));
        } else {
            c2 = manager.removeSongs(Collections.singletonList(song));
        }
        // Statistics are attached after the scheduler transform, and each later decorator wraps
        // the previous one in call order.
        c2 = sendStatistics(c2.compose(new ThreadSchedulerTransformer()), song, source);
        if (padding && context instanceof KGDJBaseFragmentActivity) {
            KGDJBaseFragmentActivity activity = (KGDJBaseFragmentActivity) context;
            c2 = hideLoading(c2, activity);
        }
        if (toast) {
            c2 = showToast(c2, context, song);
        }
        return c2;
    }

    /**
     * Flips the pending mark for the song and always emits true, since no request is made on this
     * path.
     */
    public static Observable<Boolean> togglePending(KGSong song) {
        PendingFavUtils favUtils = PendingFavUtils.INSTANCE;
        if (favUtils.hasPendingMixId(song.getMixId())) {
            favUtils.removePending(Collections.singletonList(song));
        } else {
            favUtils.addPending(Collections.singletonList(song));
        }
        return Observable.just(true);
    }

    public static boolean isFavorited(long mixId) {
        return FavCollectManager.INSTANCE.isFavSong(mixId) || PendingFavUtils.INSTANCE.hasPendingMixId(mixId);
    }

    public static Observable<Boolean> toggleFavoriteFromFragment(
            DJBaseFragment fragment,
            KGSong song,
            boolean padding, boolean toast) {
        // The fragment's activity serves as the context and its getSource value as the statistics
        // source.
        return toggleFavorite(fragment.getActivity(), song, padding, toast, fragment.getSource());
    }

    public static Observable<Boolean> sendStatistics(Observable<Boolean> c2,
                                                 KGSong song, String source) {
        return c2.doOnNext(bool -> {
            if (bool) {
                // Only true emissions are logged; collect or cancel is decided from the manager's
                // state after the operation, not from the branch chosen earlier.
                if (FavCollectManager.INSTANCE.isFavSong(song.getMixId())) {
                    BIFavTask.sendCollect(song, source);
                } else {
                    BIFavTask.sendCancelCollect(song, source);
                }
            }
        });
    }

    public static Observable<Boolean> showToast(Observable<Boolean> c2, Context context, KGSong song) {
        return c2.doOnNext(bool -> {
                if (bool) {
                    // The toast text is likewise read from the favorite state after the operation,
                    // and a false emission shows a try-later message.
                    if (FavCollectManager.INSTANCE.isFavSong(song.getMixId())) {
                        ToastUtils.postShortText(context, "收藏成功");
                    } else {
                        ToastUtils.postShortText(context, "取消收藏成功");
                    }
                } else {
                    ToastUtils.postShortText(context, "操作失败, 请稍后再试");
                }
            })
            .doOnError((Action1<Throwable>) e -> {
                // doOnError only shows the network error toast; the error still reaches the
                // subscriber.
                ToastUtils.showShortRes(context, R.string.msg_net_error);
            });
    }

    public static Observable<Boolean> hideLoading(Observable<Boolean> c2, KGDJBaseFragmentActivity activity) {
        return c2.doOnNext(bool -> {
            // Dismissal happens on onNext or onError only, not on completion.
            activity.dismissProgressDialog();
        }).doOnError((Action1<Throwable>) e -> {
            activity.dismissProgressDialog();
        });
    }
}
