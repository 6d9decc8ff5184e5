/*
 * Value key pairing a font name with style flags. equals requires both an equal name and the same
 * style, and hashCode hashes the same two fields, so keys work in hash-based maps.
 */
package app.core;

import java.util.Objects;

/**
 * A font name with its style flags.
 */
public final class FontKey {
    public final String name;
    public final int style;

    public FontKey(String name, int style) {
        this.name = name;
        this.style = style;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontKey && ((FontKey) other).name.equals(name) && ((FontKey) other).style == style;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, style);
    }
}
