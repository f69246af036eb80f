/*
 * Declares what the player screen presenter must handle: playback state callbacks, song name and
 * lyric updates, speed-mode and control toggles, and access to its scrollable song view. It adds
 * these on top of Lifecycle2's create and destroy.
 */
package player.presenter;

import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.dj.style.PlayerScrollableController;

public interface PlayerPresenter extends Lifecycle2 {

    String getSongName();

    PlayerScrollableController getDelegate();

    void hideSpeedEntry();

    void logout();

    void notifyModeChanged(boolean enabled);

    void notifyMusicChanged(KGMusicWrapper wrapper);

    void onBuffer();

    void onError();

    void onPause();

    void onPlay();

    void onPrepare();

    void onResume();

    void onSkip();

    void playCurrent();

    void playSong(String mixId, boolean fromCommand, String name);

    void refresh();

    void resetToggle();

    void setControlVisible(boolean visible);

    void setProgress(int i);

    void setSpeedMode(boolean speedMode);

    void showCurrentSong();

    void stop();

    void stopPlayback();

    void updateLyric(String path);

    void updateSongName(String sourcePathOrUrl);
}
