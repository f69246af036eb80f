/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using two
 * lookup tables filled once in the static initializer. decode first removes whitespace with
 * stripWhitespace, checks each character with isBase64Char, and lets only the final group of four
 * carry padding. Malformed input makes decode return null instead of throwing.
 */
package app.crypto;

public final class Base64Codec {
	/**
	 * Maps character codes below 128 to 6-bit values; any entry left at -1, '=' included, counts
	 * as invalid in isBase64Char.
	 */
	public static final byte[] DECODE_TABLE = new byte[128];
	public static final char[] ENCODE_TABLE = new char[64];
	static {
		for (int i = 0; i < 128; i++)
			DECODE_TABLE[i] = (byte) -1;
		for (int i = 90; i >= 65; i--)
			DECODE_TABLE[i] = (byte) (i - 65);
		for (int i = 122; i >= 97; i--)
			DECODE_TABLE[i] = (byte) ((i - 97) + 26);
		for (int i = 57; i >= 48; i--)
			DECODE_TABLE[i] = (byte) ((i - 48) + 52);
		DECODE_TABLE[43] = (byte) 62;
		DECODE_TABLE[47] = (byte) 63;
		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) (65 + i);
		int i = 0;
		for (int j = 26; j <= 51; j++) {
			ENCODE_TABLE[j] = (char) (97 + i);
			i++;
		}
		i = 0;
		for (int j = 52; j <= 61; j++) {
			ENCODE_TABLE[j] = (char) (48 + i);
			i++;
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	public static final boolean isBase64Char(char c) {
		// The range check keeps the char inside the 128-entry table before it is used as an index.
		boolean isBase64 = c < '\200' && DECODE_TABLE[c] != -1;
		return isBase64;
	}

	public static final String encode(byte[] bytes) {
		if (bytes == null)
			return null;
		int bits = bytes.length * 8;
		if (bits == 0)
			return "";
		int rest = bits % 24;
		int trips = bits / 24;
		// Four output characters per started 3-byte group: 4 bytes give bits 32, trips 1, rest 8,
		// so 8 characters ending in "==".
		char[] base64 = new char[(rest == 0 ? trips : trips + 1) << 2];
		int wp = 0;
		int rp = 0;
		for (int i = 0; i < trips; i++) {
			byte q1 = bytes[rp++];
			byte q2 = bytes[rp++];
			byte q3 = bytes[rp++];
			byte h4 = (byte) (q2 & 0xf);
			byte l1 = (byte) (q1 & 3);
			byte h1 = (byte) (q1 >> 2);
			// Right-shifting a negative byte copies its sign bit; XOR with 192 clears the two
			// copied bits, so 0xFF yields 63 rather than -1. The 240 and 252 masks below clear
			// four and six copied bits the same way.
			if ((q1 & 128) != 0)
				h1 ^= 192;
			byte h2 = (byte) (q2 >> 4);
			if ((q2 & 128) != 0)
				h2 ^= 240;
			byte h3 = (byte) (q3 >> 6);
			if ((q3 & 128) != 0)
				h3 ^= 252;
			base64[wp++] = ENCODE_TABLE[h1];
			base64[wp++] = ENCODE_TABLE[l1 << 4 | h2];
			base64[wp++] = ENCODE_TABLE[h4 << 2 | h3];
			base64[wp++] = ENCODE_TABLE[q3 & 0x3f];
		}

		if (rest == 8) {
			byte q1 = bytes[rp++];
			byte l1 = (byte) (q1 & 3);
			byte h1 = (byte) (q1 >> 2);
			if ((q1 & 128) != 0)
				h1 ^= 192;
			base64[wp++] = ENCODE_TABLE[h1];
			base64[wp++] = ENCODE_TABLE[l1 << 4];
			base64[wp++] = '=';
			base64[wp++] = '=';
		} else if (rest == 16) {
			byte q1 = bytes[rp++];
			byte q2 = bytes[rp++];
			byte h4 = (byte) (q2 & 0xf);
			byte l1 = (byte) (q1 & 3);
			byte h1 = (byte) (q1 >> 2);
			if ((q1 & 128) != 0)
				h1 ^= 192;
			byte h2 = (byte) (q2 >> 4);
			if ((q2 & 128) != 0)
				h2 ^= 240;
			base64[wp++] = ENCODE_TABLE[h1];
			base64[wp++] = ENCODE_TABLE[l1 << 4 | h2];
			base64[wp++] = ENCODE_TABLE[h4 << 2];
			base64[wp++] = '=';
		}
		return new String(base64);
	}

	public static final byte[] decode(String base64) {
		boolean realBase64;
		int accum;
		if (base64 == null)
			return null;
		char[] base64chars = base64.toCharArray();
		int actualLen = stripWhitespace(base64chars);
		// The compacted length must be a multiple of four, otherwise the input is rejected.
		if (actualLen % 4 != 0)
			return null;
		int quads = actualLen / 4;
		if (quads == 0)
			return new byte[0];
		// Sized for full groups; a padded last group is returned through a shorter copy.
		byte[] bytes = new byte[quads * 3];
		int rp = 0;
		int wp = 0;
		for (int i = 0; i < quads - 1; i++) {
			char q1 = base64chars[rp++];
			if (!isBase64Char(q1))
				return null;
			char q2 = base64chars[rp++];
			if (!isBase64Char(q2))
				return null;
			char q3 = base64chars[rp++];
			if (!isBase64Char(q3))
				return null;
			char q4 = base64chars[rp++];
			if (!isBase64Char(q4))
				return null;
			byte _q1 = DECODE_TABLE[q1];
			byte _q2 = DECODE_TABLE[q2];
			byte _q3 = DECODE_TABLE[q3];
			byte _q4 = DECODE_TABLE[q4];
			int accum1 = _q1 << 2 | _q2 >> 4;
			accum = (_q2 & 0xf) << 4 | _q3 >> 2 & 0xf;
			// The byte casts keep only the low 8 bits, dropping the bits shifted above them from
			// _q1 and _q3.
			int accum3 = _q3 << 6 | _q4;
			bytes[wp++] = (byte) accum1;
			bytes[wp++] = (byte) accum;
			bytes[wp++] = (byte) accum3;
		}

		byte _q3;
		byte _q4;

		{
			// The last group is decoded apart from the loop because only it may end in padding.
			char q1 = base64chars[rp++];
			if (!isBase64Char(q1))
				return null;
			char q2 = base64chars[rp++];
			if (!isBase64Char(q2))
				return null;
			char q3 = base64chars[rp++];
			char q4 = base64chars[rp++];
			byte _q1 = DECODE_TABLE[q1];
			byte _q2 = DECODE_TABLE[q2];
			realBase64 = isBase64Char(q3) && isBase64Char(q4);
			if (realBase64) {
				_q3 = DECODE_TABLE[q3];
				_q4 = DECODE_TABLE[q4];
				int accum1 = _q1 << 2 | _q2 >> 4;
				accum = (_q2 & 0xf) << 4 | _q3 >> 2 & 0xf;
				int accum3 = _q3 << 6 | _q4;
				bytes[wp++] = (byte) accum1;
				bytes[wp++] = (byte) accum;
				bytes[wp++] = (byte) accum3;
				return bytes;
			}
			// The "xx==" form carries one byte, and the low four bits of the second value must be
			// zero. For 8 characters ending "==", the loop writes 3 bytes and a 4-byte copy is
			// returned.
			if (isPadding(q3) && isPadding(q4)) {
				if ((_q2 & 0xf) != 0)
					return null;
				byte tmp[] = new byte[wp + 1];
				System.arraycopy(bytes, 0, tmp, 0, wp);
				_q1 = (byte) (_q1 << 2 | _q2 >> 4);
				tmp[wp] = _q1;
				return tmp;
			}
			// The "xxx=" form carries two bytes, and the low two bits of the third value must be
			// zero.
			if (!isPadding(q3) && isPadding(q4)) {
				_q3 = DECODE_TABLE[q3];
				if ((_q3 & 3) != 0)
					return null;
				byte tmp[] = new byte[wp + 2];
				System.arraycopy(bytes, 0, tmp, 0, wp);
				_q1 = (byte) (_q1 << 2 | _q2 >> 4);
				_q2 = (byte) ((_q2 & 0xf) << 4 | _q3 >> 2 & 0xf);
				tmp[wp++] = _q1;
				tmp[wp] = _q2;
				return tmp;
			}
			// Any other mix, such as padding in the third place followed by a data character, ends
			// in null.
			realBase64 = false;
		}

		return realBase64 ? bytes : null;
	}

	public static final boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	public static final boolean isPadding(char ch) {
		return ch == '=';
	}

	public static final int stripWhitespace(char base64[]) {
		if (base64 == null)
			return 0;
		int i = 0;
		int j = 0;
		// Shifts non-whitespace characters to the front in place; the array tail keeps stale
		// characters, so callers must use the returned length.
		for (int length = base64.length; i < length; i++) {
			char ch = base64[i];
			if (!isWhitespace(ch))
				base64[j++] = ch;
		}

		return j;
	}
}
