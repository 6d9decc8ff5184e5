/*
 * Parses a compact dictionary encoding in which operand bytes accumulate until an operator byte
 * arrives. Each operator key is then stored with the operands gathered since the previous
 * operator. Operands left over at the end of the data, with no operator after them, are not
 * stored. Truncated data throws ArrayIndexOutOfBoundsException when a multi-byte value runs past
 * the end.
 */
package app.core;

import java.util.ArrayList;

public final class DictCodec {
    private DictCodec() {
    }

    public static QuadraticSolver parse(byte[] data) {
        QuadraticSolver dict = new QuadraticSolver(16, data);
        ArrayList<Number> operands = new ArrayList<>();
        int i = 0;
        while (i < data.length) {
            int b0 = data[i++] & 0xFF;
            // Bytes 0 to 21 are operators. Byte 12 is an escape whose next byte forms the key 1200
            // + b, so 12 7 becomes 1207.
            if (b0 <= 21) {
                int key = b0 == 12 ? 1200 + (data[i++] & 0xFF) : b0;
                dict.values.put(key, operands.toArray(new Number[0]));
                operands.clear();
            } else if (b0 == 28) {
                // Byte 28 is followed by a 16-bit signed big-endian value, and the short cast
                // sign-extends it, so 0xFF 0xFE gives -2.
                operands.add((int) (short) ((data[i] & 0xFF) << 8 | data[i + 1] & 0xFF));
                i += 2;
            } else if (b0 == 29) {
                // Byte 29 is followed by a 32-bit signed big-endian value.
                operands.add((data[i] & 0xFF) << 24 | (data[i + 1] & 0xFF) << 16 | (data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF);
                i += 4;
            } else if (b0 == 30) {
                // Byte 30 starts a real number packed in nibbles. Nibbles 0 to 9 are digits, A is
                // '.', B is 'E', C is 'E-', F ends the number, and any other nibble gives '-'. For
                // example, 0x1A 0x25 0xFF reads as 1.25.
                StringBuilder text = new StringBuilder();
                boolean end = false;
                while (!end) {
                    int b = data[i++] & 0xFF;
                    for (int nibble : new int[] {b >> 4, b & 0xF}) {
                        if (nibble == 0xF) {
                            end = true;
                            // The break leaves only the nibble loop. end then stops the outer loop
                            // after this byte, so an F in the high nibble makes the low nibble
                            // ignored.
                            break;
                        }
                        text.append(nibble < 10 ? String.valueOf(nibble) : nibble == 0xA ? "." : nibble == 0xB ? "E" : nibble == 0xC ? "E-" : "-");
                    }
                }
                operands.add(Double.parseDouble(text.toString()));
            } else if (b0 <= 246) {
                // A single byte gives b0 - 139, so 139 is 0 and 32 is -107.
                operands.add(b0 - 139);
            } else if (b0 <= 250) {
                // Two bytes give 108 to 1131: 247 0 is 108 and 250 255 is 1131.
                operands.add((b0 - 247) * 256 + (data[i++] & 0xFF) + 108);
            } else {
                // The negative counterpart gives -108 to -1131: 251 0 is -108.
                operands.add(-(b0 - 251) * 256 - (data[i++] & 0xFF) - 108);
            }
        }
        return dict;
    }

    public static void write(FontOutput output, QuadraticSolver dict) {
        byte[] data = dict.toBytes();
        output.write(data, 0, data.length);
    }
}
