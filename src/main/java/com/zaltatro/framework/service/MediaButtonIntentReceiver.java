/*
 * Accepts every media-button key code: shouldHandleMediaButton returns true unconditionally.
 */
package com.zaltatro.framework.service;

import com.zaltatro.common.headset.AbstractMediaButtonIntentReceiver;

public class MediaButtonIntentReceiver extends AbstractMediaButtonIntentReceiver {
	@Override
	public boolean shouldHandleMediaButton(int keyCode) {
		return true;
	}
}
