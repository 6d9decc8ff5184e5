/*
 * Holds a Vector of StreamProvider entries; items is built only for mode 1, so get and size need
 * that mode.
 */
package app.core;

import java.util.Vector;

public final class ItemList {
   public Vector items;

   public ItemList(int mode) {
      if (mode != 1) {
         return;
      }

      this.items = new Vector<>();
   }

   public StreamProvider get(int index) {
      return (StreamProvider)this.items.elementAt(index);
   }

   public int size() {
      return this.items.size();
   }
}
