/*
 * Shows a compact now-playing bar with cover, title, artist, and play, previous and next buttons.
 * bindView wires the three buttons to onClick and posts a first updateTrackInfo. After that, the
 * presenter refreshes track info, play state or cover on PlayerStateEvent codes 1, 2 and 3. On
 * each nonzero-height size change, the bar posts its height plus top margin as PlayerStateEvent
 * code 4 on the default EventBus.
 */
package com.zaltatro.dj.player.domain.func.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.base.mvp.BaseMvpLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import de.greenrobot.event.BaseEventBusEvent;
import de.greenrobot.event.EventBus;

import ui.presenter.PresenterMarker;
import ui.presenter.WeakRefPresenter;
import app.playback.model.CountedValue;
import app.lyric.avatar.LyricAvatarOperator;

public class TitleTopPlayerView extends BaseMvpLinearLayout<TitleTopPlayerView.TitleTopPlayerPresenter>
		implements View.OnClickListener, PresenterMarker {

	public RoundedImageView cover = null;
	public TextView titleText = null;
	public TextView artistText = null;

	public ImageView playButton = null;
	public ImageView prevButton = null;
	public ImageView nextButton = null;

	public TitleTopPlayerView(Context context) {
		super(context);
		initParamsIfNeeded();
	}

	public TitleTopPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleTopPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(
				R.layout.title_top_player_view, this);
	}

	@Override
	public void bindView(View view) {
		cover = (RoundedImageView) contentView.findViewById(R.id.title_top_player_cover);

		titleText = (TextView) contentView.findViewById(R.id.title_top_player_title);
		artistText = (TextView) contentView.findViewById(R.id.title_top_player_artist);

		playButton = (ImageView) contentView.findViewById(R.id.title_top_player_play_button);
		prevButton = (ImageView) contentView.findViewById(R.id.title_top_player_prev_button);
		nextButton = (ImageView) contentView.findViewById(R.id.title_top_player_next_button);

		playButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Posted so that the first fill-in runs after bindView returns, on the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				updateTrackInfo();
			}
		});
	}

	@Override
	public TitleTopPlayerPresenter createPresenter() {
		return new TitleTopPlayerPresenter(this);
	}

	@Override
	public void onInitParams() {
	}

	public void release() {

	}

	public void updateTrackInfo() {
		KGMusicWrapper wrapper = PlaybackServiceUtil.getCurrentWrapper();
		// With no current track, the previous title, artist and cover stay as they are.
		if (wrapper == null) {
			return;
		}
		// The cover string comes from LyricAvatarOperator.getLyricTitle, not from the wrapper.
		loadCover(LyricAvatarOperator.getLyricTitle());
		titleText.setText(wrapper.getTrackName());
		artistText.setText(wrapper.getArtistName());
	}

	public void loadCover(String url) {
		Context context = getContext();
		// Glide rejects a destroyed Activity, so loading stops once the host Activity is
		// destroyed; any other context always loads. The placeholder shows until the image
		// arrives.
		if (context instanceof Activity && ((Activity) context).isDestroyed()) {
			return;
		}
		Glide.with(getContext()).load(url).placeholder(R.drawable.default_album_large_theme)
				.into(cover);
	}

	public void updatePlayState() {
		if (PlaybackServiceUtil.isPlayingNow()) {
			playButton.setImageResource(R.drawable.dj_title_top_player_play);
		} else {
			playButton.setImageResource(R.drawable.dj_title_top_player_pause);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_top_player_play_button) {
			if (!PlaybackServiceUtil.isPlayingNow()) {
				PlaybackServiceUtil.clearPlayList();
			} else {
				PlaybackServiceUtil.pause(58);
			}
		} else if (id == R.id.title_top_player_prev_button) {
			PlaybackServiceUtil.setSoundEffect(0);
		} else if (id == R.id.title_top_player_next_button) {
			// The next button posts a CountedValue on the default EventBus instead of calling the
			// playback service.
			EventBus.getDefault().post(new CountedValue(1));
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Zero heights are skipped, and the layout params must be MarginLayoutParams. Example:
		// 48px tall with a 24px top margin posts 72. The presenter below ignores code 4.
		if (h != 0) {
			int height = h + ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
			EventBus.getDefault().post(new PlayerStateEvent((short) 4, height));
		}
	}

	/**
	 * The new margin is added to the posted height only on the next size change.
	 */
	public void setMarginTop(int margin) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.topMargin = margin;
		requestLayout();
	}

	public static class PlayerStateEvent extends BaseEventBusEvent {

		public PlayerStateEvent(short what, Object... payload) {
			super(what, payload);
		}
	}

	public static class TitleTopPlayerPresenter extends WeakRefPresenter<TitleTopPlayerView> {

		public TitleTopPlayerPresenter(TitleTopPlayerView target) {
			super(target);
		}

		public void onEventMainThread(PlayerStateEvent e) {
			// Each case checks getView on its own, and codes other than 1 to 3 are ignored.
			switch (e.getWhat()) {
				case 1:
					if (getView() != null) {
						getView().updateTrackInfo();
					}
					break;
				case 2:
					if (getView() != null) {
						getView().updatePlayState();
					}
					break;
				// Code 3 expects the cover URL as a String in the first payload item.
				case 3:
					if (getView() != null) {
						getView().loadCover((String) e.getArgument(0));
					}
					break;
			}
		}
	}
}
