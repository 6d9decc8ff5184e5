/*
 * Answers a pointer query in one of two ways, chosen by type. Type 0 finds a segment in the
 * PatternFill handler, by target for pointer kind 2 or by position for kinds 3 and 5, and returns
 * a list holding that segment's owner; every other type builds its list with collect.
 */
package svg;

import app.core.MiscMath;
import java.util.ArrayList;

public final class QueryStrategy extends SelectionStrategy {
	public final int type;
	@Override
	public final ArrayList query(Pointer pointer) {
		switch(type) {
		case 0:{ 
			Segment segment=null;
			ArrayList newSelection=new ArrayList<>();
			switch(pointer.kind)
			{
			case 2:
				segment=((PatternFill)handler).findByTarget(pointer.target);
				break;
			case 3:
			case 5:
				segment=((PatternFill)handler).findByPosition(pointer.position);
				break;
			}
			// Any other pointer kind, or a lookup that finds nothing, returns an empty list.
			if(segment!=null)
			{	
				Object owner=((PatternFill)handler).getOwner(segment.ownerId);
				newSelection.add(owner);
			}
			return newSelection;
		}
		default :{
			ArrayList newSelection=collect(0,pointer);
			MiscMath.addAndGetIndex(newSelection,pointer);
			 return newSelection;
		}}
		
		 
	} 
	public QueryStrategy(PatternFill handler,boolean cross,int type) {
		super(handler,cross);
		this.type=type;
	}
	
	
}
