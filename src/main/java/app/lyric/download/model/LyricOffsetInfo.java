package app.lyric.download.model;

/**
 * The offset (ms) a loaded lyric is shifted by against the song: the lyric's own "offset" tag.
 */
public class LyricOffsetInfo {

    private int offset;

    public LyricOffsetInfo(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
