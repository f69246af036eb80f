/*
 * Static helpers for the DJ radio channel: one checks the playback service's current state, and
 * the other builds a new Channel with fixed values on each call.
 */
package dj.drive;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.service.PlaybackServiceUtil;

public class DjChannelHelper {

    public static boolean isDjModePlaying() {
        // True only in radio mode with a playback index of exactly 1.
        return PlaybackServiceUtil.isRadioMode() && PlaybackServiceUtil.getPlaybackIndex() == 1;
    }

    public static Channel createDjChannel() {
        Channel channel = new Channel();
        channel.setSource("驾驶模式");
        channel.setFmType(2);
        channel.setClassName("DJ");
        channel.setFmId(1);
        channel.setClassID(22);
        channel.setFmName("中文DJ");
        channel.setIsNew("0");
        channel.setDescriptionNew("最劲爆的DJ舞曲，最有节奏的澎湃热歌，在血脉喷张的节奏中释放出欲罢不能的魔力，一场至High的舞曲派对，GO！");
        channel.setParentId("0");
        return channel;
    }
}
