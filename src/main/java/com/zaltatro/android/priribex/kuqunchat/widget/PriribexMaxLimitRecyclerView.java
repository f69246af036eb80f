/*
 * A RecyclerView that caps how far it grows along its scrolling axis at maxLimitSize pixels. After
 * a normal measure it reads the LinearLayoutManager orientation. It then measures again with an
 * AT_MOST spec on height for vertical lists or on width for horizontal lists. An exact height from
 * the parent is kept as given.
 */
package com.zaltatro.android.priribex.kuqunchat.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Description: 将其限制到最大，不能超过设置的size
 * PackageName:com.zaltatro.android.priribex.kuqunchat.widget
 */
public class PriribexMaxLimitRecyclerView extends PriribexRecyclerView {


	/**
	 * Upper bound in pixels along the scrolling axis. The default Integer.MAX_VALUE leaves the
	 * size unlimited in practice.
	 */
	public int maxLimitSize = Integer.MAX_VALUE;

	public PriribexMaxLimitRecyclerView(Context context) {
		super(context);
	}

	public PriribexMaxLimitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PriribexMaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		// Any layout manager other than a LinearLayoutManager is treated as vertical.
		boolean vertical = true;
		RecyclerView.LayoutManager layoutManager = getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
			vertical = (orientation != LinearLayoutManager.HORIZONTAL);
		}

		int heightMode = MeasureSpec.getMode(heightSpec);
		// An EXACTLY height spec is honoured as is, with no cap, even for horizontal lists.
		if (heightMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthSpec, heightSpec);
		} else if (vertical) {
			// getSize keeps only the low 30 bits, so a plain pixel value passes through unchanged;
			// the default MAX_VALUE becomes 2^30−1. With a cap of 300 and content 500 tall, the
			// list measures 300 and scrolls.
			int heightSize = MeasureSpec.getSize(maxLimitSize);
			super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
		} else {
			// Horizontal lists cap width instead, keeping the original height spec.
			int heightSize = MeasureSpec.getSize(maxLimitSize);
			super.onMeasure(MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST), heightSpec);
		}
	}

	/**
	 * requestLayout makes the new cap apply on the next measure pass.
	 */
	public void setMaxLimitSize(int maxLimitSize) {
		this.maxLimitSize = maxLimitSize;
		requestLayout();
	}
}
