/*
 * Decodes the bytes to text, mixes that text with 0 into an integer key, and stores the index
 * under that key unless the key is already present, so the first index recorded for a key wins.
 */
package app.core;

public final class ByteMapIndexer extends IndexerBase {

    protected ByteMapIndexer() {
        super(0, 0, 0, null);
    }

    public static void addIfAbsent(byte[] bytes, int index, IdTable<Integer> table, NameDecoder decoder) {
        CharSequence decodeValue = decoder.decode(bytes);
        int value = 0;
        int mixedIndex = UnitConverter.mixIndex(decodeValue, value);
        if (!table.contains(mixedIndex)) {
            table.put(mixedIndex, index);
        }
    }
}
