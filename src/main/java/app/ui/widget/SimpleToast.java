/*
 * Toast drawn as a view inside a given parent instead of the system toast. show hands it to a
 * LayerQueue, and getView inflates the view and adds it to the parent on first request.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.page.R;

import app.framework.layout.LayerQueue;

/**
 * 不使用系统Toast，而是把toast视图添加到父容器中显示
 */
public class SimpleToast {

    /**
     * -1 means unset; getDuration then reports 2000.
     */
    public long duration;
    public LayerQueue manager;
    public String text;
    public ViewGroup parent;
    public Context context;

    public View toastView;

    public SimpleToast(ViewGroup parent, LayerQueue manager, String text) {
        this(parent, manager, text, -1);
    }

    public SimpleToast(ViewGroup parent, LayerQueue manager, String text, long duration) {
        this.parent = parent;
        this.text = text;
        this.duration = duration;
        // Read from the parent, so a null parent fails here with a NullPointerException.
        this.context = parent.getContext();
        this.manager = manager;
    }

    public long getDuration() {
        return duration == -1 ? 2000 : duration;
    }

    public View getView() {
        if (null == toastView) {
            // Inflated without attaching so that the parent supplies the layout params, then added
            // explicitly; later calls reuse the view and don't add it again.
            toastView = LayoutInflater.from(context).inflate(R.layout.kg_common_toast, parent, false);
            parent.addView(toastView);
            TextView textView = (TextView) toastView.findViewById(R.id.kg_common_toast_tv);
            textView.setText(text);
        }
        return toastView;
    }

    public void show() {
        manager.enqueue(SimpleToast.this);
    }
}
