/*
 * Static helpers that rebuild an Android packed ARGB color int with a new alpha, or format it as a
 * 0xAARRGGBB hex string.
 */
package ui.color;

import android.graphics.Color;

public class ColorUtil {
	
	/**
	 * Alpha is factor times 255, truncated and then taken mod 256: a factor of 0.5 gives 127, and
	 * 1.0 gives 255.
	 */
	public static int withAlpha(int color, float factor) {
		return Color.argb((int) (factor * 0xff) % 256, Color.red(color), Color.green(color), Color.blue(color));
	}
	
	public static int withScaledAlpha(int color, float factor) {
		return Color.argb((int) (Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * Each channel is zero-padded to two lowercase hex digits, for example 0x0a0b0c0d.
	 */
	public static String toArgbHex(int color) {
		StringBuffer result = new StringBuffer();
		String a = Integer.toHexString(Color.alpha(color));
		String r = Integer.toHexString(Color.red(color));
		String g = Integer.toHexString(Color.green(color));
		String b = Integer.toHexString(Color.blue(color));
		if(a.length() == 1)a = "0" + a;
		if(r.length() == 1)r = "0" + r;
		if(g.length() == 1)g = "0" + g;
		if(b.length() == 1)b = "0" + b;
		return result.append("0x").append(a).append(r).append(g).append(b).toString();
	}
}
