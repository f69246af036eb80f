/*
 * Builds the player page's title bar: back button, settings icon, singer view, the song title row
 * and a share animation view, and switches it among normal, sharing and hidden layouts. bindView
 * finds the tab strip and container, then calls initViews and then bindClickListeners. That order
 * matters because the listeners go on views that initViews looks up. The presenter turns
 * CommandEvent, PlayerEvent and ShareEvent codes into visibility changes and into the
 * needFocusProgress, songVisible and showShareAnim flags. Each size change publishes a position
 * taken from the bar's height, through AvatarCache.pendingSize and a PositionHolder event.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.base.mvp.BaseMvpRelativeLayout;
import com.zaltatro.common.player.utils.PlayerUtils;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.common.landeRo.SwipeTabView;
import com.zaltatro.common.widget.KGTransTextView;
import com.zaltatro.dj.R;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.view.PlayerSingerView;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import player.avatar.AvatarCache;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.SystemUtils;
import app.event2.CommandEvent;
import app.event2.EventPoster;
import app.playback.model.PositionHolder;
import app.playback.model.ShortWrapper;
import app.main.dj.player.helper.ShadowHelper;
import player.presenter.PlayerPresenterImpl.PlayerEvent;
import app.prefs.music.YoungModePrefs;

public class TitleFuncMainView extends BaseMvpRelativeLayout<TitleFuncMainView.TitleFuncMainPresenter>
		implements PresenterMarker {

	public ViewGroup container;

	/**
	 * Set true by markShareShown. Cleared through setShowShareAnim(false) on PlayerEvent 11 and
	 * 41.
	 */
	public boolean showShareAnim = false;

	// 要不要把播放进度条置于焦点
	public boolean needFocusProgress = true;

	//歌名是否显示
	public boolean songVisible = true;

	public PlayerSingerView singerView;

	public View shareMissionAnim;

	/**
	 * 右上角设置按钮
	 */
	public KGTransTextView rightSettingIcon;

	public PlayerSongAndTagView playerSongAndTag;

	public ImageButton backButton;

	public SwipeTabView swipeTab;

	public TitleFuncMainView(Context context) {
		super(context);
		initParamsIfNeeded();
	}

	public TitleFuncMainView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TitleFuncMainView(Context context, AttributeSet attrs,
							 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PlayerSongAndTagView getPlayerSongAndTagView() {
		return playerSongAndTag;
	}

	public final void bindClickListeners() {
		backButton.setOnClickListener(clickListener);
		rightSettingIcon.setOnClickListener(clickListener);
	}

	public OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			v.getId();
			if (v == rightSettingIcon) {
				KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
				// With no current track, the report's page-path field is an empty string.
				String fo = wrapper != null ? wrapper.getPagePath() : "";
				StatisticsReporter.report(new AbsFunctionTask(PageEvent.PLAY_PAGE_OPTIONS_CLICK)
						.setFt("驾驶模式")
						.setFo1(fo));
				// Settings posts ShortWrapper 5 and back posts 1. The bar changes nothing itself
				// on these clicks.
				EventPoster.postEvent(new ShortWrapper((short)5));
			} else if (v == backButton) {
				EventPoster.postEvent(new ShortWrapper((short)1));
			}
		}
	};

	public final void initViews() {
		backButton = (ImageButton)contentView.findViewById(R.id.player_back_btn);
		backButton.setContentDescription("返回");
		rightSettingIcon = (KGTransTextView) contentView
				.findViewById(R.id.player_title_right_setting_icon);
		singerView = (PlayerSingerView) contentView
				.findViewById(R.id.player_singer_view);

		playerSongAndTag = (PlayerSongAndTagView) contentView.findViewById(R.id.player_avatar_song_tag);

		shareMissionAnim = contentView.findViewById(R.id.player_anim);

		// The singer line is limited to the screen width minus 140dp.
		singerView.setMaxWidth(SystemUtils.getScreenWidth(KGCommonApplication
				.getContext())
				- SystemUtils.dpToPxWithContext(KGCommonApplication.getContext(), 140));
		playerSongAndTag.getSongView().setTextSize(SystemUtils.dpToPx(18));

		playerSongAndTag.setIntercepter(new PlayerSongAndTagView.PlayerSongAndTagIntercepter() {
		});
	}

	public boolean isNeedFocusProgress() {
		return needFocusProgress;
	}

	//恢复默认
	public void resetVisibility() {
		setTitleVisible(false, false);
	}

	public void setPlayerFragment(PlayerFragment playerFragment) {

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Nothing is published until the bar has a nonzero size, and the layout params must be
		// MarginLayoutParams for the cast. Example: height 150px, top margin 60px and 15dp = 45px
		// at 3x density give pendingSize 165.
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		if (width != 0 && height != 0) {
			AvatarCache.pendingSize = height + ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin
					- SystemUtils.dpToPx(15);
			EventBus.getDefault().post(new PositionHolder(width, AvatarCache.pendingSize));
		}
	}

	public void showNormal() {
		setBackBtnVisiable(true);
		setTitleVisible(false, false);
		setShareMissionAnimAlpha(1.0f);
	}

	/**
	 * The sharing and hidden states make the same calls: the title row and share view are shown,
	 * and the share alpha is set to 0.
	 */
	public void showSharing() {
		setBackBtnVisiable(true);
		setTitleVisible(true, true);
		setShareMissionAnimAlpha(0.0f);
	}

	public void showHidden() {
		setBackBtnVisiable(true);
		setTitleVisible(true, true);
		setShareMissionAnimAlpha(0.0F);
	}

	public void refreshTitle() {
	}

	public void setupSharingButtonResource(boolean anim) {
	}

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(
				R.layout.player_title_func_main_view, this, true);
	}

	@Override
	public void bindView(View view) {
		swipeTab = (SwipeTabView) contentView.findViewById(R.id.swipe_tabs);
		swipeTab.setTabItemColor(Color.WHITE);
		container = (ViewGroup) contentView.findViewById(R.id.player_title_menu_top);
		initViews();
		bindClickListeners();
	}

	//更新驾驶模式按钮的可见性
	public void onRefresh() {
		// The settings icon is hidden while young mode is on and shown otherwise.
		PlayerUtils.setViewVisible(!YoungModePrefs.getInstance().isYoungModeOn(), rightSettingIcon);
	}

	@Override
	public TitleFuncMainPresenter createPresenter() {
		return new TitleFuncMainPresenter(this);
	}


	@Override
	public void onInitParams() {
	}

	public void release() {

	}

	public static class ShareEvent extends BaseEventBusEvent {

	}

	public static class TitleFuncMainPresenter extends
			WeakRefPresenter<TitleFuncMainView> {

		public TitleFuncMainPresenter(TitleFuncMainView tView) {
			super(tView);
		}

		public void onEventMainThread(ShareEvent e) {
			if (getView() == null) {
				return;
			}
			switch (e.getWhat()) {
				case 1:
					getView().setupSharingButtonResource(true);
					break;
				// Code 2 expects a Boolean in argument 0 to switch shadows on or off.
				case 2:
					getView().setShadowView((Boolean) e.getArgument(0));
					break;
			}
		}

		public void onEventMainThread(CommandEvent e) {
			if (getView() == null) {
				return;
			}
			switch (e.code) {
				// Code 51 restores the default hidden title, then uses AvatarCache's blur ratio as
				// the alpha of the back and settings buttons.
				case 51:
					getView().resetVisibility();
					final float blurRatio = AvatarCache.getBlurRatio();
					getView().backButton.setAlpha(blurRatio);
					getView().rightSettingIcon.setAlpha(blurRatio);
					break;
				case 137:
					// Code 137 must carry an Integer frame number. From frame 10 on, and only
					// while both progress focus and the song are wanted, the share animation is
					// marked as shown.
					int frameNo = (Integer) e.payload;
					if (frameNo >= 10 && getView().isNeedFocusProgress() && getView().songVisible) {
						getView().markShareShown();
					}
					break;
				default:
					//do nothing
					break;
			}
		}

		public void onEventMainThread(PlayerEvent e) {
			TitleFuncMainView tView = getView();
			if (tView == null) {
				return;
			}

			switch (e.getWhat()) {
				case 1:
					getView().showNormal();
					break;
				case 2:
					getView().showSharing();
					break;
				case 3:
					getView().showHidden();
					break;
				// Codes 7 and 11 both reset visibility and, when the queue is empty, refresh the
				// title. Code 11 also turns off AvatarCache auto refresh and clears the
				// share-animation flag.
				case 7:
				case 11:
					tView.resetVisibility();

					if (PlaybackServiceUtil.getQueueSize() == 0) {
						tView.refreshTitle();
					}
					if (e.getWhat() == 11) {
						tView.resetAnimState();
						tView.setShowShareAnim(false);
					}

					break;
				case 20:
					// Hiding the container also reapplies the song width limit through the posted
					// runnable in setContainerVisible.
					tView.setContainerVisible(false);

					break;
				// Codes 40 and 26 toggle songVisible, which gates code 137. Code 26 also turns
				// progress focus back on, and 41 turns it off and clears the share-animation flag.
				case 40:
					getView().songVisible = false;
					break;
				case 26:
					getView().songVisible = true;
					getView().setNeedFocusProgress(true);
					break;
				case 41:
					getView().setNeedFocusProgress(false);
					getView().setShowShareAnim(false);
					break;
			}

		}
	}

	public void setRightSettingIcon(float alpha) {
		if (alpha > 0.0F) {
			this.rightSettingIcon.setVisibility(View.VISIBLE);
			this.rightSettingIcon.setAlpha(alpha);
		} else {
			this.rightSettingIcon.setVisibility(View.GONE);
		}
	}

	public synchronized void setShareMissionAnimAlpha(float alpha) {
	}

	public void setContainerVisible(boolean visable) {
		container.setVisibility(visable ? VISIBLE : GONE);
		// The width is read in a posted runnable, later on the UI thread, when a layout pass may
		// have applied the new visibility. The song row's limit then becomes the container width.
		post(new Runnable() {
			@Override
			public void run() {
				playerSongAndTag.setSongMaxWidth(container.getWidth());
			}
		});
	}

	public void setShadowView(boolean visable) {
		singerView.setShadowView(visable);
		ShadowHelper.setViewShadow(playerSongAndTag, visable);
		ShadowHelper.setViewShadow(backButton, visable);
		ShadowHelper.setViewShadow((View) rightSettingIcon, visable);
	}

	public void setShowShareAnim(boolean showShareAnim) {
		this.showShareAnim = showShareAnim;
	}

	public void setNeedFocusProgress(boolean needFocusProgress) {
		this.needFocusProgress = needFocusProgress;
	}

	public void setButtonDriveVisible(int visiable) {
		if (rightSettingIcon != null) {
			if (visiable == 0) {
				rightSettingIcon.setVisibility(visiable);
			} else {
				rightSettingIcon.setVisibility(visiable);
			}
		}
	}

	public void setBackBtnVisiable(boolean visiable) {
		PlayerUtils.setViewVisible(visiable, backButton);
	}

	/**
	 * This only relayouts. The PositionHolder that includes the top margin is posted again only
	 * when onSizeChanged fires.
	 */
	public void setMarginTop(int margin) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.topMargin = margin;
		requestLayout();
	}

	public void setTitleAlpha(float alpha) {
		// Crossfades the settings and share icons. At 0.25 settings gets alpha 0.5 and share gets
		// 0; at 0.75 settings is gone and share gets 0.5. At exactly 0.5 both get 0, so settings
		// is gone.
		if (alpha > 0.5) {
			setRightSettingIcon(0.0F);
			setRightShareIcon(alpha * 2 - 1);
		} else {
			setRightSettingIcon(1 - alpha * 2);
			setRightShareIcon(0.0F);
		}
		shareMissionAnim.setAlpha(alpha);
	}

	/**
	 * The container and the song row always get the same visibility, while the share view follows
	 * the second flag on its own.
	 */
	public void setTitleVisible(boolean visible, boolean isVisableShare) {
		setContainerVisible(visible);
		playerSongAndTag.setVisibility(visible ? VISIBLE : GONE);
		shareMissionAnim.setVisibility(isVisableShare?VISIBLE:GONE);
	}

	public synchronized void markShareShown() {
		// Shares this view's monitor with resetAnimState and setShareMissionAnimAlpha. A second
		// call leaves the flag true.
		if (showShareAnim == false) {
			showShareAnim = true;
		}
	}

	public synchronized void resetAnimState() {
		AvatarCache.setAutoRefresh(false);
	}

	public void setRightShareIcon(float alpha) {

	}
}
