package svg;

/**
 * A drawing whose info kind 5 marks it as vertical.
 */
public class DrawingNode
{
	public Config info = new Config(0);
}
