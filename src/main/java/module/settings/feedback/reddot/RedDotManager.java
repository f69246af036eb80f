package module.settings.feedback.reddot;

import android.content.Context;
import android.text.TextUtils;

import app.account.CommonSettingPrefs;
import app.util.ConfigManager;
import app.util.LogUtils;

import com.zaltatro.common.base.KGCommonApplication;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RedDotManager {
    /**
     * Shared instance. Counts are loaded from the saved cache when it is built.
     */
    public static volatile RedDotManager instance = null;
    /**
     * Keyed by feedback id as a string, e.g. an IndexedOption index.
     */
    public Map<String, Integer> counts = new HashMap<String, Integer>();

    public RedDotManager(Context context) {
        loadCache();
    }

    public static RedDotManager getInstance(Context context) {
        if (instance == null) {
            instance = new RedDotManager(context);
        }
        return instance;
    }

    /**
     * Ids with no entry count as 0.
     */
    public int getCount(String feedbackId) {
        if (!counts.containsKey(feedbackId)) {
            return 0;
        }
        return counts.get(feedbackId);
    }

    public boolean hasRedDot() {
        if (counts.size() == 0) {
            return false;
        } else {
            for (String fid : counts.keySet()) {
                if (counts.get(fid) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unknown ids are ignored and nothing is saved. Once no count is above 0, both pref flags are
     * cleared and ReddotConfig is posted.
     */
    public void clearRedDot(String fid) {
        if (!counts.containsKey(fid)) {
            return;
        }
        counts.put(fid, 0);
        saveCache();
        if (!hasRedDot()) {
            CommonSettingPrefs.getInstance().setPullMessageFeedbackDot(false);
            CommonSettingPrefs.getInstance().setPullMessageUnreadCount(false);
            EventBus.getDefault().post(new ReddotConfig(true));
        }
    }

    // id=count#id=count
    public final void loadCache() {
        String cs = ConfigManager.getInstance(KGCommonApplication.getContext()).getString("red_dot_cache");
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "cache string: " + cs);
        // An empty or missing cache leaves counts unchanged.
        if (TextUtils.isEmpty(cs)) {
            return;
        }
        counts.clear();
        String[] infos = cs.split("#");
        for (String info : infos) {
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            // Each non-empty segment must be id=integer; anything else throws out of the
            // constructor.
            String[] tmp = info.split("=");
            counts.put(tmp[0], Integer.parseInt(tmp[1]));
        }

        if (LogUtils.toastEnabled)
            LogUtils.debug("dev_fb", "cache result: " + counts.toString());
    }

    public final void saveCache() {
        StringBuilder builder = new StringBuilder();
        // Only counts above 0 are written; zero entries leave an empty segment, which loadCache
        // skips. {a=2, b=0} writes "a=2##" or "#a=2#", depending on map order.
        for (String fid : counts.keySet()) {
            int count = counts.get(fid);
            if (count > 0) {
                builder.append(fid);
                builder.append("=");
                builder.append(count);
            }
            builder.append("#");
        }
        if (builder.length() > 0) {
            builder.subSequence(0, builder.length() - 1);
        }
        if (LogUtils.toastEnabled)
            LogUtils.debug("dev_fb", "for save string: " + builder.toString());
        ConfigManager.getInstance(KGCommonApplication.getContext()).putString("red_dot_cache", builder.toString());
    }
}
