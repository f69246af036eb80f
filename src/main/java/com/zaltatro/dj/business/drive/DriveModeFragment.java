/*
 * Runs a full-screen player page whose controls exist twice, once in a portrait layout and once in
 * a landscape layout. Every view array holds the portrait copy at index 0 and the landscape copy
 * at index 1. onViewCreated binds the views, registers a playback broadcast receiver and starts a
 * DriveModeHandler loop that redraws both progress rings once a second while playback runs. Clicks
 * and swipes route through onClick and onSwipe to the DriveModePresenter in controller, which
 * reports back through the DriveView getters. Orientation is kept in isPortrait. Pause and stop
 * force portrait but keep isPortrait, so resume restores the previous orientation.
 */
package com.zaltatro.dj.business.drive;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.framework.lyric4.FixLineLyricView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;

import de.greenrobot.event.EventBus;

import dj.drive.DjChannelHelper;
import dj.drive.DriveModePresenter;
import dj.drive.DriveView;
import dj.drive.FragmentWeakHandler;
import player.presenter.PlayerPresenterImpl;
import app.util3.DensityUtil;
import app.util3.RandomUtil;
import app.util3.UserSession;
import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import permission.PermissionRationaleRequest;
import permission.Permissions;
import permission.RationaleDialogs;
import permission.TypedValueCallback;
import app.account.CommonSettingPrefs;
import app.account.EqualizerPrefs;
import app.core.common.skin.manager.SkinManager;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.DisplayUtil;
import app.util.LogUtils;
import app.framework.util.ViewUtil;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.lyric.avatar.LyricAvatarOperator;
import app.lyric.download.DeviceMonitor;
import app.prefs.music.SettingPrefs;
import app.lyric.remote.LyricRefreshHandler;
import app.framework.api.Popup;

import rx.functions.Action1;

import java.util.List;

public class DriveModeFragment extends DJBaseFragment implements View.OnClickListener, DriveView, TouchRelativeLayout.SwipeCallback {
    /**
     * initViews fills every view array below with the portrait copy at index 0 and the landscape
     * copy at index 1, both found by the same id. Code elsewhere either picks one element with
     * isPortrait or updates both.
     */
    public AlphaClickButton[] localButtons;
    public View portraitLayout = null;
    public View landscapeLayout = null;
    public ImageView avatarView = null;
    public View coverView = null;
    public ImageView[] modeSwitchIcons = null;
    public FixLineLyricView[] lyricViews = null;
    public KGUIImageView[] actionImages = null;
    public ImageView[] rotateIcons = null;
    public RoundProgress[] progressRings = null;
    public KGUIImageView[] nextImages = null;
    public ImageView[] playPauseIcons = null;
    public ImageView[] prevIcons = null;
    public TextView[] titleViews = null;
    public TextView[] artistViews = null;
    public AlphaClickButton[] musicListButtons = null;
    public AlphaClickButton[] loginButtons = null;
    public TouchRelativeLayout[] touchLayouts = null;
    public LinearLayout[] panelLayouts = null;
    public View controlBar = null;
    public Button exitButton = null;
    public Button backButton = null;
    public ConstraintLayout[] panelContainers = null;
    public RelativeLayout statusContainer = null;
    public RelativeLayout contentLayout = null;
    public View rootView = null;
    /**
     * Created in onViewCreated. switchToLandscape, setPortraitMode, applyFullScreen and
     * updatePlayIcons post to it, so it must exist before any of them runs.
     */
    public DriveModeHandler handler = null;
    /**
     * A meta change refreshes currentSong, the presenter's song and favourite state and the
     * nextImages alpha, then rechecks play state 100 ms later. Play-state and stop broadcasts
     * update the icons at once. In both paths buffering counts as playing, so the pause icon and
     * the progress loop stay on while a track loads.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zaltatro.dj.music.metachanged".equals(action)) {
                DriveModeFragment.this.currentSong = PlaybackServiceUtil.getCurrentSong();
                DriveModeFragment.this.controller.updateCurrentSong(true);
                DriveModeFragment.this.controller.refreshFavoriteState();
                DriveModeFragment.this.resetState();
                DriveModeFragment.getHandler(DriveModeFragment.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean playingNow2 = PlaybackServiceUtil.isPlayingNow();
                        if (!playingNow2) {
                            playingNow2 = PlaybackServiceUtil.isBufferingNow();
                        }
                        DriveModeFragment.this.updatePlayIcons(playingNow2);
                    }
                }, 100L);
            } else if ("com.zaltatro.dj.music.playstatechanged".equals(action) || "com.zaltatro.dj.music.changeto_stopstate".equals(action)) {
                boolean isPlayingNow = PlaybackServiceUtil.isPlayingNow();
                if (!isPlayingNow) {
                    isPlayingNow = PlaybackServiceUtil.isBufferingNow();
                }
                DriveModeFragment.this.updatePlayIcons(isPlayingNow);
            } else if ("com.zaltatro.dj.music.avatarchanged".equals(action)) {
                // An avatar change reloads the cover through the presenter, keyed by the current
                // lyric title.
                String lyricTitle = LyricAvatarOperator.getLyricTitle();
                DriveModeFragment.this.controller.loadSongCover(lyricTitle, null);
            } else if ("com.zaltatro.dj.music.queuechanged".equals(action)) {
            }
        }
    };
    public DriveModePresenter controller = null;
    public KGSong currentSong = null;
    /**
     * Both sets are created on first use and then reused; animateView starts no new slide while
     * either one is running.
     */
    public AnimatorSet showAnimator = null;
    public AnimatorSet hideAnimator = null;
    /**
     * Starts from the saved rotation setting that exitToPortrait writes; true means portrait.
     */
    public boolean isPortrait = CommonSettingPrefs.getInstance().isDriveModeScreenRotate();
    /**
     * While true, showControlBar replaces both layouts with the control bar and togglePlayback
     * does nothing. exitDriveMode sets it to false.
     */
    public boolean isStopped = CommonSettingPrefs.getInstance().isFirstCreateDriveMode();
    /**
     * Read once at construction. onDestroyView closes the car lyric only when this is false,
     * undoing the setCarLyricOpen(true) from onPageCreated.
     */
    public boolean keepRemoteLyric = EqualizerPrefs.getInstance().isCarLyric();
    /**
     * Time in ms of the previous animated tap or swipe, or 0 before the first one; see
     * isDoubleClick.
     */
    public long lastClickTime = 0;

