/*
 * Base of the delegate chain. It holds the activity, the task provider and a per-class log tag,
 * and provides lifecycle hooks that are empty or only log, for subclasses to extend.
 */
package fee.ui.dialog;

import com.zaltatro.page.framework.KGFragmentActivity;

import app.fee.FeeLog;
import app.util.LogUtils;
import app.core.feature.fee.ui.dialog.delegate.host.DownloadHostWrapper;
import app.core.feature.fee.ui.dialog.delegate.host.FeeDelegateCallback;
import app.core.feature.fee.ui.dialog.delegate.host.FeeHostDelegate;
import app.core.feature.fee.ui.dialog.delegate.host.FeeTaskProvider;

/**
 * activity and taskProvider are injected by setters after construction, so both stay null until
 * set.
 */
public abstract class MusicFeesDelegate implements FeeHostDelegate, DownloadHostWrapper, FeeDelegateCallback {
    public FeeTaskProvider taskProvider;
    public KGFragmentActivity activity;
    public final String logTag;

    /**
     * The tag is built from the runtime class, so FeeDelegateImpl gets
     * MusicFeesDelegate/FeeDelegateImpl.
     */
    public MusicFeesDelegate() {
        StringBuilder sb = new StringBuilder();
        sb.append("MusicFeesDelegate");
        sb.append("/");
        sb.append(getClass().getSimpleName());
        this.logTag = sb.toString();
    }

    /**
     * The fee mode is 0 unless a subclass overrides this.
     */
    public int getFeeMode() {
        return 0;
    }

    public void setActivity(KGFragmentActivity kGFragmentActivity) {
        this.activity = kGFragmentActivity;
    }

    /**
     * Logs only when LogUtils.DEBUG is set.
     */
    public void onCreate() {
        if (LogUtils.DEBUG) {
            FeeLog.logBoth(this.logTag, "onCreate");
        }
    }

    public void onDestroy() {
    }

    public void setTaskProvider(FeeTaskProvider feeTaskProvider) {
        this.taskProvider = feeTaskProvider;
    }
}
