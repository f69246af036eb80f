/*
 * Takes a row and a count but stores neither, so its instances hold no data.
 */
package app.playback.model;

public class IntRange {
    public IntRange(int row, int count) {
    }
}
