/*
 * Static, opaque page container that never animates: it ignores enter setup and throws
 * IllegalStateException if it is asked to animate entering or leaving, so callers must not route
 * transitions to it.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;

public class FragmentViewHome extends FragmentViewBase {

	public FragmentViewHome(Context context) {
		super(context);
	}

	@Override
	public boolean isTranslucent() {
		return false;
	}

	@Override
	public void setupEnter(int x, int y, Bundle extra) {
	}

	@Override
	public void animateEnter(int mode) {
		throw new IllegalStateException("MainContainer doesn't have a enter animation");
	}

	@Override
	public void animateLeave(FragmentViewBase nextView) {
		throw new IllegalStateException("MainContainer doesn't have a leave animation.");
	}
	
}
