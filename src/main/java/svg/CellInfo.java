package svg;

/**
 * One cell record: its kind (bits 0 and 1 of the flags), hidden flag, level, style, type code,
 * name, value, 10 shading and 24 border bytes, and its parts.
 */
public final class CellInfo
{
	public int kind;
	public boolean hidden;
	public int level;
	public int styleIndex;
	public int typeCode;
	public String name;
	public String value;
	public byte[] shading;
	public byte[] borders;
	public CellPart[] parts;

	public CellPart[] getParts()
	{
		return parts;
	}

	public int getTypeCode()
	{
		return typeCode;
	}
}
