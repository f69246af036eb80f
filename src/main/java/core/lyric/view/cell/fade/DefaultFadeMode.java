package core.lyric.view.cell.fade;

import core.lyric.view.cell.model.LyricLine;
import core.lyric.view.host.LyricViewHost;

/**
 * Lines fade linearly with their distance from the anchor line, down to MIN_ALPHA at half the
 * view's height and beyond.
 */
public class DefaultFadeMode implements FadeMode {

    public static final int MIN_ALPHA = 51;

    @Override
    public int getAlpha(float distance, LyricViewHost host, LyricLine cell) {
        float range = host.getHeight() / 2f;
        if (range <= 0) {
            return 255;
        }
        float percent = Math.min(1f, Math.abs(distance) / range);
        return (int) (255 - (255 - MIN_ALPHA) * percent);
    }
}