    /**
     * Static accessors through which the anonymous callbacks and DriveModeHandler reach fields and
     * playTrack.
     */
    public static KGSong setSong(DriveModeFragment driveModeFragment, KGSong kGSong) {
        driveModeFragment.currentSong = kGSong;
        return kGSong;
    }

    public static DriveModeHandler getHandler(DriveModeFragment driveModeFragment) {
        return driveModeFragment.handler;
    }

    public static AlphaClickButton[] getLoginButtons(DriveModeFragment driveModeFragment) {
        return driveModeFragment.loginButtons;
    }

    public static AlphaClickButton[] getLocalButtons(DriveModeFragment driveModeFragment) {
        return driveModeFragment.localButtons;
    }

    public static FixLineLyricView[] getLyricViews(DriveModeFragment driveModeFragment) {
        return driveModeFragment.lyricViews;
    }

    public static RoundProgress[] getProgressRings(DriveModeFragment driveModeFragment) {
        return driveModeFragment.progressRings;
    }

    public static void playTrackFor(DriveModeFragment driveModeFragment, boolean z, int i) {
        driveModeFragment.playTrack(z, i);
    }

    @Override
    public KGUIImageView[] getIndicatorImages() {
        return this.actionImages;
    }

    /**
     * Hands DriveView the cover view rather than rootView.
     */
    @Override
    public View getRootView() {
        return this.coverView;
    }

