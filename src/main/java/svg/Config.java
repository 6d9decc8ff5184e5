/*
 * Holds one integer kind that tells configurations apart; it can be changed after construction.
 */
package svg;

public class Config
{
	public int kind;

	public Config(int kind)
	{
		this.kind = kind;
	}
}
