package app.player.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @ClassName ：PlayerEventAdapter </br>
 * @Description: 播放器事件的简单适配器</br>
 */
public class PlayerEventAdapter {

    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the player
     */
    public void onPrepared(IMediaPlayer mp) {
    }

    /**
     * Called when the end of a media source has been reached
     * during playback.
     *
     * @param mp the player
     */
    public void onCompletion(IMediaPlayer mp) {
    }

    /**
     * Called to indicate an error.
     *
     * @param mp    the player
     * @param what  the type of error
     * @param extra an extra code, specific to the error
     */
    public boolean onErrorOccurred(IMediaPlayer mp, int what, int extra) {
        // Every callback here is a no-op, so subclasses override only what they need. This one
        // returns true by default.
        return true;
    }

    /**
     * Called to update the buffering status.
     *
     * @param mp the player
     */
    public void onBufferingUpdate(IMediaPlayer mp, int percent, int currentPosition) {
    }

    /**
     * Called to indicate the completion of a seek operation.
     *
     * @param mp the player
     */
    public void onSeekComplete(IMediaPlayer mp) {
    }


    /**
     * No-op hook. The meaning of progress is set by whoever calls it.
     */
    public void onProgress(IMediaPlayer mp, int progress) {
    }
}
