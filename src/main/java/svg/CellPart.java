package svg;

/**
 * A part of a cell: its type, whether it is numbered among the parts written, and its bytes.
 * cellName, when set, limits the part to the cell of that name.
 */
public final class CellPart
{
	public int type;
	public boolean indexed;
	public byte[] data;
	public String cellName;

	/**
	 * This part when it applies to the cell named name, otherwise null.
	 */
	public CellPart resolve(String name)
	{
		return cellName == null || cellName.equals(name) ? this : null;
	}
}
