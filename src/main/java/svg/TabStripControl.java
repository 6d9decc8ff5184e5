/*
 * Builds a tab strip control by having readControl read it from the stream, using a fixed argument
 * list.
 */
package svg;

import app.core.WordStream;

public final class TabStripControl extends AbstractField
{
	public TabStripControl(WordStream reader)
	{
		readControl(reader, 4, 4, 4, 4, 0, 0, 4, 1, 0, 4, 4, 0, 4, 4, 0, 0, 4, 0, 4, 4, 0, 4, 4, 4, 4, 2);
	}
}
