/*
 * Records in static flags whether the device lists bass boost and virtualizer effects, and whether
 * a Snapdragon implementor provides them. initAudioSettings fills the flags, and the getters only
 * read them, so each getter returns false until the scan has run and found a match. Flags are only
 * ever set to true, so running the scan again never clears them.
 */
package com.zaltatro.common.player.kgplayer.audio;

import android.media.audiofx.AudioEffect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

public class KGAudioEffectUtil {

	public static boolean isSupportBassBoost = false;
	public static boolean isSupportBassBoostSnapdragon = false;
	public static boolean isSupportVirtualizer = false;
	public static boolean isSupportVirtualizerSnapdragon = false;

	public static final String EFFECT_TYPE_BASS_BOOST = "0634f220-ddd4-11db-a0fc-0002a5d5c51b";
	public static final String EFFECT_TYPE_VIRTUALIZER = "37cc2c00-dddd-11db-8577-0002a5d5c51b";
	public static final String IMPLEMENTOR_SNAPDRAGON = "Qualcomm Technologies, Inc.";
	public static final int TYPE_SUPPORT_BASS_BOOST_COMMON = 1;
	public static final int TYPE_SUPPORT_BASS_BOOST_SNAPDRAGON = 2;
	public static final int TYPE_SUPPORT_VIRTUALIZER_COMMON = 3;
	public static final int TYPE_SUPPORT_VIRTUALIZER_SNAPDRAGON = 4;

	// Scans the device's audio effects for bass boost and virtualizer support
	public static void initAudioSettings() {
		try {
			Class<?> audioEffectClass = Class.forName("android.media.audiofx.AudioEffect");
			Method queryEffectsMethod = audioEffectClass.getDeclaredMethod("queryEffects", new Class[0]);
			// queryEffects is static, so the class object passed as the receiver is ignored by
			// invoke.
			AudioEffect.Descriptor[] descriptors = (AudioEffect.Descriptor[]) queryEffectsMethod.invoke(audioEffectClass, new Object[0]);
			for (AudioEffect.Descriptor descriptor : descriptors) {
				Field typeField = descriptor.getClass().getField("type");
				UUID type = (UUID) typeField.get(descriptor);
				Field implementorField = descriptor.getClass().getField("implementor");
				String implementor = (String) implementorField.get(descriptor);
				// The UUID is lowercased before comparing, so the lowercase constant strings match
				// whatever case toString produces.
				if (type.toString().toLowerCase().equals(EFFECT_TYPE_BASS_BOOST)) {
					isSupportBassBoost = true;
					// The implementor must equal the constant exactly, including case and
					// punctuation.
					if (implementor.equals(IMPLEMENTOR_SNAPDRAGON)) {
						isSupportBassBoostSnapdragon = true;
					}
				} else if (type.toString().toLowerCase().equals(EFFECT_TYPE_VIRTUALIZER)) {
					isSupportVirtualizer = true;
					if (implementor.equals(IMPLEMENTOR_SNAPDRAGON)) {
						isSupportVirtualizerSnapdragon = true;
					}
				}
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Returns true when either effect was found with the Snapdragon implementor.
	 */
	public static boolean isSnapdragonAudio() {
		return isSupportBassBoostSnapdragon || isSupportVirtualizerSnapdragon;
	}

	public static boolean isSupportBassBoost() {
		return isSupportBassBoost;
	}

	public static boolean isSupportVirtualizer() {
		return isSupportVirtualizer;
	}

}
