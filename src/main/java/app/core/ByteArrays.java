/*
 * Static byte-array helpers: a new empty array, a new array filled with one value, and in-place
 * reversal of a range by swapping from both ends inward.
 */
package app.core;

public final class ByteArrays {

	public static byte[] empty() {
		return new byte[0];
	}

	public static byte[] filledArray(byte value, int count) {
		var array = new byte[count];
		for (var i = 0; i < count; i++) {
			array[i] = value;
		}
		return array;
	}

	/**
	 * Reverses count bytes from offset in place.
	 */
	public static void reverse(byte[] array, int offset, int count) {
		for (int i = offset, j = offset + count - 1; i < j; i++, j--) {
			byte b = array[i];
			array[i] = array[j];
			array[j] = b;
		}
	}
}
