/*
 * Lays out SVG text elements as positioned text items on the session's current frame. layoutText
 * walks a node's children, normalizing the whitespace of text runs and recursing into tspan. It
 * hands each run, with its font from buildFont and resolveFontSize, to addTextSpan. addTextSpan
 * applies baseline shift and dominant baseline, measures the run with per-character font fallback,
 * adds an ItemSpec and advances cursorX. The pen cursorX/cursorY and the chunks list are shared
 * across these calls. After a node's children are laid out, text-anchor shifts the spans of the
 * current chunk, and chunks is emptied at the end of each text element.
 */
package svg;

import app.core.ClipPath;
import app.core.Color2;
import app.core.ContentTypeMap;
import app.core.FloatMath;
import core.FontFace;
import app.core.HashUtils;
import app.core.ItemSpec;
import app.core.LayoutNode;
import app.core.MathUtil;
import app.core.MiscMath;
import app.core.Rect2;
import app.core.Resources;
import app.core.StringUtil;
import app.core.TextCharIterator;
import core.TextFont;
import app.core.TextIterator;
import app.core.TextUtils2;
import app.core.Transform;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextLayout {
  /**
   * Case numbers in the switches below are positions in this list: 0 the empty name of a text run,
   * 1 tref, 2 tspan, 6 middle, 7 central, 8 mathematical, 9 hanging, 13 end.
   */
  public static final ContentTypeMap KEYWORDS = new ContentTypeMap(
      "", "tref", "tspan", "a", "altGlyph", "textPath", "middle",
      "central", "mathematical", "hanging", "alphabetic",
      "ideographic", "text-top", "end", "start");

  /**
   * Spans added since the current text element began, in order; the anchor step walks it
   * backwards.
   */
  public ArrayList<TextChunkEntry> chunks = new ArrayList<>();
  /**
   * Pen position where the next span starts, moved by x/y/dx/dy, by each span's width and by
   * anchoring.
   */
  public float cursorX;
  public float cursorY;
  public RenderSession context;
  public Resources canvas;
  public LayoutNode node;
  public float height;

  public static double resolveFontSize(SvgNode node, RenderSession context) {
    // 12 is used when there is no font-size attribute and is also passed as the resolver's
    // default.
    double fontSize = 12d;
    if (node.style.attributes.get("font-size") != null) {
      fontSize = Properties.resolveLength(context, node, "font-size", 12d);
    }
    return fontSize;
  }

  public static TextFont buildFont(SvgNode node, double fontSize,
      FontFactory fontfactory) {
    String fontFamily = node.style.getFontFamily(fontfactory);
    float size = (float)fontSize;
    // Style bits are ORed together: 1 bold, 2 italic, 4 underline, 8 line-through.
    int style = 0;
    String fontstyle = node.style.getString("font-style");
    if (TextUtils2.containsIgnoreCase(fontstyle, "italic")) {
      style = 2;
    }
    Attribute attribute = node.style.attributes.get("font-weight");
    if (attribute != null) {
      attribute.values.normalize();
      Property property = attribute.values.first();
      // A non-keyword value is bold only when it has type 3 and is at least 600 (700 yes, 500 no);
      // a keyword value is bold for bold or bolder.
      boolean isBold = property.type
              != 0 ? property.type == 3
              && property.number() >= 600d : property
              .matches(Property.BOLD)
              || property.matches(Property.BOLDER);
      if (isBold) {
        style |= 1;
      }
    }
    attribute = node.style.attributes.get("text-decoration");
    if (attribute != null) {
      if (attribute.values.contains(Property.UNDERLINE)) {
        style |= 4;
      }
      if (attribute.values.contains(Property.LINE_THROUGH)) {
        style |= 8;
      }
    }
    return fontfactory.createFont(fontFamily, size, style);
  }

  public static Color2 resolvePaint(SvgNode node, String key,
      Color2 defaultValue) {
    Color2 color = null;
    // A value of none leaves color null, so the default paint is used rather than no paint.
    if (node.style.attributes.get(key) != null && !node.style.attributes
        .get(key).values.hasKeyword(Property.NONE)) {
      color = node.style.getColor(key);
    }
    if (color == null) {
      color = defaultValue;
    }
    // The -opacity value is read only when the color is opaque, and it applies only within [0,
    // 1). An opacity of 0.5 gives alpha 127.
    if (color.isOpaque()) {
      double opacity = Properties.resolveDouble(node, key + "-opacity");
      if (opacity >= 0d && opacity < 1d) {
        color = new Color2((int)(opacity * 255d), color);
      }
    }
    return color;
  }

  /**
   * Tells whether node sets its own horizontal position, which makes its runs start a new anchor
   * chunk; only positive x or dx count, and null gives false.
   */
  public final boolean hasAbsolutePosition(SvgNode node) {
    if (node == null) {
      return false;
    }
    float x = Properties.resolveFloat(context, node, "x", 0f);
    float dx = Properties.resolveFloat(context, node, "dx", 0f);
    if ("tspan".equals(node.name)) {
      float parentX = node.getParent() != null
              ? Properties.resolveFloat(context, node.getParent(), "x", 0f) : 0f;
      // For tspan, x counts only if it differs from the parent's x, while dx above 0 always
      // counts; e.g. tspan x 10 under text x 10 with dx 0 gives false.
      return x > 0f && !MathUtil.approxEqualF(x, parentX) || dx > 0f;
    }
    return x > 0f || dx > 0f;
  }

  /**
   * Lays out one text, tspan or tref node inside its own group, which the endGroup at the end
   * closes.
   */
  public final void layoutText(SvgNode node) {
    context.beginGroup(true);
    ClipPath clip = null;
    String s = node.style.getValue("clip-path");
    if (TextUtils2.hasText(s)) {
      clip = context.getClipPath(s);
    }
    context.currentFrame().clip = clip;
    Transform transform = Properties.resolveTransform(context, node,
        "transform", null);
    if (transform != null && !transform.isIdentity()) {
      context.currentFrame().transform = transform;
    }
    // Any transform attribute, even an identity one, resets the pen so that missing x and y
    // default to 0 in the new frame.
    if (transform != null) {
      cursorX = 0f;
      cursorY = 0f;
    }
    float x = Properties.resolveFloat(context, node, "x", cursorX);
    float y = Properties.resolveFloat(context, node, "y", cursorY);
    float dx = Properties.resolveFloat(context, node, "dx", 0f);
    float dy = Properties.resolveFloat(context, node, "dy", 0f);
    // Missing x or y keep the current pen coordinate before dx and dy are added.
    cursorX = x + dx;
    cursorY = y + dy;

    for (SvgNode child : node.children) {
      switch (KEYWORDS.indexOf(child.name)) {
        case 0: {
          String chars = child.text;
          ContentTypeMap sb = CharUtil.whitespace;
          boolean hasWhitespace = false;
          for (int i = 0; i < chars.length(); i++) {
            if (CharUtil.isWhitespace(chars.charAt(i))) {
              hasWhitespace = true;
              break;
            }
          }
          // Strings without whitespace are used unchanged. Example: "  a \n  b  " becomes "a b"; a
          // space is written only before a following character, which is how trailing whitespace
          // disappears.
          if (hasWhitespace) {
            // Drop leading and trailing whitespace and collapse inner runs to one space.
            StringBuilder stringbuilder2 = new StringBuilder(chars.length());
            int i = 0;
            while (i < chars.length() && CharUtil.isWhitespace(chars.charAt(i))) {
              i++;
            }
            boolean last = false;
            for (; i < chars.length(); i++) {
              char currentChar = chars.charAt(i);

              if (CharUtil.isWhitespace(currentChar)) {
                last = true;
              } else {
                if (last) {
                  stringbuilder2.append(' ');
                  last = false;
                }
                stringbuilder2.append(currentChar);
              }
            }
            chars = stringbuilder2.toString();
          }
          TextFont layout = buildFont(child, resolveFontSize(child, context), context.fontFactory);
          // A positioned parent makes this span start a new anchor chunk.
          addTextSpan(child, chars, layout, hasAbsolutePosition(child.getParent()));
          // The pending span is read from the run itself under a text element and from its parent
          // otherwise; when it is set, a single-space span follows the run.
          boolean n3 = ("text".equals(child.getParent().name) ? child
                  : child.getParent()).pendingSpan == null;
          if (!n3) {
            addTextSpan(child, " ", layout, false);
          }
          break;
        }
        // tref children produce nothing here.
        case 1: {
          break;
        }
        case 2: {
          layoutText(child);
          break;
        }
        // a, altGlyph, textPath and any other name are reported and skipped.
        default:
          context.warn(1, StringUtil.format(
                  "'{0}' element is not supported.", child.name));
      }
    }
    node.getParent();
    applyAnchor: {
      // Anchoring is skipped for a node without a parent, for tref, and for a text element that
      // has any tspan child.
      if (node.getParent() != null && !"tref".equals(node.name)) {
        if ("text".equals(node.name)) {
          boolean hasTspan = false;
          Iterator<SvgNode> iterator = node.children.iterator();
          while (iterator.hasNext()) {
            SvgNode curNode = iterator.next();
            if ("tspan".equals(curNode.name)) {
              hasTspan = true;
              break;
            }
          }
          if (hasTspan) break applyAnchor;
        }
        String value = node.style.getString("text-anchor");
        // A tspan with no position of its own but with content uses its parent's text-anchor.
        if ("tspan".equals(node.name) && !hasAbsolutePosition(node)
            && node.getFirstChild() != null) {
          value = node.getParent().style.getString("text-anchor");
        }

        if (!StringUtil.isBlank(value)) {
          LayoutNode frame = context.currentFrame();
          float rotation = 0f;
          Transform angleTransform = frame.transform;
          if (angleTransform != null && !angleTransform.isEmpty()) {
            // The fourth transform value is read as the rotation in degrees and compared with
            // right angles below.
            rotation = frame.transform.getValues()[3];
          }
          float angle = Math.abs(rotation);
          boolean isVertical = MathUtil.approxEqualF(90f, angle)
              || MathUtil.approxEqualF(270f, angle);
          // Off-axis rotations are measured on the parent frame after its transform is rotated
          // back by -rotation, which is undone after measuring. At 90 or 270 degrees the height is
          // used.
          Transform parentTransform = null;
          if (!(isVertical || MathUtil.isNearZeroF(angle)
              || MathUtil.approxEqualF(180f, angle)
              || MathUtil.approxEqualF(360f, angle))) {
            frame = (LayoutNode) frame.getParent();
            parentTransform = frame.transform;
            if (parentTransform != null) {
              parentTransform.rotate(-rotation);
            }
          }

          Rect2 size = TextBounds.measureBounds(false, false, frame);
          if (parentTransform != null) {
            parentTransform.rotate(rotation);
          }
          float length = isVertical ? size.height : size.width;
          // Case 13 (end) shifts by the full length, case 6 (middle) by half, and any other value,
          // such as start, by nothing; e.g. middle with width 80 shifts by 40.
          switch (KEYWORDS.indexOf(value)) {
            default: {
              length = 0f;
              break;
            }
            case 13: {
              break;
            }
            case 6: {
              length /= 2f;
              break;
            }
          }

          if (!MathUtil.isNearZeroF(length)) {
            if (chunks.size() != 0) {
              // Shift the spans of the last line back by the anchor offset.
              float chunkY = FloatMath.getY(chunks.get(chunks.size() - 1).item.position);
              int index = chunks.size();
              // The walk stops at the first span on another line or after the span that started
              // the chunk, so only the current chunk moves.
              while (--index >= 0) {
                ItemSpec item = chunks.get(index).item;
                if (!MathUtil.approxEqualF(FloatMath.getY(item.position), chunkY))
                  break;
                item.position = FloatMath.packPoint(
                        Float.intBitsToFloat((int)item.position) - length,
                        FloatMath.getY(item.position));
                if (chunks.get(index).startsChunk)
                  break;
              }
            }
            // Moving the pen back makes later text continue right after the shifted run.
            cursorX -= length;
          }
        }
      }
    }
    context.endGroup();
    // Clearing after each text element keeps anchoring from reaching spans of an earlier element.
    if ("text".equals(node.name)) {
      chunks.clear();
    }
  }

  /**
   * Adds one measured span at the pen, records it in chunks with isNewChunk as its chunk-start
   * flag, and moves the pen right by its width.
   */
  public final void addTextSpan(SvgNode node, String text,
      TextFont layout, boolean isNewChunk) {
    float yOffset = 0f;
    Attribute a2 = node.style.attributes.get("baseline-shift");
    // Types 4 and 3 resolve as lengths and type 5 as a percent of the font size (50 at size 20
    // gives 10), while sub and super come from font metrics.
    if (a2 != null) {
      if (a2.hasType(4) || a2.hasType(3)) {
        yOffset = (float)Properties.resolveLength(context, node,
            "baseline-shift", 0d);
      } else if (a2.values.first().matches(Property.SUB)) {
        float sub = layout.fontSize - layout.getDescent()
            / 2f;
        sub = sub
            - layout.font.scaledOffset(layout.font.ascent, layout.getLeading());
        // The position uses cursorY - yOffset, so a positive yOffset lowers y; sub therefore
        // stores the negated value.
        yOffset = -sub;
      } else if (a2.values.first().matches(Property.SUPER)) {
        float sup = layout.fontSize + layout.getDescent()
            / 2f;
        sup = sup
            - layout.font.scaledOffset(layout.font.descent, layout.fontSize);
        yOffset = sup;
      } else if (a2.hasType(5)) {
        float percentage = (float)node.style.getNumber("baseline-shift")
            / 100f;
        yOffset = percentage * layout.fontSize;
      }
    }
    boolean hasDominantBaseline = false;
    if (node.style.attributes.get("dominant-baseline") != null) {
      hasDominantBaseline = true;
    }
    String db = "";
    // Uses the node's own dominant-baseline first, then that of a text or tspan parent, then, for
    // a text root, that of its grandparent when that is a text element.
    if (hasDominantBaseline) {
      db = node.style.getString("dominant-baseline");
    } else {
      boolean isTextChild = node.getParent() != null && ("tspan".equals(node
          .getParent().name) || "text".equals(node.getParent().name));
      if (isTextChild && node.getParent().style.attributes
          .get("dominant-baseline") != null) {
        db = node.getParent().style.getString("dominant-baseline");
      } else if (node.isTextRoot() && node.getParent() != null && node
          .getParent().getParent() != null && "text".equals(node.getParent()
          .getParent().name)) {
        db = node.getParent().getParent().style
            .getString("dominant-baseline");
      }
    }
    float alignY = 0f;
    if (TextUtils2.hasText(db)) {
      // Offsets by keyword: hanging is descent minus font size, middle descent minus half the
      // size, mathematical minus half the size, central descent minus half the line bottom,
      // anything else 0. Example: mathematical at size 20 gives -10, so y grows by 10.
      switch (KEYWORDS.indexOf(db)) {
        default: {
          alignY = 0f;
          break;
        }
        case 9: {
          alignY = layout.getDescent() - layout.fontSize;
          break;
        }
        case 6: {
          alignY = -(layout.fontSize / 2f - layout.getDescent());
          break;
        }
        case 8: {
          alignY = -(layout.fontSize / 2f);
          break;
        }
        case 7: {
          alignY = -(layout.getLineBottom() / 2f - layout.getDescent());
          break;
        }
      }
    }
    yOffset = yOffset + alignY;
    long position = FloatMath.packPoint(cursorX, cursorY - yOffset);
    boolean rtl = TextUtils2.containsIgnoreCase(node.style
        .getString("direction"), "rtl");
    float totalWidth = 0f;
    TextIterator hasNext = new TextCharIterator(text, layout);
    // Characters that need fallback are measured with a face from FontLookup at the same size and
    // style; if none is found the base font is used.
    while (hasNext.hasNext()) {
      TextFont currentLayout = layout;
      if (hasNext.needsFallback) {
        String char2 = hasNext.current();
        FontFace ttfs = FontLookup.findFont(layout.font,
            FloatMath.codePointAt(char2, 0), true);
        if (ttfs != null) {
          currentLayout = new TextFont(layout.fontSize, layout.styleFlags, ttfs);
        }
      }
      totalWidth = totalWidth + currentLayout.getStringWidth(hasNext.current());
    }
    // Packs the width with the line bottom; the width is read back from the low 32 bits to advance
    // the pen.
    long bounds = HashUtils.packPoint(totalWidth, layout.getLineBottom());
    Color2 fill = resolvePaint(node, "fill", Color2.DEFAULT_FILL);
    Color2 stroke = resolvePaint(node, "stroke", Color2.DEFAULT_STROKE);
    double letterSpacing = 0d;
    Attribute ls = node.style.attributes.get("letter-spacing");
    if (ls != null) {
      Property lsProp = ls.values.first();
      // normal means 0, and a parsed value near the most negative double is also treated as 0.
      letterSpacing = lsProp.matches(Property.NORMAL) ? 0d
              : LengthParser.parseLength(lsProp);
      if (MathUtil.isNearNegativeMax(letterSpacing)) {
        letterSpacing = 0d;
      }
    }
    ItemSpec item = new ItemSpec(layout, fill, stroke, position, text,
        bounds, (float)letterSpacing, rtl);
    context.currentFrame().addItem(item);
    MiscMath.addAndGetIndex(chunks, new TextChunkEntry(item, isNewChunk));
    cursorX = cursorX + Float.intBitsToFloat((int)bounds);
  }

  public TextLayout(RenderSession context, Resources canvas) {
    this.context = context;
    this.canvas = canvas;
  }
}
