/*
 * Extension point that turns an array of strings into a two-dimensional grid of cells, given
 * vertical and horizontal anchors and tab positions.
 */
package svg;

import app.core.Extension;

public interface GridBuilder extends Extension {

  public GridCell[][] buildGrid(
      String[] table, int vertAnchor, int horzAnchor, int... tabPos);
}
