/*
 * Formats byte or float arrays as bracketed, comma-separated text such as "[1,2,3]"; null and
 * empty arrays both give "[]".
 */
package com.zaltatro.common.player.utils;

public class Utils {
	public static String byteArrayToString(byte[] array) {
		String result = "[";
		if (array != null && array.length > 0) {
			for (byte item : array) {
				result += String.valueOf(item) + ",";
			}
			// Removes the trailing comma that the loop adds after the last element.
			int endIndex = result.lastIndexOf(",");
			result = result.substring(0, endIndex);
		}
		result += "]";
		return result;
	}

	public static String floatArrayToString(float[] array) {
		String result = "[";
		if (array != null && array.length > 0) {
			for (float item : array) {
				result += String.valueOf(item) + ",";
			}
			int endIndex = result.lastIndexOf(",");
			result = result.substring(0, endIndex);
		}
		result += "]";
		return result;
	}
}
