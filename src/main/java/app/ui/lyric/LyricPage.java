/*
 * Contract for a page with a visibility hint and a root view.
 */
package app.ui.lyric;

import android.view.View;

public interface LyricPage {
    void setUserVisibleHint(boolean visible);
    View getView();
}
