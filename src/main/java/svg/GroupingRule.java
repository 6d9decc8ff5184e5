/*
 * Declares one test of a character at an index of a text, given a string builder.
 */
package svg;

public interface GroupingRule
{
	boolean matchesGrouping(char c, String text, int index, StringBuilder builder);
}
