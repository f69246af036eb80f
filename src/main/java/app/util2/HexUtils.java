/*
 * Formats bytes as lowercase hex, two digits per byte, joined with no separator.
 */
package app.util2;

public final class HexUtils {

    public static String toHexByte(int byteNum) {
        char[] chars = new char[2];
        for (int i = 0; i < 2; i++) {
            // Only the low eight bits are read, so byte -1 gives "ff" and 0x3A gives "3a".
            chars[chars.length - 1 - i] = Character.forDigit(byteNum & 0xF, 16);
            byteNum >>= 4;
        }
        return new String(chars);

    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length << 1);

        for (byte b : bytes) {
            sb.append(toHexByte(b));
        }
        return sb.toString();
    }
}
