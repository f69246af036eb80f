/*
 * Stores only the second constructor argument as the position; the first is ignored.
 */
package app.playback.model;

public class PositionHolder {
    public int position;

    public PositionHolder(int x, int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return this.position;
    }
}
