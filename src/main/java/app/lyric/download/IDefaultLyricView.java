package app.lyric.download;

/**
 * A lyric view that shows a message of its own (e.g. "no lyrics", "loading") while it holds no
 * lyric lines.
 */
public interface IDefaultLyricView {

    void setDefaultMsg(String msg);
}
