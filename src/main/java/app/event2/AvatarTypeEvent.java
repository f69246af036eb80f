/*
 * Event class built from an avatar type; it keeps no fields.
 */
package app.event2;

import com.zaltatro.common.player.utils.AvatarUtils;

public class AvatarTypeEvent {

    public AvatarTypeEvent(AvatarUtils.AvatarType avatarType) {
    }
}
