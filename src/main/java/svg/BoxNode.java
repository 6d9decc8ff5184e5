/*
 * A view that carries a cell model, returned as it was set.
 */
package svg;

public class BoxNode extends View
{
	public CellModel model;

	public CellModel getModel()
	{
		return model;
	}
}
