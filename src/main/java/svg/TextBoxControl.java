/*
 * Reads its control from the stream with readControl, passing 8 and MORPH_DATA.
 */
package svg;

import app.core.WordStream;

public final class TextBoxControl extends AbstractField
{
	public TextBoxControl(WordStream reader)
	{
		readControl(reader, 8, MORPH_DATA);
	}
}
