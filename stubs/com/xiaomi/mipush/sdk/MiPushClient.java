/*
 * Stands for MiPushClient of the Xiaomi push SDK (MiPush, not served): a push vendor, so a plain stand-in. There
 * is no Xiaomi push service here: registering delivers no token and no message ever arrives. The aliases the app
 * sets are kept in the app's preferences, so that getAllAlias answers what was set.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static final String PREFS = "mipush_stand_in";
    private static final String KEY_ALIASES = "aliases";
    private static final String KEY_APP_ID = "app_id";

    private MiPushClient() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
        Logger.log("registerPush " + appId + ": no Xiaomi push service, no token will arrive");
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().apply();
        Logger.log("unregisterPush");
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
    }

    public static void setAlias(Context context, String alias, String category) {
        if (alias == null || alias.isEmpty()) {
            return;
        }
        Set<String> aliases = new HashSet<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
        aliases.add(alias);
        prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
        Logger.log("setAlias " + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<String>(prefs(context).getStringSet(KEY_ALIASES, new HashSet<String>()));
        if (aliases.remove(alias)) {
            prefs(context).edit().putStringSet(KEY_ALIASES, aliases).apply();
            Logger.log("unsetAlias " + alias);
        }
    }
}
