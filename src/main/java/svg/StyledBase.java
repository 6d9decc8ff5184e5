/*
 * PropertyNode carrying a paragraph style and a byte level that starts at -1.
 */
package svg;

public class StyledBase extends PropertyNode
{
  public ParagraphStyle paragraphStyle;
  public byte level = -1;
}
