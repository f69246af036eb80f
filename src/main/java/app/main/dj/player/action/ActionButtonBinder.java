/*
 * Binds a clickable action view to the current SizeSpec item. A click is first offered to the
 * optional ClickInterceptor, and only if it declines does the default run: post an event for a
 * logged-in user, or open login otherwise. bindView must run before setItem, because setItem drops
 * items while no view is bound.
 */
package app.main.dj.player.action;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.dj.R;

import app.util3.ActivityNavigator;
import app.util3.UserSession;
import app.download.fee.EventPoster;
import app.size.SizeSpec;

public class ActionButtonBinder {

    public View view;
    public SizeSpec item;

    public ClickInterceptor interceptor;

    public void setItem(SizeSpec item) {
        // A null item, or a call made before bindView has set the view, leaves the previous item
        // in place.
        if (view == null || item == null) return;

        this.item = item;
    }

    public void bindView(final View view) {
        this.view = view;

        TextView textView = view.findViewById(R.id.text_action);

        // The listener reads the item field at click time, so items set after binding are still
        // seen.
        this.view.setOnClickListener(v -> {
            // 拦截器处理了点击则不再执行默认逻辑
            if (interceptor != null && interceptor.intercept(item)) {
                return;
            }

            if (UserSession.INSTANCE.isLoggedIn()) {
                EventPoster.postEvent(view.getContext());
            } else {
                ActivityNavigator.INSTANCE.openLogin(view.getContext());
            }
        });

        refresh();
    }

    /**
     * The index is ignored and this does the same as a plain refresh.
     */
    public void refreshAt(int index) {
        refresh();
    }

    public void refresh() {

    }

    public void onSelectedChanged(boolean selected) {

    }

    public void onIndexChanged(int index) {
    }

}
