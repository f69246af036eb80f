/*
 * Static helpers that route launches and capability queries through the router held by HostConfig.
 */
package app.priribex.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.host.HostConfig;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkActivity;

public class PririBexNavigator {

  public static void startWithSource(String source) {
    Bundle args = new Bundle();
    args.putString("source", source);
    // The source travels in the bundle under the key "source".
    startWithArgs(args);
  }

  public static void startWithArgs(Bundle args) {
  }

  public static boolean isAvailable(AbsFrameworkActivity activity) {
    return HostConfig.getInstance().getRouter().isSupported(activity);
  }

  public static void startWithType(AbsBaseActivity activity, int entryType, String source) {
    // Fixes the special type to 0 and the launch mode to true.
    startWithParams(activity, entryType, 0, source, true);
  }

  public static void startWithParams(AbsBaseActivity activity, int entryType, int specialType, String source, boolean launchMode) {
    HostConfig.getInstance().getRouter().launch(activity, entryType, specialType, source, launchMode);
  }

  public static Class<? extends Fragment> getFragmentClass() {
    return HostConfig.getInstance().getRouter().getFragmentClass();
  }

  public static int resolveVersion(AbsFrameworkActivity activity) {
    int result = HostConfig.getInstance().getRouter().getMode(activity);
    // A non-positive router mode falls back to the id stored in PririBexPrefs: 0 yields the stored
    // id, while 3 is returned as is.
    return result <= 0 ? PririBexPrefs.getInstance().getId() : result;
  }
}
