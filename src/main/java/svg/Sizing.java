/*
 * Mutable holder for a font, text, width, height and two scale factors that start at 1.
 */
package svg;

import app.core.FontInfo;

public final class Sizing {
  public FontInfo font;
  public String text;
  public int width;
  public int height;
  public int scaleX;
  public int scaleY;

  public Sizing() {
    scaleX = 1;
    scaleY = 1;
  }
}
