/*
 * Holds an alignment and two strings, text and leader, with no behaviour of its own.
 */
package svg;

public final class TabStopItem extends PropertyItem
{
  public Alignment alignment;
  public String text;
  public String leader;
}
