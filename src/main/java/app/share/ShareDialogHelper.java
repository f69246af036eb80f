/*
 * Builds a web-page share payload for a song and shows a grid dialog of share channels. A tapped
 * channel goes either to a third-party platform or to a clipboard copy. buildShareInfo derives the
 * link from the configured H5 page URL plus song and user query parameters. Both showShareDialog
 * overloads create the default channels and dismiss the dialog on a tap, and third-party channels
 * go to dispatchShare. The song overload also reports statistics and stores a reward callback in
 * the static shareCallback. dispatchShare stops codes 101 and 102 when offline and otherwise
 * forwards to ShareFrameworkUtils by platform code.
 */
package app.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.data.entity.KgUserInfo;
import com.zaltatro.dj.shared.model.DJShareInfo;

import app.core.lifecycle.ServerUrls;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.toast.CustomToast;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.share.dialog.ShareGridDialog;
import app.share.model.ShareChannel;
import app.share.model.ShareCompleteEvent;
import app.share.model.ShareInfo;
import app.share.model.ShareStatusListener;
import app.util3.ClipboardUtil;
import app.util3.ImageLoadUtil;
import app.util3.SongJsonParser;
import app.util3.UserSession;
import dj.share.reward.RewardShareManager;
import dj.share.reward.ShareOrigin;

import java.util.List;

/**
 * 分享 Dialog 辅助类
 */
public class ShareDialogHelper {

    /**
     * Overwritten on every channel tap in the song dialog, so it holds only the listener built for
     * the most recent tap, the same object handed to dispatchShare for that tap.
     */
    public static ShareStatusListener shareCallback;

    /**
     * 构建 DJShareInfo（歌曲分享信息）
     */
    public static DJShareInfo buildShareInfo(KGSong song) {
        DJShareInfo shareInfo = new DJShareInfo();
        String baseShareUrl = ServerUrls.H5Urls.getPageUrl();
        Uri uri = Uri.parse(baseShareUrl);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath());
        builder.appendQueryParameter("hash", song.getHashValue());
        builder.appendQueryParameter("album_audio_id", String.valueOf(song.getMixId()));

        // album_id is appended only for a positive id; zero or a negative id leaves it out of the
        // link.
        if (song.getAlbumId() > 0) {
            builder.appendQueryParameter("album_id", String.valueOf(song.getAlbumId()));
        }

        // Nickname and avatar are added only when a user session exists; a logged-out share
        // carries the song parameters alone.
        KgUserInfo currentUserInfo = UserSession.INSTANCE.getCurrentUserInfo();
        if (currentUserInfo != null) {
            builder.appendQueryParameter("nickName", currentUserInfo.nickname);
            builder.appendQueryParameter("avatar", currentUserInfo.pic);
        }

        shareInfo.webUrl = builder.build().toString();
        shareInfo.title = song.getTrackName();
        shareInfo.subtitleTitle = SongJsonParser.getSingerDisplayName(song);
        shareInfo.content = shareInfo.subtitleTitle;

        // The cover URL is tried first, then the image URL, each resized with 150; the fixed
        // fallback means bitmapUrl is never empty here, so the WeChat share paths always take the
        // thumbnail-loading branch.
        if (!TextUtils.isEmpty(song.getCoverUrl())) {
            shareInfo.bitmapUrl = ImageLoadUtil.resizeUrl(song.getCoverUrl(), 150);
        } else if (!TextUtils.isEmpty(song.getImgUrl())) {
            shareInfo.bitmapUrl = ImageLoadUtil.resizeUrl(song.getImgUrl(), 150);
        } else {
            shareInfo.bitmapUrl = "https://img.example/7ee6ee1f40d90426f5df54b0926fc2a5.png";
        }

