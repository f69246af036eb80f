/*
 * Click handler for two views of one panel: it disables the tapped view, re-enables it 256 ms
 * later through EnableButtonTask, and forwards the click to the callback from p.a depending on
 * whether the view matches p.b or p.c.
 */
package app.sdk.ui;

import android.view.View;

import com.alipay.sdk.widget.p;

@guard.Tag(code = 54)
public class ButtonClickListener implements View.OnClickListener {
    public final p panel;

    static {
        guard.NativeLoader.load();
    }

    public ButtonClickListener(p browserPanel) {
        this.panel = browserPanel;
    }

    public void onClick(View view) {
        p.c_2 callback = p.a(this.panel);
        // With no callback the click is ignored and the view stays enabled.
        if (callback != null) {
            view.setEnabled(false);
            p.b().postDelayed(new EnableButtonTask(this, view), 256);
            if (view == p.b(this.panel)) {
                callback.a(this.panel);
            } else if (view == p.c(this.panel)) {
                callback.b(this.panel);
            }
        }
    }
}
