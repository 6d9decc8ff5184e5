package svg;

import java.util.ArrayList;

/**
 * Collects the nodes of a field's new result.
 */
public final class ResultCollector extends FieldVisitor
{
	public BaseFunction field;
	public final ArrayList<Node> nodes = new ArrayList<>();

	public ResultCollector(BaseFunction field)
	{
		super(-1, -1);
		this.field = field;
	}

	@Override
	public void visit(Node node)
	{
		nodes.add(node);
	}
}
