package com.zaltatro.common.widget.percent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.R;

/**
 * Sizes and margins of a layout's children as fractions of the layout's own size. Before the
 * layout measures, {@link #adjustChildren} writes the percent values into each child's layout
 * params (keeping the original values in {@link PercentLayoutInfo#marginParams}); after layout,
 * {@link #restoreOriginalParams} puts the originals back, so that the next measure starts from
 * them again. Attributes (fractions, e.g. "50%"): layout_widthPercent, layout_heightPercent,
 * layout_marginPercent (all four sides), layout_margin{Left,Top,Right,Bottom,Start,End}Percent and
 * layout_aspectRatio (width / height, used for a side without a percent).
 */
public class PercentLayoutHelper {

    /** Layout params of a child of a percent layout. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getLayoutInfo();
    }

    /**
     * Percent values of one child; a negative value means "not set". marginParams holds the
     * child's own size and margins, used where no percent is set.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        public float aspectRatio = 0f;
        /** Largest width in pixels the child may take (also for MATCH_PARENT); negative: none. */
        public int maxWidth = -1;
        public final ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(0, 0);
        /** Set while the percent values are written into the child's params. */
        public boolean applied = false;
        /** Set once marginParams holds the child's originals; from then on they are changed there. */
        public boolean saved = false;

        /**
         * Saves params' values as the originals (the first time only: afterwards the originals
         * are changed through marginParams), then writes the percent values for a parent of
         * widthHint x heightHint pixels.
         */
        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!saved) {
                marginParams.width = params.width;
                marginParams.height = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                    marginParams.leftMargin = mp.leftMargin;
                    marginParams.topMargin = mp.topMargin;
                    marginParams.rightMargin = mp.rightMargin;
                    marginParams.bottomMargin = mp.bottomMargin;
                    marginParams.setMarginStart(mp.getMarginStart());
                    marginParams.setMarginEnd(mp.getMarginEnd());
                }
                saved = true;
            }
            applied = true;
            boolean widthSet = widthPercent >= 0;
            boolean heightSet = heightPercent >= 0;
            params.width = widthSet ? Math.round(widthHint * widthPercent) : marginParams.width;
            params.height = heightSet ? Math.round(heightHint * heightPercent) : marginParams.height;
            if (aspectRatio > 0) {
                if (widthSet && !heightSet) {
                    params.height = Math.round(params.width / aspectRatio);
                } else if (heightSet && !widthSet) {
                    params.width = Math.round(params.height * aspectRatio);
                }
            }
            if (maxWidth > 0 && (params.width < 0 || params.width > maxWidth)) {
                params.width = Math.min(maxWidth, widthHint);
                if (aspectRatio > 0 && !heightSet) {
                    params.height = Math.round(params.width / aspectRatio);
                }
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                mp.leftMargin = leftMarginPercent >= 0 ? Math.round(widthHint * leftMarginPercent) : marginParams.leftMargin;
                mp.topMargin = topMarginPercent >= 0 ? Math.round(heightHint * topMarginPercent) : marginParams.topMargin;
                mp.rightMargin = rightMarginPercent >= 0 ? Math.round(widthHint * rightMarginPercent) : marginParams.rightMargin;
                mp.bottomMargin = bottomMarginPercent >= 0 ? Math.round(heightHint * bottomMarginPercent) : marginParams.bottomMargin;
                mp.setMarginStart(startMarginPercent >= 0 ? Math.round(widthHint * startMarginPercent) : marginParams.getMarginStart());
                mp.setMarginEnd(endMarginPercent >= 0 ? Math.round(widthHint * endMarginPercent) : marginParams.getMarginEnd());
            }
        }

        /** Puts the saved original values back into params. */
        public void restoreLayoutParams(ViewGroup.LayoutParams params) {
            if (!applied) {
                return;
            }
            params.width = marginParams.width;
            params.height = marginParams.height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                mp.leftMargin = marginParams.leftMargin;
                mp.topMargin = marginParams.topMargin;
                mp.rightMargin = marginParams.rightMargin;
                mp.bottomMargin = marginParams.bottomMargin;
                mp.setMarginStart(marginParams.getMarginStart());
                mp.setMarginEnd(marginParams.getMarginEnd());
            }
            applied = false;
        }

        public boolean hasPercentSize() {
            return widthPercent >= 0 || heightPercent >= 0;
        }
    }

    public final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads width and height of child params; a missing value (only percent given) becomes 0
     * instead of failing, since the percent value replaces it when measuring.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
                                           int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * @return the percent values among attrs, or null when there is none
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo info = null;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        try {
            float value = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.widthPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.heightPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.leftMarginPercent = value;
                info.topMarginPercent = value;
                info.rightMarginPercent = value;
                info.bottomMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.leftMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.topMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.rightMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.bottomMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginStartPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.startMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginEndPercent, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.endMarginPercent = value;
            }
            value = array.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
            if (value != -1f) {
                info = info != null ? info : new PercentLayoutInfo();
                info.aspectRatio = value;
            }
        } finally {
            array.recycle();
        }
        return info;
    }

    /**
     * Writes the percent values of every child into its params, for the size the host is
     * offered (its padding taken off).
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getLayoutInfo();
                if (info != null) {
                    info.fillLayoutParams(params, widthHint, heightHint);
                }
            }
        }
    }

    /**
     * After a measure: a child whose percent size came out too small for its content, while its
     * own size is WRAP_CONTENT, gets WRAP_CONTENT back.
     *
     * @return true when params were changed, so the host must measure again
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean needsSecondMeasure = false;
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentLayoutParams) params).getLayoutInfo();
            if (info == null || !info.applied) {
                continue;
            }
            int state = child.getMeasuredState();
            if ((state & View.MEASURED_STATE_TOO_SMALL) != 0 && info.widthPercent >= 0
                    && info.marginParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
            if ((state & (View.MEASURED_STATE_TOO_SMALL >> View.MEASURED_HEIGHT_STATE_SHIFT)) != 0
                    && info.heightPercent >= 0
                    && info.marginParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                needsSecondMeasure = true;
            }
        }
        return needsSecondMeasure;
    }

    /**
     * Puts every child's original size and margins back.
     */
    public void restoreOriginalParams() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (params instanceof PercentLayoutParams) {
                PercentLayoutInfo info = ((PercentLayoutParams) params).getLayoutInfo();
                if (info != null) {
                    info.restoreLayoutParams(params);
                }
            }
        }
    }
}
