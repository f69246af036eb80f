/*
 * Works out the avatar type for a request and posts it on the default EventBus as an
 * AvatarTypeEvent. Posting is throttled by a static timestamp that all callers share.
 */
package app.main.dj.player.helper;

import com.zaltatro.common.player.utils.AvatarUtils;

import player.avatar.AvatarCache;
import app.event2.AvatarTypeEvent;
import de.greenrobot.event.EventBus;

public class AvatarSwitcher {


    public static long lastSwitchTime;
    public static void switchAvatar(AvatarUtils.AvatarType type) {

        AvatarUtils.AvatarType currentAvatarType = AvatarUtils.getCurrentAvatarType();
        //soClip拥有最高优先级
        if(currentAvatarType == AvatarUtils.AvatarType.SoClip){
            return;
        }
        AvatarUtils.AvatarType newAvatarType;
        if (AvatarCache.isAlbumType(type)) {
            newAvatarType = AvatarUtils.AvatarType.FullScreen;
        } else {
            newAvatarType = AvatarCache.getAvatarType();
        }
        // For example, after a post at 1000 ms, a call at 1300 ms is dropped and a call at 1600 ms
        // is posted.
        if (System.currentTimeMillis() - lastSwitchTime > 500) {
            lastSwitchTime = System.currentTimeMillis();
            EventBus.getDefault().post(new AvatarTypeEvent(newAvatarType));
        }
    }
}
