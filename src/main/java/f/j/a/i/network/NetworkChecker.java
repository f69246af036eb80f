/*
 * A static helper that gates callers on network availability as reported by SystemUtils. The empty
 * constructor holds no state.
 */
package f.j.a.i.network;

import android.content.Context;

import com.zaltatro.common.R;

import app.util.SystemUtils;
import app.util.ToastUtils;

public class NetworkChecker {
    public NetworkChecker() {
    }

    // 无网络时提示用户并返回 false
    public static boolean checkNetwork(Context context) {
        if (!SystemUtils.isNetworkAvailable(context)) {
            ToastUtils.makeToastFromRes(context, R.string.no_network);
            return false;
        }
        return true;
    }
}
