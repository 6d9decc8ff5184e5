/*
 * Growable list of primitive ints backed by an array whose first size slots hold the elements,
 * with the rest spare capacity. Writes grow the array through ensureCapacity, which at least
 * doubles it, and removals shift the tail left and zero the freed slots. Index checks go through
 * UnitConverter and checkRange before any array access, and equality, hashing and toString look
 * only at the live elements, never the spare capacity.
 */
package app.core;

import java.util.Objects;

public class IntList {

  public int[] values;
  public int size;

  /**
   * Starts with room for 16 values, unlike the no-argument constructor, which starts with the
   * shared empty array.
   */
  public static IntList create() {
    var list = new IntList(16);
    return list;
  }

  public IntList() {
    var values = emptyValues;
    this.values = values;
  }

  public IntList(final int[] array) {
    Objects.requireNonNull(array, "array");
    this.values = new int[size = array.length];
    java.lang.System.arraycopy(array, 0, this.values, 0, array.length);
  }

  public IntList(final int capacity) {
    UnitConverter.requireNonNegative(capacity, "capacity");
    this.values = new int[capacity];
  }

  public IntList(final IntList list) {
    Objects.requireNonNull(list, "list");
    // toArray trims to size, so the copy's capacity equals the source's size.
    this.values = list.toArray();
    size = list.size;
  }

  public final boolean contains(final int i) {
    return this.size != 0 ? indexOf(i) >= 0 : false;
  }

  public final void reverse() {
    checkRange(0, this.size);
    var array = this.values;
    Objects.requireNonNull(array, "array");
    var index = 0;
    {
      if (this.size < 0) {
        throw new IllegalArgumentException("length");
      }
      if ((array.length - 0) < size) {
        throw new IllegalArgumentException("length");
      }
      // num is the last index and index runs one ahead, so each pass swaps slots index-1 and num;
      // for size 4 it swaps 0 with 3, then 1 with 2, and stops, while sizes 0 and 1 swap nothing.
      var num = index + size - 1;
      ++index;
      for (; index < num + 1; --num, ++index) {
        var temp = array[index - 1];
        array[index - 1] = array[num];
        array[num] = temp;
      }
    }
  }

  public final void ensureCapacity(final int value) {
    if (values.length < value) {
      // Growth doubles the capacity, or starts at 4 when empty, but never goes below the request:
      // length 4 asked for 5 gives 8, and asked for 20 gives 20.
      int num = (values.length == 0) ? 4 : (values.length * 2);
      if (num < value) {
        num = value;
      }
      if (num != values.length) {
        UnitConverter.requireNonNegative(num, "value");
        if (num < size) {
          throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
        }
        if (num > 0) {
          var objArray = new int[num];
          if (size > 0) {
            ArrayUtils.copy(values, 0, objArray, 0, size);
          }
          values = objArray;
        } else {
          values = emptyValues;
        }
      }
    }
  }

  public final int get(final int index) {
    UnitConverter.requireInRange(index, 0, size - 1, "index");
    return values[index];
  }

  public final void set(final int index, final int value) {
    UnitConverter.requireInRange(index, 0, size - 1, "index");
    values[index] = value;
  }

  public final void insert(final int index, final int value) {
    UnitConverter.requireInRange(index, 0, size, "index");
    ensureCapacity(size + 1);
    if (index < size) {
      ArrayUtils.copy(values, index, values, index + 1, size - index);
    }
    values[index] = value;
    size += 1;
  }

  public final void add(final int value) {
    ensureCapacity(size + 1);
    values[size++] = value;
  }

  public final int[] toArray() {
    var objArray = new int[size];
    ArrayUtils.copy(values, 0, objArray, 0, size);
    return objArray;
  }

  public final void clear() {
    ArrayUtils.clear(values, 0, size);
    size = 0;
  }

