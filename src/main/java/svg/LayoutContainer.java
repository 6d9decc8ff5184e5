package svg;

import java.util.ArrayList;

public final class LayoutContainer
{
	public Solver solver = new Solver();

	public static final class Solver
	{
		public ArrayList<Constraint> constraints = new ArrayList<>();

		/**
		 * Applies every constraint on the item with the given id.
		 */
		public void solveNode(int id)
		{
			for (Constraint constraint : constraints)
			{
				if (constraint.target.id == id)
				{
					constraint.apply();
				}
			}
		}
	}
}
