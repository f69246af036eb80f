/*
 * Takes an audio hash, tag, author, time and avatar type, plus a path through setPath, and stores
 * none of them.
 */
package app.singer.avatar;

import com.zaltatro.common.player.utils.AvatarUtils;

public class AvatarPathRecord {
    public AvatarPathRecord(String audioHash, String tag, int authorId, String authorName, long time, AvatarUtils.AvatarType type) {
    }

    public void setPath(String avatarPaths) {

    }
}