  public final void insertArray(final int index, final int[] value_object, final int value_number) {
    UnitConverter.requireInRange(index, 0, size, "index");
    if (value_number == 0) {
      return;
    }
    ensureCapacity(size + value_number);
    if (index < size) {
      ArrayUtils.copy(values, index, values, index + value_number, size - index);
    }
    // When the list's own array is passed in, as with addAll on itself, the source is read from
    // that same array: for [1,2,3] appended to itself, the first copy writes 1,2,3 into slots 3 to
    // 5 and the second copies nothing.
    if (values == value_object) {
      ArrayUtils.copy(values, 0, values, index, index);
      ArrayUtils.copy(values, index + value_number, values, index * 2, size - index);
    } else {
      ArrayUtils.copy(value_object, 0, values, index, value_number);
    }
    size += value_number;
  }

  public final void addAll(final IntList list) {
    Objects.requireNonNull(list, "list");
    insertArray(size, list.values, list.size);
  }

  public final void removeRange(final int index, final int count) {
    checkRange(index, count);
    if (count == 0) {
      return;
    }
    // size is lowered first so it marks the new end; removing 2 at index 1 from 5 elements moves
    // slots 3 and 4 to 1 and 2, then clears slots 3 and 4.
    size -= count;
    if (index < size) {
      ArrayUtils.copy(values, index + count, values, index, size - index);
    }
    ArrayUtils.clear(values, size, count);
  }

  public final int indexOf(final int value) {
    checkRange(0, size);
    return ArrayUtils.indexOf(values, value, 0, size);
  }

  /**
   * Searches only the live elements, which must be sorted for a meaningful result.
   */
  public final int binarySearch(final int value) {
    checkRange(0, size);
    return ByteArrayValidator.binarySearch(values, size, value);
  }

  public final void removeAt(final int index) {
    UnitConverter.requireInRange(index, 0, size - 1, "index");
    size--;
    if (index < size) {
      ArrayUtils.copy(values, index + 1, values, index, size - index);
    }
    // The freed slot past the end is zeroed, as clear and removeRange also do.
    values[size] = 0;
  }

  @Override
  public boolean equals(final Object obj) {
    if (MiscMath.isSame(null, obj)) {
      return false;
    }
    if (MiscMath.isSame(this, obj)) {
      return true;
    }
    // obj must be exactly an IntList, not a subclass, before the element-by-element comparison.
    if (obj.getClass() != IntList.class) {
      return false;
    }
    final IntList other = (IntList) obj;
    if (MiscMath.isSame(null, other)) {
      return false;
    }
    if (MiscMath.isSame(this, other)) {
      return true;
    }
    if (size != other.size) {
      return false;
    }
    for (int i = 0; i < size; ++i) {
      if (get(i) != other.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int typeHashCode;
    {
      int num = 0;
      for (int i = 0; i < size; i++) {
        // The multiply happens before the XOR: [1,2] gives 0*397^1 = 1, then 1*397^2 = 399, and an
        // empty list hashes to 0.
        num = (num * 397 ^ values[i]);
      }
      typeHashCode = num;
    }
    return typeHashCode;
  }

  public final void checkRange(final int index, final int count) {
    UnitConverter.requireNonNegative(index, "index");
    UnitConverter.requireNonNegative(count, "count");
    // Rejects any range ending past size, so reads never reach spare capacity.
    if ((index + count) > size) {
      throw new IllegalArgumentException("The given index or/and count specify an invalid offset length.");
    }
  }

  @Override
  public String toString() {
    var stringBuilder = new StringBuilder();
    for (int i = 0; i < size; i++) {
      if (i != 0) {
        stringBuilder.append(" ");
      }
      stringBuilder.append(values[i]);
    }
    return stringBuilder.toString();
  }

  /**
   * Shared zero-length array for lists built with no capacity; the first ensureCapacity call then
   * allocates 4 or more slots.
   */
  public static int[] emptyValues = new int[0];
}
