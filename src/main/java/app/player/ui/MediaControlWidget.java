/*
 * Declares what a playback control widget supports: attaching a player and anchor view, enabling,
 * showing with an optional timeout, and hiding.
 */
package app.player.ui;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放器控制器接口
 */
public interface MediaControlWidget {
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show(int timeout);

    void show();

    void hide();

    boolean isShowing();
}
