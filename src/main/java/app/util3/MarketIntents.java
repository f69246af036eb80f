/*
 * Builds a view intent for an app's store page, for the given package or the caller's own, adding
 * one extra query parameter when the device brand matches a fixed name.
 */
package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class MarketIntents {
    public static Intent getRateIntent(Context context) {
        return getRateIntent(context, context.getPackageName());
    }

    public static Intent getRateIntent(Context context, String packageName) {
        Uri parse = Uri.parse("market://details?id=" + packageName);
        if ("vivo".equalsIgnoreCase(Build.BRAND)) {
            parse = Uri.parse("market://details?id=" + packageName + "&th_name=need_comment");
        }
        return new Intent("android.intent.action.VIEW", parse);
    }
}
