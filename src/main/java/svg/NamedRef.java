/*
 * Holds a name; only the one-argument constructor rejects null names.
 */
package svg;

import java.util.Objects;

public final class NamedRef {
   public String name;

   public NamedRef(String name) {
      super();
      Objects.requireNonNull(name, "name");
      this.name = name;
   }

   public NamedRef() {
   }
}
