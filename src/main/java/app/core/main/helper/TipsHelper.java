package app.core.main.helper;

import android.text.TextUtils;

import com.zaltatro.android.common.activity.AbsBaseFragment;
import com.zaltatro.dj.R;

/**
 * Tips a chat page shows for a failed request.
 */
public class TipsHelper {

    /** The server's message when it gave one, else the plain no-network tip; what is the request's code. */
    public static void showNetworkError(AbsBaseFragment fragment, int what, String msg) {
        if (fragment == null || !fragment.isAlive()) {
            return;
        }
        fragment.showToast(TextUtils.isEmpty(msg) ? fragment.getString(R.string.no_network) : msg);
    }
}
