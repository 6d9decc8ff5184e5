/*
 * Holds a label's text style and the insets of its text body. The inset getters clamp an unset -1
 * to 0, while hasInsets still tells whether any inset was set. copy takes textStyle.copy() and the
 * four raw insets.
 */
package svg;

/**
 * The shape properties of a label: its text style and the insets of its text body in EMUs, -1
 * when not set.
 */
public class LabelShape
{
	public Style textStyle = new Style();
	public BodyProperties bodyProperties = new BodyProperties();

	public static class BodyProperties
	{
		public int leftInset = -1;
		public int topInset = -1;
		public int rightInset = -1;
		public int bottomInset = -1;

		public boolean hasInsets()
		{
			// An inset of 0 counts as set, so left 0 with the others at -1 gives true.
			return leftInset >= 0 || topInset >= 0 || rightInset >= 0 || bottomInset >= 0;
		}

		public int getLeftInset()
		{
			return Math.max(leftInset, 0);
		}

		public int getTopInset()
		{
			return Math.max(topInset, 0);
		}

		public int getRightInset()
		{
			return Math.max(rightInset, 0);
		}

		public int getBottomInset()
		{
			return Math.max(bottomInset, 0);
		}

		public void setLeftInset(int value)
		{
			// The setters accept any value. A negative one reads as unset in hasInsets and as 0 in
			// the getters.
			leftInset = value;
		}

		public void setTopInset(int value)
		{
			topInset = value;
		}

		public void setRightInset(int value)
		{
			rightInset = value;
		}

		public void setBottomInset(int value)
		{
			bottomInset = value;
		}
	}

	public Style getTextStyle()
	{
		return textStyle;
	}

	public BodyProperties getBodyProperties()
	{
		return bodyProperties;
	}

	public LabelShape copy()
	{
		LabelShape copy = new LabelShape();
		copy.textStyle = textStyle.copy();
		// The raw fields are copied rather than the getter results, so -1 stays unset in the copy.
		copy.bodyProperties.leftInset = bodyProperties.leftInset;
		copy.bodyProperties.topInset = bodyProperties.topInset;
		copy.bodyProperties.rightInset = bodyProperties.rightInset;
		copy.bodyProperties.bottomInset = bodyProperties.bottomInset;
		return copy;
	}
}
