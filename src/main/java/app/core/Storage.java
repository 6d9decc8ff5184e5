/*
 * Storage entry that looks up named child entries and returns them only when they have the
 * requested kind. findStorage and findStream give null on a missing or mismatched entry, while
 * getStorage and getStream throw IllegalStateException. Stream lookups rewind the found stream to
 * position 0 before returning it.
 */
package app.core;

import java.util.ArrayList;

public class Storage extends EntryBase {

  public FormatArg config = FormatArg.DEFAULT;

  public Storage(final FormatArg config) {
    super();
    comparer = new KeyComparer(1);
    this.config = config;
  }

  public Storage() {
    this(FormatArg.DEFAULT);
  }

  @Override
  public final Object getString(final int e) {
    // Keys must be an ArrayList of strings; any other type fails with ClassCastException.
    return (String) ((ArrayList) getKeys()).get(e);
  }

  @Override
  public final Object getObject(final int e) {
    return getValues().get(e);
  }

  public final Storage findStorage(final String name) {
    final var n = UnitConverter.findEntry(this, name);
    return n instanceof Storage ? (Storage) n : null;
  }

  public final Storage getStorage(final String name) {
    final var stg = findStorage(name);
    if (stg == null) {
      throw new IllegalStateException(StringUtil.format("Cannot find storage \'{0}\'.", name));
    }
    return stg;
  }

  public final ByteArrayStream findStream(final String name) {
    final var n = UnitConverter.findEntry(this, name);
    return n instanceof ByteArrayStream ? (ByteArrayStream) n : null;
  }

  public final ByteArrayStream openStream(final String name) {
    final var stm = findStream(name);
    if (stm != null) {
      stm.seek(0L);
    }
    return stm;
  }

  public final ByteArrayStream getStream(final String name) {
    final var stm = openStream(name);
    if (stm == null) {
      throw new IllegalStateException(StringUtil.format("Cannot find stream \'{0}\' in the storage.", name));
    }
    return stm;
  }
}
