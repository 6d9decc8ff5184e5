/*
 * Declares a single lookup that maps a Reference to a Target.
 */
package svg;

import app.core.Reference;
import app.core.Target;

public interface Resolver {
   Target resolve(Reference reference);
}
