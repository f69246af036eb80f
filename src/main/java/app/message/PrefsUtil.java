package app.message;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

import app.env.CommonEnvManager;
import app.message.db.MessageDao;

/**
 * Message-centre settings and read marks, as the message process uses them.
 */
public class PrefsUtil {

    /** Real-time push for the message centre; on unless turned off. */
    public static volatile boolean realTimePushEnabled = true;

    public static boolean isEnabled() {
        return realTimePushEnabled;
    }

    /** Marks the tag read up to msgId for the logged-in user; false when nothing was stored. */
    public static boolean setTagRead(String tag, long msgId, boolean notify) {
        return MessageDao.updateLocalReadId(CommonEnvManager.getUserId(), tag, msgId);
    }

    /** An int kept under a message tag, for the logged-in user unless global; 0 when none is kept. */
    public static int getIntValue(String key, boolean global) {
        String name = global ? key : CommonEnvManager.getUserId() + "_" + key;
        return KGCommonApplication.getContext().getSharedPreferences("msg_prefs", Context.MODE_PRIVATE).getInt(name, 0);
    }

    /** Deletes one stored message of the user under the tag. */
    public static boolean deleteMessage(long myUid, String tag, long msgId) {
        return MessageDao.deleteMsg(tag, myUid, msgId) > 0;
    }
}
