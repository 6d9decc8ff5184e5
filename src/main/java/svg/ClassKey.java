/*
 * Holds four int parts, all zero until set.
 */
package svg;

public final class ClassKey
{
	public int part1;
	public int part2;
	public int part3;
	public int part4;
}