        // 4：网页分享
        shareInfo.inShareType = 4;
        return shareInfo;
    }

    /**
     * 显示分享 Dialog
     *
     * @param context 上下文
     * @param song    分享的歌曲
     * @param statId  埋点 id
     * @param origin  分享来源
     */
    public static void showShareDialog(Context context, KGSong song, String statId, ShareOrigin origin) {
        List<ShareChannel> shareOptions = ShareChannel.createDefaultChannels();
        DJShareInfo shareInfo = buildShareInfo(song);
        ShareGridDialog dialog = new ShareGridDialog(context, shareInfo, shareOptions);
        // Runs once per tap; ft is the channel name and tags both the click report and the later
        // channel stat report.
        dialog.setItemListener(shareOption -> {
            String ft = shareOption.getName();

            StatisticsReporter.report(new AbsFunctionTask(PageEvent.SONG_SHARE_CHANNEL_CLICK)
                    .setFt(ft).setFo1(statId));

            // The stat lambda is handed to RewardShareManager together with origin, which decides
            // when it runs.
            shareCallback = RewardShareManager.INSTANCE.createShareCallback(
                    origin,
                    () -> StatisticsReporter.report(new AbsFunctionTask(PageEvent.SONG_SHARE_CHANNEL_STAT)
                            .setFt(ft).setFo1(statId))
            );
            // Dismissed before sharing starts, so the dialog is gone even when dispatchShare
            // rejects the share for lack of network.
            dialog.dismiss();

            if (shareOption.isThirdParty()) {
                dispatchShare(context, shareInfo, shareOption.getType(), shareCallback);
            } else {
                // 201：复制链接
                if (shareOption.getType() == 201) {
                    // Only a successful copy counts as a share: it completes with code 201 and
                    // status 0. Non-third-party types other than 201 do nothing.
                    boolean copyResult = ClipboardUtil.copyText(context, shareInfo.getShareWebpageUrl());
                    if (copyResult) {
                        shareCallback.onComplete(201, new ShareCompleteEvent(0, "分享成功"));
                        CustomToast.makeText(context, R.string.web_menu_copy_url_tip, Toast.LENGTH_SHORT).show();
                    } else {
                        // A failed copy is only logged; neither the callback nor a toast is
                        // triggered.
                        LogUtils.error("share", "复制失败");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示通用分享 Dialog
     *
     * @param context   上下文
     * @param shareInfo 分享信息
     * @param listener  分享结果回调
     */
    public static void showShareDialog(Context context, ShareInfo shareInfo, ShareStatusListener listener) {
        // Unlike the song overload, nothing is reported, the caller's listener is used directly
        // and shareInfo is passed as given, so its inShareType chooses the platform call.
        List<ShareChannel> shareOptions = ShareChannel.createDefaultChannels();

        ShareGridDialog dialog = new ShareGridDialog(context, shareInfo, shareOptions);
        dialog.setItemListener(shareOption -> {
            dialog.dismiss();

            if (shareOption.isThirdParty()) {
                dispatchShare(context, shareInfo, shareOption.getType(), listener);
            } else {
                // 201：复制链接
                if (shareOption.getType() == 201) {
                    boolean copyResult = ClipboardUtil.copyText(context, shareInfo.getShareWebpageUrl());
                    if (copyResult) {
                        // Called without a null check, so callers must supply a non-null listener
                        // for copy-link to work.
                        listener.onComplete(201, new ShareCompleteEvent(0, "分享成功"));
                        CustomToast.makeText(context, R.string.web_menu_copy_url_tip, Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtils.error("share", "复制失败");
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 分发分享到指定平台（101 微信，102 朋友圈，103 QQ，104 QQ空间）
     */
    public static void dispatchShare(Context context, ShareInfo shareInfo, int type, ShareStatusListener listener) {
        // The network check covers only 101 and 102; on that early return only a toast is shown
        // and the listener receives no callback.
        if (!NetworkUtil.isNetworkAvailable(context)
                && (type == 101
                || type == 102)) {
            ToastUtils.showShortRes(context, R.string.network_fail_toast);
            return;
        }

        // Codes other than 101 to 104 fall to default and are ignored silently.
        switch (type) {
            case 101:
                ShareFrameworkUtils.shareToWechat(context, shareInfo, listener);
                break;
            case 102:
                ShareFrameworkUtils.shareToWechatTimeline(context, shareInfo, listener);
                break;
            case 103:
                ShareFrameworkUtils.shareToQQ(context, shareInfo, listener);
                break;
            case 104:
                ShareFrameworkUtils.shareToQzone(context, shareInfo, listener);
                break;
            default:
                break;
        }
    }
}
