/*
 * Animation listener that, once the animation ends, removes the panel from the container, passes
 * the stored url to the object returned by j_2.a(container), then passes false to j_2.a.
 */
package app.sdk.ui;

import android.view.animation.Animation;

import com.alipay.sdk.widget.j_2;
import com.alipay.sdk.widget.p;

@guard.Tag(code = 54)
public class ViewRemoveListener extends j_2.a {
    public final j_2 container;
    public final p panel;
    public final String url;

    static {
        guard.NativeLoader.load();
    }

    public ViewRemoveListener(j_2 webContainer, p browserPanel, String str) {
        webContainer.super(null);
        this.container = webContainer;
        this.panel = browserPanel;
        this.url = str;
    }

    public void onAnimationEnd(Animation animation) {
        // Removal waits for the end so the animation plays on the view before it is detached.
        this.container.removeView(this.panel);
        j_2.a(this.container).a(this.url);
        j_2.a(this.container, false);
    }
}
