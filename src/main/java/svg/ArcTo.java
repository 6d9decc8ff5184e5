package svg;

/**
 * An arcTo path command: the radii of the ellipse, where the arc starts and how far it swings.
 */
public class ArcTo
{
	public ooxmlHeight widthRadius;
	public ooxmlHeight heightRadius;
	public AngleLiteral startAngle;
	public AngleLiteral swingAngle;
}
