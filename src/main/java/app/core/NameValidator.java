/*
 * Static character and string helpers: ASCII case tests and conversion, whitespace scans,
 * case-insensitive comparison, hex and Base64 decoding, and hex encoding. Case-insensitive
 * matching runs from startsWithIgnoreCase and equalsIgnoreCase through matchesIgnoreCase to
 * compareIgnoreCase. Hex encoding runs from toHex through toHexRange to toHexChars, which reads
 * the shared hexDigits table. The whitespace scans call CharUtils.isWhitespace, not the local
 * isWhitespace, and that table is the only state.
 */
package app.core;

public final class NameValidator {

	/**
	 * Uppercase digits indexed by nibble value 0 to 15; toHexChars reads this table, so its order
	 * fixes the encoded output.
	 */
	public static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static boolean isPrivateUse(char character) {
		return Character.getType(character) == Character.PRIVATE_USE;
	}

	/**
	 * A null builder counts as blank, and so does an empty one.
	 */
	public static boolean isBlank(StringBuilder text) {
		if (text != null) {
			for (var i = 0; i < text.length(); i++) {
				if (!CharUtils.isWhitespace(text.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the same instance when no A to Z is present; otherwise copies the unchanged prefix
	 * and lowercases from the first uppercase letter on, e.g. "abCd" copies "ab" and yields
	 * "abcd". Only ASCII letters change.
	 */
	public static String toLowerAscii(String text) {
		var firstIndex = 0;

		while (firstIndex < text.length() && !isUpperAscii(text.charAt(firstIndex))) {
			firstIndex++;
		}
		if (firstIndex == text.length()) {
			return text;
		}

		char[] chars;
		Object ternaryTemp;
		text.getChars(0, 0 + firstIndex, chars = new char[text.length()], 0);

		while (firstIndex < text.length()) {
			chars[firstIndex] = toLowerChar(text.charAt(firstIndex));
			firstIndex++;
		}
		ternaryTemp = new String(chars);
		return (String) ternaryTemp;
	}

	/**
	 * Null or empty input, or a fromBase64 failure reported as NumberFormatException, yields an
	 * empty array instead of an exception.
	 */
	public static byte[] decodeBase64(String input) {
		if (!StringUtil.isNullOrEmpty(input)) {

			// Drops every character outside the Base64 alphabet and '=', so spaces and line breaks
			// in the input are ignored.
			var pattern = new RegexPattern("[^A-Za-z0-9+/=]", 32);
			var builder = new StringBuilder(pattern.replace(input, ""));

			// Appends at most two '=' toward a multiple of four, e.g. "QQ" becomes "QQ==".
			if (builder.length() % 4 != 0) {
				builder.append('=');
			}
			if (builder.length() % 4 != 0) {
				builder.append('=');
			}

			try {
				return CharUtils.fromBase64(builder.toString());
			} catch (NumberFormatException ex) {
			}
		}

		return new byte[0];
	}

	/**
	 * Encodes every byte as two uppercase hex digits in array order, e.g. {0x0F, 0xA0} gives
	 * "0FA0".
	 */
	public static String toHex(byte[] value) {
		return toHexRange(value, 0, value.length, false);
	}

	/**
	 * Returns a value indicating whether the specified character is white-space.
	 */
	public static boolean isWhitespace(int value) {
		// Accepts only tab, line feed, carriage return and space.
		return value == '\t' || value == '\n' || value == 0x000D || value == ' ';
	}

	public static boolean isUpperAscii(char value) {
		return value >= 'A' && value <= 'Z';
	}

	/**
	 * Joins with a comma only when both have text; otherwise returns the other argument, so two
	 * empty inputs give back the second one.
	 */
	public static String join(String firstValue, String secondValue) {
		if (!hasText(firstValue)) {
			return secondValue;
		} else if (!hasText(secondValue)) {
			return firstValue;
		} else {
			return StringUtil.format("{0},{1}", firstValue, secondValue);
		}
	}

	public static boolean isNotAlphanumeric(char value) {
		return !Character.isLetterOrDigit(value);
	}

	/**
	 * Returns a new string in which all occurrences of a specified value are removed.
	 */
	public static String removeAll(String targetString, String removal) {

		// Works in two passes: the first counts non-overlapping matches left to right so the
		// result can be sized exactly, and the second copies every character that is not inside a
		// match.
		int indexFound;
		var currentIndex = 0;

		var sLength = targetString.length();
		var removeLength = removal.length();

		// If the to-be-removed string is empty then return the original string.
		// Additionally if the string being searched is empty, then return the original string.
		if (sLength == 0 || removeLength == 0) {
			return targetString;
		}

		var matchCount = 0;

		// Stops where a full match no longer fits; after a match the scan resumes past it, so
		// "aaa" with removal "aa" counts one match.
		while (currentIndex < sLength - removeLength + 1) {
			indexFound = 1;
			for (var j = 0; j < removeLength; j++) {
				if (targetString.charAt(currentIndex + j) != removal.charAt(j)) {
					indexFound = 0;
					break;
				}
			}
			if (indexFound != 0) {
				currentIndex += removeLength;
				matchCount++;
			} else {
				currentIndex++;
			}
		}

		// If the number of matches was zero then return the original string.
		if (matchCount == 0) {
			return targetString;
		}

		// For example, "aaa" minus "aa" gives length 3 - 1*2 = 1, and the copy pass leaves "a".
		var resultChars = new char[sLength - matchCount * removeLength];

		var resultIndex = 0;
		currentIndex = 0;

		while (currentIndex < sLength - removeLength + 1) {
			indexFound = 1;
			for (var j = 0; j < removeLength; j++) {
				if (targetString.charAt(currentIndex + j) != removal.charAt(j)) {
					indexFound = 0;
					break;
				}
			}
			if (indexFound != 0) {
				currentIndex += removeLength;
			} else {
				resultChars[resultIndex++] = targetString.charAt(currentIndex++);
			}
		}
		// Copies the tail, shorter than removal, that the loop bound never reached.
		if (currentIndex < sLength) {
			while (currentIndex < sLength) {
				resultChars[resultIndex++] = targetString.charAt(currentIndex++);
			}
		}

		return new String(resultChars);
	}

	public static boolean isPunctuation(char value) {
		return value == '.' || value == ',' || value == ':' || value == ';' || value == '!' || value == '?' || value == '¡' || value == '¿';
	}

	/**
	 * Returns a value indicating whether the string starts with the specified prefix, using case-insensitive comparison.
	 */
	public static boolean startsWithIgnoreCase(String text, String prefix) {
		// Partial mode: text may be longer, and only its first prefix.length() characters are
		// compared.
		return matchesIgnoreCase(text, prefix, true);
	}

	public static boolean isQuoteChar(char value) {
		return (value == '"'
			|| value == '\u00AB'
			|| value == '\u00BB'
			|| value == '\u201C'
			|| value == '\u201D'
			|| value == '\u201E'
			|| value == '\u201F'
		);
	}

	/**
	 * Returns a value indicating whether the string matches the specified value, using case-insensitive comparison.
	 */
	public static boolean equalsIgnoreCase(String text, String compareTo) {
		// Full mode: the lengths must match before any characters are compared.
		return matchesIgnoreCase(text, compareTo, false);
	}

	/**
	 * Returns the zero-based index position of the specified letter in the English alphabet.
	 */
	public static int letterIndex(char letter) {
		// Picks the uppercase or lowercase base by comparing with 'Z', so both 'c' and 'C' give 2;
		// anything outside A to Z and a to z lands outside 0 to 25 and throws.
		var index = letter - (letter <= 'Z' ? 'A' : 'a');

		if (index >= 0 && index <= 25) {
			return index;
		}

		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: letter");
	}

	public static boolean containsIgnoreCase(String text, String value) {
		return (StringUtil.contains(text, value, 6));
	}

	/**
	 * Returns the hex value of a given digit, which is interpreted as base 16.
	 */
	public static int hexDigitValue(char digit) {
		// Letters go through letterIndex plus 10, e.g. 'c' gives 12. Letters past F reach 16 or
		// more and throw here, other characters above '9' throw inside letterIndex, and those
		// below '0' throw here as negative.
		var index = (digit > '9' ? letterIndex(digit) + 10 : digit - '0');

		if (index >= 0 && index <= 15) {
			return index;
		}

		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: digit");
	}

	public static int indexOfIgnoreCase(String text, String value) {
		return StringUtil.indexOf(text, value, 6);
	}

	public static char toLowerChar(char value) {
		// ASCII only: adding the offset of 32 between 'A' and 'a' maps 'Q' to 'q'; every other
		// character passes through.
		if (isUpperAscii(value)) {
			value = (char) (value - 'A' + 'a');
		}
		return value;
	}

	public static boolean isDigit(int ch) {
		return ch >= '0' && ch <= '9';
	}

	/**
	 * Returns a value indicating whether the specified character is a hexadecimal digit.
	 */
	public static boolean isHexDigit(char ch) {
		return (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F') || (ch >= 'a' && ch <= 'f');
	}

	public static boolean isAsciiLetter(int value) {
		return (value >= 'a' && value <= 'z') || (value >= 'A' && value <= 'Z');
	}

	public static boolean isAsciiLetterOrDigit(int value) {
		return isAsciiLetter(value) || isDigit(value);
	}

	/**
	 * byteLength caps how many leading characters may be skipped, so whitespace beyond that count
	 * is kept.
	 */
	public static String skipLeadingWhitespace(String text, int byteLength) {
		var index = 0;
		while (index < byteLength && index < text.length() && CharUtils.isWhitespace(text.charAt(index))) {
			index++;
		}
		return text.substring(index);
	}

	/**
	 * Null stays null, and a length at or beyond the text length returns the text unchanged.
	 */
	public static String truncate(String text, int length) {
		var ternaryTemp = text;
		if (ternaryTemp == null) {
			return null;
		}
		return (text.length() <= length ? text : text.substring(0, 0 + length));
	}

	/**
	 * Converts a single byte to an array of size two that represent the byte as a pair of uppercase hexadecimal characters.
	 */
	public static char[] toHexChars(byte b) {
		// The byte is sign-extended to int, but masking with 0xF keeps one nibble, so (byte) 0xAB
		// gives 'A' then 'B'.
		var chars = new char[2];
		chars[0] = hexDigits[(b >>> 4) & 0xF];
		chars[1] = hexDigits[b & 0xF];
		return chars;
	}

	public static int lastNonWhitespaceIndex(StringBuilder text) {
		if (text != null) {
			// Scans backward; -1 covers null, empty and all-whitespace builders.
			var index = text.length() - 1;

			while (index >= 0) {
				if (!CharUtils.isWhitespace(text.charAt(index))) {
					return index;
				}
				index--;
			}
		}
		return -1;
	}

	public static boolean matchesIgnoreCase(String text, String value, boolean partial) {
		// The areEqual check settles equal inputs first; after it, a null on either side is a
		// mismatch. The length checks ensure text holds the valueLength characters that
		// compareIgnoreCase reads.
		if (ObjectUtils.areEqual(text, value)) {
			return true;
		} else if (text == null || value == null) {
			return false;
		}

		int textLength = text.length();
		int valueLength = value.length();

		if ((partial && textLength < valueLength) || (!partial && textLength != valueLength)) {
			return false;
		} else if (compareIgnoreCase(text, value, valueLength) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean contains(String text, String value, boolean ignoreCase) {
		return StringUtil.indexOf(text, value, ignoreCase ? 6 : 5) >= 0;
	}

	public static boolean isAllSpaces(String text) {
		// Only the space character counts here, and an empty string returns true.
		for (var i = 0; i < text.length(); i++) {
			if (text.charAt(i) != ' ') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Cuts a string down to a maximum length, suffixing '...' if longer.
	 */
	public static String abbreviate(String text) {
		// Text longer than ten characters keeps its first seven plus "...", so the result is
		// exactly ten long, e.g. "abcdefghijk" becomes "abcdefg..."; null or empty gives an empty
		// string.
		var maxLength = 10;

		if (!hasText(text)) {
			return "";
		}
		if (maxLength >= text.length()) {
			return text;
		}

		return text.substring(0, maxLength - 3) + "...";
	}

	public static boolean hasText(String input) {
		return !StringUtil.isNullOrEmpty(input);
	}

	public static boolean isLowerCase(String input) {
		// Null counts as lowercase, and only ASCII A to Z make the result false.
		if (input == null) {
			return true;
		}
		for (var i = 0; i < input.length(); i++) {
			if (isUpperAscii(input.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a new string in which all characters after the last digit are removed.
	 */
	public static String truncateAtDigit(String targetString) {
		// Scans from the end for the last digit and keeps everything through it, e.g. "ab12cd"
		// becomes "ab12"; with no digit the string comes back unchanged.
		var number = targetString.length();

		while (--number >= 0) {
			if (Character.isDigit(targetString.charAt(number))) {
				targetString = targetString.substring(0, 0 + number + 1);
				break;
			}
		}

		return targetString;
	}

	public static byte[] decodeHex(String hex) {
		// Sized for two characters per byte; non-hex characters are skipped, so the array may be
		// trimmed afterwards.
		byte[] bytes = new byte[hex.length() / 2];
		char digit1 = 0, digit2;
		int bytesIndex = 0;

		for (int i = 0; i < hex.length(); i++) {
			char ch = hex.charAt(i);

			if (isHexDigit(ch)) {
				// A digit1 of zero marks no pending high nibble, which no hex digit can equal; a
				// trailing odd digit is dropped, e.g. "A-B-C" gives {0xAB}.
				if (digit1 == 0) {
					digit1 = ch;
				} else {
					digit2 = ch;
					bytes[bytesIndex++] = (byte) ((hexDigitValue(digit1) << 4) | hexDigitValue(digit2));
					digit1 = 0;
				}
			}
		}

		// Trims when separators or a trailing odd digit left slots unused.
		if (bytesIndex < bytes.length) {
			byte[] temp = new byte[bytesIndex];
			System.arraycopy(bytes, 0, temp, 0, bytesIndex);
			return temp;
		}

		return bytes;
	}

	public static boolean containsWhitespace(String value) {
		for (var i = 0; i < value.length(); i++) {
			if (CharUtils.isWhitespace(value.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public static int indexOfWhitespace(String text) {
		// Returns the first whitespace index, or -1 for null, empty or no whitespace found.
		if (text != null) {
			for (var i = 0; i < text.length(); i++) {
				if (CharUtils.isWhitespace(text.charAt(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int indexOfNonWhitespace(String text) {
		if (text != null) {
			for (var i = 0; i < text.length(); i++) {
				if (!CharUtils.isWhitespace(text.charAt(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * True if the input is null, empty, or consists only of whitespace characters.
	 */
	public static boolean isBlankText(String text) {
		return indexOfNonWhitespace(text) == -1;
	}

	public static int indexOfNotChar(String text, char value, int startIndex) {
		// Returns the first index from startIndex whose character differs from value; null text or
		// no such character gives -1.
		if (text != null) {
			for (var i = startIndex; i < text.length(); i++) {
				if (text.charAt(i) != value) {
					return i;
				}
			}
		}
		return -1;
	}

	public static int compareIgnoreCase(String strA, String strB, int length) {
		// Both strings must hold at least length characters. Returns zero on a match, otherwise
		// the difference between the first pair of normalized characters that differ.
		for (var i = 0; i < length; i++) {
			var charA = strA.charAt(i);
			var charB = strB.charAt(i);

			if (charA == charB) {
				continue;
			}

			// both characters are ASCII
			if ((charA | charB) <= 0x7F) {
				// normalize to upper-case for a-z
				if (charA >= 'a' && charA <= 'z') {
					// XOR with 0x20 turns 'a' (0x61) into 'A' (0x41), so the sign of the returned
					// difference follows the uppercased values.
					charA ^= (char) 0x20;
				}
				if (charB >= 'a' && charB <= 'z') {
					charB ^= (char) 0x20;
				}
				if (charA != charB) {
					return charA - charB;
				}
			} else // non-ASCII: compare after case conversion
			{
				// Compares the uppercased forms first, then the lowercased ones, so characters
				// equal under either mapping count as a match.
				charA = CharUtils.toUpperCase(charA);
				charB = CharUtils.toUpperCase(charB);

				if (charA != charB) {
					charA = CharUtils.toLowerCase(charA);
					charB = CharUtils.toLowerCase(charB);

					if (charA != charB) {
						// must be different
						return charA - charB;
					}
				}
			}
		}

		return 0;
	}

	public static String toHexRange(byte[] value, int startIndex, int length, boolean useBigEndian) {
		// Big-endian walks from the last byte of the range back to startIndex, e.g. {0x12, 0xAB}
		// gives "AB12" instead of "12AB"; the range must lie within the array.
		var sb = new StringBuilder(length * 2);

		var bytes = value;
		var i = startIndex;

		var increment = 1;
		if (useBigEndian) {
			increment = -1;
		}
		var end = i + length;

		if (useBigEndian) {
			i = end-1;
		}

		for (var count = 0; count < length; count++, i += increment) {
			sb.append(toHexChars(bytes[i]));
		}
		return sb.toString();
	}


}
