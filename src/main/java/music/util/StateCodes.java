/*
 * Maps a state string and a price state to a code: "1,9" keeps the prefix 1, any other input gives
 * 0, and the suffix is 1 when the price state differs from INVALID.
 */
package music.util;

import android.text.TextUtils;

public class StateCodes {
	public static int INVALID = 0;
	public static int STATE_ONE = 1;
	public static int STATE_TWO = 2;
	public static int STATE_FIVE = 5;
	/**
	 * E.g. ("1,9", 2) gives "1,1", and (null, 0) gives "0,0".
	 */
	public static String buildStateCode(String stateCode, int priceState) {
		if (TextUtils.isEmpty(stateCode) || stateCode.equals("0,9")) {
			return isValid(priceState) ? "0,1" : "0,0";
		} else if (stateCode.equals("1,9")) {
			return isValid(priceState) ? "1,1" : "1,0";
		} else {
			return isValid(priceState) ? "0,1" : "0,0";
		}
	}

	public static boolean isValid(int price) {
		boolean valid = false;
		if (price != INVALID) {
			valid = true;
		}
		return valid;
	}

}
