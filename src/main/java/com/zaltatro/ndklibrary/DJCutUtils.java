/*
 * Gives lazily created shared access to a native waveform reader from the djndklib library, which
 * is loaded when the class initializes.
 */
package com.zaltatro.ndklibrary;

public class DJCutUtils {

    public static DJCutUtils instance;

    public static DJCutUtils getInstance() {
        if (instance == null) {
            instance = new DJCutUtils();
        }
        return instance;
    }


    static {
        System.loadLibrary("djndklib");
    }


    public native int[] getWave(String fileName, int sec, int[] outData);

}
