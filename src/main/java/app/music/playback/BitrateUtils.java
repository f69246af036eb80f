/*
 * Returns true when a bitrate is 500 or more, otherwise false.
 */
package app.music.playback;

public class BitrateUtils {

    public static boolean isHighQuality(int bitrate) {
        int threshold = 500;
        if (bitrate >= threshold)
            return true;
        return false;
    }

}
