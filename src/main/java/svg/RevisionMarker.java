/*
 * Walks every node under a result and sets run property 440 to true on each Atom it finds.
 * INSTANCE is a shared instance that has no fields of its own.
 */
package svg;

import java.util.Objects;

public final class RevisionMarker implements ResultProcessor {
  @Override
  public final void apply(Result node) {
    // A null result fails here with NullPointerException before any iteration.
    Objects.requireNonNull(node);
    TreeIterator it = new TreeIterator(node);
    while (it.hasNext()) {
      final Class<Atom> clazz = Atom.class;
      final Node obj = it.nextNode();
      final Atom run = (clazz.isInstance(obj) ? (Atom) obj : null);

      if (run != null) run.getRunProperties().set(440, true);
    }
  }

  public static RevisionMarker INSTANCE =
      new RevisionMarker();
}
