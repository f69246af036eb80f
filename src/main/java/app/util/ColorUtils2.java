/*
 * Builds ARGB colours by replacing only the alpha channel.
 */
package app.util;

import android.graphics.Color;

/**
 * Color Utility
 *
 */
public class ColorUtils2 {

 public static int withAlpha(int color, float alpha) {
  // The alpha is scaled from 0..1 to 0..255, then reduced modulo 256. For example, 0.5 gives 127
  // and 1.0 gives 255. RGB are kept from color.
  return Color.argb((int) (alpha * 255) % 256, Color.red(color), Color.green(color), Color.blue(color));
 }
}
