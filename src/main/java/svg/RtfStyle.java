/*
 * A font descriptor that carries its own text and position. copy makes a field-by-field clone and
 * replaces its attributes with cloneAttributes(). getText and setText read and write the text
 * field.
 */
package svg;

import app.core.FontDescriptor2;

public final class RtfStyle extends FontDescriptor2
  implements Cloneable
{
  public String text;
  public int position;
  
  public final RtfStyle copy() {
    try {
      RtfStyle x = (RtfStyle) clone();
      x.attributes = cloneAttributes();
      return x;
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }
  
  
  @Override
  public final String getText()
  {
    return text;
  }
  
  
  @Override
  public final void setText(String value) {
    text = value;
  }
  
  public RtfStyle() {
    super(4);
  }
}
