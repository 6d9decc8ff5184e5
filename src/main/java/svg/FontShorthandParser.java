/*
 * Parses and rebuilds the CSS 'font' shorthand. parseShorthand first searches from the end of a
 * token list for font-size. It then reads an optional '/line-height' and font-family at the same
 * position. Last, it matches font-style, font-variant and font-weight in any order from the front.
 * Tokens are removed as each longhand consumes them, and unmatched optional longhands fall back to
 * their initial values. buildFontValue turns stored longhands back into text. getPropertyDefs
 * lists the six longhands, marking font-size and font-family as required.
 */
package svg;

import app.core.IntHolder;
import java.util.ArrayList;

public final class FontShorthandParser extends ShorthandProperty {
  /**
   * Stays null until getPropertyDefs first fills it.
   */
  public LonghandDef[] propertyDefs;

  @Override
  public final CssText buildFontValue(ShorthandValue shorthandValue) {
    final Attribute fontStyle = shorthandValue.values.find("font-style");
    final Attribute fontSize = shorthandValue.values.find("font-size");
    final Attribute fontFamily = shorthandValue.values.find("font-family");
    final Attribute fontVariant = shorthandValue.values.find("font-variant");
    final Attribute fontWeight = shorthandValue.values.find("font-weight");
    final Attribute lineHeight = shorthandValue.values.find("line-height");

    // font-size and font-family are dereferenced without a null check, so the shorthand value must
    // hold both. The other four longhands become null when absent.
    return new FontShorthandText(
        (fontStyle != null) ? fontStyle.value.toCssText() : null,
        (fontVariant != null) ? fontVariant.value.toCssText() : null,
        (fontWeight != null) ? fontWeight.value.toCssText() : null,
        fontSize.value.toCssText(),
        (lineHeight != null) ? lineHeight.value.toCssText() : null,
        fontFamily.value.toCssText());
  }

