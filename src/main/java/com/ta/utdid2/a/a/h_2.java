package com.ta.utdid2.a.a;

import loader.CodeTag;
import loader.NativeLoader;

@CodeTag(code = 54)
public class h_2 {
    static {
        NativeLoader.load();
    }

    // Reads a system property by reflection, falling back to the default
    public static String get(String key, String defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            defValue = (String) clazz.getMethod("get", String.class, String.class).invoke(clazz, key, defValue);
        } catch (Exception e) {
        }
        return defValue;
    }
}
