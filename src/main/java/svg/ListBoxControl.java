/*
 * A list box form field that reads its control data when it is constructed.
 */
package svg;

import app.core.WordStream;

public final class ListBoxControl extends AbstractField
{
	public ListBoxControl(WordStream reader)
	{
		readControl(reader, 8, MORPH_DATA);
	}
}
