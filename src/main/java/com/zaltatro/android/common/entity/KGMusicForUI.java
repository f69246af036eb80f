package com.zaltatro.android.common.entity;

/**
 * 用于界面呈现的歌曲信息：一首歌的副本，界面可以在上面加自己的状态而不改动原来的歌曲。
 */
public class KGMusicForUI extends KGMusic {

    public KGMusicForUI() {
    }

    /**
     * Copies every field of music; arrays and objects are shared with it.
     */
    public KGMusicForUI(KGMusic music) {
        super(music);
    }
}
