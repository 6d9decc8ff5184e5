/*
 * Holds fields in an array list; capacity only presizes storage, and the list can still grow.
 */
package svg;

import java.util.ArrayList;

public final class ControlList
{
	public final ArrayList<AbstractField> controls;

	public ControlList(int capacity)
	{
		controls = new ArrayList<>(capacity);
	}
}
