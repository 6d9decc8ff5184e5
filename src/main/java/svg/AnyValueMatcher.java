/*
 * Matches an element's name against the pattern's optional value through
 * StringUtil.matchesPattern, reports its kind as "any", returns one shared zero range from
 * getRange, and formats the pattern with "*".
 */
package svg;

import app.core.StringUtil;

public final class AnyValueMatcher extends ValueMatcher {
    /**
     * Shared static instance returned by every matcher's getRange, so any change to it is seen by
     * all of them.
     */
    public static MatchRange defaultRange = new MatchRange(0, 0, 0);
    public NamePattern pattern;

    public AnyValueMatcher(NamePattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(ElementNode node, int callback) {
        NamePattern pattern = this.pattern;
        String name = node.getName();
        String value = pattern.value;
        // A pattern without a value matches every name
        return value == null ? true : StringUtil.matchesPattern(value, name);
    }

    @Override
    public final String getTypeName() {
        return "any";
    }

    @Override
    public final MatchRange getRange() {
        return defaultRange;
    }

    @Override
    public final String toPatternString() {
        return this.pattern.format("*", null);
    }
}
