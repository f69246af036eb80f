/*
 * Maps internal error numbers to the code strings used for display.
 */
package app.errorcodes;

public class ErrorCodes {

	static final String ERR_DEV_UNPLUGGED    = "100003";
	static final String ERR_PHONE_CALL_LIVE  = "100005";
	static final String ERR_LOW_BATTERY_INDI = "100006";
	static final String ERR_LOW_BATTERY_DATA = "100007";

	/**
	 * Adds a fixed offset, so 5 becomes 200005; values near Integer.MAX_VALUE wrap to negative.
	 */
	public static int shiftCode(int n) { return n + 200000; }
	
	/**
	 * 获取想要显示的错误信息代码
	 * @param errCode 实际错误代码
	 * @return 显示用的错误信息代码
	 */
	public static String codeFor(int errCode) {
		String retCode;
		// Only -5, -4 and -3 get their own codes; every other value, including 0, maps to
		// ERR_PHONE_CALL_LIVE.
		switch(errCode) {
		case -5:
			retCode = ERR_LOW_BATTERY_DATA;
			break;
		case -4:
			retCode = ERR_DEV_UNPLUGGED;
			break;
		case -3:
			retCode = ERR_LOW_BATTERY_INDI;
			break;
		default:
			retCode = ERR_PHONE_CALL_LIVE;
			break;
		}
		return retCode;
	}
}
