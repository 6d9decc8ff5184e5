/*
 * An ElementFactory that passes its id to the provider to describe sessions and build frames, and
 * makes configs of kind DEFAULT.
 */
package svg;

import app.core.ElementSource;

public final class NodeFactory extends ElementFactory
{
	/**
	 * Must be assigned before createSession or createHandler is called, because both dereference
	 * it directly.
	 */
	public ElementSource provider;
	@Override
	public final Session createSession()
	{return new Session(this,new ContextRef(context),provider.describe(id));}

	@Override
	public final Frame createHandler(Config node)
	{return provider.createFrame(id);}
	@Override
	public final Config createConfig()
	{
		Config h=new Config(0);
		h.kind=ConfigKinds.DEFAULT;
		return h;
	}
	public NodeFactory(Layer layer)
	{
		super(layer);
	}
}
