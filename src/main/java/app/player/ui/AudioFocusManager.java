/*
 * Process-wide holder of music audio focus: requestFocus asks AudioManager for AUDIOFOCUS_GAIN on
 * STREAM_MUSIC, and abandonFocus gives it back, both tracked in focusState. audioManager and
 * focusListener are set from outside, and while audioManager is null neither method changes
 * anything.
 */
package app.player.ui;

import android.media.AudioManager;

/**
 * @ClassName ：AudioFocusManager </br>
 * @Description: 音频管理器</br>
 */
public class AudioFocusManager {

    public AudioManager audioManager;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public volatile static AudioFocusManager instance;

    // 焦点状态：0 未持有焦点，2 已持有焦点
    public int focusState = 0;

    public static AudioFocusManager getInstance() {
        if (instance == null) {
            synchronized (AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager();
                }
            }
        }

        return instance;
    }

    /** ************************************************
     * 描述:申请焦点
     * @return boolean
     * ************************************************/
    public boolean requestFocus() {
        // Asks only when focus is not already held, and returns whether it is held afterwards.
        if (this.audioManager != null && this.focusState != 2) {
            int newAudioFocusState = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (newAudioFocusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.focusState = 2;
            }
        }

        return this.focusState == 2;
    }

    /** ************************************************
     * 描述:释放焦点
     * @return boolean
     * ************************************************/
    public boolean abandonFocus() {
        // Returns true when focus is not held afterwards, including when it was never requested.
        if (this.audioManager != null && this.focusState == 2) {
            int newAudioFocusState = this.audioManager.abandonAudioFocus(this.focusListener);
            if (newAudioFocusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.focusState = 0;
            }
        }
        return this.focusState == 0;
    }
}
