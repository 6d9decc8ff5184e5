/*
 * Gives each style in a collection a unique id based on its name, and gives each of its
 * comma-separated linked styles an id as well. All ids are drawn from one shared set, so none
 * repeat across styles. Built-in styles use their built-in name, replaced by an alias where the
 * alias table has one. Ids are stored by style index, and getStyleId reads the main ones.
 */
package svg;

import app.core.ElementCollection;
import app.core.ElementHashSet;
import app.core.FloatMath;
import app.core.ObjectMap;
import app.core.RegexPattern;
import app.core.StringUtil;
import app.core.TextUtils2;

public final class StyleIdRegistry {
  public ObjectMap<String> styleNames;
  public ObjectMap<String[]> styleNameLists;

  public StyleIdRegistry(StyleCollection source) {
    final int styleCount = source.entries.count;

    styleNames = new ObjectMap<>(styleCount);
    styleNameLists = new ObjectMap<>(0);
    usedIds = new ElementHashSet();

    for (int i = 0; i < styleCount; i++) {
      StyleEntry style = source.get(i);

      String candidate;
      if (style.isBuiltIn()) {
        String builtInName = StyleNames.builtInName(style.builtInId, style.name);
        candidate = (String) StyleNames.aliases.getOrDefault(builtInName, builtInName);
      } else {
        candidate = style.name;
      }
      int styleIndex = style.index;
      // The base "a" is used only when the name has no valid characters left after stripping.
      String id = uniqueId("a", candidate);
      styleNames.put(styleIndex, id, true);

      // Styles without linked names stop here and get no entry in styleNameLists.
      String linkedStyle = style.aliasProperty.getValue(style, false);
      if (!(TextUtils2.hasText(linkedStyle)))
          continue;

      String[] linkedIds = StringUtil.split(linkedStyle, ',');
      // Each linked name falls back to this style's id when stripping leaves it empty. Because the
      // loop runs from last to first, for "x,x" the second entry gets "x" and the first gets "x0".
      for (int j = linkedIds.length; --j >= 0; ) {
        linkedIds[j] = uniqueId(id, linkedIds[j]);
      }

      this.styleNameLists.put(styleIndex, linkedIds, true);
    }
  }

  /** Returns an id not used yet, based on the name stripped to valid characters or on baseId. */
  public final String uniqueId(String baseId, String name) {
    // Every character other than a letter, digit or hyphen is removed, so "Heading 1" becomes
    // "Heading1".
    final String strippedName = INVALID_CHARS.replaceAll(name, "");

    if (!(StringUtil.equals(strippedName, "")))
        baseId = strippedName;

    FloatMath.checkNotNull(baseId, "styleId");

    // Suffixes start at 0: if "Title" is taken, "Title0" is tried next, then "Title1".
    int count = 0;
    String id = baseId;

    while (usedIds.contains(id)) id = baseId + count++;

    usedIds.add(id);
    return id;
  }

  public static RegexPattern INVALID_CHARS = new RegexPattern("[^-a-zA-Z0-9]*", 0);

  public ElementCollection<String> usedIds;

  public final String getStyleId(int token) {
    return styleNames.get(token);
  }
}
