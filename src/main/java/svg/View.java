/*
 * A view with its previous view, first box, container and hidden flag.
 */
package svg;

public class View
{
	public View previous;
	public Box firstBox;
	public ContainerBox container;
	public boolean hidden;

	public ContainerBox getContainer()
	{
		return container;
	}

	public boolean isHidden()
	{
		return hidden;
	}
}
