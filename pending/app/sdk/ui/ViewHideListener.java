/*
 * Animation listener that, when the animation ends, calls a() on the panel and then passes false
 * to j_2.a for the container.
 */
package app.sdk.ui;

import android.view.animation.Animation;

import com.alipay.sdk.widget.j_2;
import com.alipay.sdk.widget.p;

@guard.Tag(code = 54)
public class ViewHideListener extends j_2.a {
    public final j_2 container;
    public final p panel;

    static {
        guard.NativeLoader.load();
    }

    public ViewHideListener(j_2 webContainer, p browserPanel) {
        // Qualified super call: j_2.a is an inner class, so its constructor needs the enclosing
        // container instance.
        webContainer.super(null);
        this.container = webContainer;
        this.panel = browserPanel;
    }

    public void onAnimationEnd(Animation animation) {
        this.panel.a();
        j_2.a(this.container, false);
    }
}
