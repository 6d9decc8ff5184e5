/*
 * Mutable pair of strings; the constructor puts name in first and value in second.
 */
package app.core;

public final class StringPair
{
	public StringPair(String name, String value)
	{
		this.second = value;
		this.first = name;
	}

	public String first;

	public String second;
}
