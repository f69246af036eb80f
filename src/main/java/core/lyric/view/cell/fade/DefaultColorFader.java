package core.lyric.view.cell.fade;

/**
 * Multiplies the colour's own alpha by the line's alpha.
 */
public class DefaultColorFader implements ColorFader {

    @Override
    public int fade(int color, int alpha) {
        if (alpha >= 255) {
            return color;
        }
        if (alpha < 0) {
            alpha = 0;
        }
        int a = (color >>> 24) * alpha / 255;
        return (a << 24) | (color & 0x00ffffff);
    }
}
