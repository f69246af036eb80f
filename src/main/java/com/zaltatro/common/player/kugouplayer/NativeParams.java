/*
 * Static helpers that pass values to the NativeBridge singleton, fetched anew on each call from
 * the application context, and return its string or int results. getMachineIdCode is the only
 * stateful call: under a class-wide lock it stores a second bridge result in a per-thread slot,
 * which getTimeStamp later returns on the same thread.
 */
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.base.KGCommonApplication;

import java.util.Map;

public class NativeParams
{
    /**
     * Per-thread, so each caller reads back only the value from its own last getMachineIdCode
     * call; it is null on a thread that has not made that call yet.
     */
    public static final ThreadLocal<String> sClientTime;
    
    public static String encryptWithT0(final Map<?, ?> map) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).encodeMap(map);
    }
    
    public static String getEncryptText(final Object o) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).encodeMapToString(o);
    }
    
    public static String getEncryptText1(final Object o) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).encodeMapAlt(o);
    }
    
    /**
     * Both bridge calls run inside one class-wide lock, so two threads cannot interleave them.
     */
    public static String getMachineIdCode(final Object o) throws Exception {
        synchronized (NativeParams.class) {
            final String debugString = NativeBridge.getInstance(KGCommonApplication.getContext()).toDebugString(o);
            NativeParams.sClientTime.set(NativeBridge.getInstance(KGCommonApplication.getContext()).hashObject(o));
            return debugString;
        }
    }
    
    /**
     * The argument is ignored; the result depends only on the calling thread's previous
     * getMachineIdCode.
     */
    public static String getTimeStamp(final Object o) throws Exception {
        return NativeParams.sClientTime.get();
    }
    
    public static String getToken(final Object o) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).describeObject(o);
    }
    
    public static int setRSAKey(final Object o) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).legacyCode(o);
    }
    
    public static int setToken(final Object o) throws Exception {
        return NativeBridge.getInstance(KGCommonApplication.getContext()).getCodeVersion(o);
    }
    
    static {
        sClientTime = new ThreadLocal<String>();
    }
}
