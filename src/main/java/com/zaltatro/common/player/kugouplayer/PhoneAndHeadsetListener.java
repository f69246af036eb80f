/*
 * Pauses and resumes playback in response to audio-focus changes, phone calls and headset events,
 * and keeps the flags that decide whether playback comes back afterwards. Three callbacks built in
 * the constructor feed it: an audio-focus listener, a call-state listener and a broadcast receiver
 * for headset and noisy-audio intents. Pause paths go through pasuePlay, which records whether
 * something was playing and whether a wired headset was in. Resuming happens on focus gain through
 * onResumePlay and doResumePlay, which read and then clear those flags. requestAudioFocus must run
 * before focus callbacks arrive and also attaches the call-state listener; isPhoning is read and
 * written under phoningLock.
 */
package com.zaltatro.common.player.kugouplayer;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;

import app.account.EqualizerPrefs;
import app.util.IntentUtils;
import app.util.LogUtils;
import app.core.common.util.PlaybackPolicy;
import app.env.CommonEnvManager;
import app.broadcast.BroadcastHelper;

public class PhoneAndHeadsetListener {
   public final String TAG;
   public AudioManager mAudioManager;
   public AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
   public BroadcastReceiver mAlermHeadsetReceiver;
   /**
    * True when a pause from focus loss or a call stopped something that was playing, or kept an
    * earlier such mark, so the next focus gain should restart playback; cleared by
    * requestAudioFocus, doResumePlay and setNotResumeAfterFocusGain.
    */
   public boolean mResumeAfterFocusGain;
   public boolean mResumeMVAfterPhoneCall;
   public Context mContext;
   public boolean onLossFocusTransient;
   /**
    * Wired-headset state captured at pause time; doResumePlay uses it to skip resuming if the
    * headset was pulled out in the meantime.
    */
   public boolean isHeadsetInsertedWhenPhoning;
   public PhoneStateListener mPhoneStateListener;
   /**
    * Set only after a focus request, so abandonAudioFocus does nothing when no request was made.
    */
   public boolean isRequestAudioFocus;
   public boolean isRegisterPhoneListener;
   public Handler handler;
   public boolean onLossFocusTransientCanDuck;
   public boolean mResumeSongAfterHeadsetPlug;
   public boolean mResumeMVAfterHeadsetPlug;
   /**
    * Empty array used only as a monitor for isPhoning, which the call-state callback, the focus
    * paths and isPhoning() all touch.
    */
   public final byte[] phoningLock;
   public boolean isPhoning;
   public static final String ALARM_ALERT_ACTION = "com.android.alarmclock.ALARM_ALERT";

