/*
 * Resolves a color named inside a bracketed token to a Color2. A static block fills colorMap once,
 * at class load, with named and numbered entries. getColor takes the bracket match from its input,
 * translates the token through Painter.colorNames to a map key and reads colorMap, falling back to
 * Color2.EMPTY. getColorForValue picks a semicolon-separated section by the sign of a number and
 * hands that section to getColor.
 */
package svg;

import app.core.Color2;
import app.core.MathUtil;
import app.core.NamedMap;
import app.core.RegexMatch;
import app.core.RegexPattern;
import app.core.StringUtil;

public final class ColorLookup
{
  /**
   * Public and static, so any change made to this map affects every later getColor call.
   */
  public static NamedMap<Color2> colorMap;
  /**
   * Matches a bracket pair holding word characters, then optional whitespace, then optional
   * digits, such as "[Red]", "[Color12]" or "[Color 12]".
   */
  public static RegexPattern bracketPattern = new RegexPattern("\\[\\w*\\s*\\d*\\]", 32);
  
  public ColorLookup() {}
  
  static { colorMap = new NamedMap<>(false);
    colorMap.put("Black", Color2.BLACK, true);
    colorMap.put("Green", Color2.GREEN, true);
    colorMap.put("White", Color2.WHITE, true);
    colorMap.put("Blue", Color2.BLUE, true);
    colorMap.put("Magenta", Color2.MAGENTA, true);
    colorMap.put("Yellow", Color2.YELLOW, true);
    colorMap.put("Cyan", Color2.CYAN, true);
    colorMap.put("Red", Color2.RED, true);
    colorMap.put("Color1", Color2.BLACK, true);
    colorMap.put("Color2", Color2.WHITE, true);
    colorMap.put("Color3", Color2.RED, true);
    colorMap.put("Color4", Color2.LIME, true);
    colorMap.put("Color5", Color2.BLUE, true);
    colorMap.put("Color6", Color2.YELLOW, true);
    colorMap.put("Color7", Color2.MAGENTA, true);
    colorMap.put("Color8", Color2.CYAN, true);
    colorMap.put("Color9", Color2.MAROON, true);
    colorMap.put("Color10", Color2.GREEN, true);
    colorMap.put("Color11", Color2.NAVY, true);
    colorMap.put("Color12", Color2.OLIVE, true);
    colorMap.put("Color13", Color2.PURPLE, true);
    colorMap.put("Color14", Color2.TEAL, true);
    colorMap.put("Color15", Color2.SILVER, true);
    colorMap.put("Color16", Color2.GRAY, true);
    colorMap.put("Color17", new Color2(-6710785), true);
    colorMap.put("Color18", new Color2(-6737050), true);
    colorMap.put("Color19", new Color2(-52), true);
    colorMap.put("Color20", new Color2(-3342337), true);
    colorMap.put("Color21", new Color2(-10092442), true);
    colorMap.put("Color22", new Color2(-32640), true);
    colorMap.put("Color23", new Color2(-16750900), true);
    colorMap.put("Color24", new Color2(-3355393), true);
    colorMap.put("Color25", new Color2(-16777088), true);
    colorMap.put("Color26", Color2.MAGENTA, true);
    colorMap.put("Color27", Color2.YELLOW, true);
    colorMap.put("Color28", Color2.CYAN, true);
    colorMap.put("Color29", Color2.PURPLE, true);
    colorMap.put("Color30", Color2.MAROON, true);
    colorMap.put("Color31", Color2.TEAL, true);
    colorMap.put("Color32", Color2.BLUE, true);
    colorMap.put("Color33", new Color2(-16724737), true);
    colorMap.put("Color34", new Color2(-3342337), true);
    colorMap.put("Color35", new Color2(-3342388), true);
    colorMap.put("Color36", new Color2(-103), true);
    colorMap.put("Color37", new Color2(-6697729), true);
    colorMap.put("Color38", new Color2(-26164), true);
    colorMap.put("Color39", new Color2(-3368449), true);
    colorMap.put("Color40", new Color2(-13159), true);
    colorMap.put("Color41", new Color2(-13408513), true);
    colorMap.put("Color42", new Color2(-13382452), true);
    colorMap.put("Color43", new Color2(-6697984), true);
    colorMap.put("Color44", new Color2(-13312), true);
    colorMap.put("Color45", new Color2(-26368), true);
    colorMap.put("Color46", new Color2(-39424), true);
    colorMap.put("Color47", new Color2(-10066279), true);
    colorMap.put("Color48", new Color2(-6908266), true);
    colorMap.put("Color49", new Color2(-16764058), true);
    colorMap.put("Color50", new Color2(-13395610), true);
    colorMap.put("Color51", new Color2(-16764160), true);
    colorMap.put("Color52", new Color2(-13421824), true);
    colorMap.put("Color53", new Color2(-6737152), true);
    colorMap.put("Color54", new Color2(-6737050), true);
    colorMap.put("Color55", new Color2(-13421671), true);
    colorMap.put("Color56", new Color2(-13421773), true);
  }
  
  public static Color2 getColor(String content) {
    // Only the match returned here is used; any other bracketed text in content plays no part in
    // the result.
    RegexMatch match = bracketPattern.match(content);
    // With no match the token is empty; otherwise the brackets are trimmed from both ends, so
    // "[Red]" gives "Red".
    String token = match.getLength() == 0 ? "" : StringUtil.trimEnd(StringUtil.trimStart(match.getValue(), '['), ']');
    // colorMap is never queried with the raw token; a token absent from Painter.colorNames becomes
    // the empty key.
    String key = Painter.colorNames.getOrDefault(token, "");
    Color2 color = colorMap.get(key);
    if (color != null) {
      return color;
    }
    // Unknown or unmapped names give Color2.EMPTY rather than null, so callers need no null check.
    return Color2.EMPTY;
  }
  
  // Sections are "positive;negative;zero"
  public static Color2 getColorForValue(double value, String colors) {
    // For "[Red];[Blue];[Green]", -3 selects "[Blue]", 5 selects "[Red]" and 0 selects "[Green]".
    String[] nColors = StringUtil.split(colors, ';');
    String color;
    // Values within MathUtil's near-zero tolerance count as zero; when there is no third section,
    // they take the first section's color.
    if (MathUtil.isNearZero(value)) {
      color = nColors.length > 2 ? nColors[2] : nColors[0];
    } else {
      if (value > 0.0D) {
        color = nColors[0];
      } else {
        if (nColors.length > 1) {
          color = nColors[1];
        }
        else {
          // With a single section, a negative value passes the whole string, and getColor reduces
          // it to its bracket match.
          return getColor(colors);
        }
      }
    }
    return getColor(color);
  }
}
