package svg;

import app.core.Storage;

/**
 * A frame: a form of its own, in its own storage.
 */
public final class FrameControl extends FormControl
{
	public FrameControl(Storage storage)
	{
		super(storage);
	}
}
