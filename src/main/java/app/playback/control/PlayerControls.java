/*
 * Three playback commands, carried out in this package by PlaybackControlImpl.
 */
package app.playback.control;

public interface PlayerControls {
    void play();

    void playNext();

    void playPrevious();
}
