package svg;

/**
 * One BorderLine for each edge, inner line, diagonal, color and padding. Every field starts as
 * BorderLine(17, null), so none starts out null.
 */
public final class BorderSet
{
  public BorderLine itemLeft = new BorderLine(17, null);
  public BorderLine itemRight = new BorderLine(17, null);
  public BorderLine itemTop = new BorderLine(17, null);
  public BorderLine itemBottom = new BorderLine(17, null);
  public BorderLine innerHorizontal = new BorderLine(17, null);
  public BorderLine innerVertical = new BorderLine(17, null);
  public BorderLine diagonalDown = new BorderLine(17, null);
  public BorderLine diagonalUp = new BorderLine(17, null);
  public BorderLine cellLeft = new BorderLine(17, null);
  public BorderLine cellRight = new BorderLine(17, null);
  public BorderLine cellTop = new BorderLine(17, null);
  public BorderLine cellBottom = new BorderLine(17, null);
  public BorderLine colorFront = new BorderLine(17, null);
  public BorderLine colorBack = new BorderLine(17, null);
  
  public BorderSet() {}
  
  public BorderLine padding = new BorderLine(17, null);
}
