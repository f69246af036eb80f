package core.lyric.view.player;

/**
 * Texts a lyric view shows while it holds no lyric lines.
 */
public interface LoginLauncher {

    /**
     * Shown by a lyric view until lyric data arrives (its tag and its default message).
     */
    String DEFAULT_MSG = "暂无歌词";
}
