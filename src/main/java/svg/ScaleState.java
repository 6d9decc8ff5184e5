/*
 * Mutable holder pairing a visibility flag with a scale factor.
 */
package svg;

public final class ScaleState {
  public boolean visible;
  public double scale;
}