    /**
     * onViewCreated calls this after restoreOrientation, so on a stopped page it hides whichever
     * layout that call just made visible.
     */
    public final void showControlBar() {
        if (this.isStopped) {
            this.controlBar.setVisibility(View.VISIBLE);
            this.portraitLayout.setVisibility(View.GONE);
            this.landscapeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the orientation in isPortrait. It runs on creation and on each resume, after
     * onPause or onFragmentStop has forced portrait but kept isPortrait.
     */
    public final void restoreOrientation() {
        if (this.isPortrait) {
            setPortraitMode();
        } else {
            switchToLandscape();
        }
    }

    /**
     * Fullscreen is applied 150 ms after view creation, and is skipped if the fragment has lost
     * its activity by then.
     */
    public final void applyFullScreen() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DriveModeFragment.this.getActivity() == null) {
                    return;
                }
                SystemUtils.enableFullscreen(DriveModeFragment.this.getActivity());
            }
        }, 150L);
    }

    /**
     * The fragment at the top of the stack. onResume and onFragmentResume act only when it is this
     * page.
     */
    public Fragment getCurrentFragment() {
        return getStackManager().getTopFragment();
    }

    public KGUIImageView[] getNextImages() {
        return this.nextImages;
    }

    public DriveModeHandler getHandlerInstance() {
        return this.handler;
    }

    /**
     * The matching removal is BroadcastHelper.unregisterAllReceivers in onDestroyView.
     */
    public final void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.dj.music.metachanged");
        intentFilter.addAction("com.zaltatro.dj.music.playstatechanged");
        intentFilter.addAction("com.zaltatro.dj.music.changeto_stopstate");
        intentFilter.addAction("com.zaltatro.dj.music.avatarchanged");
        intentFilter.addAction("com.zaltatro.dj.music.queuechanged");
        intentFilter.addAction("com.zaltatro.dj.music.nextsong");
        BroadcastHelper.registerReceiver2(this.receiver, intentFilter);
    }

    public final void initViews() {
        this.rootView = getViewById(R.id.drive_mode);
        // On API 21 and up, flag 1024 (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) lets the layout
        // extend under the status bar. applyStatusBarPadding then offsets the content by the bar
        // height.
        if (SystemUtils.getSdkInt() >= 21) {
            this.rootView.setSystemUiVisibility(1024);
        }
        this.portraitLayout = getViewById(R.id.drive_mode_portrait);
        this.landscapeLayout = getViewById(R.id.drive_mode_landscape);
        this.avatarView = (ImageView) getViewById(R.id.player_img_cover);
        this.coverView = getViewById(R.id.drive_mode_cover);
        this.controlBar = getViewById(R.id.control_bar);
        this.exitButton = (Button) getViewById(R.id.back_button);
        this.backButton = (Button) getViewById(R.id.drive_mode_back);
        this.contentLayout = (RelativeLayout) getViewById(R.id.drive_mode_content);
        this.statusContainer = (RelativeLayout) getViewById(R.id.status_container);
        // Each pair is looked up inside its own layout, because both layouts reuse the same ids.
        this.progressRings = new RoundProgress[]{(RoundProgress) findView(this.portraitLayout, R.id.album_cover), (RoundProgress) findView(this.landscapeLayout, R.id.album_cover)};
        this.modeSwitchIcons = new ImageView[]{(ImageView) findView(this.portraitLayout, R.id.drive_mode_exit), (ImageView) findView(this.landscapeLayout, R.id.drive_mode_exit)};
        this.lyricViews = new FixLineLyricView[]{(FixLineLyricView) findView(this.portraitLayout, R.id.lineLyricView), (FixLineLyricView) findView(this.landscapeLayout, R.id.lineLyricView)};
        this.actionImages = new KGUIImageView[]{(KGUIImageView) findView(this.portraitLayout, R.id.next_img), (KGUIImageView) findView(this.landscapeLayout, R.id.next_img)};
        this.rotateIcons = new ImageView[]{(ImageView) findView(this.portraitLayout, R.id.play_btn), (ImageView) findView(this.landscapeLayout, R.id.play_btn)};
        this.nextImages = new KGUIImageView[]{(KGUIImageView) findView(this.portraitLayout, R.id.favorate), (KGUIImageView) findView(this.landscapeLayout, R.id.favorate)};
        this.playPauseIcons = new ImageView[]{(ImageView) findView(this.portraitLayout, R.id.bar_btn_next), (ImageView) findView(this.landscapeLayout, R.id.bar_btn_next)};
        this.prevIcons = new ImageView[]{(ImageView) findView(this.portraitLayout, R.id.bar_btn_play), (ImageView) findView(this.landscapeLayout, R.id.bar_btn_play)};
        this.titleViews = new TextView[]{(TextView) findView(this.portraitLayout, R.id.drive_friend_pk), (TextView) findView(this.landscapeLayout, R.id.drive_friend_pk)};
        this.artistViews = new TextView[]{(TextView) findView(this.portraitLayout, R.id.drive_friend), (TextView) findView(this.landscapeLayout, R.id.drive_friend)};
        this.musicListButtons = new AlphaClickButton[]{(AlphaClickButton) findView(this.portraitLayout, R.id.fm_btn), (AlphaClickButton) findView(this.landscapeLayout, R.id.fm_btn)};
        this.localButtons = new AlphaClickButton[]{(AlphaClickButton) findView(this.portraitLayout, R.id.download_btn), (AlphaClickButton) findView(this.landscapeLayout, R.id.download_btn)};
        this.loginButtons = new AlphaClickButton[]{(AlphaClickButton) findView(this.portraitLayout, R.id.local_btn), (AlphaClickButton) findView(this.landscapeLayout, R.id.local_btn)};
        this.touchLayouts = new TouchRelativeLayout[]{(TouchRelativeLayout) findView(this.portraitLayout, R.id.drive_mode_progress_rl), (TouchRelativeLayout) findView(this.landscapeLayout, R.id.drive_mode_progress_rl)};
        this.panelLayouts = new LinearLayout[]{(LinearLayout) findView(this.portraitLayout, R.id.drive_mode_play), (LinearLayout) findView(this.landscapeLayout, R.id.drive_mode_play)};
        this.panelContainers = new ConstraintLayout[]{(ConstraintLayout) findView(this.portraitLayout, R.id.drive_mode_panel), (ConstraintLayout) findView(this.landscapeLayout, R.id.drive_mode_panel)};
        this.modeSwitchIcons[0].setOnClickListener(this);
        this.modeSwitchIcons[1].setOnClickListener(this);
        this.actionImages[0].setOnClickListener(this);
        this.actionImages[1].setOnClickListener(this);
        this.rotateIcons[0].setOnClickListener(this);
        this.rotateIcons[1].setOnClickListener(this);
        this.nextImages[0].setOnClickListener(this);
        this.nextImages[1].setOnClickListener(this);
        this.playPauseIcons[0].setOnClickListener(this);
        this.playPauseIcons[1].setOnClickListener(this);
        this.prevIcons[0].setOnClickListener(this);
        this.prevIcons[1].setOnClickListener(this);
        this.musicListButtons[0].setOnClickListener(this);
        this.musicListButtons[1].setOnClickListener(this);
        this.localButtons[0].setOnClickListener(this);
        this.localButtons[1].setOnClickListener(this);
        this.loginButtons[0].setOnClickListener(this);
        this.loginButtons[1].setOnClickListener(this);
        this.touchLayouts[0].setOnTouchCallback(this);
        this.touchLayouts[1].setOnTouchCallback(this);
        this.controlBar.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);
        // Lyric views and the lyric engine are set up last, once lyricViews has been filled.
        setupLyricView(this.lyricViews[0]);
        setupLyricView(this.lyricViews[1]);
        initLyricEngine();
    }

    /**
     * True when getPlayListType() equals getQueueSize() - 1; for a queue of 5, that is a value of
     * 4. animateView uses it to end a DJ-mode skip with media key -1.
     */
    public final boolean isLastTrack() {
        int queueSize = PlaybackServiceUtil.getQueueSize();
        int playListType = PlaybackServiceUtil.getPlayListType();
        return playListType == queueSize + (-1);
    }

    /**
     * Returns true for a call within 300 ms of the previous one, and always records the current
     * time. With taps at 1000, 1200 and 1400 ms, only the first passes, because each rejected tap
     * also moves lastClickTime forward.
     */
    public boolean isDoubleClick() {
        boolean isDouble = this.lastClickTime != 0 && System.currentTimeMillis() - this.lastClickTime < 300;
        this.lastClickTime = System.currentTimeMillis();
        return isDouble;
    }

    /**
     * The status bar height becomes both the left padding of contentLayout and the top margin of
     * statusContainer. A height of 0 or less resets both to 0. statusContainer's parent must use
     * LinearLayout params, or the cast fails.
     */
    public final void applyStatusBarPadding() {
        int statusBarHeight = ViewUtil.getStatusBarHeight(getContext());
        if (statusBarHeight > 0) {
            this.contentLayout.setPadding(statusBarHeight, 0, 0, 0);
            ((LinearLayout.LayoutParams) this.statusContainer.getLayoutParams()).topMargin = statusBarHeight;
            return;
        }
        this.contentLayout.setPadding(0, 0, 0, 0);
        ((LinearLayout.LayoutParams) this.statusContainer.getLayoutParams()).topMargin = SystemUtils.dpToPx(0.0f);
    }

    /**
     * Handles back_button. It writes false to the first-create setting that isStopped is read
     * from, swaps the control bar for the portrait layout and tells the presenter play state is
     * off. It sets isPortrait directly without requesting an orientation.
     */
    public final void exitDriveMode() {
        CommonSettingPrefs.getInstance().setFirstCreateDriveMode(false);
        this.controlBar.setVisibility(View.GONE);
        this.portraitLayout.setVisibility(View.VISIBLE);
        this.landscapeLayout.setVisibility(View.GONE);
        this.isPortrait = true;
        this.isStopped = false;
        this.controller.onPlayStateChanged(false);
    }

    /**
     * isPortrait is saved before setPortraitMode, which sets it to true; in the reverse order,
     * portrait would always be stored.
     */
    public final void exitToPortrait() {
        CommonSettingPrefs.getInstance().setDriveModeScreenRotate(this.isPortrait);
        setPortraitMode();
        finishFragment();
    }

    /**
     * A logged-out user is sent to login and the login buttons are unchecked. Otherwise the
     * favourite list loads, and a callback value of true shows a toast and unchecks the same
     * buttons.
     */
    public final void onLoginButtonClick() {
        if (!UserSession.INSTANCE.isLoggedIn()) {
            startActivity(new Intent(getContext(), MainLoginActivity.class));
            setButtonsEnabled(this.loginButtons, false);
            return;
        }
        this.controller.loadFavoriteSongs(new Action1<Boolean>() {
            @Override
            public void call(Boolean bool) {
                if (!bool.booleanValue()) {
                    return;
                }
                DriveModeFragment.this.showToast("没有歌曲可以播放");
                DriveModeFragment driveModeFragment = DriveModeFragment.this;
                driveModeFragment.setButtonsEnabled(DriveModeFragment.getLoginButtons(driveModeFragment), false);
            }
        });
    }

    /**
     * Shows resId as a short toast and does nothing else.
     */
    public void setBarColor(int resId) {
        ToastUtils.showShortRes(getActivity(), resId);
    }

    /**
     * Uses the same login gate as onLoginButtonClick; a logged-in user gets the presenter's song
     * detail.
     */
    public final void onFavoriteClick() {
        if (!UserSession.INSTANCE.isLoggedIn()) {
            startActivity(new Intent(getContext(), MainLoginActivity.class));
            setButtonsEnabled(this.loginButtons, false);
            return;
        }
        this.controller.showCurrentSongDetail();
    }

    /**
     * Returns early if landscape (0) is already requested. The landscape panel gets a 39 dp top
     * margin. The portrait lyric view is hidden at once and the landscape one is shown 200 ms
     * later. A notched screen gets a 10 dp left margin on the content.
     */
    public final void switchToLandscape() {
        if (getActivity().getRequestedOrientation() == 0) {
            return;
        }
        this.portraitLayout.setVisibility(View.GONE);
        this.landscapeLayout.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) this.panelContainers[1].getLayoutParams()).topMargin = DensityUtil.dipToPx(getContext(), 39.0f);
        this.isPortrait = false;
        getActivity().setRequestedOrientation(0);
        this.lyricViews[0].setVisibility(View.GONE);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DriveModeFragment.getLyricViews(DriveModeFragment.this)[1].setVisibility(View.VISIBLE);
            }
        }, 200L);
        ((LinearLayout.LayoutParams) this.contentLayout.getLayoutParams()).leftMargin = DisplayUtil.hasNotch(getContext()) ? DisplayUtil.dpToPx(getContext(), 10.0f) : 0;
    }

    /**
     * With install version 12300 or above, the drive list plays directly; if playDriveList()
     * returns false, a toast is shown and musicListButtons are unchecked.
     */
    public final void onDownloadClick() {
        if (EqualizerPrefs.getInstance().getAppInstallVersion() >= 12300) {
            if (this.controller.playDriveList()) {
                return;
            }
            showToast("没有歌曲可以播放");
            setButtonsEnabled(this.musicListButtons, false);
            return;
        }
        // Older versions ask for storage permission before playing
        PermissionRationaleRequest.Builder builder = new PermissionRationaleRequest.Builder(getActivity());
        builder.setTitle(R.string.permission_sd_title);
        builder.setMessage(R.string.permission_storage_download_album);
        builder.setButtonText(R.string.permission_open_now);
        // Cancelling the rationale ends the same way as a denial: musicListButtons unchecked and a
        // long toast.
        builder.setCancelAction(true, "7a081eae-cf83-11eb-bd3c-5c80b6429856", () -> {
            setButtonsEnabled(musicListButtons, false);
            ToastUtils.postLongText(getActivity(), "没有存储权限");
        });
        // On grant, the same playDriveList check runs as in the newer-version path.
        Permissions.with(this).request().permission(RationaleDialogs.STORAGE_PERMISSION).withRationale(builder.build()).onGranted((s, list) -> {
            if (!this.controller.playDriveList()) {
                showToast("没有歌曲可以播放");
                setButtonsEnabled(musicListButtons, false);
            }
        }).onDenied((TypedValueCallback<List<String>>) list -> {
            setButtonsEnabled(musicListButtons, false);
            ToastUtils.postLongText(getActivity(), "没有存储权限");
        }).start();
    }

    @Override
    public ImageView getCoverImage() {
        return this.avatarView;
    }

    /**
     * The DriveView getters hand the presenter these arrays: getSpeedLabels gives artistViews,
     * getTimeLabels gives titleViews, getPlayButtons gives musicListButtons, getPauseButtons gives
     * localButtons and getNextButtons gives loginButtons.
     */
    @Override
    public TextView[] getSpeedLabels() {
        return this.artistViews;
    }

    /**
     * Handles the favorate id. While DJ mode plays it only shows a toast; otherwise the visible
     * panel runs animateView(false).
     */
    public final void onNextClick() {
        if (DjChannelHelper.isDjModePlaying()) {
            ToastUtils.postShortText(KGCommonApplication.getContext(), KGCommonApplication.getContext().getResources().getString(R.string.video_url_error));
            return;
        }
        LinearLayout[] linearLayoutArr = this.panelLayouts;
        animateView(false, this.isPortrait ? linearLayoutArr[0] : linearLayoutArr[1]);
    }

    public final void onBackClick() {
        finishFragment();
    }

    /**
     * Flips between portrait (1) and landscape (0); any other requested orientation is left
     * unchanged. Exceptions, such as one from a null getActivity(), are ignored.
     */
    public final void toggleOrientation() {
        try {
            if (getActivity().getRequestedOrientation() == 1) {
                switchToLandscape();
            } else if (getActivity().getRequestedOrientation() == 0) {
                setPortraitMode();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The presenter is created here and refreshed by onViewCreated. The car lyric is switched on
     * for the life of the page.
     */
    @Override
    public void onPageCreated() {
        super.onPageCreated();
        this.controller = new DriveModePresenter(this, this);
        EqualizerPrefs.getInstance().setCarLyricOpen(true);
    }

    /**
     * Handles bar_btn_next and is ignored while isStopped. When playing, it pauses with code 22;
     * in any other state it calls clearPlayList.
     */
    public final void togglePlayback() {
        if (this.isStopped) {
            return;
        }
        boolean isPlayingNow = PlaybackServiceUtil.isPlayingNow();
        if (isPlayingNow) {
            PlaybackServiceUtil.pause(22);
        } else {
            PlaybackServiceUtil.clearPlayList();
        }
    }

    /**
     * In play mode 2, when neither driving nor DJ mode is on, the index comes from
     * RandomUtil.randomExcluding over the queue size. Every other case uses the neighbour from
     * computeTrackIndex.
     */
    public final int getNextIndex(boolean z) {
        if (!isDriving() && !DjChannelHelper.isDjModePlaying()) {
            if (PlaybackServiceUtil.getPlayMode() == 2) {
                return RandomUtil.randomExcluding(PlaybackServiceUtil.getQueueSize(), -1);
            }
            return computeTrackIndex(z);
        }
        return computeTrackIndex(z);
    }

    /**
     * Drops the wake lock and fullscreen and forces portrait, but restores isPortrait afterwards
     * so restoreOrientation on resume brings the previous orientation back; onPause does the same.
     */
    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
        this.controller.releaseWakeLock();
        SystemUtils.clearFullscreenFlag(getActivity());
        boolean wasPortrait = this.isPortrait;
        setPortraitMode();
        this.isPortrait = wasPortrait;
    }

    /**
     * Mirror of switchToLandscape. It returns if portrait (1) is already requested, sets a 63 dp
     * panel top margin, hides the landscape lyric view and shows the portrait one 200 ms later.
     */
    public final void setPortraitMode() {
        if (getActivity().getRequestedOrientation() == 1) {
            return;
        }
        this.portraitLayout.setVisibility(View.VISIBLE);
        this.landscapeLayout.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) this.panelContainers[0].getLayoutParams()).topMargin = DensityUtil.dipToPx(getContext(), 63.0f);
        this.isPortrait = true;
        getActivity().setRequestedOrientation(1);
        this.lyricViews[1].setVisibility(View.GONE);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DriveModeFragment.getLyricViews(DriveModeFragment.this)[0].setVisibility(View.VISIBLE);
            }
        }, 200L);
    }

    /**
     * Both copies of a control share one id, so one case serves both layouts; where needed, the
     * called methods use isPortrait to pick the visible copy.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drive_mode_back:
                onBackClick();
                return;
            case R.id.back_button:
                exitDriveMode();
                return;
            case R.id.bar_btn_play:
                onPrevClick();
                return;
            case R.id.bar_btn_next:
                togglePlayback();
                return;
            case R.id.favorate:
                onNextClick();
                return;
            case R.id.drive_mode_exit:
                exitToPortrait();
                return;
            case R.id.next_img:
                onFavoriteClick();
                return;
            case R.id.play_btn:
                toggleOrientation();
                return;
            case R.id.local_btn:
                onLoginButtonClick();
                return;
            case R.id.fm_btn:
                onDownloadClick();
                return;
            case R.id.download_btn:
                onLocalClick(view);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dj_drive_mode, viewGroup, false);
    }

    /**
     * The receiver is unregistered first, so no broadcast handling runs during the rest of the
     * cleanup. Then portrait is restored and the presenter drops its wake lock and subscriptions.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastHelper.unregisterAllReceivers(this.receiver);
        setPortraitMode();
        this.controller.releaseWakeLock();
        this.controller.unsubscribeAll();
        if (!this.keepRemoteLyric) {
            EqualizerPrefs.getInstance().setCarLyricOpen(false);
            BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.update_remote_lyric_close"));
        }
        CommonEnvManager.setAutoSyncEnabled(false);
    }

    /**
     * Key code 4 is KEYCODE_BACK. It saves the orientation and leaves the page the same way the
     * drive_mode_exit control does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == 4) {
            exitToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.controller.releaseWakeLock();
        SystemUtils.clearFullscreenFlag(getActivity());
        boolean wasPortrait = this.isPortrait;
        setPortraitMode();
        this.isPortrait = wasPortrait;
    }

    /**
     * The wake lock, fullscreen and saved orientation are restored only when this page is on top;
     * onFragmentResume repeats the same steps.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getCurrentFragment() instanceof DriveModeFragment) {
            this.controller.acquireWakeLock();
            SystemUtils.enableFullscreen(getActivity());
            restoreOrientation();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The handler must exist before updatePlayIcons and restoreOrientation, which both post to
        // it.
        this.handler = new DriveModeHandler(this);
        initViews();
        applyStatusBarPadding();
        registerReceiver();
        updatePlayIcons(PlaybackServiceUtil.isPlayingNow());
        this.controller.refresh(this.isStopped);
        this.controller.refreshFavoriteState();
        restoreOrientation();
        showControlBar();
        applyFullScreen();
        // Marks drive mode on in SettingPrefs under two keys and enables auto sync, which
        // onDestroyView disables again.
        SettingPrefs.getInstance().putBoolean("drivemode", true);
        SettingPrefs.getInstance().putBoolean("KEY_DRIVE_MODE", true);
        CommonEnvManager.setAutoSyncEnabled(true);
        StatisticsReporter.report(PageEvent.DRIVE_MODE_STAT);
    }

    // Index of the neighbouring queue entry; z selects the following one
    public final int computeTrackIndex(boolean z) {
        // With a queue of 5, a value of 0 gives 1 forward or 4 back; 2 gives 3 or 1; 4, the last,
        // gives 0 forward or 3 back. A queue of 0 or 1 with value 0 gives -1 backward, and
        // getWrapper treats -1 as a request to recompute.
        int queueSize = PlaybackServiceUtil.getQueueSize();
        int playListType = PlaybackServiceUtil.getPlayListType();
        return queueSize > playListType + 1 ? playListType == 0 ? z ? 1 : queueSize - 1 : z ? playListType + 1 : playListType - 1 : z ? 0 : playListType - 1;
    }

    /**
     * Sets the DeviceMonitor duration to the sum of the four values before starting it.
     */
    public final void initLyricEngine() {
        long length = LyricAvatarOperator.getLength();
        long cachedPosition = PlaybackServiceUtil.getCachedPosition();
        long progress = LyricAvatarOperator.getProgress();
        long position = LyricAvatarOperator.getPosition();
        DeviceMonitor.getInstance().setDuration(length + cachedPosition + progress + position);
        DeviceMonitor.getInstance().start();
    }

    /**
     * Calling removeMessages(1) first keeps at most one progress loop queued, however often this
     * runs. true starts the loop and shows the pause icon on both layouts; false leaves the loop
     * stopped and shows the play icon.
     */
    public final void updatePlayIcons(boolean isPlaying) {
        getHandlerInstance().removeMessages(1);
        if (isPlaying) {
            getHandlerInstance().sendEmptyMessage(1);
            this.playPauseIcons[0].setImageResource(R.drawable.ic_drive_mode_pause);
            this.playPauseIcons[1].setImageResource(R.drawable.ic_drive_mode_pause);
            return;
        }
        this.playPauseIcons[0].setImageResource(R.drawable.ic_drive_mode_play);
        this.playPauseIcons[1].setImageResource(R.drawable.ic_drive_mode_play);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (getCurrentFragment() instanceof DriveModeFragment) {
            this.controller.acquireWakeLock();
            SystemUtils.enableFullscreen(getActivity());
            restoreOrientation();
        }
    }

    /**
     * While DJ mode plays and isDriving is true, the favorate images get normal alpha 0.1;
     * otherwise they get 1.
     */
    @Override
    public void resetState() {
        if (DjChannelHelper.isDjModePlaying() && isDriving()) {
            getNextImages()[0].setNormalAlpha(0.1f);
            getNextImages()[1].setNormalAlpha(0.1f);
            return;
        }
        getNextImages()[0].setNormalAlpha(1.0f);
        getNextImages()[1].setNormalAlpha(1.0f);
    }

    @Override
    public AlphaClickButton[] getPlayButtons() {
        return this.musicListButtons;
    }

    @Override
    public AlphaClickButton[] getPauseButtons() {
        return this.localButtons;
    }

    @Override
    public AlphaClickButton[] getNextButtons() {
        return this.loginButtons;
    }

    /**
     * The cast is unchecked, so a mismatched view type fails where the result is used as that
     * type.
     */
    public final <T extends View> T findView(View view, int i) {
        return (T) view.findViewById(i);
    }

    public static DriveModePresenter getController(DriveModeFragment driveModeFragment) {
        return driveModeFragment.controller;
    }

    /**
     * Handles download_btn. With no network it shows a toast and unchecks localButtons. Otherwise
     * radio songs load, and a false result shows a toast and unchecks them too. Unchecking
     * localButtons also makes isDriving return false.
     */
    public final void onLocalClick(View view) {
        if (!SystemUtils.isNetworkAvailable(view.getContext())) {
            ToastUtils.showShortRes(getActivity(), R.string.network_network_error_msg);
            setButtonsEnabled(this.localButtons, false);
            return;
        }
        this.controller.loadRadioSongs(new Action1<Boolean>() {
            @Override
            public void call(Boolean bool) {
                if (bool.booleanValue()) {
                    return;
                }
                DriveModeFragment.this.showToast("没有歌曲可以播放");
                DriveModeFragment driveModeFragment = DriveModeFragment.this;
                driveModeFragment.setButtonsEnabled(DriveModeFragment.getLocalButtons(driveModeFragment), false);
            }
        });
    }

    /**
     * Sets checked and selected on both copies. Enabled gives alpha 1, dj_start text and a
     * dj_start tint on the top compound drawable (index 1). Disabled gives alpha 0.7, white text
     * (-1) and clears the tint. A missing top drawable is skipped.
     */
    @Override
    public void setButtonsEnabled(AlphaClickButton[] alphaClickButtonArr, boolean enabled) {
        alphaClickButtonArr[0].setChecked(enabled);
        alphaClickButtonArr[1].setChecked(enabled);
        alphaClickButtonArr[0].setSelected(enabled);
        alphaClickButtonArr[1].setSelected(enabled);
        float alpha = 0.7f;
        alphaClickButtonArr[0].setDefaultAlpha(enabled ? 1.0f : 0.7f);
        if (enabled) {
            alpha = 1.0f;
        }
        alphaClickButtonArr[1].setDefaultAlpha(alpha);
        alphaClickButtonArr[0].setTextColor(enabled ? getResources().getColor(R.color.dj_start) : -1);
        alphaClickButtonArr[1].setTextColor(enabled ? getResources().getColor(R.color.dj_start) : -1);
        Drawable[] compoundDrawables = alphaClickButtonArr[0].getCompoundDrawables();
        Drawable[] compoundDrawables2 = alphaClickButtonArr[1].getCompoundDrawables();
        ColorFilter colorFilter = null;
        if (compoundDrawables[1] != null) {
            Drawable drawable = compoundDrawables[1];
            ColorFilter drawableFilter = null;
            if (enabled) {
                SkinManager.init();
                drawableFilter = SkinManager.getColorFilter(getResources().getColor(R.color.dj_start));
            }
            drawable.setColorFilter(drawableFilter);
        }
        if (compoundDrawables2[1] != null) {
            Drawable drawable2 = compoundDrawables2[1];
            if (enabled) {
                SkinManager.init();
                colorFilter = SkinManager.getColorFilter(getResources().getColor(R.color.dj_start));
            }
            drawable2.setColorFilter(colorFilter);
        }
    }

    /**
     * Driving means either copy of localButtons is selected, a state that setButtonsEnabled sets.
     */
    @Override
    public boolean isDriving() {
        return getPauseButtons()[0].isSelected() || getPauseButtons()[1].isSelected();
    }

    @Override
    public TextView[] getTimeLabels() {
        return this.titleViews;
    }

    /**
     * A double tap is ignored. In DJ mode only z true goes on, and at the last track it sends
     * media key -1 instead of animating. No slide starts while either set runs. nextIndex is
     * computed once, so the title update and the command use the same track.
     */
    public final void animateView(final boolean z, final View view) {
        if (isDoubleClick()) {
            return;
        }
        if (DjChannelHelper.isDjModePlaying()) {
            if (!z) {
                return;
            }
            if (isLastTrack()) {
                this.controller.sendMediaKey(-1);
                return;
            }
        }
        AnimatorSet animatorSet = this.showAnimator;
        if (animatorSet == null || !animatorSet.isRunning()) {
            AnimatorSet animatorSet2 = this.hideAnimator;
            if (animatorSet2 == null || !animatorSet2.isRunning()) {
                int screenWidthCompat = SystemUtils.getScreenWidthCompat(KGCommonApplication.getContext());
                final int nextIndex = getNextIndex(z);
                // z true slides the panel out left and back in from the right. With a 1080 px
                // screen, translationX runs 0, -540, 540, 0 over 600 ms while alpha goes 1, 0, 0,
                // 1. The title switches at 300 ms, mid-slide, and the media key is sent at 700 ms,
                // after the slide ends.
                if (z) {
                    if (this.showAnimator == null) {
                        this.showAnimator = new AnimatorSet();
                    }
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 0.0f, 1.0f);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "translationX", 0.0f, -(screenWidthCompat / 2), screenWidthCompat / 2, 0.0f);
                    this.showAnimator.play(ofFloat).with(ofFloat2);
                    this.showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    this.showAnimator.setDuration(600L);
                    getHandlerInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flag passed here matters only when nextIndex is -1, because
                            // getWrapper then recomputes the index with it.
                            DriveModeFragment.playTrackFor(DriveModeFragment.this, false, nextIndex);
                        }
                    }, 300L);
                    getHandlerInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DriveModeFragment.getController(DriveModeFragment.this).sendMediaKey(nextIndex);
                        }
                    }, 700L);
                    this.showAnimator.start();
                    return;
                }
                // z false mirrors this: translationX runs 0, +w/2, -w/2, 0, and
                // sendDelayedPlayCommand replaces sendMediaKey.
                if (this.hideAnimator == null) {
                    this.hideAnimator = new AnimatorSet();
                }
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 0.0f, 1.0f);
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(view, "translationX", 0.0f, screenWidthCompat / 2, -(screenWidthCompat / 2), 0.0f);
                this.hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                this.hideAnimator.setDuration(600L);
                this.hideAnimator.play(ofFloat3).with(ofFloat4);
                getHandlerInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DriveModeFragment.playTrackFor(DriveModeFragment.this, true, nextIndex);
                    }
                }, 300L);
                getHandlerInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DriveModeFragment.getController(DriveModeFragment.this).sendDelayedPlayCommand(nextIndex);
                    }
                }, 700L);
                this.hideAnimator.start();
            }
        }
    }

    /**
     * -1 asks getNextIndex for a fresh index. A null or empty queue, or an index outside 0 to
     * length - 1, gives null.
     */
    public final KGMusicWrapper getWrapper(boolean z, int i) {
        if (i == -1) {
            i = getNextIndex(z);
        }
        KGMusicWrapper[] queueAll = PlaybackServiceUtil.getQueueAll();
        if (queueAll == null || queueAll.length == 0 || i >= queueAll.length || i < 0) {
            return null;
        }
        return queueAll[i];
    }

    /**
     * Only the title changes, through switchTitle with the entry's display name; with no entry,
     * nothing happens.
     */
    public final void playTrack(boolean z, int i) {
        KGMusicWrapper wrapper = getWrapper(z, i);
        if (wrapper == null) {
            return;
        }
        this.controller.switchTitle(wrapper.getDisplayName());
    }

    /**
     * The view is styled at once. Binding it to DeviceMonitor, the player event, the sync
     * broadcast and the refresh start run 500 ms later on the window's decor view, so
     * getActivity() must be non-null when this is called.
     */
    public final void setupLyricView(final FixLineLyricView fixLineLyricView) {
        fixLineLyricView.setTextHighLightColor(getContext().getResources().getColor(R.color.dj_middle));
        fixLineLyricView.setCellClickEnable(false);
        fixLineLyricView.setCellLongClickEnable(false);
        fixLineLyricView.setTextSize(SystemUtils.dpToPxWithContext(getContext(), 20.0f));
        fixLineLyricView.setCellRowMargin(SystemUtils.dpToPxWithContext(getContext(), 6.0f));
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceMonitor.getInstance().bindLyricView(fixLineLyricView);
                EventBus.getDefault().post(new PlayerPresenterImpl.PlayerEvent((short) 30));
                BroadcastHelper.sendBroadcast2(new Intent("com.zaltatro.dj.music.SYNC_LYRIC_DATA"));
                LyricRefreshHandler.getInstance().startRefresh();
            }
        }, 500L);
    }

    /**
     * Any popup laid out over this page gets zero top and bottom bounds and is dismissed at once.
     */
    @Override
    public void onPopupLayout(Popup popup) {
        super.onPopupLayout(popup);
        popup.getBounds().top = 0;
        popup.getBounds().bottom = 0;
        popup.dismiss();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public String getPageTitle2() {
        return "驾驶模式";
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * A swipe animates the panel of the visible layout, with isLeft passed as animateView's
     * direction.
     */
    @Override
    public void onSwipe(boolean isLeft) {
        if (this.isPortrait) {
            animateView(isLeft, this.panelLayouts[0]);
        } else {
            animateView(isLeft, this.panelLayouts[1]);
        }
    }

    /**
     * Handles bar_btn_play: the visible panel runs animateView(true), the counterpart of
     * onNextClick.
     */
    public final void onPrevClick() {
        LinearLayout[] linearLayoutArr = this.panelLayouts;
        animateView(true, this.isPortrait ? linearLayoutArr[0] : linearLayoutArr[1]);
    }

    /**
     * Runs the progress loop on message 1; FragmentWeakHandler passes the fragment into
     * onFragmentMessage.
     */
    public static class DriveModeHandler extends FragmentWeakHandler<DriveModeFragment> {
        public DriveModeHandler(DriveModeFragment driveModeFragment) {
            super(driveModeFragment);
        }

        @Override
        public void onFragmentMessage(DriveModeFragment driveModeFragment, Message message) {
            // The ring shows getCachedPosition() / getDuration(), for example 30000 / 120000
            // = 0.25. A negative value from either call ends the loop until updatePlayIcons(true)
            // restarts it. Float division by 0 gives Infinity or NaN rather than throwing.
            if (message.what == 1) {
                long cachedPosition = PlaybackServiceUtil.getCachedPosition();
                long playPositionMs = PlaybackServiceUtil.getDuration();
                if (cachedPosition >= 0 && playPositionMs >= 0) {
                    float progress = ((float) cachedPosition) / (((float) playPositionMs) * 1.0f);
                    if (LogUtils.toastEnabled) {
                        LogUtils.debug("DriveModeFragment_test", "progress:" + progress + " duraton:" + playPositionMs + " pos :" + cachedPosition);
                    }
                    DriveModeFragment.getProgressRings(driveModeFragment)[0].setProgress(progress);
                    DriveModeFragment.getProgressRings(driveModeFragment)[1].setProgress(progress);
                    sendEmptyMessageDelayed(1, 1000L);
                }
            }
        }
    }
}
