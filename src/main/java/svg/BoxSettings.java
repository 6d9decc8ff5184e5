/*
 * A symbol atom built with code 5, with one flag that is false until set.
 */
package svg;

public class BoxSettings extends SymbolAtom
{
	public boolean flag;

	public BoxSettings()
	{
		super(5);
	}
}
