/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * Clipboard writes.
 */
public class ClipboardMonitor {

    @SuppressWarnings("deprecation")
    public static void setText(ClipboardManager clipboardManager, CharSequence text) {
        clipboardManager.setText(text);
    }

    public static void setPrimaryClip(ClipboardManager clipboardManager, ClipData clip) {
        clipboardManager.setPrimaryClip(clip);
    }
}
