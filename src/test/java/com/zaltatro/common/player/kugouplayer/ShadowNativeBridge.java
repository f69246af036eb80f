/*
 * Stands for the app's native library "j" (NativeBridge's natives: request tokens, machine id, and the signed and
 * encrypted parameter text), which can't be had and can't load on the host. Under Robolectric, with the class NativeBridge
 * instrumented (robolectric.properties: its package as a whole would put the player client's clock on Robolectric's), System.loadLibrary is skipped and these answer in its place:
 * initialisation succeeds, and the signed text is an opaque digest of the key/value pairs (no server here reads it).
 */
package com.zaltatro.common.player.kugouplayer;

import android.util.Pair;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.MessageDigest;
import java.util.List;

@Implements(NativeBridge.class)
public class ShadowNativeBridge {

    @Implementation
    protected int _k(Object context) {
        return 0;
    }

    @Implementation
    protected String _d(Object o) {
        return "-";
    }

    @Implementation
    protected String _e(Object o) {
        return "-";
    }

    @Implementation
    protected String _h(Object o) {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    @Implementation
    protected String _i(Object pairs) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (Object item : (List<?>) pairs) {
            Pair<?, ?> pair = (Pair<?, ?>) item;
            digest.update((byte[]) pair.first);
            digest.update((byte) '=');
            digest.update((byte[]) pair.second);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : digest.digest()) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
