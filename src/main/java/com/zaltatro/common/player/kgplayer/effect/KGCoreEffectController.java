/*
 * Builds one fixed chain of audio effect objects for a player and gives callers a single place to
 * switch each effect on or off and to tune it. The constructor creates sixteen effects, disables
 * each one, and then registers all of them with the base controller through addEffect. Most
 * methods after that pass their arguments to one effect and return its result. The public boolean
 * flags mirror the last enable request for each effect: the getters return them, and some V4a and
 * VIPER3D calls check them before passing anything on. BassEffect is shared by the clear-voice and
 * dynamic-bass switches. Volume balance goes to the player itself rather than to an effect.
 */
package com.zaltatro.common.player.kgplayer.effect;

import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.KGCorePlayer;
import com.zaltatro.common.player.kugouplayer.effect.BassBoostEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibStageEffect;
import com.zaltatro.common.player.kugouplayer.effect.IIREqualizer;
import com.zaltatro.common.player.kugouplayer.effect.RtReMixerEffect;
import com.zaltatro.common.player.kugouplayer.effect.SurroundAndVolume;
import com.zaltatro.common.player.kugouplayer.effect.VIPER3DEffect;
import com.zaltatro.common.player.kugouplayer.effect.VIPERIREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViPERAtomsSurroundEffect;
import com.zaltatro.common.player.kugouplayer.effect.VinylEngineEffect;
import com.zaltatro.common.player.kugouplayer.effect.Viper4androidEffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperIsolateEffect;
import com.zaltatro.common.player.kugouplayer.effect.Virtualizer;
import com.zaltatro.common.player.kugouplayer.effect.VolumeBoostEffect;
import com.zaltatro.common.player.utils.KGLog;
import com.zaltatro.common.player.utils.Utils;

import java.util.Arrays;

/**
 * Relies on the base class for addEffect, isEmptyEQ and the kgPlayer field; everything added here
 * is built on top of those.
 */
