package core.lyric.view.cell.fade;

/**
 * Applies a line's alpha (0–255) to a colour before the line draws with it.
 */
public interface ColorFader {

    int fade(int color, int alpha);
}
