package svg;

import app.core.DecimalSymbols;
import app.core.FieldCodec;
import app.core.StringUtil;

/**
 * A length parsed from a string made of a number and an optional unit.
 */
public final class Length {
  public String raw;
  public boolean valid;
  public double number;
  public String unit;

  /**
   * Everything up to the last digit is the number, and the rest is the unit in lower case. For
   * example, "12.5PT" gives 12.5 and "pt". An empty raw leaves valid false, number 0 and unit "".
   */
  public Length(String raw) {
      unit = "";
      this.raw = raw;
      if (!StringUtil.areEqual(raw, "")) {
          int i = raw.length() - 1;
          while (i >= 0 && (raw.charAt(i) < '0' || raw.charAt(i) > '9')) {
              i--;
          }
          int number_end = i + 1;
          // i is reused as the unit length, that is, the count of characters after the last digit.
          i = raw.length() - i - 1;
          double numericValue = DecimalSymbols.parseDouble(raw.substring(0, 0 + number_end));
          valid = !Double.isNaN(numericValue);
          number = numericValue;
          unit = StringUtil.toLower(raw.substring(number_end, number_end + i));
      }
  }

  /**
   * Returns the value as a fixed value; unitless numbers are scaled by 65536.
   *
   * @return the rounded value, or 0 if it is not a fixed value.
   */
  public final int getFixedValue() {
    this.isFixed();
    StringUtil.format("'{0}' is not a valid fixed value.", this.raw);
    int result = 0;
    if (this.isFixed()) {
      // Unitless values are scaled and "f" values are used as is. For example, "2" gives 131072
      // and "2f" gives 2.
      double fixedValue = this.valid && this.isUnitless() ? this.number * 65536.0D : this.number;
      result = app.core.MathUtil.roundToInt(fixedValue);
    }

    return result;
  }

  /**
   * @return whether the length is valid and has an absolute unit, no unit or is zero.
   */
  public final boolean isAbsoluteLength() {
    boolean val = false;
    if (this.valid) {
      val = "in".equals(this.unit) || "px".equals(this.unit) || "pt".equals(this.unit) || "mm".equals(this.unit) || "cm".equals(this.unit);
      val = val || this.isUnitless() || this.isZeroUnitless();
    }

    return val;
  }

  /**
   * Returns whether the number is a fixed value.
   *
   * @return whether the length is valid and its unit is "f" or none.
   */
  public final boolean isFixed() {
    return this.valid && ("f".equals(this.unit) || this.isUnitless());
  }

  /**
   * Returns whether the number is unitless and its value is 0.
   *
   * @return boolean is zero value.
   */
  public final boolean isZeroUnitless() {
    return this.number == 0.0D && this.isUnitless();
  }

  /**
   * Returns the number rounded to an integer if it is a percentage.
   *
   * @return the rounded number, or 0.
   */
  public final int getPercentage() {
    this.isPercentage();
    StringUtil.format("'{0}' is not a valid percent value.", this.raw);
    return this.isPercentage() ? app.core.MathUtil.roundToInt(this.number) : 0;
  }

  /**
   * Interprets raw as an angle; unitless numbers are scaled by 65536.
   *
   * @return the rounded value, or 0 for other units.
   */
  public final int getAngle() {
    this.isAngleValue();
    StringUtil.format("'{0}' is not a valid degrees value.", this.raw);
    // Indexes follow UNITS: 0 is no unit, 6 is "fd" and 7 is "f". For example, "1" gives 65536 and
    // "90fd" gives 90.
    int i = UNITS.indexOf(this.unit);

    double numericValue;
    switch (i) {
      case 0:
        numericValue = this.number * 65536.0D;
        break;
      case 6:
      case 7:
        numericValue = this.number;
        break;
      default:
        return 0;
    }

    return app.core.MathUtil.roundToInt(numericValue);
  }

  /**
   * Returns whether the number has no unit.
   *
   * @return boolean is unitless.
   */
  public final boolean isUnitless() {
    return StringUtil.areEqual(this.unit, "");
  }

  public final boolean isAngleValue() {
    return this.valid && ("fd".equals(this.unit) || "f".equals(this.unit) || this.isUnitless());
  }

  public final boolean isPercentage() {
    // A bare "0" counts as a percentage.
    return this.valid && ("%".equals(this.unit) || this.isZeroUnitless());
  }

  public final Measure toLength() {
    return new Measure(FieldCodec.pointsToUnits(getPoints()), false);
  }

  /**
   * Unitless and "pt" values are points. "in" is multiplied by 72, "mm" by 72/25.4 and "cm" by ten
   * times that, so "1in" gives 72 and "10mm" about 28.35. Units without a case give 0.
   */
  public final double getPoints() {
    this.isAbsoluteLength();
    StringUtil.format("'{0}' is not a valid distance value.", this.raw);
    int i = UNITS.indexOf(this.unit);
    switch (i) {
      case 0:
        return this.number;
      case 1:
        return FieldCodec.pixelsToPoints(this.number);
      case 2:
        return this.number;
      case 3:
        return this.number * 72.0D;
      case 4:
        return this.number * 2.834645669291339D;
      case 5:
        return this.number * 28.34645669291339D;
      default:
        return 0.0;
    }
  }

  static {
      // The switches in getAngle and getPoints depend on this order, so reordering changes their
      // results.
      UNITS = new app.core.ContentTypeMap("", "px", "pt", "in", "mm", "cm", "fd", "f");
  }

  public static final app.core.ContentTypeMap UNITS;

}
