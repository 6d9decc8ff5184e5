/*
 * Non-instantiable holder whose parse hands raw dict bytes straight to DictCodec.parse.
 */
package app.core;

public final class CffDictParser {
    private CffDictParser() {
    }

    public static QuadraticSolver parse(byte[] data) {
        return DictCodec.parse(data);
    }
}
