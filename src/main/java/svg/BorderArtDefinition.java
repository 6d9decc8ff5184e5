package svg;

/**
 * A page border art: its id, its spacing and the images of its corners and edges.
 */
public final class BorderArtDefinition
{
	public int id;
	public int contraction;
	public int horizontalExpansion;
	public int verticalExpansion;
	public final byte[][][] art = new byte[4][3][];

	public BorderArtDefinition(int id, int contraction, int horizontalExpansion, int verticalExpansion)
	{
		this.id = id;
		this.contraction = contraction;
		this.horizontalExpansion = horizontalExpansion;
		this.verticalExpansion = verticalExpansion;
	}

	/**
	 * Row 3 is the top, 0 the bottom, 1 the left edge and 2 the right edge.
	 */
	public void setArt(int row, int column, byte[] image)
	{
		art[row][column] = image;
	}
}
