package app.dj.songmenu;

/**
 * 歌曲操作对话框
 */
public interface SongMenuDialog {

    /**
     * Actions call this once they finish to close the menu.
     */
    void dismiss();

    /**
     * The listener that gets the chosen menu item and the songs it acts on.
     */
    void setMenuActionListener(SongMenuListener listener);
}
