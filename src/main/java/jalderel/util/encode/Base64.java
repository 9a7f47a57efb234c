package jalderel.util.encode;

/**
 * Encodes bytes to standard Base64 text with '=' padding. Decodes such text back to bytes by
 * computing each character's value from its range, with no lookup table.
 */
public class Base64 {

	private static final char[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * 표준 Base64 인코딩 (padding, 줄바꿈 없음)
	 * @param data
	 * @return String
	 */
	public static String encode(byte[] data)
	{
		// The capacity is exact: every group of up to 3 input bytes yields 4 characters, so 4
		// bytes give 8.
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for(int i=0;i<data.length;i+=3)
		{
			// Example: the bytes 'M' and 'a' give n = 0x4D6100, which produces 'T', 'W', 'E' and
			// then '=' because the third byte is missing.
			int n = (data[i] & 0xff) << 16;
			if(i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
			if(i + 2 < data.length) n |= (data[i + 2] & 0xff);
			sb.append(ALPHABET[(n >> 18) & 0x3f]);
			sb.append(ALPHABET[(n >> 12) & 0x3f]);
			sb.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 0x3f] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[n & 0x3f] : '=');
		}
		return sb.toString();
	}

	/**
	 * Base64 디코딩 (공백, 줄바꿈은 건너뜀)
	 * @param data
	 * @return byte[]
	 */
	public static byte[] decode(byte[] data)
	{
		// Upper bound on the output plus 3 spare bytes; the result is trimmed to len at the end.
		byte[] out = new byte[data.length * 3 / 4 + 3];
		int len = 0;
		int bits = 0;
		int n = 0;
		for(int i=0;i<data.length;i++)
		{
			int c = data[i];
			int v;
			if(c >= 'A' && c <= 'Z') v = c - 'A';
			else if(c >= 'a' && c <= 'z') v = c - 'a' + 26;
			else if(c >= '0' && c <= '9') v = c - '0' + 52;
			else if(c == '+') v = 62;
			else if(c == '/') v = 63;
			else if(c == '=') break;
			else continue;
			// Six bits are added per character, and a byte is written whenever 8 are pending.
			// Leftover high bits remain in n, but the byte cast drops them. Decoding stops at the
			// first '=' and skips any other character outside the alphabet.
			n = (n << 6) | v;
			bits += 6;
			if(bits >= 8)
			{
				bits -= 8;
				out[len++] = (byte)(n >> bits);
			}
		}
		byte[] result = new byte[len];
		System.arraycopy(out, 0, result, 0, len);
		return result;
	}
}
