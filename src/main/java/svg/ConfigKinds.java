/*
 * Names kind value 1 as the default configuration kind.
 */
package svg;

public final class ConfigKinds
{
	public static final int DEFAULT = 1;
}
