/*
 * Closable song menu handed to menu callbacks so they can dismiss it.
 */
package app.dj.songmenu;

/**
 * 歌曲操作对话框
 */
public interface SongMenuDialog {

    void dismiss();
}
