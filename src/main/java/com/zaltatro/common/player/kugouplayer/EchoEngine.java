/*
 * Wraps a native echo engine. init asks the device for its preferred output sample rate and buffer
 * size and passes them, with two channels, to native_init. start, stop and setVolume forward to
 * native code and return its codes. Native events go through postEventFromNative into the
 * WorkScheduler mHandler, which forwards them to the listener while mNativeContext is non-zero.
 * getInstance returns null when the library cannot load.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.player.worker.Instruction;
import com.zaltatro.common.player.worker.WorkScheduler;

import java.lang.ref.WeakReference;

/** 
 * <b>EchoEngine</b>
 */
public class EchoEngine {

	public static final int ECHO_MSG_TYPE_ERR = 0;
	
	public static final int ECHO_MSG_ERR_REASON_PLAYER_NO_DATA = -21;
	public static final int ECHO_MSG_ERR_TYPE_RECODER = 0;
	
	/**
	 * 获取 EchoEngine 实例
	 */
	public static EchoEngine getInstance() {
		if (LibraryManager.loadLibrary()) {
			return new EchoEngine();
		}
		return null;
	}
	
	public EchoEngine() {
		native_setup(new WeakReference<EchoEngine>(this));
	}
	
	//初始化引擎
	public int init(Context context) {
		// These defaults are kept below API 17, with a null context, or when a property is empty
		// or not positive. For example, reported values of 48000 and 192 lead to
		// native_init(48000, 2, 192).
		int sampleRateInHz = 44100;
    	int framesPerBuffer = 256;
    	// AudioManager.getProperty exists only from API 17.
    	if (Build.VERSION.SDK_INT >= 17) {
	    	if (null != context) {
		    	try {
			    	final AudioManager manager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			        final String samplerate=manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
			    	final String frames=manager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
			    	if (!TextUtils.isEmpty(samplerate)) {
			    		int tmpSamplerate = Integer.parseInt(samplerate);
			    		if (tmpSamplerate > 0) {
			    			sampleRateInHz = tmpSamplerate;
			    		}
			    	}
			    	if (!TextUtils.isEmpty(frames)) {
			    		int tmpFames = Integer.parseInt(frames);
			    		if (tmpFames > 0) {
			    			framesPerBuffer = tmpFames;
			    		}
			    	}
		    	} catch (NullPointerException e) {
		    		e.printStackTrace();
		    	}
	    	}
    	}
    	return native_init(sampleRateInHz, 2, framesPerBuffer);
	}
	
	public int start() {
		return native_start();
	}
	
	public int stop() {
		return native_stop();
	}
	
	//设置音量系数
	public int setVolume(float volume) {
		return native_setVolume(volume);
	}
	
	//释放引擎
	public void release() {
		native_release();
	}
	
	
	private native int native_init(int samplerate, int channelCount, int bufFramesCount);
	private native int native_start();
	private native int native_stop();
	private native int native_setVolume(float volume);
	private native void native_release();
	private native void native_setup(Object weak_this);
	
	/**
	 * An event is dropped when the engine object has already been garbage collected.
	 */
	public static void postEventFromNative(Object weak_this, int what,
											   int ext1, int ext2,byte[] data) {
		EchoEngine engineObj = (EchoEngine)((WeakReference)weak_this).get();
		if (engineObj == null) {
			return;
		}
		final WorkScheduler eventHandler = engineObj.mHandler;
		eventHandler.sendInstruction(eventHandler.obtainInstruction(what, ext1, ext2, data));
   	}
	
	/**
	 * Field initializers run before the constructor body, so this scheduler exists before
	 * native_setup registers the engine.
	 */
	public final WorkScheduler mHandler = new WorkScheduler() {
		@Override
		public void handleInstruction(Instruction what) {
			if (mNativeContext == 0) // native engine not set up or already released
				return;
			
			if (mListener != null) {
				// obj must be a byte array or null, or the cast throws.
				mListener.onMessage(what.what, what.arg1, what.arg2, (byte[])what.obj);
			}
		}
	};
	
	//消息回调方法
	public interface OnEchoEngineListener {
		void onMessage(int what, int ext1, int ext2, byte[] buffer);
	}
	
	/**
	 * Events handled before a listener is set are dropped, because mHandler checks mListener for
	 * null.
	 */
	public void setOnEchoEngineListener(OnEchoEngineListener l) {
		mListener = l;
	}
	
	public long mNativeContext = 0; // accessed by native methods
	public OnEchoEngineListener mListener = null;
}
