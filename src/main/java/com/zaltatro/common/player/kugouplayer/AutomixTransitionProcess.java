/*
 * Java front for a native automix job that mixes the songs in an InputParam into one output file.
 * The public constructor starts a dedicated HandlerThread and registers a weak reference to itself
 * with native code. Native code reports events through the static postEventFromNative, which
 * reposts them onto that thread. There EventHandler hands them to the listener, but only while
 * mNativeContext is non-zero. startProcess and stopProcess forward to native code, and release
 * frees the native side and then quits the thread.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * <b>AutomixTransitionProcess</b>
 */
public class AutomixTransitionProcess {
	
	public static class InputSong
	{
		public byte[] songFileName;
		public long streamBasePtr;
		public long startMs;
		public long endMs;
		
		public byte[] mixDbdataFileName;
		public byte[] mixSegdataFileName;
	}
	
	public static class InputParam
	{
		public int sampleRate;
		public InputSong[] inputSongs;
		public byte[] outputFileName;
	}
	
	public static final int AMT_ERROR_NONE = 0;
	public static final int AMT_ERROR_INVALID_INPUT_SONG_SIZE = AMT_ERROR_NONE - 1; // = -1
	public static final int AMT_ERROR_INIT_OUTPUT_FILE = AMT_ERROR_NONE - 2; // = -2
	public static final int AMT_ERROR_GET_SONG_CONTENT = AMT_ERROR_NONE - 3; // = -3
	public static final int AMT_ERROR_CREATE_EXTRACTOR = AMT_ERROR_NONE - 4; // = -4
	public static final int AMT_ERROR_CREATE_AUDIO_OUTPUT = AMT_ERROR_NONE - 5; // = -5
	public static final int AMT_ERROR_AUDIO_OUTPUT_PREPARE = AMT_ERROR_NONE - 6; // = -6
	public static final int AMT_ERROR_CREATE_AUTOMIX_INSTANCE = AMT_ERROR_NONE - 7; // = -7
	public static final int AMT_ERROR_AUTOMIX_INIT = AMT_ERROR_NONE - 8; // = -8
	public static final int AMT_ERROR_AUTOMIX_SetMixTrackInfo = AMT_ERROR_NONE - 9; // = -9
	public static final int AMT_ERROR_AUTOMIX_MixSetStartTime = AMT_ERROR_NONE - 10; // = -10
	public static final int AMT_ERROR_AUTOMIX_SetNextTrackInfo = AMT_ERROR_NONE - 11; // = -11
	
	public static final int AMT_MSG_NOP = 0;
	public static final int AMT_MSG_PREPARED = AMT_MSG_NOP + 1;
	public static final int AMT_MSG_INFO = AMT_MSG_NOP + 2;
	public static final int AMT_MSG_ERROR = AMT_MSG_NOP + 3;
	public static final int AMT_MSG_COMPLETE = AMT_MSG_NOP + 4;
	
	public static final int AMT_INFO_PROGRESS = 0;
	public static final int AMT_INFO_STOP_BY_USER = 1;
	
	/**
	 * Returns the stand-in (AutomixTransitionStandIn) when the native library cannot be loaded.
	 */
	public static AutomixTransitionProcess getInstance() {
		if (LibraryManager.loadLibrary()) {
			return new AutomixTransitionProcess();
		} else {
			return new AutomixTransitionStandIn();
		}
	}
	
	public interface OnAutomixTransitionProcessListener {
		// Message callback
		void onMessage(int what, int ext1, int ext2,byte[] buffer);
	}
	
	/**
	 * The thread is started before getLooper, which waits for the looper. handler_ is assigned
	 * before native_setup, so any event posted during setup already finds a handler.
	 */
	public AutomixTransitionProcess() {
		HandlerThread handerThread = new HandlerThread("AutomixTransitionProcess");
		handerThread.start();
		handerThread_ = handerThread;
		handler_ = new EventHandler(handerThread.getLooper());
		native_setup(new WeakReference<AutomixTransitionProcess>(this));
	}
	
	/** For a process without the native library: events are delivered on the given looper. */
	protected AutomixTransitionProcess(Looper looper) {
		handler_ = new EventHandler(looper);
	}
	
	public void setOnAutomixTransitionProcessListener(OnAutomixTransitionProcessListener l)
	{
		this.listener_ = l;
	}
	
	public void startProcess(InputParam params)
	{
		native_startProcess(params);
	}
	
	public void stopProcess()
	{
		native_stopProcess();
	}
	
	public void release()
	{
		native_release();
		// Quitting the looper discards messages still queued, so events posted just before release
		// may never reach the listener.
		if (handerThread_ != null) {
			handerThread_.quit();
		}
	}
	
	private native void native_setup(Object weak_self);
	private native void native_release();
	private native void native_startProcess(InputParam params);
	private native void native_stopProcess();
	
	/**
	 * The weak reference keeps native code from holding this object alive. A null reference or an
	 * already-collected object drops the event. ext1 and ext2 travel as arg1 and arg2, and data
	 * travels as obj.
	 */
	public static void postEventFromNative(Object weak_this, int what,int ext1, int ext2, byte[] data) {
		Log.d(TAG, "postEventFromNative what = " + what + " ext1 = " + ext1 + " ext2 = " + ext2);
		
		if (weak_this == null) {
			return;
		}
		
		AutomixTransitionProcess mtp = (AutomixTransitionProcess)((WeakReference)weak_this).get();
		if (mtp == null) {
			return;
		}

		Handler handler = mtp.handler_;
		handler.sendMessage(handler.obtainMessage(what, ext1, ext2, data));
	}
	
	public class EventHandler extends Handler {
		
		public EventHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Events that arrive while mNativeContext is zero are discarded without reaching the
			// listener.
			if (AutomixTransitionProcess.this.mNativeContext == 0) {
				return;
			}
			OnAutomixTransitionProcessListener l = AutomixTransitionProcess.this.listener_;
			if (l != null) {
				// The listener runs on the handler's looper thread, not on the native thread that
				// posted the event.
				l.onMessage(msg.what, msg.arg1, msg.arg2,(byte[])msg.obj);
			}
		}
	}
	
	public final EventHandler handler_;
	private HandlerThread handerThread_;
	/**
	 * Java code only reads this value, in handleMessage, to decide whether events are delivered.
	 */
	public long mNativeContext;
	public OnAutomixTransitionProcessListener listener_;
	
	private static final String TAG = "KugouPlayer";
}
