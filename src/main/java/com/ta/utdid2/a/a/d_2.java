/*
 * Splits an int into four big-endian bytes, for example 258 gives 0, 0, 1, 2.
 */
package com.ta.utdid2.a.a;

import loader.CodeTag;
import loader.NativeLoader;

@CodeTag(code = 54)
public class d_2 {
    static {
        NativeLoader.load();
    }

    // Big-endian four-byte form of the value
    public static byte[] getBytes(int value) {
        byte[] bytes = new byte[4];
        // A negative value gives a negative remainder, but the byte cast keeps the low eight bits,
        // so -1 yields four 0xFF bytes.
        bytes[3] = (byte) (value % 256);
        int shifted = value >> 8;
        bytes[2] = (byte) (shifted % 256);
        int shiftedTwice = shifted >> 8;
        bytes[1] = (byte) (shiftedTwice % 256);
        bytes[0] = (byte) ((shiftedTwice >> 8) % 256);
        return bytes;
    }
}
