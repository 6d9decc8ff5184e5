package svg;

import android.graphics.PointF;
import app.core.FloatMath;
import app.core.Rect2;

/**
 * The layout of an entity that text can wrap around. Without settings of its own it uses the
 * document settings of its entity.
 */
public abstract class CommonLayout
{
	public final LayoutEntity entity;
	public final DocumentConfig settings;

	public CommonLayout(LayoutEntity entity, DocumentConfig settings)
	{
		this.entity = entity;
		this.settings = settings;
	}

	public InlineEntity getLayoutItem()
	{
		return (InlineEntity) entity;
	}

	public DocumentConfig getSettings()
	{
		return settings != null ? settings : entity.getDocumentSettings();
	}

	/**
	 * Only an entity that sits in a line can be placed.
	 */
	public boolean canPlace()
	{
		return entity.getParent() != null;
	}

	public long getPosition()
	{
		PointF origin = LayoutGeometry.of(entity).getOrigin();
		return FloatMath.pack(origin.x, origin.y);
	}

	public boolean hasWrap()
	{
		return isWrapAllowed() && !getWrapBounds().isEmpty();
	}

	public abstract Rect2 getWrapBounds();

	public abstract boolean isWrapAllowed();

	public abstract void accept(LayoutVisitor visitor);
}
