package svg;

/**
 * Base for resolved CSS values. resolve returns the value itself, and the typed getters throw
 * IllegalStateException unless a subclass overrides them. Type 7 marks auto.
 */
public abstract class CssValue implements ResolvableValue {
  public abstract int getType();

  @Override
  final public CssValue resolve(ResolveContext parent) {
    return this;
  }

  public String getString() {
    throw new IllegalStateException();
  }

  public double getDouble() {
    throw new IllegalStateException();
  }

  public boolean getBool() {
    throw new IllegalStateException();
  }

  public final boolean isAuto() {
    return (getType() == 7);
  }

  /**
   * By default this zeroes the holder's value and reports false.
   */
  public boolean reset(ValueHolder property) {
    property.value = 0.0;
    return false;
  }

  public ValueBox buildBox(DataSource data, boolean recursive, boolean reverse, ParentNode parent) {
    return null;
  }

  public String toText(String filter, int flags, ParentNode parent) {
    return null;
  }
}
