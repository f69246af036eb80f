/*
 * Turns push-message intents into app actions. handleIntent parses the intent and its content into
 * a message whose detail holds a msgType and a msgData JSON string, and dispatchPush picks a
 * handler by type and then reports a click statistic. Handlers decode msgData with Gson into
 * type-specific data. The playlist and radio paths finish asynchronously with RxJava; the radio
 * path fetches on an io thread and starts playback on the main thread. The playlist, radio and web
 * paths each check that MainActivity exists and is not destroyed before navigating.
 */
package app.fragment.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.android.common.entity.PlaylistWithGlobal;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.push.DJPushMsgRaw;
import com.zaltatro.dj.business.radio.RadioMainFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.dj.util.GsonUtil;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.ChannelSongsEntity;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util2.ValueUtils;
import app.push.message.PushCollectionData;
import app.push.message.PushFmData;
import app.push.message.PushH5Data;
import app.push.message.PushMessage2;
import app.push.message.PushPathData;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.playlist.request.ShareRequest;
import f.j.d.push.play.PushMusicHelper;
import app.download.quality.ListUtil;
import app.dravalor.MusicWrapperFactory;
import app.radio.ChannelSongsProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Push 推送分发器。
 *
 * <p>支持多种推送消息类型的解析与分发：</p>
 * <ul>
 *   <li>msgType 0 — 歌曲</li>
 *   <li>msgType 1 — 歌单</li>
 *   <li>msgType 2 — 电台</li>
 *   <li>msgType 3 — 聊天房（不处理）</li>
 *   <li>msgType 4 — H5 页面</li>
 *   <li>msgType 99 — 固定路径</li>
 * </ul>
 */
public class PushMessageHandler {

    /** 判断 intent 是否携带 push 消息 */
    public static boolean hasPushPayload(Intent intent) {
        // handleIntent parses the same intent again, so detection and handling depend on parse
        // giving non-null for it both times.
        return DJPushMsgRaw.parse(intent) != null;
    }

    /** 固定路径推送：仅解析消息体 */
    public static void handleCategoryPush(String msgData) {
        PushPathData pushPathData = GsonUtil.gson.fromJson(msgData, PushPathData.class);
    }

