/*
 * Abstract layout container with child elements and a size; subclasses supply measure, arrange and
 * child creation.
 */
package app.core;

import java.util.ArrayList;

public abstract class ContainerElement2 extends FontDescriptor2
{
	public abstract void measure();

	public abstract void arrange();

	public ArrayList<LayoutElement> children;

	public LayoutElement firstChild;

	public abstract LayoutElement createChild();

	public int width;

	public int height;

	public ContainerElement2(LayoutContext context)
	{
		super(context);
		// Children start as an empty list; firstChild is not set here.
		this.children = new ArrayList<LayoutElement>();
	}
}
