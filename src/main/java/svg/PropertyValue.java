/*
 * String property value with a status, a level and an optional owner. copy clones the value and
 * deep-clones the owner, so a copy never shares the owner.
 */
package svg;

import app.core.TextUtils2;

public final class PropertyValue implements Cloneable {
  public static final int STATUS_INHERITANCE_HINT = 0;
  public static final int STATUS_SET = 1;
  public static final int STATUS_SPECIFIED = 2;
  public static final int LEVEL_AUTHOR = 1;
  public String value;
  public int status;
  public int level;
  public PropertyOwner owner;

  public PropertyValue() {
    this.status = STATUS_INHERITANCE_HINT;
    this.level = LEVEL_AUTHOR;
  }

  public final PropertyValue copy() {
    PropertyValue result;
    try {
      result = ((PropertyValue) (this.clone()));
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }

    if (this.owner != null) {
      result.owner = this.owner.deepClone();
    }

    return result;
  }

  public final void setValue(String value) {
    // Input without text is ignored, leaving value and status unchanged. Otherwise the status
    // becomes STATUS_SPECIFIED, which isSet does not count as set.
    if (!TextUtils2.hasText(value)) {
      return;
    }

    this.value = value;
    this.status = STATUS_SPECIFIED;
  }

  public final boolean isSet() {
    return this.status == STATUS_SET;
  }
}
