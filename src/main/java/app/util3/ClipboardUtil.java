/*
 * Copies plain text to the system clipboard and reports whether that worked. Any exception,
 * including a null context, is logged through LogUtils and turns into false.
 */
package app.util3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor;

import app.util.LogUtils;

/**
 * Readme:<p>
 * - 操作系统剪切板的辅助类
 * </p>
 */

public final class ClipboardUtil {

	public static boolean copyText(Context context, String text) {
		try {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// A null label makes a clip with no description label, holding only the text.
			ClipData cData = ClipData.newPlainText(null, text);
			ClipboardMonitor.setPrimaryClip(clipboard, cData);
		} catch (Exception e) {
			LogUtils.handleException(e);
			return false;
		}

		return true;
	}


}
