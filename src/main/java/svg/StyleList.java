/*
 * An ArrayList of StyleProperty values that adds no members.
 */
package svg;

import java.util.ArrayList;

public class StyleList extends ArrayList<StyleProperty>
{
}