public class KGCoreEffectController
  extends KGBaseEffectController
{
  public static final String TAG = "KGCoreEffectController";
  /**
   * Each flag holds the last value given to its matching setter, so the getters report what was
   * requested, not what the effect object says. Nothing shown sets a flag except those setters.
   */
  public boolean isClearVoiceEnable = false;
  public boolean isDynamicBassEnable = false;
  public boolean isHearingCalibEnable = false;
  public boolean isHearingCalibStageEnable = false;
  public boolean isRtReMixerEffectEnable = false;
  public boolean isV4aEnable = false;
  public boolean isViper3DEnable = false;
  public boolean isVipeEnable = false;
  public boolean isViperAREffectEnable = false;
  public boolean isViperIsolateEffectEnable = false;
  public boolean isVirtualizerEnable = false;
  public boolean isViPERAtomsSurroundEnable = false;
  public boolean isVinylEngineEffectEnable = false;
  public boolean isWYFEffectEnable = false;
  /**
   * One instance per effect, all created in the constructor; the forwarding methods below assume
   * none of these is null.
   */
  public BassBoostEffect mBassBoostEffect;
  public BassEffect mBassEffect;
  public HearingCalibEffect mHearingCalib;
  public HearingCalibStageEffect mHearingCalibStage;
  public IIREqualizer mIIREqualizer;
  public RtReMixerEffect mRtReMixerEffect;
  public SurroundAndVolume mSurroundAndVolume;
  public Viper4androidEffect mV4a;
  public VIPER3DEffect mViper3D;
  public ViperAREffect mViperAREffect;
  public ViperIsolateEffect mViperIsolateEffect;
  public VIPERIREffect mVipe;
  public Virtualizer mVirtualizer;
  public ViPERAtomsSurroundEffect mViPERAtomsSurround;
  public VinylEngineEffect mVinylEngineEffect;
  public VolumeBoostEffect mVolumeboostEffect;
  
  /**
   * The player goes to the base class first, so kgPlayer and addEffect are ready before the
   * effects are built and registered.
   */
  public KGCoreEffectController(KGCorePlayer player)
  {
    super(player);
    this.mSurroundAndVolume = new SurroundAndVolume();
    this.mBassEffect = new BassEffect();
    this.mVolumeboostEffect = new VolumeBoostEffect();
    this.mIIREqualizer = new IIREqualizer();
    this.mBassBoostEffect = new BassBoostEffect();
    this.mVipe = new VIPERIREffect();
    this.mV4a = new Viper4androidEffect();
    this.mViper3D = new VIPER3DEffect();
    this.mVirtualizer = new Virtualizer();
    this.mViPERAtomsSurround = new ViPERAtomsSurroundEffect();
    this.mHearingCalibStage = new HearingCalibStageEffect();
    this.mHearingCalib = new HearingCalibEffect();
    this.mVinylEngineEffect = new VinylEngineEffect();
    this.mRtReMixerEffect = new RtReMixerEffect();
    this.mViperIsolateEffect = new ViperIsolateEffect();
    this.mViperAREffect = new ViperAREffect();
    // Every effect starts disabled, which matches the false defaults of the flags above; nothing
    // is processed until a setter turns it on.
    this.mSurroundAndVolume.setEnabled(false);
    this.mIIREqualizer.setEnabled(false);
    this.mBassEffect.setEnabled(false);
    this.mVolumeboostEffect.setEnabled(false);
    this.mBassBoostEffect.setEnabled(false);
    this.mVipe.setEnabled(false);
    this.mV4a.setEnabled(false);
    this.mViper3D.setEnabled(false);
    this.mVirtualizer.setEnabled(false);
    this.mViPERAtomsSurround.setEnabled(false);
    this.mVinylEngineEffect.setEnabled(false);
    this.mHearingCalibStage.setEnabled(false);
    this.mHearingCalib.setEnabled(false);
    this.mRtReMixerEffect.setEnabled(false);
    this.mViperIsolateEffect.setEnabled(false);
    this.mViperAREffect.setEnabled(false);
    // Registers all sixteen effects in this sequence; each one must already exist and be disabled
    // by this point.
    addEffect(this.mRtReMixerEffect);
    addEffect(this.mVolumeboostEffect);
    addEffect(this.mIIREqualizer);
    addEffect(this.mSurroundAndVolume);
    addEffect(this.mBassEffect);
    addEffect(this.mBassBoostEffect);
    addEffect(this.mVipe);
    addEffect(this.mV4a);
    addEffect(this.mViper3D);
    addEffect(this.mVirtualizer);
    addEffect(this.mViPERAtomsSurround);
    addEffect(this.mVinylEngineEffect);
    addEffect(this.mViperIsolateEffect);
    addEffect(this.mViperAREffect);
    addEffect(this.mHearingCalibStage);
    addEffect(this.mHearingCalib);
  }
  
  /**
   * Returns whatever status code the remixer effect gives; this controller does not read it.
   */
  public int cleanSetVolume()
  {
    return this.mRtReMixerEffect.cleanSetVolume();
  }
  
  public int enterStage(int stage)
  {
    return this.mHearingCalibStage.enterStage(stage);
  }
  
  public int getBPM()
  {
    return this.mRtReMixerEffect.getBPM();
  }
  
  public int getTrackBPM()
  {
    return this.mRtReMixerEffect.getTrackBPM();
  }
  
  /**
   * Reports the stored flag. The shared BassEffect may still be enabled because of dynamic bass.
   */
  @Override
  public boolean isClearVoice()
  {
    return this.isClearVoiceEnable;
  }
  
  @Override
  public boolean isDynamicBass()
  {
    return this.isDynamicBassEnable;
  }
  
  public boolean isHearingCalibEnabled()
  {
    return this.isHearingCalibEnable;
  }
  
  public boolean isHearingCalibStageEnabled()
  {
    return this.isHearingCalibStageEnable;
  }
  
  public boolean isRtReMixerEnable()
  {
    return this.isRtReMixerEffectEnable;
  }
  
  @Override
  public boolean isV4aEnabled()
  {
    return this.isV4aEnable;
  }
  
  @Override
  public boolean isVIPEEnabled()
  {
    return this.isVipeEnable;
  }
  
  @Override
  public boolean isVIPER3DEnabled()
  {
    return this.isViper3DEnable;
  }
  
  public boolean isViPERAtomsSurroundEnable()
  {
    return this.isViPERAtomsSurroundEnable;
  }
  
  public boolean isVinylEngineEnable()
  {
    return this.isVinylEngineEffectEnable;
  }
  
  public boolean isViperAREnable()
  {
    return this.isViperAREffectEnable;
  }
  
  public boolean isViperIsolateEnable()
  {
    return this.isViperIsolateEffectEnable;
  }
  
  @Override
  public boolean isVirtualizerEnabled()
  {
    return this.isVirtualizerEnable;
  }
  
  @Override
  public boolean isWYFEffectEnable()
  {
    return this.isWYFEffectEnable;
  }
  
  /**
   * Coefficients are loaded into the HearingCalib effect, while saveCoeffsToFile below writes from
   * the HearingCalibStage effect, so the two calls work on different objects.
   */
  public int loadCoeffs(String path)
  {
    return this.mHearingCalib.loadCoeffs(path);
  }
  
  @Override
  public boolean loadVIPERIREffectFile(String path)
  {
    return this.mVipe.loadKernelFromeFile(path);
  }
  
  public int resetStage()
  {
    return this.mHearingCalibStage.resetStage();
  }
  
  /**
   * Resets only the vinyl engine effect; no other effect or flag changes.
   */
  public void resetToDefault()
  {
    this.mVinylEngineEffect.resetToDefault();
  }
  
  /**
   * When isV4aEnable is false the call does nothing, and no reset is queued for a later enable.
   */
  public void resetV4aDefault()
  {
    if (this.isV4aEnable) {
      this.mV4a.resetDefault();
    }
  }
  
  public void resumeAdvance()
  {
    this.mViper3D.resumeAdvance();
  }
  
  public int saveCoeffsToFile(String path)
  {
    return this.mHearingCalibStage.saveCoeffsToFile(path);
  }
  
  public void setAdvanceToTargetAngle(float angle)
  {
    this.mViper3D.setAdvanceToTargetAngle(angle);
  }
  
  public int setAmbientWidth(float width)
  {
    return this.mViPERAtomsSurround.setAmbientWidth(width);
  }
  
  public int setBPM(int bpm)
  {
    return this.mRtReMixerEffect.setBPM(bpm);
  }
  
  /**
   * Example: an input of 50 becomes 50*20/100 = 10 and enables the effect; an input of 4 becomes
   * 80/100 = 0 through integer division, so the effect is disabled.
   */
  @Override
  public void setBassBoostLevel(int level)
  {
    if (KGLog.DEBUG) {
      KGLog.iLF("KGCoreEffectController", "setBassBoostLevel:" + level);
    }
    // Scale the 0..100 input down to the effect's 0..20 range
    level = level * 20 / 100;
    // Enable state follows the scaled level, so any input that scales to 0 or less switches the
    // effect off while that level is still passed to it.
    this.mBassBoostEffect.setEnabled(level > 0);
    this.mBassBoostEffect.setLevel(level);
  }
  
  public int setCenterGain(float gain)
  {
    return this.mViPERAtomsSurround.setCenterGain(gain);
  }
  
  @Override
  public void setClearVoice(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setClearVoice:" + enable);
    }
    // The flag is stored before the enable decision because setDynamicBass reads it to decide
    // whether the shared BassEffect stays on.
    this.isClearVoiceEnable = enable;
    // BassEffect serves both clear voice and dynamic bass, so it stays enabled while either flag
    // is true. Example: turning clear voice off while dynamic bass is on leaves the effect
    // enabled, with only clear voice switched off inside it.
    this.mBassEffect.setEnabled(enable || this.isDynamicBassEnable);
    this.mBassEffect.enableClearVoice(enable);
  }
  
  public int setConfigChannel(int channel, int config1, int config2, float value)
  {
    return this.mViPERAtomsSurround.setConfigChannel(channel, config1, config2, value);
  }
  
  public void setDirt(float dirt)
  {
    this.mVinylEngineEffect.setDirt(dirt);
  }
  
  public void setDiscYear(float year)
  {
    this.mVinylEngineEffect.setDiscYear(year);
  }
  
  @Override
  public void setDynamicBass(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setDynamicBass:" + enable);
    }
    this.isDynamicBassEnable = enable;
    // Mirror of setClearVoice: the shared effect is switched off only when both switches are
    // false.
    this.mBassEffect.setEnabled(this.isClearVoiceEnable || enable);
    this.mBassEffect.enableDynamicBass(enable);
  }
  
  @Override
  public void setEQ(int[] eqValues)
  {
    if (KGLog.DEBUG) {
      KGLog.iLF("KGCoreEffectController", "setEQ:" + Arrays.toString(eqValues));
    }
    // The values reach the equalizer before its enable state is decided, so even an all-flat set
    // replaces the earlier curve.
    this.mIIREqualizer.setEQValue(eqValues);
    // isEmptyEQ, from the base class, decides whether the array counts as empty; when it does, the
    // equalizer is disabled instead of processing a neutral curve.
    this.mIIREqualizer.setEnabled(!isEmptyEQ(eqValues));
  }
  
  public int setFrontWidth(float width)
  {
    return this.mViPERAtomsSurround.setFrontWidth(width);
  }
  
  public void setHearingCalibEnabled(boolean enable)
  {
    this.isHearingCalibEnable = enable;
    this.mHearingCalib.setEnabled(enable);
  }
  
  public void setHearingCalibStageEnabled(boolean enable)
  {
    this.isHearingCalibStageEnable = enable;
    this.mHearingCalibStage.setEnabled(enable);
  }
  
  public int setLFEFrequency(float frequency)
  {
    return this.mViPERAtomsSurround.setLFEFrequency(frequency);
  }
  
  public int setLevel(int level)
  {
    return this.mHearingCalib.setLevel(level);
  }
  
  public int setOverallGain(float gain)
  {
    return this.mViPERAtomsSurround.setOverallGain(gain);
  }
  
  public int setPackInfo(String packInfo1, String packInfo2, String[] sampleTracks)
  {
    return this.mRtReMixerEffect.setPackInfo(packInfo1, packInfo2, sampleTracks);
  }
  
  public void setRPM(float rpm)
  {
    this.mVinylEngineEffect.setRPM(rpm);
  }
  
  public void setRtReMixerEnable(boolean enable)
  {
    this.isRtReMixerEffectEnable = enable;
    this.mRtReMixerEffect.setEnabled(enable);
  }
  
  public int setRtReMixerVolume(int track, float volume)
  {
    return this.mRtReMixerEffect.setRtReMixerVolume(track, volume);
  }
  
  public int setSampleTracksVolume(float volume)
  {
    return this.mRtReMixerEffect.setSampleTracksVolume(volume);
  }
  
  public void setStyle(float style)
  {
    this.mVinylEngineEffect.setStyle(style);
  }
  
  public void setToTargetAngle(float angle)
  {
    this.mViper3D.setToTargetAngle(angle);
  }
  
  public int setTrackInfo(String trackInfo1, String trackInfo2, String trackInfo3, String trackInfo4)
  {
    return this.mRtReMixerEffect.setTrackInfo(trackInfo1, trackInfo2, trackInfo3, trackInfo4);
  }
  
  @Override
  public void setV4AVPFIRS(String vpfPath, String irsPath, int modeId)
  {
    // Logs every call, even when the request is ignored below. Empty paths appear as the text
    // "null".
    KGLog.iLF("KGCoreEffectController", "setV4a_VPFIRS isV4aEnable = " + this.isV4aEnable + ", vpf = " + (TextUtils.isEmpty(vpfPath) ? "null" : vpfPath) + ", irs = " + (TextUtils.isEmpty(irsPath) ? "null" : irsPath) + ", modeId = " + modeId);
    // Needs the V4a flag and at least one non-empty path. Otherwise the call returns without
    // touching the effect, and modeId is dropped too.
    if ((this.isV4aEnable) && ((!TextUtils.isEmpty(vpfPath)) || (!TextUtils.isEmpty(irsPath))))
    {
      // cleanSetting and commitSetting wrap the whole batch of file and mode changes. Example: an
      // empty vpfPath with irsPath "a" runs cleanSetting, setIRSFile("a"), setModeID(16) and
      // commitSetting.
      this.mV4a.cleanSetting();
      if (!TextUtils.isEmpty(vpfPath)) {
        this.mV4a.setVPFFile(vpfPath);
      } else {
        // Without a VPF file, mode 16 is used
        modeId = 16;
      }
      if (!TextUtils.isEmpty(irsPath)) {
        this.mV4a.setIRSFile(irsPath);
      }
      this.mV4a.setModeID(modeId);
      this.mV4a.commitSetting();
    }
  }
  
  /**
   * Logs every call, but passes it to the effect only while isV4aEnable is true; a command sent
   * while disabled is dropped, not stored.
   */
  public void setV4aCommandSet(int command, int param, byte[] data)
  {
    KGLog.d("KGCoreEffectController", "setV4aCommandSet:" + command + "," + param + "," + Utils.byteArrayToString(data));
    if (this.isV4aEnable) {
      this.mV4a.ViPERCommandSet(command, param, data);
    }
  }
  
  public void setV4aCommandSet(int command, int param, float[] values1, float[] values2)
  {
    KGLog.d("KGCoreEffectController", "setV4aCommandSet:" + command + "," + param + "," + Utils.floatArrayToString(values1) + "," + Utils.floatArrayToString(values2));
    if (this.isV4aEnable) {
      this.mV4a.ViPERCommandSet(command, param, values1, values2);
    }
  }
  
  /**
   * Example: (c, 5, -1) sends the two-argument command (c, 5), while (c, 5, 3) sends all three
   * values.
   */
  public void setV4aCommandSet(int command, int param1, int param2)
  {
    KGLog.d("KGCoreEffectController", "setV4aCommandSet:" + command + "," + param1 + "," + param2);
    if (this.isV4aEnable)
    {
      // A second parameter of -1 means the command takes only one
      if (param2 == -1) {
        this.mV4a.ViPERCommandSet(command, param1);
      } else {
        this.mV4a.ViPERCommandSet(command, param1, param2);
      }
    }
  }
  
  @Override
  public void setV4aEnabled(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setV4aEnabled:" + enable);
    }
    // The flag changes together with the effect, so from now on the V4a command setters and
    // setV4AVPFIRS follow this value.
    this.isV4aEnable = enable;
    this.mV4a.setEnabled(enable);
  }
  
  /**
   * Passes the mode straight on without checking isV4aEnable, and returns the effect's result.
   */
  public int setV4a_Mode(int modeId)
  {
    return this.mV4a.setModeID(modeId);
  }
  
  @Override
  public void setVIPEEnabled(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setVIPE:" + enable);
    }
    this.isVipeEnable = enable;
    this.mVipe.setEnabled(enable);
  }
  
  /**
   * Logs always, but passes the distance on only while isViper3DEnable is true; a value set while
   * disabled is lost and has to be sent again after enabling.
   */
  public void setVIPER3DDistance(int distance)
  {
    KGLog.d("KGCoreEffectController", "setVIPER3DDistance:" + distance);
    if (this.isViper3DEnable) {
      this.mViper3D.setVIPER3DDistance(distance);
    }
  }
  
  @Override
  public void setVIPER3DEnabled(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setVIPER3DEnabled:" + enable);
    }
    this.isViper3DEnable = enable;
    this.mViper3D.setEnabled(enable);
  }
  
  /**
   * Same flag rule as setVIPER3DDistance. The angle setters above are not gated and always reach
   * the effect.
   */
  public void setVIPER3DRotationSpeed(int speed)
  {
    KGLog.d("KGCoreEffectController", "setVIPER3DRotationSpeed:" + speed);
    if (this.isViper3DEnable) {
      this.mViper3D.setRotationSpeed(speed);
    }
  }
  
  public void setViPERAtomsSurroundEnable(boolean enable)
  {
    this.isViPERAtomsSurroundEnable = enable;
    this.mViPERAtomsSurround.setEnabled(enable);
  }
  
  /**
   * The two flags go unchanged to the surround effect's setSpeakerOutput; the enable state is not
   * touched.
   */
  public void setPanoramaOutput(boolean theater, boolean extra)
  {
    this.mViPERAtomsSurround.setSpeakerOutput(theater, extra);
  }
  
  public void setVinylEngineEnable(boolean enable)
  {
    this.isVinylEngineEffectEnable = enable;
    this.mVinylEngineEffect.setEnabled(enable);
  }
  
  public void setViperAREnable(boolean enable)
  {
    this.isViperAREffectEnable = enable;
    this.mViperAREffect.setEnabled(enable);
  }
  
  public void setViperIsolateEnable(boolean enable)
  {
    this.isViperIsolateEffectEnable = enable;
    this.mViperIsolateEffect.setEnabled(enable);
  }
  
  @Override
  public void setVirtualizerEnabled(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setVirtualizerEnabled:" + enable);
    }
    this.isVirtualizerEnable = enable;
    this.mVirtualizer.setEnabled(enable);
  }
  
  @Override
  public void setVolumeBalance(int balance)
  {
    if (KGLog.DEBUG) {
      KGLog.iLF("KGCoreEffectController", "setVolumeBalance:" + balance);
    }
    // Clamp to 0..100, where 50 is centered
    if (balance < 0) {
      balance = 0;
    } else if (balance > 100) {
      balance = 100;
    }
    float leftRate = 1.0F;
    float rightRate;
    if (balance < 50)
    {
      // The side away from the balance is scaled down in a straight line. Example: balance 30
      // gives right 30/50 = 0.6 and left 1.0.
      rightRate = balance / 50.0F;
    }
    else
    {
      // Example: balance 75 gives left (100-75)/50 = 0.5 and right 1.0. Balance 50 falls here and
      // gives 1.0 on both sides.
      leftRate = (100 - balance) / 50.0F;
      rightRate = 1.0F;
    }
    if (KGLog.DEBUG) {
      KGLog.iLF("KGCoreEffectController", "setVolumeBalance:leftRate=" + leftRate + "rightRate=" + rightRate);
    }
    // The rates go to the player directly; no effect in the chain is involved, and no flag records
    // the balance.
    this.kgPlayer.setVolumeBalance(leftRate, rightRate);
  }
  
  @Override
  public void setVolumeBoost(int energy)
  {
    if (KGLog.DEBUG) {
      KGLog.iLF("KGCoreEffectController", "setVolumeBoost:" + energy);
    }
    // Enabled only for energy above zero. The raw energy is passed on without scaling, including
    // zero or negative values.
    this.mVolumeboostEffect.setEnabled(energy > 0);
    this.mVolumeboostEffect.setEnergy(energy);
  }
  
  @Override
  public void setWYFEffectEnable(boolean enable)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setWYFEffectEnable:" + enable);
    }
    // Each enable resets the parameters to surround 1, ratio 2, max gain 8, replacing anything set
    // before. Disabling leaves the current parameters in place.
    if (enable) {
      setWYFEffectParam(1.0F, 2.0F, 8.0F);
    }
    // The parameters are written before the effect is enabled, so it never starts running with the
    // old values.
    this.mSurroundAndVolume.setEnabled(enable);
    this.isWYFEffectEnable = enable;
  }
  
  /**
   * Only changes the parameters; neither the effect's enable state nor isWYFEffectEnable is
   * changed.
   */
  @Override
  public void setWYFEffectParam(float surround, float ratio, float maxGain)
  {
    if (KGLog.DEBUG) {
      KGLog.d("KGCoreEffectController", "setWYFEffectEnable:surround=" + surround + ";radio=" + ratio + ";maxgain=" + maxGain);
    }
    this.mSurroundAndVolume.setSurroundValue(surround);
    this.mSurroundAndVolume.setVolumeRatio(ratio);
    this.mSurroundAndVolume.setVolumeMaxGain(maxGain);
  }
  
  public void setWarp(float warp)
  {
    this.mVinylEngineEffect.setWarp(warp);
  }
  
  public void setWear(float wear)
  {
    this.mVinylEngineEffect.setWear(wear);
  }
  
  /**
   * Forwards to a different vinyl method than setDiscYear; the two year values are set on their
   * own.
   */
  public void setYear(float year)
  {
    this.mVinylEngineEffect.setYear(year);
  }
  
  public int stageSetValue(int value)
  {
    return this.mHearingCalibStage.stageSetValue(value);
  }
  
  /**
   * None of the viperAR methods check isViperAREffectEnable, so speakers and settings reach the
   * effect even while it is disabled.
   */
  public int viperARAddSpeaker(float x, float y, float z, int speakerType, int speakerChannel, float volume)
  {
    return this.mViperAREffect.addSpeaker(x, y, z, speakerType, speakerChannel, volume);
  }
  
  /**
   * The byte array is passed as given, and the int array comes straight from the effect; this
   * controller does not parse either one.
   */
  public int[] viperARBatchAddSpeaker(byte[] speakers)
  {
    return this.mViperAREffect.batchAddSpeaker(speakers);
  }
  
  public void viperARBatchRemoveSpeaker(int[] speakerIds)
  {
    this.mViperAREffect.batchRemoveSpeaker(speakerIds);
  }
  
  public void viperARBatchSetSpeakerLocations(byte[] locations)
  {
    this.mViperAREffect.batchSetSpeakerLocations(locations);
  }
  
  public byte[] viperARGetAllSpeakersStatus()
  {
    return this.mViperAREffect.getAllSpeakersStatus();
  }
  
  public int[] viperARGetSupportSpeakerTypes(int type)
  {
    return this.mViperAREffect.getSupportSpeakerTypes(type);
  }
  
  public void viperARRemoveSpeaker(int speakerId)
  {
    this.mViperAREffect.removeSpeaker(speakerId);
  }
  
  public void viperARSetOverallVolume(float volume)
  {
    this.mViperAREffect.setOverallVolume(volume);
  }
  
  public void viperARSetProcessMode(int mode)
  {
    this.mViperAREffect.setProcessMode(mode);
  }
  
  public void viperARSetSpeakerDefine(int speakerId, int speakerType, int speakerChannel)
  {
    this.mViperAREffect.setSpeakerDefine(speakerId, speakerType, speakerChannel);
  }
  
  public void viperARSetSpeakerLocation(int speakerId, float x, float y, float z)
  {
    this.mViperAREffect.setSpeakerLocation(speakerId, x, y, z);
  }
  
  public void viperARSetSpeakerVolume(int speakerId, float volume)
  {
    this.mViperAREffect.setSpeakerVolume(speakerId, volume);
  }
  
  public void viperARSetWorld(float width, float height, float depth, int mode)
  {
    this.mViperAREffect.setWorld(width, height, depth, mode);
  }
  
  /**
   * Like the other viperIsolate methods, this forwards without checking
   * isViperIsolateEffectEnable.
   */
  public void viperIsolateConfigBass(int bass1, int bass2)
  {
    this.mViperIsolateEffect.configBass(bass1, bass2);
  }
  
  public void viperIsolateConfigVirtEnv(float env1, float env2)
  {
    this.mViperIsolateEffect.configVirtEnv(env1, env2);
  }
  
  public void viperIsolateEnableEnv(boolean enable)
  {
    this.mViperIsolateEffect.enableEnv(enable);
  }
  
  public void viperIsolateSetCenterGain(float gain1, float gain2, float gain3)
  {
    this.mViperIsolateEffect.setCenterGain(gain1, gain2, gain3);
  }
}
