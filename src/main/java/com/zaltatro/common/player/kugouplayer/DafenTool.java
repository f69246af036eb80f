/*
 * Wraps a native scoring engine. getInstance returns null when the library fails to load, so
 * callers must check it. After init, each process call copies a PCM chunk into a reused direct
 * buffer for native_process. The score getters and the switches forward straight to native code.
 */
package com.zaltatro.common.player.kugouplayer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/** 
 * <b>DafenTool calc score</b>
 */
public class DafenTool {
	
	/**
	 * The synchronization only covers the library load and construction, and every call returns a
	 * new instance.
	 */
	public static synchronized DafenTool getInstance() {
		if (LibraryManager.loadLibrary()) {
			return new DafenTool();
		} else {
			return null;
		}
	}
	
	public DafenTool() {
		native_setup(new WeakReference<DafenTool>(this));
	}
	
	public int init(int samplerate, int channelCount, int[] scoreLine, int minBgMusicPitch, int minVoicePitch) {
		return this.native_init(samplerate, channelCount, scoreLine, minBgMusicPitch, minVoicePitch);
	}

	public void process(byte[] pcm, int len, long pts) {
		// Calls with a non-positive len, a null array, or an array shorter than len are silently
		// ignored.
		if (len > 0 && pcm != null && pcm.length >= len) {
			// A direct buffer lets native code address the bytes without copying. It is
			// reallocated only for larger chunks: 4096 bytes, then 2048, reuses the 4096-byte
			// buffer.
			if (null == this.mPcmByteBuffer || len > mPcmByteBuffer.capacity()) {
				this.mPcmByteBuffer = ByteBuffer.allocateDirect(len);
			}
			this.mPcmByteBuffer.clear();
			// After clear, remaining equals the capacity, which is at least len, so testCount
			// always ends up as len.
			int remainingCount = this.mPcmByteBuffer.remaining();
			int testCount = len;
			if(testCount > remainingCount)
				testCount = remainingCount;
			this.mPcmByteBuffer.put(pcm, 0, testCount);
			// flip sets the position to 0 and the limit to testCount, so native code sees exactly
			// the copied bytes.
			this.mPcmByteBuffer.flip();
			native_process(this.mPcmByteBuffer, testCount, pts);
		}
	}

	public void setPitch(short pitch) {
		this.native_setPitch(pitch);
	}

	public void enableScore(boolean enable) {
		this.native_enableScore(enable);
	}

	public int immediatelyDisplay() {
		return this.native_immediatelyDisplay();
	}

	public int getAudioScore() {
		return this.native_getAudioScore();
	}

	public int getAudioScoreOrigin() {
		return this.native_getAudioScoreOrigin();
	}
	
	public void release() {
		this.native_release();
	}

	private native int native_init(int samplerate, int channelCount, int[] scoreLine, int minBgMusicPitch, int minVoicePitch);
	private native void native_process(ByteBuffer pcm, int len, long pts);
	private native void native_setPitch(short pitch);
	private native void native_enableScore(boolean enable);
	private native int native_immediatelyDisplay();
	private native int native_getAudioScore();
	private native int native_getAudioScoreOrigin();
	private native void native_setup(Object weak_this);
	private native void native_release();
	
	public long mNativeContext; // accessed by native methods
	public ByteBuffer mPcmByteBuffer;
}
