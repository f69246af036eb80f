/*
 * Refreshes the user's music VIP status and reports whether it changed. refreshVipMusicInfo takes
 * a snapshot of the VIP flag and package end from UserManager. It then calls loadVipInfo, which
 * fetches and saves fresh data synchronously. Finally, notifyVipChange compares the new
 * UserManager values with the snapshot. The static refreshing flag makes loadVipInfo return
 * without fetching while it is set.
 */
package f.j.a.vip;

import android.text.TextUtils;

import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.event.UpdateVIPInfoSucceedEvent;
import com.zaltatro.common.useraccount.entity.UserData;

import de.greenrobot.event.EventBus;

import app.broadcast.BroadcastHelper;
import app.env.CommonEnvManager;
import request.VipMusicRequest;
import app.user.UserManager;
import app.user.model.LoginInfo;
import app.userinfo.protocol.UserVipProtocol;
import app.util.LogUtils;

public class VipManager {
    // 防止重复拉取 VIP 信息
    public static boolean refreshing;

    public static boolean refreshVipMusicInfo(boolean notify) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("vip_debug", "refreshVIPMusicInfo");
        }

        boolean wasVip = false;
        String packageEnd = UserManager.getInstance().getMusicPackageEnd();
        if (UserManager.getInstance().getMusicPackageVip() == 1) {
            wasVip = true;
        }

        String oldPackageEnd = packageEnd;
        if (TextUtils.isEmpty(packageEnd)) {
            // An empty or null end is replaced with "0" so that the later equals call has a
            // non-null receiver.
            oldPackageEnd = "0";
        }

        loadVipInfo();
        return notifyVipChange(notify, wasVip, oldPackageEnd);
    }

    public static boolean notifyVipChange(boolean notify, boolean wasVip, String oldPackageEnd) {
        // User types 1 to 4 also send a VipMusicRequest; 0, negative values and anything 5 or
        // above skip it.
        if (CommonEnvManager.getUserType() > 0 && CommonEnvManager.getUserType() < 5) {
            (new VipMusicRequest()).send();
        }

        String packageEnd = UserManager.getInstance().getMusicPackageEnd();
        boolean isVip;
        if (UserManager.getInstance().getMusicPackageVip() == 1) {
            isVip = true;
        } else {
            isVip = false;
        }

        // A change is reported when either the VIP flag or the package end string differs from the
        // snapshot. The return value is true even when notify is false and no broadcast is sent.
        if (isVip != wasVip || !oldPackageEnd.equals(packageEnd)) {
            if (LogUtils.toastEnabled) {
                LogUtils.info("musicfees", "sendBroadcast ACTION_USER_VIP_STATE_CHANGED");
            }

            if (notify) {
                BroadcastHelper.sendPackageBroadcast(new KGIntent("com.zaltatro.dj.action.vip_state_change"));
                BroadcastHelper.sendPackageBroadcast(new KGIntent("com.zaltatro.dj.action.music_package_state_change"));
            }

            return true;
        } else {
            return false;
        }
    }

    public static void loadVipInfo() {
        if (!refreshing) {
            refreshing = true;
            LoginInfo loginInfo = CommonEnvManager.getUserInfo();
            UserVipProtocol protocol = new UserVipProtocol();
            // This is a blocking fetch that uses the current login's userId and token.
            UserData userData = protocol.getUserVip(loginInfo.userId, loginInfo.token);
            // Only a non-null response with status 1 is saved; otherwise the previous UserManager
            // values stay.
            if (userData != null && 1 == userData.getStatus()) {
                UserManager.getInstance().saveVipData(userData, true);
            }

            refreshing = false;
            // The event is posted after the flag is cleared, even when the response was null or
            // had a status other than 1.
            EventBus.getDefault().post(new UpdateVIPInfoSucceedEvent(UpdateVIPInfoSucceedEvent.UPDATE_VIP_INFO_SUCCEED));
        }
    }
}
