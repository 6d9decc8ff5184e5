package svg;

/**
 * Settings of a document: its layout mode, the field data written with it and its math font.
 */
public class DocumentConfig implements Cloneable
{
	public int layoutMode;
	public boolean writeFieldData = true;
	public boolean writeCommandData;
	public String mathFontName = "Cambria Math";
	public float mathFontSize = 11.0F;
	public int wordVersion = 15;
	public LayoutOptions layoutOptions = new LayoutOptions();

	public int getLayoutMode()
	{
		return layoutMode;
	}

	/**
	 * Documents of Word versions before 12 (Word 2007) are laid out the legacy way.
	 */
	public boolean isLegacy()
	{
		return wordVersion < 12;
	}

	public DocumentConfig copy()
	{
		try
		{
			DocumentConfig copy = (DocumentConfig) clone();
			copy.layoutOptions = new LayoutOptions();
			copy.layoutOptions.flags = layoutOptions.flags;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Compatibility flags of the layout.
	 */
	public static class LayoutOptions
	{
		public int flags;

		public boolean isSet()
		{
			return flags != 0;
		}
	}
}
