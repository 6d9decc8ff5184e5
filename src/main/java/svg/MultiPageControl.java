package svg;

import app.core.Storage;

/**
 * A multi-page control: its pages are the controls of the form in its storage.
 */
public final class MultiPageControl extends FormControl
{
	public MultiPageControl(Storage storage)
	{
		super(storage);
	}
}
