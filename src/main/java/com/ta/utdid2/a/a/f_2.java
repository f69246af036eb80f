/*
 * Implements RC4. a(String) runs key scheduling into a state made of the 256-entry permutation d
 * and the counters x and y. a(byte[], a) XORs the keystream over the data in place and stores x, y
 * and d back, so a second call on the same state continues the stream. a(byte[]) builds a fresh
 * state from the built-in key on each call, so the stream always restarts and applying it twice
 * restores the input.
 */
package com.ta.utdid2.a.a;

import loader.CodeTag;
import loader.NativeLoader;

@CodeTag(code = 54)
public class f_2 {
    static {
        NativeLoader.load();
    }

    // Runs the data through RC4 in place with the built-in key
    public static byte[] a(byte[] data) {
        if (data != null) {
            a state = a("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
            if (state != null) {
                return a(data, state);
            }
        }
        return null;
    }

    // RC4 key scheduling
    public static a a(String key) {
        if (key != null) {
            a state = new a();
            int i = 0;
            for (int index = 0; index < 256; index++) {
                state.d[index] = index;
            }
            state.x = 0;
            state.y = 0;
            int keyIndex = 0;
            int j = 0;
            while (i < 256) {
                try {
                    // Each key char adds its UTF-16 value, and keyIndex wraps around the key
                    // length, so a key shorter than 256 chars is reused from its start.
                    j = (key.charAt(keyIndex) + state.d[i] + j) % 256;
                    int tmp = state.d[i];
                    state.d[i] = state.d[j];
                    state.d[j] = tmp;
                    keyIndex++;
                    keyIndex %= key.length();
                    i++;
                } catch (Exception e) {
                    return null;
                }
            }
            return state;
        }
        return null;
    }

    // RC4 keystream, XORed over the data in place
    public static byte[] a(byte[] data, a state) {
        if (data != null && state != null) {
            int x = state.x;
            int y = state.y;
            for (int i = 0; i < data.length; i++) {
                x++;
                x %= 256;
                int[] box = state.d;
                y = (box[x] + y) % 256;
                int tmp = box[x];
                box[x] = box[y];
                box[y] = tmp;
                // Every entry of d stays in 0 to 255 because only swaps change it, so box[k] fits
                // in a byte after the XOR.
                int k = (box[x] + box[y]) % 256;
                byte value = data[i];
                data[i] = (byte) (box[k] ^ value);
            }
            state.x = x;
            state.y = y;
            return data;
        }
        return null;
    }

    @CodeTag(code = 54)
    public static class a {
        public int x;
        public int y;
        public int[] d = new int[256];

        /**
         * The private constructor limits creation to f_2, whose a(String) fills d and resets x and
         * y.
         */
        private a() {}
    }
}
