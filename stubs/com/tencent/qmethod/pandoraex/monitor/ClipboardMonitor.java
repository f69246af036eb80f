/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "ClipboardMonitor": each method makes the clipboard call it
 * wraps.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ClipData;
import android.content.ClipboardManager;

public class ClipboardMonitor {

    private ClipboardMonitor() {
    }

    public static void setPrimaryClip(ClipboardManager clipboard, ClipData clip) {
        clipboard.setPrimaryClip(clip);
    }

    @SuppressWarnings("deprecation")
    public static void setText(ClipboardManager clipboard, CharSequence text) {
        clipboard.setText(text);
    }
}
