package svg;

/**
 * How a connector is drawn: its line thickness, arrow head size, bend, and the length and insets
 * of the drawn part.
 */
public class ConnectorStyle
{
	public float thickness;
	public float arrowLength;
	public float arrowWidth;
	public float bend;
	public float length;
	public float startInset;
	public float endInset;
}
