/*
 * Declares an empty list item class with no members.
 */
package svg;

public class ListItem
{
}
