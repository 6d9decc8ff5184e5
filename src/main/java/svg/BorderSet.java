/*
 * Holds fifteen public, mutable BorderLine slots, named for outer edges, inner lines, diagonals,
 * cell sides, shading and padding, each starting as new BorderLine(17, null), so none of them is
 * null after construction.
 */
package svg;

public final class BorderSet
{
  public BorderLine left = new BorderLine(17, null);
  public BorderLine right = new BorderLine(17, null);
  public BorderLine top = new BorderLine(17, null);
  public BorderLine bottom = new BorderLine(17, null);
  public BorderLine insideH = new BorderLine(17, null);
  public BorderLine insideV = new BorderLine(17, null);
  public BorderLine diagonalDown = new BorderLine(17, null);
  public BorderLine diagonalUp = new BorderLine(17, null);
  public BorderLine cellLeft = new BorderLine(17, null);
  public BorderLine cellRight = new BorderLine(17, null);
  public BorderLine cellTop = new BorderLine(17, null);
  public BorderLine cellBottom = new BorderLine(17, null);
  public BorderLine shadingFront = new BorderLine(17, null);
  public BorderLine shadingBack = new BorderLine(17, null);
  
  public BorderSet() {}
  
  /**
   * Although declared after the constructor, padding is still set up like the others, since field
   * initializers run before the constructor body.
   */
  public BorderLine padding = new BorderLine(17, null);
}
