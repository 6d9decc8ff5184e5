package app.core;

public final class ByteArrays {

	/**
	 * A count of 0 gives an empty array; a negative count throws.
	 */
	public static byte[] filledArray(byte value, int count) {
		var array = new byte[count];
		for (var i = 0; i < count; i++) {
			array[i] = value;
		}
		return array;
	}
}
