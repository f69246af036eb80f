package player.presenter;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.dj.style.PlayerScrollableController;

/**
 * Player page presenter contract. The implementation turns most calls into EventBus posts or calls
 * on its two view controllers. The lifecycle methods come from Lifecycle2.
 */
public interface PlayerPresenter extends Lifecycle2 {

    String getSongName();

    PlayerScrollableController getDelegate();

    void hideSpeedEntry();

    void logout();

    void notifyModeChanged(boolean z);

    void notifyMusicChanged(KGMusicWrapper wrapper);

    void onBuffer();

    void onError();

    void onPause();

    void onPlay();

    void onPrepare();

    void onResume();

    void onSkip();

    void playCurrent();

    void playSong(String str, boolean z, String str2);

    void refresh();

    void resetToggle();

    void setControlVisible(boolean z);

    void setProgress(int i);

    void setSpeedMode(boolean z);

    void showCurrentSong();

    void stop();

    void stopPlayback();

    void updateLyric(String str);

    void updateSongName(String str);
}
