package svg;

/**
 * A style property set from markup; priority orders it against author styles.
 */
public class StyleProperty
{
	public final String name;
	public final Property value;
	public final byte priority;

	public StyleProperty(String name, Property value, byte priority)
	{
		this.name = name;
		this.value = value;
		this.priority = priority;
	}
}
