/*
 * Parses a decimal int, falling back to a default on bad input.
 */
package app.util;

public class NumberUtils {
 public static int parseIntOrDefault(String numberString, int defaultValue) {
  try {
   // Any failure, including null, an empty string or "12a", returns defaultValue.
   return Integer.parseInt(numberString);
  } catch (Exception e) {
   return defaultValue;
  }
 }
}
