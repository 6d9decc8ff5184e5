package svg;

import app.core.WordStream;

/**
 * A command button (kind 0) or a spin button (kind 1).
 */
public final class ButtonControl extends AbstractField
{
	public final int kind;

	public ButtonControl(WordStream reader, int kind)
	{
		this.kind = kind;
		if (kind == 0)
		{
			readControl(reader, 4, 4, 4, 4, 4, 4, 0, 1, 2, 2, 0, 2);
		}
		else
		{
			readControl(reader, 4, 4, 4, 4, 0, 0, 4, 4, 4, 4, 4, 4, 4, 4, 2, 1);
		}
	}
}
