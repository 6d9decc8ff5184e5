package svg;

import java.util.ArrayList;

public final class TextContext
{
	public final Strings strings = new Strings();

	/**
	 * Strings by slot; setting a slot past the end fills the slots before it with null.
	 */
	public static final class Strings extends ArrayList<String>
	{
		/**
		 * append adds value to the text already in the slot.
		 */
		public void setString(int index, String value, boolean append)
		{
			while (size() <= index)
			{
				add(null);
			}
			set(index, append && get(index) != null ? get(index) + value : value);
		}
	}
}
