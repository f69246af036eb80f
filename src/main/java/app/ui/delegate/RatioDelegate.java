/*
 * Keeps the view's width and height in a fixed ratio. initView parses the ratio attribute into
 * ratio (width divided by height) and widthBased, which says which side is the base. applyRatio
 * zeroes the other side in the layout params. measure computes the other side from the base side
 * and returns it as an EXACTLY spec. A ratio of 0 or below turns the behaviour off.
 */
package app.ui.delegate;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.rallanex.component.BaseComponent;

import com.zaltatro.uilib.R;
import com.zaltatro.uilib.anno.DelegateAnno;
import com.zaltatro.uilib.anno.ExposeMethod;

/**
 * 此delegate用来设置控件等比例
 * 比如宽 = 高的下一半，或者高 = 宽的 16/9
 */
@DelegateAnno(targetView = "com.zaltatro.uilib.widget.baseDelegate.IViewDelegate")
public class RatioDelegate<T extends View> extends BaseComponent<T> {
    // 宽高比
    public float ratio = -1f;
    // 判断是宽还是高为参考基数，如果为true，说明宽为基数，否则高为基数，默认高
    public boolean widthBased;

    public RatioDelegate() {
    }

    public static boolean hasRatioAttr(TypedArray attrs) {
        return attrs.hasValue(R.styleable.KGUIView_kgui_ratio_wh);
    }

    @ExposeMethod
    public void setWidthBased(boolean widthBased) {
        // Only stores the flag, with no relayout. It affects the next measure pass.
        this.widthBased = widthBased;
    }

    @ExposeMethod
    public void setRatio(float ratio) {
        this.ratio = ratio;
        applyRatio();
        // applyRatio zeroes the dependent side, and the relayout lets measure fill it in again.
        view.requestLayout();
    }

    public final void applyRatio() {
        if (this.ratio > 0) {
            // 重新设置宽高
            ViewGroup.LayoutParams p = this.view.getLayoutParams();
            if (p != null) {
                if (this.widthBased) {
                    p.height = 0;
                } else {
                    p.width = 0;
                }
            }
        }
    }

    @Override
    public void initView(T view, TypedArray attrs) {
        super.initView(view, attrs);
        try {
            String value = attrs.getString(R.styleable.KGUIView_kgui_ratio_wh);
            if (!TextUtils.isEmpty(value)) {
                // 正确的格式应当为：w,16:9或者h,16:9之类
                String[] ps = value.split(",");
                if (ps.length == 2) {
                    // Any first part other than exactly "w" makes the height the base side.
                    this.widthBased = ps[0].equals("w");
                    String[] p2s = ps[1].split(":");
                    if (p2s.length == 2) {
                        // For example, "16:9" gives 16 / 9 ≈ 1.778. A number that fails to parse
                        // throws, which the catch below turns into -1, turning the ratio off.
                        this.ratio = Float.parseFloat(p2s[0]) / Float.parseFloat(p2s[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.ratio = -1;
        }

        applyRatio();
    }

    @Override
    public void setView(T view) {
        super.setView(view);
    }

    @Override
    public int[] measure(int widthSpec, int heightSpec) {
        // Width-based example with ratio 16/9: a width of 320 gives a height of (int)(320 / 1.778)
        // = 180. Height-based example with ratio 0.5: a height of 200 gives a width of 100.
        if (this.ratio > 0) {
            if (this.widthBased) {
                int width = View.MeasureSpec.getSize(widthSpec);
                // A base size of 0 skips the adjustment, so null is returned.
                if (width > 0) {
                    int height = (int) (width / this.ratio);
                    int heightSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                    // Also writes the computed size into the layout params.
                    this.view.getLayoutParams().height = height;
                    return new int[]{widthSpec, heightSpec2};
                }
            } else {
                int height = View.MeasureSpec.getSize(heightSpec);
                if (height > 0) {
                    int width = (int) (height * this.ratio);
                    int widthSpec2 = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    this.view.getLayoutParams().width = width;
                    return new int[]{widthSpec2, heightSpec};
                }
            }
        }

        // null when the ratio is off or the base size is 0.
        return null;
    }
}
