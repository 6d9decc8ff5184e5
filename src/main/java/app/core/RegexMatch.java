/*
 * Wraps a java.util.regex Matcher together with a found flag. group, start and length read the
 * matcher directly and throw when no match is active. getValue and getLength check found first and
 * give an empty string or 0 instead. groups copies each group into a Groups list, with index 0
 * holding the whole match.
 */
package app.core;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * The current match of a matcher; found is false once no further match exists.
 */
public final class RegexMatch {
    public Matcher matcher;
    public boolean found;

    public RegexMatch(Matcher matcher, boolean found) {
        this.matcher = matcher;
        this.found = found;
    }

    public String group() {
        return matcher.group();
    }

    public String getValue() {
        return found ? matcher.group() : "";
    }

    public int start() {
        return matcher.start();
    }

    public int length() {
        // End minus start, so a match over indices 3 to 7 gives 4; an empty match gives 0.
        return matcher.end() - matcher.start();
    }

    public int getLength() {
        return found ? length() : 0;
    }

    public Groups groups() {
        Groups groups = new Groups();
        // Runs through groupCount inclusive because group 0 is the whole match; a group that took
        // no part in the match gives a null value.
        for (int i = 0; i <= matcher.groupCount(); i++)
            groups.add(new Group(matcher.group(i)));
        return groups;
    }

    public Groups getGroups() {
        return groups();
    }

    public static final class Group {
        public final String value;

        public Group(String value) {
            this.value = value;
        }
    }

    public static final class Groups extends ArrayList<Group> {
        public Group getGroup(int index) {
            return get(index);
        }
    }
}
