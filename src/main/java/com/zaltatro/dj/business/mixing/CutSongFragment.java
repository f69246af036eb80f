/*
 * Lets the user trim one song segment and hand the result back to the caller. onCreate copies the
 * segment from the arguments and builds a MakeMusic from that copy. onViewCreated then wires three
 * helpers to the copy: a lyric presenter, a segment player, and a cut controller that owns the
 * markers. MixStatus events from the EventBus write new start and end times into the copy and
 * forward them to the lyric presenter, the markers, or both. The title-bar item posts the copy in
 * a SegmentUpdateEvent and closes the page, while the back button and back key open a confirm
 * dialog instead.
 */
package com.zaltatro.dj.business.mixing;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.model.MakeMusic;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

import de.greenrobot.event.EventBus;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.dialog.message.MessageDialog;
import app.mixing.cut.CutSongController;
import app.mixing.cut.MixStatus;
import app.mixing.cut.SegmentPlayer;
import app.mixing.cut.SegmentUpdateEvent;
import app.dj.mixing.lyric.MixLyricPresenter;
import app.core.dj.business.mixing.player.SegmentPlayerBase;
import app.ui.item.ColorTextItem;
import app.dj.player.SegmentPlayerServiceUtils;
import app.framework.api.PageScreen;

public class CutSongFragment extends DJBaseFragment implements View.OnClickListener {
    /**
     * Cut controller built over the edited copy and makeMusic; its markers are redrawn on playback
     * progress and repositioned by MixStatus events.
     */
    public CutSongController mixer;
    public SongSegment segment;
    public MakeMusic makeMusic;
    /**
     * Receives startMs and endMs from every MixStatus event, and supplies the title text and the
     * mix id used to ask about play state.
     */
    public SongSegment editSegment;
    public ImageView toggleIcon;
    public MixLyricPresenter effectController;
    public CommonLoadPagerView loadView;
    public SegmentPlayer cutController;

    @Override
    public void initTitleBar(PageScreen screen) {
        super.initTitleBar(screen);
        screen.getTitle().setTitle("剪辑");

        ColorTextItem textItem = new ColorTextItem(102, "完成剪辑");
        textItem.setTextColor2(getResources().getColor(R.color.cut_song_title_red));
        screen.getRouter().addItem(textItem);
        // Posting the copy before finish() means subscribers get the trimmed times; leaving any
        // other way posts nothing.
        screen.getRouter().setListener(v -> {
            EventBus.getDefault().post(new SegmentUpdateEvent(editSegment));
            finish();
        });
    }

    @Override
    public boolean onBackPressed() {
        // showExitConfirm always returns true, so the back press is always consumed and the page
        // only closes through the dialog.
        return showExitConfirm();
    }

    /** The page sits in the layer layout, whose title bar carries "完成剪辑". */
    @Override
    public int getLayerMode() {
        return 2;
    }

    @Override
    public boolean isPlayBarEnabled() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        segment = getArguments().getParcelable("EXTRA_SEGMENT");
        // 在副本上剪辑，完成剪辑时再把副本发送出去
        editSegment = segment.copy();
        makeMusic = MakeMusic.fromSongSegment(editSegment);
        makeMusic.isRestore = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cut_song, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration and player creation done in onViewCreated, so both are tied to
        // the life of the view.
        EventBus.getDefault().unregister(this);
        cutController.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because showExitConfirm always returns true, every back key press is consumed here and
        // never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && showExitConfirm()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final boolean showExitConfirm() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitleVisible(true);
        dialog.setTitle("提示");
        dialog.setMessage("退出不会保存当前歌曲剪辑信息，确定要退出吗？");
        dialog.setPositiveHint("退出");
        dialog.setCanceledOnTouchOutside(false);
        // Only onDismissed closes the page; onCancel just closes the dialog, and choosing an
        // option does nothing.
        dialog.setOnDialogClickListener(new ExtendedOptionListener() {
            @Override
            public void onDismissed() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onOptionSelected(OptionItem option) {
            }
        });
        dialog.show();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes under this class's loader and name; onDestroyView removes it, so MixStatus
        // events are handled only while the view exists.
        EventBus.getDefault().register(CutSongFragment.class.getClassLoader(),
                CutSongFragment.class.getName(), this);
        loadView = (CommonLoadPagerView) getViewById(R.id.load_view);
        TextView title = (TextView) getViewById(R.id.item_title);
        title.setText(editSegment.getDisplayName());
        toggleIcon = (ImageView) getViewById(R.id.play_btn);
        toggleIcon.setOnClickListener(this);
        effectController = new MixLyricPresenter(this, editSegment);
        effectController.bindView(view);
        // updateToggleIcon touches effectController and its lyric view, so it must run after
        // bindView; the play state it shows comes from the player service, not from cutController.
        updateToggleIcon();
        cutController = new SegmentPlayer(getContext(), editSegment);
        cutController.init();
        cutController.setPlayerListener(new SegmentPlayerBase.PlayerListener() {
            @Override
            public void onProgress(SegmentWrapper s) {
                // While the page is hidden progress ticks are ignored; otherwise the service
                // position moves the lyric highlight and the markers are redrawn.
                if (isPageVisible()) {
                    long time = SegmentPlayerServiceUtils.getPosition();
                    CutSongFragment.this.effectController.updateProgress(time);
                    CutSongFragment.this.mixer.updateMarkers(false);
                }
            }


            @Override
            public void onStateChanged() {
                updateToggleIcon();
            }
        });
        mixer = new CutSongController(this, editSegment, makeMusic);
        mixer.attachView(view);
        mixer.cutSegment();
        effectController.loadLyric(() -> {});
    }

    public void closeLoading() {
        loadView.close();
    }

    public void showLoading3() {
        loadView.showLoading();
    }

    /**
     * A playing mix shows play_105 and turns the lyric highlight on, anything else shows play_103
     * and turns it off; the lyric view is refreshed either way.
     */
    public final void updateToggleIcon() {
        if (isEffectEnabled()) {
            toggleIcon.setImageResource(R.drawable.play_105);
            effectController.setHighlightActive(true);
        } else {
            effectController.setHighlightActive(false);
            toggleIcon.setImageResource(R.drawable.play_103);
        }
        effectController.lyricView.refresh();
    }

    /**
     * Asks the player service by the copy's song mix id rather than querying cutController.
     */
    public final boolean isEffectEnabled() {
        return SegmentPlayerServiceUtils.isMixPlaying(editSegment.getSongMixId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_btn) {
            cutController.togglePlay();
        }
    }

    /**
     * Keep stops the build from removing this method, which is found by its name and not called
     * directly. The copy always takes the new times. Example: an event with startMs 10000 and
     * endMs 40000 that is neither terminal nor active sets the lyric range and moves the markers.
     * An active, non-terminal event only sets the lyric range, and a terminal, inactive one only
     * moves the markers.
     */
    @Keep
    public void onEventMainThread(MixStatus event) {
        editSegment.startMs = event.startMs;
        editSegment.endMs = event.endMs;
        if (!event.isTerminal()) {
            applyEffectRange(event.startMs, event.endMs);
        }
        if (!event.isActive()) {
            updateMixRange(event.startMs, event.endMs);
        }
    }

    public final void updateMixRange(long start, long end) {
        mixer.setMarkerTimes(start, end);
    }

    public final void applyEffectRange(long start, long end) {
        effectController.setStartTime(start);
        effectController.setEndTime(end);
    }
}