    /** 歌单推送：查询歌单并打开详情页 */
    public static void handleSongPush(String msgData) {
        PushCollectionData pushCollectionData = GsonUtil.gson.fromJson(msgData, PushCollectionData.class);
        // No request is made when collectionId is empty.
        if (!TextUtils.isEmpty(pushCollectionData.collectionId)) {
            ShareRequest shareRequest = ShareRequest.of(null, 0, pushCollectionData.collectionId);
            ApiFactory.getPubSongsApi()
                    .getListInfo(shareRequest)
                    .compose(new ThreadSchedulerTransformer<>())
                    .subscribe(shareDataResult -> {
                        // Only the first returned entry is used; an empty list only logs.
                        if (shareDataResult.getData().size() > 0) {
                            PlaylistWithGlobal playlistWithGlobal = shareDataResult.getData().get(0);
                            Playlist playlist = playlistWithGlobal.transform2Playlist(pushCollectionData.collectionId);
                            // The activity is read inside the callback because the response
                            // arrives later, and the activity may have been destroyed in the
                            // meantime.
                            MainActivity mainActivity = MainActivity.getInstance();
                            if (mainActivity == null || mainActivity.isDestroyed()) {
                                LogUtils.debug("kgpush", "主页已回收，无法跳转播放页");
                                return;
                            }
                            // The detail page is started first, then the player is opened with an
                            // empty Bundle.
                            SongListDetailFragment.startFragment(mainActivity.getFragmentStackManager(), "推送歌单", 1, playlist);
                            mainActivity.openPlayerFragment(new Bundle());
                        } else {
                            LogUtils.debug("kgpush", "查询不到歌曲");
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /** 电台服务 */
    public static void handleRadioPush(String msgData) {
        PushFmData pushFmData = GsonUtil.gson.fromJson(msgData, PushFmData.class);
        final Channel channel = new Channel();
        channel.setSource("推送");
        channel.setFmType(pushFmData.fmType);
        // fmId and classId arrive as strings and go through parseIntOf, while fmType is copied as
        // it is.
        channel.setFmId(ValueUtils.parseIntOf(pushFmData.fmId));
        channel.setClassID(ValueUtils.parseIntOf(pushFmData.classId));
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isDestroyed()) {
            return;
        }

        AbsFrameworkFragment currentFragment = mainActivity.getFragmentStackManager().getCurrentFragment();
        // The code switches to MainFragmentContainer only when it is not already current. The
        // radio page then opens at index 0 before the network check, so it appears even when
        // offline.
        if (!(currentFragment instanceof MainFragmentContainer)) {
            FrameworkUtil.switchToFragment(MainFragmentContainer.class, null);
        }
        RadioMainFragment.PageLauncher.openPage(0);
        final Context appContext = KGCommonApplication.getContext();
        // Without a network only a toast is shown and no songs are requested.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            ToastUtils.showShortRes(appContext, R.string.network_fail_toast);
            return;
        }

        // Read once here: if something is already playing, the fetched channel is passed on after
        // 1000 ms, otherwise at once.
        final boolean delay = PlaybackServiceUtil.isPlayingNow();
        // Observable.just emits this same channel object, so channel1 and channel are one
        // instance, and the offset and audios set in doOnNext are what the subscriber later reads.
        Observable.just(channel).doOnNext(channel1 -> {
                    final ArrayList<Channel> channels = new ArrayList<Channel>();
                    channels.add(channel);
                    ChannelSongsProtocol protocol = new ChannelSongsProtocol(appContext);
                    protocol.setOffsetExpired(true);

                    LogUtils.debug("dev", "ChannelOperator channels offset:" + channel1.getOffset());

                    /* 下载歌曲最新 */
                    final ArrayList<ChannelSongsEntity> entities = protocol.requestSongs(channels, 19, false, 100);

                    /* 更新请求分页索引 */
                    channel1.setOffset(entities.get(0).getOffset());

                    // Songs, like the offset, come from the first entity only; an empty response
                    // makes get(0) throw, the error goes to printStackTrace, and nothing plays.
                    channel.setAudios(entities.get(0).getChannelSongs());
                })
                .subscribeOn(Schedulers.io()).delay(delay ? 1000 : 0, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(channel12 -> {
                    // The filtered list only decides whether to play. With at least one playable
                    // song, the whole unfiltered audio list is queued from position 0, e.g. 2
                    // playable songs out of 5 still queue all 5.
                    List<KGSong> songs = ListUtil.filterPlayable(ValueUtils.nonNullList(channel.getAudios()));
                    if (songs.isEmpty()) {
                        ToastUtils.postShortText(appContext, "歌曲暂不支持播放等功能");
                    } else {
                        List<KGSong> keys = ValueUtils.nonNullList(channel.getAudios());
                        // The activity is fetched again on the main thread, since the one checked
                        // earlier may be gone after the fetch and the delay.
                        MainActivity currentActivity = MainActivity.getInstance();
                        if (currentActivity == null || currentActivity.isDestroyed()) {
                            return;
                        }
                        // The page path joins the fixed label, a backslash and the fm id, e.g. fm
                        // id 42 gives the label followed by \42.
                        Initiator initiator = Initiator.espCreate(1024L)
                                .carryPagePath("推送电台\\" + channel.getFmId());
                        // The channel is set with the same initiator that is used to wrap the
                        // songs, before playback starts.
                        PlaybackServiceUtil.setChannel(channel, initiator);
                        PlaybackServiceUtil.playWrappersFromPosition(MusicWrapperFactory.wrapSongs(keys.toArray(new KGSong[0]), initiator), 0,
                                channel.getFmId(), -4, false, currentActivity.getDefaultDialog());
                    }
                }, Throwable::printStackTrace);
    }


    /** 歌曲服务 */
    public static void handleSongShare(String msgData) {
        // msgData is passed through unparsed, and PushMusicHelper reads the JSON itself.
        PushMusicHelper.playFromJson(msgData);
    }

    /**
     * 处理携带 push 消息的 intent
     */
    public static void handleIntent(Intent intent, IntentResult ctx) {
        DJPushMsgRaw rawMsg = DJPushMsgRaw.parse(intent);
        if (rawMsg == null) {
            return;
        }
        PushMessage2 parsed = PushMessage2.parse(rawMsg.content);
        // A null result, or one without detail, stops here, before any handler runs and before the
        // statistic is reported.
        if (parsed == null || parsed.detail == null) {
            return;
        }
        dispatchPush(parsed);
    }


    /** 执行分发 */
    public static void dispatchPush(PushMessage2 parsed) {
        // Exceptions thrown synchronously by a handler, such as a Gson parse error or a null
        // parsed body, are caught here and also skip the statistic. Errors raised later inside the
        // Rx subscriptions go to their own error callbacks instead.
        try {
            int msgType = parsed.detail.msgType;
            String msgData = parsed.detail.msgData;

            // Type 3 and unknown types run no handler but still reach the statistic after the
            // switch.
            switch (msgType) {
                case 0:
                    /*  歌曲 */
                    handleSongShare(msgData);
                    break;
                case 1:
                    /* 歌单 */
                    handleSongPush(msgData);
                    break;
                case 2:
                    /* 电台服务 */
                    handleRadioPush(msgData);
                    break;
                case 3:
                    break;
                case 4:
                    /* H5地址 */
                    handleWebPush(msgData);
                    break;
                case 99:
                    /* 固定路径 */
                    handleCategoryPush(msgData);
                    break;
            }

            // 数据统计
            StatisticsReporter.report(new AbsFunctionTask(PageEvent.MESSAGE_PUSH_CLICK).setSvar1(parsed.detail.pushId + "")     // pushId
                    .setSvar2(parsed.detail.alert)       // alert
                    .setSvar3(describeType(msgType)) // pushType
                    .setSvar4(parsed.msgId));    // msgId
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void handleWebPush(String msgData) {
        // The pushed h5Url opens in CommonWebActivity from the live MainActivity; nothing opens
        // when that activity is gone.
        PushH5Data pushH5Data = GsonUtil.gson.fromJson(msgData, PushH5Data.class);
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isDestroyed()) {
            return;
        }
        CommonWebActivity.openUrl(mainActivity, pushH5Data.h5Url, "");
    }

    /**
     * Maps the six codes 0 to 4 and 99 to names for the statistic, e.g. 3 still gets a name
     * although dispatch ignores it, and 7 gets an empty string.
     */
    public static String describeType(int msgType) {
        return msgType == 0 ? "歌曲" : (msgType == 1 ? "歌单" : (msgType == 2 ? "电台" : (msgType == 3 ? "聊天房" : (msgType == 4 ? "H5" : (msgType == 99 ? "固定路径" : "")))));
    }
}
