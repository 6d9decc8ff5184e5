/*
 * One field switch: its name and an argument that may be null.
 */
package svg;

public final class FieldSwitch
{
	public String name;
	public TextRunContent argument;

	public FieldSwitch(String name, TextRunContent argument)
	{
		this.name = name;
		this.argument = argument;
	}
}
