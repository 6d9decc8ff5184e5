package svg;

import app.core.WordStream;

/**
 * A combo box (kind 0) or a check box (kind 1).
 */
public final class ChoiceControl extends AbstractField
{
	public final int kind;

	public ChoiceControl(WordStream reader, int kind)
	{
		this.kind = kind;
		readControl(reader, 8, MORPH_DATA);
	}
}
