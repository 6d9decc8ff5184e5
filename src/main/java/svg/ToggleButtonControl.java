/*
 * Reads its control data the same way, through readControl with 8 and MORPH_DATA.
 */
package svg;

import app.core.WordStream;

public final class ToggleButtonControl extends AbstractField
{
	public ToggleButtonControl(WordStream reader)
	{
		readControl(reader, 8, MORPH_DATA);
	}
}
