/*
 * Sets an alpha on the host view's background drawable. initView reads the alpha once from the
 * attributes. Each call to decorate, getNormalDrawable or getSelectedDrawable posts alphaUpdater
 * to the view's message queue, so the alpha is applied after the background is in place. onStart
 * applies it directly when the component first becomes visible. None of the drawable hooks
 * supplies a drawable of its own: each one returns null.
 */
package app.ui.delegate;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class BackgroundAlphaDelegate<T extends View> extends BaseComponent<T> {
    public float alpha;
    /**
     * Runs later on the UI thread, so it sees whatever background is set by then. It does nothing
     * when there is no background or the component is not visible.
     */
    public Runnable alphaUpdater = new Runnable() {
        @Override
        public void run() {
            if (BackgroundAlphaDelegate.this.view.getBackground() == null || !BackgroundAlphaDelegate.this.visible) {
                return;
            }

            // mutate() keeps the change off other drawables that share the same constant state.
            // For example, alpha 0.5 becomes (int)(0.5 * 255) = 127.
            BackgroundAlphaDelegate.this.view.getBackground().mutate().setAlpha((int)(BackgroundAlphaDelegate.this.alpha * 255.0F));
            BackgroundAlphaDelegate.this.view.invalidate();
        }
    };

    public static boolean hasAlphaAttr(TypedArray attrs) {
        return attrs.hasValue(R.styleable.KGUIView_kgui_background_alpha);
    }

    @Override
    public Drawable decorate(Drawable drawable) {
        this.postAlphaUpdate();
        return null;
    }

    @Override
    public Drawable getNormalDrawable(int color) {
        this.postAlphaUpdate();
        return null;
    }

    @Override
    public Drawable getSelectedDrawable(int color) {
        this.postAlphaUpdate();
        return null;
    }

    public final void postAlphaUpdate() {
        this.view.post(this.alphaUpdater);
    }

    @Override
    public void onStart() {
        if (!this.visible) {
            // The flag is set before the alpha is applied, so this branch runs only while visible
            // is false.
            this.visible = true;
            this.view.getBackground().mutate().setAlpha((int)(this.alpha * 255.0F));
        }
    }

    @Override
    public void initView(T view, TypedArray attrs) {
        super.initView(view, attrs);
        // When the attribute is missing the default is 1.0, which is fully opaque (255).
        this.alpha = attrs.getFloat(R.styleable.KGUIView_kgui_background_alpha, 1.0F);
    }

}
