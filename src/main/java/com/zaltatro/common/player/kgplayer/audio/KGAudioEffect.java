/*
 * Builds an audio effect from a class named at run time and drives it only through reflection. The
 * constructor looks for a public two-parameter constructor and creates the instance with the given
 * type and priority, and mIsInitialized records whether that worked. Each other method looks up
 * the method of the same name on the loaded class and invokes it on that instance. It returns a
 * fallback (false, -1 or nothing) when the object is uninitialized or any reflective step throws.
 * Callers therefore cannot tell a failed call from a real false or -1 result.
 */
package com.zaltatro.common.player.kgplayer.audio;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class KGAudioEffect {

    public Class<?> mKGAudioEffectClass = null;
    public boolean mIsInitialized = false;
    public Object mKGAudioEffect = null;

    public KGAudioEffect(String className, int type, int priority) {

        // Below API level 9 nothing is loaded, so every later call returns its fallback.
        if (Build.VERSION.SDK_INT > 8) {
            try {
                mKGAudioEffectClass = Class.forName(className);

                if (mKGAudioEffectClass != null) {
                    Class<?>[] params = null;
                    Constructor<?>[] mKGAudioEffectConstructor = mKGAudioEffectClass.getConstructors();

                    // The loop does not stop at the first match, so when several constructors take
                    // two parameters, each is tried in turn. An exception from any of them ends
                    // the loop in the catch.
                    for (int i = 0; i < mKGAudioEffectConstructor.length; ++i) {
                        params = mKGAudioEffectConstructor[i].getParameterTypes();

                        if (params.length == 2) {
                            // type and priority are boxed as Integer, so a constructor taking
                            // (int, int) accepts them. Other parameter types throw, and the catch
                            // leaves the object uninitialized.
                            mKGAudioEffect = mKGAudioEffectClass.getConstructor(params).newInstance(type, priority);

                            if (mKGAudioEffect != null) {
                                mIsInitialized = true;
                            }
                        }
                    }


                }
            } catch (Exception ex) {
            }
        }
    }

    public boolean getEnabled() {
        if (mIsInitialized) {
            try {
                Method mth = mKGAudioEffectClass.getMethod("getEnabled");

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                // The result is cast to Boolean. A different return type throws
                // ClassCastException, which is caught and turned into false.
                return (Boolean) mth.invoke(mKGAudioEffect);
            } catch (Exception ex) {
                return false;
            }
        }

        return false;
    }

    public short getRoundedStrength() {
        if (mIsInitialized) {
            try {
                Method mth = mKGAudioEffectClass.getMethod("getRoundedStrength");

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                return (Short) mth.invoke(mKGAudioEffect);
            } catch (Exception ex) {
                return -1;
            }
        }

        return -1;
    }

    public boolean getStrengthSupported() {
        if (mIsInitialized) {
            try {
                Method mth = mKGAudioEffectClass.getMethod("getStrengthSupported");

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                return (Boolean) mth.invoke(mKGAudioEffect);
            } catch (Exception ex) {
                return false;
            }
        }

        return false;
    }

    public void release() {
        if (mIsInitialized) {
            try {
                Method mth = mKGAudioEffectClass.getMethod("release");

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                mth.invoke(mKGAudioEffect);
            } catch (Exception ex) {
            }
        }

    }

    public int setEnabled(boolean enabled) {
        if (mIsInitialized) {
            try {
                Method mth = mKGAudioEffectClass.getMethod("setEnabled", boolean.class);

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                // -1 serves as the failure value here, the same as a -1 status returned by the
                // target method.
                return (Integer) mth.invoke(mKGAudioEffect, enabled);
            } catch (Exception ex) {
                return -1;
            }
        }

        return -1;
    }

    public void setStrength(short strength) {
        if (mIsInitialized) {

            try {
                // The lookup needs an exact primitive short parameter, and the boxed Short
                // argument is unboxed to fit it.
                Method mth = mKGAudioEffectClass.getMethod("setStrength", short.class);

                if (!mth.isAccessible()) {
                    mth.setAccessible(true);
                }
                mth.invoke(mKGAudioEffect, strength);
            } catch (Exception ex) {
            }
        }

    }

}
