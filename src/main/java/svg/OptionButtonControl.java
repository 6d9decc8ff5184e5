/*
 * Reads an option button control through readControl with kind 8 and MORPH_DATA.
 */
package svg;

import app.core.WordStream;

public final class OptionButtonControl extends AbstractField
{
	public OptionButtonControl(WordStream reader)
	{
		readControl(reader, 8, MORPH_DATA);
	}
}
