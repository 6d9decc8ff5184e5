/*
 * Compiles the expression once and produces RegexMatch results. match holds the first occurrence,
 * matches collects every occurrence into a MatchCollection, and the two replace methods differ
 * only in how the replacement text is read.
 */
package app.core;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compiled regular expression; the flags are java.util.regex.Pattern flags.
 */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex, int flags) {
        this.pattern = Pattern.compile(regex, flags);
    }

    public RegexMatch match(String text) {
        Matcher matcher = pattern.matcher(text);
        return new RegexMatch(matcher, matcher.find());
    }

    public List<RegexMatch> matches(String text) {
        List<RegexMatch> result = new MatchCollection<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            Matcher current = pattern.matcher(text);
            // Each result gets a fresh matcher that searches again from the outer match's start,
            // so the outer loop's later find calls don't move results already added.
            result.add(new RegexMatch(current, current.find(matcher.start())));
        }
        return result;
    }

    public String replace(String text, String replacement) {
        // quoteReplacement makes $ and backslash literal, so the text is inserted as is;
        // replaceAll below treats $1 as a group reference.
        return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(replacement));
    }

    public String replaceAll(String text, String replacement) {
        return pattern.matcher(text).replaceAll(replacement);
    }
}
