/*
 * Draws one extra drawable on top of the host view after the view's normal drawing. initView reads
 * the drawable and four pivot fractions from the attributes. drawAfter sizes the drawable to its
 * intrinsic size and places it so that its own pivot point falls on the view's pivot point.
 */
package app.ui.delegate;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class CompoundDrawableDelegate<T extends View> extends BaseComponent<T>  {
    /**
     * Fractions of the view's width and height that mark the anchor point; 0.5 is the centre.
     */
    public float pivotX;
    public float pivotY;
    /**
     * Fractions of the drawable's own size; this point of the drawable is placed on the anchor.
     */
    public float selfPivotX;
    public float selfPivotY;
    public Drawable drawable;
    public T view2;

    public static boolean hasCompoundDrawableAttr(TypedArray attrs) {
        return attrs.hasValue(R.styleable.KGUIView_kgui_compound_drawable);
    }

    @Override
    public void drawAfter(Canvas canvas) {
        // Example: a 200x100 view, a 40x20 drawable and all pivots at 0.5 give cx=100, cy=50,
        // l=20, t=10, so the bounds are (80,40,120,60) and the drawable is centred.
        int cx = (int) (this.view2.getWidth() * this.pivotX);
        int cy = (int) (this.view2.getHeight() * this.pivotY);
        int l = (int) ((float) this.drawable.getIntrinsicWidth() * selfPivotX);
        int t = (int) ((float) this.drawable.getIntrinsicHeight() * selfPivotY);
        this.drawable.setBounds(cx -l, cy-t, cx + this.drawable.getIntrinsicWidth()-l, cy + this.drawable.getIntrinsicHeight()-t);
        this.drawable.draw(canvas);
    }


    @Override
    public void initView(T view, TypedArray attrs) {
        this.view2 = view;
        // With null attributes the drawable stays null and every pivot stays 0.
        if (attrs != null) {
            this.drawable = attrs.getDrawable(R.styleable.KGUIView_kgui_compound_drawable);
            this.pivotX = attrs.getFloat(R.styleable.KGUIView_kgui_compound_drawable_pivotX, 0.5f);
            this.pivotY = attrs.getFloat(R.styleable.KGUIView_kgui_compound_drawable_pivotY, 0.5f);
            this.selfPivotX = attrs.getFloat(R.styleable.KGUIView_kgui_compound_drawable_pivotX_self, 0.5f);
            this.selfPivotY = attrs.getFloat(R.styleable.KGUIView_kgui_compound_drawable_pivotY_self, 0.5f);
        }
    }
}
