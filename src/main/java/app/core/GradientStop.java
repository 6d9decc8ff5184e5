/*
 * A gradient color placed at an offset along the gradient.
 */
package app.core;

public class GradientStop {
    public Color2 color;
    public float offset;
}
