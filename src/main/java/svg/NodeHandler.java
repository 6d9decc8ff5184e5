/*
 * Lets a handler style a named node and normalize element lists.
 */
package svg;

import java.util.ArrayList;

public interface NodeHandler
{
	StyledNode applyStyle(StyledNode node, LayoutContext context, String name);

	ArrayList<Object> normalizeNodes(ArrayList<Object> elements, LayoutContext context);
}
