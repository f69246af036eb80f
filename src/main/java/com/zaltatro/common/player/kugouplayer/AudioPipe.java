/*
 * Owns a native object made in the constructor and freed by release, and ignores link errors from
 * both native calls.
 */
package com.zaltatro.common.player.kugouplayer;

public class AudioPipe {
	public long mNativeContext = 0;
	public AudioPipe() {
		LibraryManager.loadLibrary();
		try {
			native_setup();
		} catch (UnsatisfiedLinkError e) {
		}
	}
	public void release() {
		try {
			native_release();
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public native void native_release();

	public native void native_setup();
}
