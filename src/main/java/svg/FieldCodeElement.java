/*
 * Base for the parts of a field code, each holding text and child nodes. Subclasses decide which
 * children and text they accept, their argument mode, their code type and how they write
 * themselves.
 */
package svg;

import java.util.ArrayList;

/**
 * A part of a field code: its text and its child parts.
 */
public abstract class FieldCodeElement
{
	public final ArrayList<ChildNode> children = new ArrayList<>();
	public String text;

	public String getText()
	{
		return text;
	}

	/**
	 * Returns the first child of the given type, or null.
	 */
	public ChildNode findPart(byte type)
	{
		for (ChildNode child : children)
		{
			if (child.getType() == type)
			{
				return child;
			}
		}
		return null;
	}

	public abstract boolean addChild(ChildNode child);

	public abstract boolean canAccept(String text, int index);

	public abstract int getArgumentMode();

	public abstract byte getCodeType();

	public abstract void writeTo(FieldCodeWriter writer);
}
