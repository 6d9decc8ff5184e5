package svg;

/**
 * A table row: its cells and its attributes (height under HEIGHT, in twips).
 */
public class Row
{
	public static final int HEIGHT = 1;
	public final CellCollection cells = new CellCollection();
	public final AttributeList attributes = new AttributeList();

	public CellCollection getCells()
	{
		return cells;
	}

	public Cell getLastCell()
	{
		return cells.get(cells.size() - 1);
	}
}
