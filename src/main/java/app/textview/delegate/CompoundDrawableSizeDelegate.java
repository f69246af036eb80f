/*
 * Sets explicit pixel sizes on a text view's compound drawables, using width and height attributes
 * for each side. initView reads the eight sizes, fits each drawable through applyDrawableBounds,
 * and then hands the same drawables back to the view. Any side whose width or height is left at -1
 * keeps its current bounds.
 */
package app.textview.delegate;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;

@DelegateAnno(targetView = "com.zaltatro.uilib.widget.textview.delegate.TextViewDelegate")
public class CompoundDrawableSizeDelegate extends BaseTextViewDelegate {
    /**
     * Each size is in pixels. -1 means unset, which is both the field default and the fallback
     * when the attribute is absent.
     */
    public float leftDrawableHeight = -1;
    public float leftDrawableWidth = -1;
    public float rightDrawableHeight = -1;
    public float rightDrawableWidth = -1;
    public float topDrawableHeight = -1;
    public float topDrawableWidth = -1;
    public float bottomDrawableHeight = -1;
    public float bottomDrawableWidth = -1;

    /**
     * True when any one of the eight side size attributes is present in the typed array.
     */
    public static boolean hasCompoundDrawableSize(TypedArray mTypedArray) {
        return mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_leftdrawable_height) || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_leftdrawable_width)
                || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_rightdrawable_height) || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_rightdrawable_width)
                || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_topdrawable_height) || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_topdrawable_width)
                || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_bottomdrawable_height) || mTypedArray.hasValue(R.styleable.KGUITextView_kgui_textview_bottomdrawable_width);
    }

    @Override
    public void initView(TextView view, TypedArray mTypedArray) {
        super.initView(view, mTypedArray);
        // With a null typed array nothing is read or applied, and all sizes stay -1.
        if (mTypedArray != null) {
            //drawable size
            leftDrawableHeight = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_leftdrawable_height, -1);
            leftDrawableWidth = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_leftdrawable_width, -1);
            rightDrawableHeight = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_rightdrawable_height, -1);
            rightDrawableWidth = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_rightdrawable_width, -1);
            topDrawableHeight = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_topdrawable_height, -1);
            topDrawableWidth = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_topdrawable_width, -1);
            bottomDrawableHeight = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_bottomdrawable_height, -1);
            bottomDrawableWidth = mTypedArray.getDimension(R.styleable.KGUITextView_kgui_textview_bottomdrawable_width, -1);
            //use compound drawable
            Drawable[] drawables = this.view.getCompoundDrawables();
            int index = 0;
            for (Drawable drawable : drawables) {
                applyDrawableBounds(drawable, index);
                index++;
            }
                //必须重新设置一遍
                this.view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Picks the stored size pair for the side given by index (0 left, 1 top, 2 right, 3 bottom). A
     * null drawable or any other index does nothing.
     */
    public final void applyDrawableBounds(Drawable drawable, int index) {
        if (drawable == null) {
            return;
        }
        float height;
        float width;
        switch (index) {
            case 0:
                height = leftDrawableHeight;
                width = leftDrawableWidth;
                break;
            case 1:
                height = topDrawableHeight;
                width = topDrawableWidth;
                break;
            case 2:
                height = rightDrawableHeight;
                width = rightDrawableWidth;
                break;
            case 3:
                height = bottomDrawableHeight;
                width = bottomDrawableWidth;
                break;
            default:
                return;
        }
        // Both values must be set. If only one is set, the bounds are left as they were.
        if (width != -1 && height != -1) {
            // The float sizes are truncated, so a width of 24.7 and a height of 24.2 give bounds
            // of 0, 0, 24, 24.
            drawable.setBounds(0, 0, (int) width, (int) height);
        }

    }
}
