package app.norratia.download;

import com.zaltatro.page.framework.KGFragmentActivity;

import app.music.playback.PlaybackCallback;

/**
 * The fee delegate that an activity hosts (AbsBaseActivity.getDialog): it keeps the activity that
 * shows the fee prompts and the mode (MusicClickSource) of the click that asked for it.
 */
public class SpecialFeeDelegate implements PlaybackCallback {

    public KGFragmentActivity activity;
    public int mode = -1;

    @Override
    public void onCreate() {
    }

    @Override
    public void attachActivity(KGFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }
}
