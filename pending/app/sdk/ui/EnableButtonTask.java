/*
 * Runnable posted by ButtonClickListener that re-enables the tapped view when it runs; the
 * listener argument is not kept.
 */
package app.sdk.ui;

import android.view.View;

@guard.Tag(code = 54)
public class EnableButtonTask implements Runnable {
    public final View view;

    static {
        guard.NativeLoader.load();
    }

    public EnableButtonTask(ButtonClickListener buttonClickListener, View view) {
        this.view = view;
    }

    public void run() {
        this.view.setEnabled(true);
    }
}
