/*
 * Host contract that PlaybackHelper attaches to each fee task it queues, covering activity
 * switching and a mode value.
 */
package app.music.playback;

import com.zaltatro.page.framework.KGFragmentActivity;

public interface PlaybackCallback {

    void onCreate();


    /**
     * 切换activity
     */
    void attachActivity(KGFragmentActivity activity);

    /**
     * 获取模式
     */
    int getMode();

    /**
     * 设置模式
     */
    void setMode(int mode);

}
