package core.lyric.view.cell.fade;

import core.lyric.view.cell.model.LyricLine;
import core.lyric.view.host.LyricViewHost;

/**
 * Decides the alpha (0–255) of a line from its distance to the anchor line of the view.
 */
public interface FadeMode {

    /**
     * @param distance the line's content offset minus the scroll offset: 0 for the anchor line,
     *                 negative above it, positive below it
     */
    int getAlpha(float distance, LyricViewHost host, LyricLine cell);
}
