/*
 * Describes one share target by icon resource, label and numeric channel type, and builds the
 * default list offered to users.
 */
package app.share.model;

import com.studio.autoupdate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享渠道,包括图标,名称,渠道
 */

public class ShareChannel {
    public int iconRes;
    public String name;
    /**
     * 分享渠道类型
     */
    public int type;

    public ShareChannel(int iconRes, String name, int type) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
    }

    /**
     * Builds five channels in display order; types 101 to 104 count as third-party, 201 does not.
     */
    public static List<ShareChannel> createDefaultChannels() {
        List<ShareChannel> channels = new ArrayList<>(5);
        channels.add(new ShareChannel(R.drawable.icon_share_wx, "", 102));
        channels.add(new ShareChannel(R.drawable.icon_share_wxfriend, "", 101));
        channels.add(new ShareChannel(R.drawable.icon_share_qq, "QQ", 103));
        channels.add(new ShareChannel(R.drawable.icon_share_qzone, "", 104));
        channels.add(new ShareChannel(R.drawable.icon_share_link, "", 201));
        return channels;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * 是否是第三方渠道
     *
     * @return 是返回true
     */
    public boolean isThirdParty() {
        // Inclusive range check: 101 and 199 give true, while 201, the last default channel, gives
        // false.
        return type >= 101 && type <= 199;
    }
}
