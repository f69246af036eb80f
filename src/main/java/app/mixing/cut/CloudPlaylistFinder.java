/*
 * Returns the first type-two cloud playlist whose source equals 10001, taken from the manager
 * singleton's list, or null when none matches.
 */
package app.mixing.cut;

import com.zaltatro.dj.business.cloudlist.bean.DJCloudPlaylist;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;

import java.util.List;

public class CloudPlaylistFinder {
    public static DJCloudPlaylist findDefaultPlaylist() {
        List<DJCloudPlaylist> djCloudPlaylists = CloudPlayListManager.instance.getTypeTwoPlaylists();

        for (DJCloudPlaylist c : djCloudPlaylists) {
            if (c.source == 10001) return c;
        }

        return null;
    }
}