  /**
   * Parses the tokens of a 'font' shorthand value into its longhand values.
   *
   * @param properties the tokens to be parsed
   * @return the parsed values, the reset value for a single system font keyword, or null if the
   *     tokens don't form a valid value
   */
  @Override
  public final ShorthandValue parseShorthand(
      TokenList properties, boolean allowAuto, boolean allowNone) {
    if (properties.getCount() == 0) return null;

    // A lone system-font keyword such as caption or status-bar yields the shared RESET value
    // instead of parsed longhands.
    if (properties.getCount() == 1) {
      final boolean fontReset =
          properties.get(0).matches(Property.CAPTION)
              || properties.get(0).matches(Property.ICON)
              || properties.get(0).matches(Property.MENU)
              || properties.get(0).matches(Property.MESSAGE_BOX)
              || properties.get(0).matches(Property.SMALL_CAPTION)
              || properties.get(0).matches(Property.STATUS_BAR);
      if (fontReset) return ShorthandValue.RESET;
    }

    int index;
    int numConsumed = 0;
    boolean found = false;
    Attribute fontSize = null;
    final ShorthandValueBuilder shorthandValue = new ShorthandValueBuilder();

    // First look for the font-size, searching from the last token.
    final TokenList props = new TokenList(properties);
    // Scanning backwards lets the last parseable size win. Example with tokens italic, 12px, /,
    // 1.5, serif: serif fails as a size, 1.5 is skipped after the slash, '/' fails, and 12px at
    // index 1 parses. After its removal, index 1 points at the slash.
    for (index = props.getCount() - 1; index >= 0; index--) {
      // A token preceded by a '/' is the line-height, not the font-size.
      if ((index > 0)
          && (props.get(index - 1)).matches(Property.SLASH)) continue;
      // Tokens of type 3 are never tried as the font-size.
      if (props.get(index).type == 3)
          continue;

      final PropertyDefinition definition = PropertyRegistry.get("font-size");
      // The holder is filled with the number of tokens the parse used, and that count drives the
      // removals that follow.
      IntHolder consumed = new IntHolder(numConsumed, 2);

      fontSize = definition.parse(props, index, allowAuto, allowNone, consumed);

      numConsumed = consumed.value;
      if (fontSize != null) {
        shorthandValue.put(fontSize);
        // Removing at the same index repeatedly drops the consumed tokens and leaves index on the
        // token that followed them.
        for (int counter = 0; counter < numConsumed; counter++) props.tokens.remove(index);
        found = true;
        break;
      }
    }
    // Required property has not been found
    if (!found) return null;

    // If the size was the last token, nothing is left for the required font-family.
    if (index > props.getCount() - 1) return null;

    // Now check for the optional line-height parameter.
    final PropertyDefinition lineHeight = PropertyRegistry.get("line-height");
    // A slash directly after the size introduces line-height. Without one, line-height gets its
    // initial value.
    if ((props.get(index)).matches(Property.SLASH)) {
      props.tokens.remove(index);
      // A trailing slash with nothing after it makes the value invalid.
      if (index > props.getCount() - 1) return null;
      IntHolder consumed = new IntHolder(numConsumed, 2);
      final Attribute lineHeightValue =
          lineHeight.parse(props, index, allowAuto, allowNone, consumed);
      numConsumed = consumed.value;
      if (lineHeightValue == null) return null;
      else {
        shorthandValue.put(lineHeightValue);
        for (int counter = 0; counter < numConsumed; counter++) props.tokens.remove(index);
      }
    } else shorthandValue.add(lineHeight.getInitialValue(allowAuto));

    // font-family is parsed at the same index, right after the size or line-height. In the
    // example, the remaining tokens are italic, serif, and serif at index 1 is the family.
    if (index > props.getCount() - 1) return null;
    final PropertyDefinition fontFamily = PropertyRegistry.get("font-family");
    IntHolder consumed = new IntHolder(numConsumed, 2);
    final Attribute fontFamilyValue =
        fontFamily.parse(props, index, allowAuto, allowNone, consumed);
    numConsumed = consumed.value;

    if (fontFamilyValue == null) return null;
    shorthandValue.put(fontFamilyValue);
    for (int counter = 0; counter < numConsumed; counter++) props.tokens.remove(index);

    // Now look for the optional parameters: font-style, font-variant and
    // font-weight
    final ArrayList remainingProps = new ArrayList();
    // Each optional longhand is removed from this list once matched, so none can match twice.
    remainingProps.add(PropertyRegistry.get("font-style"));
    remainingProps.size();

    remainingProps.add(PropertyRegistry.get("font-variant"));
    remainingProps.size();

    remainingProps.add(PropertyRegistry.get("font-weight"));
    remainingProps.size();
    // Each pass tries the remaining optional longhands against the first token and restarts after
    // the first match. A pass with no match ends the parse.
    do {
      boolean matched = false;
      for (int index2 = 0; index2 < remainingProps.size() && props.getCount() != 0; index2++) {
        PropertyDefinition currProp = (PropertyDefinition) remainingProps.get(index2);
        // Grab and remove the prop if a suitable value is found

        consumed.value = numConsumed;
        // Parsing always starts at position 0 because matched tokens are removed from the front.
        final Attribute value = currProp.parse(props, 0, allowAuto, allowNone, consumed);
        numConsumed = consumed.value;

        if (value != null) {
          shorthandValue.add(value);
          remainingProps.remove(index2);

          for (int i = 0; i < numConsumed; i++) {
            props.tokens.remove(0);
          }
          matched = true;
          break;
        }
      }

      if (!matched) {
        // Leftover tokens that fit none of the remaining longhands make the value invalid. This
        // includes tokens still present after style, variant and weight are all used.
        if (props.getCount() != 0) return null;
        else {
          // Unmatched optional longhands get their initial values, so a successful result carries
          // all six longhands. In the example, italic becomes font-style, and variant and weight
          // take their initial values.
          for (Object remaining : remainingProps)
            shorthandValue.add(((SimplePropertyDefinition) remaining).getInitialValue(allowAuto));
          return shorthandValue.build();
        }
      }
    } while (true);
  }

  public FontShorthandParser() {
    super("font", true);
  }

  @Override
  public final LonghandDef[] getPropertyDefs() {
    // Built lazily on first call and reused afterwards.
    if (propertyDefs == null) {
      propertyDefs =
          new LonghandDef[] {
            new LonghandDef("font-style", false),
            new LonghandDef("font-variant", false),
            new LonghandDef("font-weight", false),
            new LonghandDef("font-size", true),
            new LonghandDef("line-height", false),
            new LonghandDef("font-family", true)
          };
    }
    return propertyDefs;
  }
}
