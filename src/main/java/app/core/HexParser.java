/*
 * Parses a hex long from s at start[0] and moves start[0] past the consumed text.
 */
package app.core;

public class HexParser {

    public static long parseHexLong(String s, int[] start) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        int i = start[0];
        int index = i;
        // a leading minus sign stays part of the parsed text
        if (i < s.length() && s.charAt(i) == '-') {
            i++;
        }
        while (true) {
            if (i < s.length()) {
                if (Character.digit(s.charAt(i), 16) == -1) {
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        // E.g. "-1f," read from index 0 gives -31 and sets start[0] to 3; when there are no
        // digits, parseLong throws NumberFormatException after start[0] has been set.
        String substring = s.substring(index, i);
        start[0] = i;
        return Long.parseLong(substring, 16);
    }
}
