/*
 * Holds the positional items and switches of a field code and reads them back by position or by
 * switch name. A lookup gives null, instead of failing, when an index is past the end or a switch
 * is absent.
 */
package svg;

import java.util.ArrayList;

/**
 * The positional arguments and the switches of a field code.
 */
public final class FieldArguments
{
	public final ArrayList<TextRunContent> items = new ArrayList<>();
	public final ArrayList<FieldSwitch> switches = new ArrayList<>();

	/**
	 * Only the upper bound is checked, so a negative index reaches ArrayList.get and throws.
	 */
	public TextRunContent get(int index)
	{
		return index < items.size() ? items.get(index) : null;
	}

	public String getText(int index)
	{
		TextRunContent item = get(index);
		return item == null ? null : item.getText(false);
	}

	public String getArgument(int index)
	{
		return getText(index);
	}

	/**
	 * Names match ignoring case, and the first of any duplicates wins.
	 */
	public FieldSwitch findSwitch(String name)
	{
		for (FieldSwitch item : switches)
		{
			if (item.name.equalsIgnoreCase(name))
			{
				return item;
			}
		}
		return null;
	}

	public String getSwitchArgument(String name, boolean normalize)
	{
		FieldSwitch item = findSwitch(name);
		// Null when the switch is missing or has no argument.
		return item == null || item.argument == null ? null : item.argument.getText(normalize);
	}

	public Result toResult(TextRunContent argument)
	{
		return argument == null ? null : argument.getRange();
	}
}
