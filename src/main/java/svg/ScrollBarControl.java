/*
 * Builds a scroll bar control by reading its fields from the word stream with readControl.
 */
package svg;

import app.core.WordStream;

public final class ScrollBarControl extends AbstractField
{
	public ScrollBarControl(WordStream reader)
	{
		readControl(reader, 4, 4, 4, 4, 0, 1, 4, 4, 4, 0, 4, 4, 4, 4, 4, 2, 4, 2);
	}
}
