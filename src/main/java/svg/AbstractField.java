package svg;

import app.core.WordStream;

/**
 * A form control with the properties read from its record.
 */
public abstract class AbstractField
{
	/**
	 * Field sizes of the MorphData controls: text box, list box, combo box, check box, option
	 * button and toggle button.
	 */
	public static final int[] MORPH_DATA = { 4, 4, 4, 4, 1, 1, 1, 1, 0, 2, 4, 2, 2, 2, 2, 2, 1, 1, 1, 0, 1, 1, 4, 4, 4, 4, 4, 2, 2, 2 };

	public PropertyBag properties = new PropertyBag();

	/**
	 * Reads the version, size and property mask of a control record, then the fields of its data
	 * block. sizes gives the size of the field of each mask bit in bit order, 0 for bits without
	 * one; each field is stored under its bit number. maskSize is 4, or 8 for a MorphData mask,
	 * whose upper half is not read.
	 */
	public final void readControl(WordStream reader, int maskSize, int... sizes)
	{
		reader.readUInt16();
		reader.readUInt16();
		int mask = reader.readInt();
		if (maskSize == 8)
		{
			reader.readInt();
		}
		PropertyReader propertyReader = new PropertyReader(reader, properties);
		propertyReader.flags = mask;
		for (int bit = 0; bit < sizes.length; bit++)
		{
			if (sizes[bit] != 0)
			{
				propertyReader.readProperty(1 << bit, sizes[bit], bit);
			}
		}
		propertyReader.align(4);
	}
}
