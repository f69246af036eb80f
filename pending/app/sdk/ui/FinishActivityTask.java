/*
 * Runnable that calls finish() on the activity held in the container's a_4 field whenever it runs.
 */
package app.sdk.ui;

import com.alipay.sdk.widget.j_2;

@guard.Tag(code = 54)
public class FinishActivityTask implements Runnable {
    public final j_2 host;

    static {
        guard.NativeLoader.load();
    }

    public FinishActivityTask(j_2 webContainer) {
        this.host = webContainer;
    }

    public void run() {
        this.host.a_4.finish();
    }
}
