package svg;

/**
 * Marks the named data of a value for refresh in the given mode.
 */
public class ValueRefresh
{
	public Document document;
	public String name;
	public int mode;

	public ValueRefresh(Document document, String name, int mode)
	{
		this.document = document;
		this.name = name;
		this.mode = mode;
	}

	/**
	 * deep also refreshes the target's sheet.
	 */
	public void refresh(Value target, boolean deep)
	{
		target.setMode(mode);
		target.setDirty(true);
		if (deep && target.sheet != null)
		{
			refresh(target.sheet, true);
		}
	}
}