   public PhoneAndHeadsetListener(Context context) {
      this.TAG = "PhoneAndHeadsetListener";
      this.mAudioManager = null;
      this.mResumeAfterFocusGain = false;
      this.mResumeMVAfterPhoneCall = false;
      this.mContext = null;
      // Focus codes follow AudioManager: 1 gain, -1 permanent loss, -2 transient loss, -3
      // transient loss where ducking is allowed, and 2 transient gain, which is only logged.
      this.mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
         public void onAudioFocusChange(int focus) {
            if(LogUtils.toastEnabled) {
               LogUtils.debug("PhoneAndHeadsetListener", "onAudioFocusChange:" + focus);
            }

            if(focus == 1) {
               if(LogUtils.toastEnabled) {
                  LogUtils.debug("PhoneAndHeadsetListener", "AUDIOFOCUS_GAIN");
               }

               PhoneAndHeadsetListener.this.onGainFocus();
               // Restore the ducked volume shortly after focus comes back
               if(PhoneAndHeadsetListener.this.onLossFocusTransientCanDuck) {
                  // Removing first means a burst of gain events leaves just one pending restore,
                  // run 700 ms after the last gain.
                  PhoneAndHeadsetListener.this.handler.removeMessages(0);
                  PhoneAndHeadsetListener.this.handler.sendEmptyMessageDelayed(0, 700L);
               }
            } else if(focus == -1) {
               if(LogUtils.toastEnabled) {
                  LogUtils.debug("PhoneAndHeadsetListener", "AUDIOFOCUS_LOSS");
               }

               PhoneAndHeadsetListener.this.onLossFocus();
            } else if(focus == -2) {
               if(LogUtils.toastEnabled) {
                  LogUtils.debug("PhoneAndHeadsetListener", "AUDIOFOCUS_LOSS_TRANSIENT");
               }

               PhoneAndHeadsetListener.this.onLossFocusTransient();
            } else if(focus == -3) {
               if(LogUtils.toastEnabled) {
                  LogUtils.debug("PhoneAndHeadsetListener", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
               }

               PhoneAndHeadsetListener.this.onLossFocusTransientCanDuck();
            } else if(focus == 2 && LogUtils.toastEnabled) {
               LogUtils.debug("PhoneAndHeadsetListener", "AUDIOFOCUS_GAIN_TRANSIENT");
            }

         }
      };
      this.isHeadsetInsertedWhenPhoning = false;
      this.onLossFocusTransient = false;
      this.isRequestAudioFocus = false;
      this.isRegisterPhoneListener = false;
      // Call states follow TelephonyManager: 1 ringing and 2 off-hook both pause through
      // onPhoning; 0 idle only clears isPhoning and does not resume, so any resume waits for an
      // audio-focus gain.
      this.mPhoneStateListener = new PhoneStateListener() {
         public void onCallStateChanged(int state, String incomingNumber) {
            if(LogUtils.toastEnabled) {
               LogUtils.debug("PhoneAndHeadsetListener", "PhoneStateListener: onCallStateChanged: state = " + state + ", incomingNumber = " + incomingNumber);
            }

            if(state != 1 && state != 2) {
               if(state == 0) {
                  synchronized(PhoneAndHeadsetListener.this.phoningLock) {
                     if(!PhoneAndHeadsetListener.this.isPhoning) {
                        return;
                     }

                     PhoneAndHeadsetListener.this.isPhoning = false;
                  }

                  return;
               }
            } else {
               PhoneAndHeadsetListener.this.onPhoning();
            }

         }
      };
      this.phoningLock = new byte[0];
      this.isPhoning = false;
      // The no-argument Handler binds to the Looper of the thread running this constructor, so the
      // object must be built on a thread that has one, such as the main thread.
      this.handler = new Handler() {
         public void handleMessage(Message msg) {
            if(msg.what == 0) {
               PhoneAndHeadsetListener.this.resumeVolumeForGetAudioFocus();
            }

         }
      };
      this.mResumeSongAfterHeadsetPlug = false;
      this.mResumeMVAfterHeadsetPlug = false;
      this.mAlermHeadsetReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every event is ignored until the playback service is initialized, so a plug or
            // unplug before then changes nothing.
            if(PlaybackServiceUtil.isServiceInitialized()) {
               if("android.intent.action.HEADSET_PLUG".equals(action)) {
                  int state = intent.getIntExtra("state", 0);
                  if(LogUtils.toastEnabled) {
                     LogUtils.debug("PhoneAndHeadsetListener", "Intent.ACTION_HEADSET_PLUG: state = " + state);
                  }

                  // State 0 means unplugged and is ignored here; the AUDIO_BECOMING_NOISY branch
                  // below is what pauses on removal.
                  if(state != 0) {
                     PhoneAndHeadsetListener.this.onHeadsetOn(context);
                  }
               } else if("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
                  if(LogUtils.toastEnabled) {
                     LogUtils.debug("PhoneAndHeadsetListener", "AudioManager.ACTION_AUDIO_BECOMING_NOISY: isBecomingNoisy = true");
                  }

                  PhoneAndHeadsetListener.this.onHeadsetOff();
               } else if("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                  IntentUtils.getIntExtra(intent, "android.bluetooth.profile.extra.STATE", -1);
                  BluetoothDevice btDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
               }

            }
         }
      };
      this.onLossFocusTransientCanDuck = false;
      this.mContext = context;
      // The methods below fetch the manager again whenever this field is null.
      this.mAudioManager = (AudioManager)this.mContext.getSystemService("audio");
   }

   public void abandonAudioFocus() {
      if(this.mAudioManager == null) {
         this.mAudioManager = (AudioManager)this.mContext.getSystemService("audio");
      }

      if(this.mAudioManager != null) {
         if(this.isRequestAudioFocus) {
            this.mAudioManager.abandonAudioFocus(this.mAudioFocusListener);
            this.isRequestAudioFocus = false;
         }
      }
   }

   private void doOnLossFocus() {
      EqualizerPrefs.getInstance().setLossAudioFocusTime(System.currentTimeMillis());
      // Playback keeps running only when the policy does not demand a pause and the
      // continue-when-interrupted preference is on; any other combination pauses. The loss time is
      // stored either way.
      if(PlaybackPolicy.shouldPauseOnFocusLoss() || !EqualizerPrefs.getInstance().isContinuePlayWhenInterrupt()) {
         this.pasuePlay();
      }

   }

   private void doResumePlay() {
      if(LogUtils.isReportEnabled()) {
         LogUtils.info("PhoneAndHeadsetListener", "onPhoneOff isInsertedHeadset : " + this.isWiredHeadsetOn());
         if(LogUtils.toastEnabled) {
            LogUtils.info("PhoneAndHeadsetListener", "onPhoneOff isHeadsetInsertedWhenPhoning : " + this.isHeadsetInsertedWhenPhoning);
         }

         if(LogUtils.toastEnabled) {
            LogUtils.info("PhoneAndHeadsetListener", "mResumeAfterFocusGain : " + this.mResumeAfterFocusGain);
         }

         if(LogUtils.toastEnabled) {
            LogUtils.info("PhoneAndHeadsetListener", "mResumeMVAfterPhoneCall : " + this.mResumeMVAfterPhoneCall);
         }
      }

      // Example: headset in at pause time and unplugged now gives (false || false), so no resume;
      // with no headset at pause time playback resumes whatever the current state, provided
      // mResumeAfterFocusGain is set.
      if((this.isWiredHeadsetOn() || !this.isHeadsetInsertedWhenPhoning) && this.mResumeAfterFocusGain) {
         this.resumePlayAudio();
      }

      // Flags are cleared whether or not playback resumed, so one interruption resumes at most
      // once.
      this.mResumeAfterFocusGain = false;
      this.mResumeMVAfterPhoneCall = false;
      this.isHeadsetInsertedWhenPhoning = false;
   }

   private boolean isWiredHeadsetOn() {
      if(this.mAudioManager == null) {
         this.mAudioManager = (AudioManager)this.mContext.getSystemService("audio");
      }

      return this.mAudioManager == null?false:this.mAudioManager.isWiredHeadsetOn();
   }

   private void onHeadsetOff() {
      this.pausePlayingAudio();
   }

   private void onHeadsetOn(Context context) {
      if(!this.isPhoning) {
         if(this.mResumeSongAfterHeadsetPlug) {
            this.resumePlayAudio();
         }
      } else {
         // During a call the resume is deferred: the plug flag is carried into
         // mResumeAfterFocusGain and acted on at the next focus gain.
         this.mResumeAfterFocusGain = this.mResumeSongAfterHeadsetPlug;
      }

      this.mResumeSongAfterHeadsetPlug = false;
      this.mResumeMVAfterHeadsetPlug = false;
   }

   private void onLossFocusTransient() {
      this.onLossFocusTransient = true;
      // Read before pausing because pasuePlay changes the playing state; the env flag is set only
      // if something was actually stopped.
      boolean wasPlaying = PlaybackServiceUtil.isPlayingNow();
      this.pasuePlay();
      this.sendAudioFocusLoss();
      if(wasPlaying) {
         CommonEnvManager.setPausedByAudioFocusLoss(true);
      }

   }

   private void onLossFocusTransientCanDuck() {
   }

   /**
    * Only the first call of a ringing then off-hook sequence pauses; later calls return early, so
    * the headset state captured when the call began is not overwritten.
    */
   private void onPhoning() {
      synchronized(this.phoningLock) {
         if(this.isPhoning) {
            return;
         }

         this.isPhoning = true;
      }

      // The pause runs after the lock is released, so no playback-service call happens while
      // phoningLock is held.
      this.pasuePlay();
   }

   private void onResumePlay() {
      synchronized(this.phoningLock) {
         // Resuming happens only after a call or a transient loss; a focus gain with neither
         // recorded does nothing.
         if(!this.isPhoning && !this.onLossFocusTransient) {
            return;
         }

         this.isPhoning = false;
      }

      this.doResumePlay();
   }

   private void pasuePlay() {
      // The OR keeps an earlier decision. Example: a first interruption pauses a playing track
      // (flag true), then a second arrives while paused; isPlayingNow is false but the old true
      // keeps the flag true. A negative file length forces false.
      this.mResumeAfterFocusGain = (PlaybackServiceUtil.isPlayingNow() || this.mResumeAfterFocusGain) && PlaybackServiceUtil.getFileLength() >= 0L;
      this.isHeadsetInsertedWhenPhoning = this.isWiredHeadsetOn();
      if(LogUtils.toastEnabled) {
         LogUtils.info("PhoneAndHeadsetListener", "isHeadsetInsertedWhenPhoning : " + this.isHeadsetInsertedWhenPhoning);
      }

      this.pausePlayingAudio();
   }

   private void pausePlayingAudio() {
      PlaybackServiceUtil.pause(17);
   }

   private void reduceVolumeForLossAudioFocus() {
      if(LogUtils.toastEnabled) {
         LogUtils.debug("PhoneAndHeadsetListener", "reduceVolumeForLossAudioFocus");
      }

      this.onLossFocusTransientCanDuck = true;
      if(PlaybackServiceUtil.isPlayingNow()) {
         // Ducks to 20% of normal volume, only while something is playing;
         // resumeVolumeForGetAudioFocus sets it back to 1.0.
         PlaybackServiceUtil.setVolumeFactor(0.2F);
      }

   }

   private void resumePlayAudio() {
      PlaybackServiceUtil.clearPlayList();
   }

   private void resumeVolumeForGetAudioFocus() {
      if(LogUtils.toastEnabled) {
         LogUtils.debug("PhoneAndHeadsetListener", "resumeVolumeForGetAudioFocus");
      }

      // If nothing is playing when the delayed message fires, the volume factor is left as it is
      // and the duck flag stays true.
      if(PlaybackServiceUtil.isPlayingNow()) {
         PlaybackServiceUtil.setVolumeFactor(1.0F);
         this.onLossFocusTransientCanDuck = false;
      }

   }

   private void sendAudioFocusLoss() {
      Intent intent = new Intent("action_audio_focus_change");
      // Both loss paths, onLossFocus and onLossFocusTransient, send this same state 0.
      intent.putExtra("keyAudioFocusState", 0);
      BroadcastHelper.sendBroadcast2(intent);
   }

   public boolean isPhoning() {
      synchronized(this.phoningLock) {
         return this.isPhoning;
      }
   }

   /**
    * Returns the pending-resume flag set by pasuePlay, which covers focus loss as well as calls.
    */
   public boolean isResumeAfterCall() {
      return this.mResumeAfterFocusGain;
   }

   public void onGainFocus() {
      this.onResumePlay();
   }

   public void onLossFocus() {
      // Checking the call state here lets a focus loss during a ringing (1) or off-hook (2) call
      // be handled as a call, marking isPhoning so the next focus gain resumes; otherwise the
      // ordinary loss rules apply.
      TelephonyManager tm = (TelephonyManager)this.mContext.getSystemService("phone");
      if(tm != null) {
         int callstate = tm.getCallState();
         if(callstate != 1 && callstate != 2) {
            this.doOnLossFocus();
         } else {
            this.onPhoning();
         }

         if(LogUtils.toastEnabled) {
            LogUtils.info("PhoneAndHeadsetListener", "Callstate : " + tm.getCallState());
         }
      } else {
         this.doOnLossFocus();
      }

      // Broadcast in every branch, including when no TelephonyManager is available.
      this.sendAudioFocusLoss();
   }

   public void registerAlermHeadsetReceiver() {
      IntentFilter iFilter = new IntentFilter();
      iFilter.addAction("com.android.alarmclock.ALARM_ALERT");
      iFilter.addAction("android.intent.action.HEADSET_PLUG");
      iFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
      iFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
      BroadcastHelper.registerGlobalReceiver(this.mAlermHeadsetReceiver, iFilter);
   }

   public void registerPhoneListener() {
      TelephonyManager tm = (TelephonyManager)this.mContext.getSystemService("phone");
      if(tm != null) {
         try {
            // On failure the flag stays false, so the next requestAudioFocus tries to register again.
            LocationMonitor.listen(tm, this.mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            this.isRegisterPhoneListener = true;
         } catch (Exception e) {
            this.isRegisterPhoneListener = false;
         }
      }

   }

   public void requestAudioFocus() {
      if(this.mAudioManager == null) {
         this.mAudioManager = (AudioManager)this.mContext.getSystemService("audio");
      }

      if(this.mAudioManager != null) {
         // A new request drops any pending resume left from an earlier interruption, so an old
         // pause cannot restart playback later.
         this.mAudioManager.requestAudioFocus(this.mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
         this.mResumeAfterFocusGain = false;
         this.isRequestAudioFocus = true;
         // Call-state listening is attached on the first focus request and tried again on later
         // ones if it failed.
         if(!this.isRegisterPhoneListener) {
            this.registerPhoneListener();
         }

      }
   }

   /**
    * Cancels a pending automatic resume, so the next focus gain or headset plug during a call does
    * not restart playback.
    */
   public void setNotResumeAfterFocusGain() {
      this.mResumeAfterFocusGain = false;
   }

   public void unregisterAlermHeadsetReceiver() {
      // Any exception from the unregister call is swallowed, so calling this twice or before
      // registering does not throw.
      try {
         BroadcastHelper.unregisterGlobalReceiver(this.mAlermHeadsetReceiver);
      } catch (Exception e) {
      }

   }

   public void unregisterPhoneListener() {
      TelephonyManager tm = (TelephonyManager)this.mContext.getSystemService("phone");
      if(tm != null && this.isRegisterPhoneListener) {
         // Listening with 0 (LISTEN_NONE) detaches the listener; clearing the flag lets
         // registerPhoneListener attach it again later.
         LocationMonitor.listen(tm, this.mPhoneStateListener, 0);
         this.isRegisterPhoneListener = false;
      }

   }
}
