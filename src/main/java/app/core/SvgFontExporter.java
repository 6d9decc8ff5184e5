/*
 * SVG exporter that assigns ids to fonts, glyphs, paints, images and clip paths during export and
 * writes them all inside one defs element. Other exporter code calls addGlyphRef, addImage,
 * getPaintRef and getClipPathRef, which fill the registries and image cache and return ids or
 * references. writeDefs then drains those same stores, so it must run after the content that uses
 * them has been exported. When a LinkResolver is supplied, string lookups and glyph references go
 * to it instead of the base class.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class SvgFontExporter extends SvgExporterBase {
   /**
    * mode 0 writes full SVG font elements, mode 2 writes only glyph items, and any other mode
    * suppresses glyph output and glyph references.
    */
   public ExportOptions options;
   public IdRegistry<Enumerator> glyphIds;
   /**
    * Cache of encoded images keyed by source bytes and shape, so repeated images share one entry
    * and one id.
    */
   public PdfWriter imageCache = new PdfWriter(15);
   public IdRegistry<ClipPath> pathIds;
   /**
    * Created lazily by getPaintRef or writeDefs, whichever runs first, and then shared, so paints
    * registered earlier are written later.
    */
   public ResourceWriter resources;
   public LinkResolver linkResolver;

   @Override
   public final ExportContext createContext() {
      return new DefaultExportContext(super.document.settings, super.log);
   }

   @Override
   public final String lookupString(int idx) {
      return this.linkResolver != null ? this.linkResolver.lookup(idx) : super.glyphNames.nameAt(idx);
   }

   /**
    * Output order inside defs: fonts or glyphs, linear gradients, patterns, image paints, cached
    * images, then clip paths.
    */
   @Override
   public final void writeDefs() {
      super.writer.startElement("defs");
      int mode = this.options.mode;
      if (mode == 0 || mode == 2) {
         GlyphWriter glyphWriter = new GlyphWriter(this);

         for (GlyphEntry glyphEntry : super.glyphEntries()) {
            int entryMode = this.options.mode;
            if (entryMode == 0) {
               Enumerator font = glyphEntry.glyph;
               String fontId = ((SvgExporterBase) glyphWriter.owner).getGlyphId(font);
               // The element nesting is font > font-face > font-face-src > font-face-name. The
               // three endElement calls after the name close those inner elements, writeItem then
               // adds the glyphs inside font, and the last endElement closes font.
               glyphWriter.writer.startElement("font");
               glyphWriter.writer.attribute("id", fontId);
               glyphWriter.writer.attribute("horiz-adv-x", Integer.toString(GlyphWriter.toEmUnits(font.advance, font)));
               glyphWriter.writer.startElement("font-face");
               glyphWriter.writer.attribute("font-family", font.family);
               glyphWriter.writer.attribute("font-weight", MiscMath.fontWeightName(font.fontStyle));
               glyphWriter.writer.attribute("font-style", MiscMath.fontStyleName(font.fontStyle));
               // The em size is fixed at 20480; every metric in this element is converted by
               // toEmUnits against the same font.
               glyphWriter.writer.attribute("units-per-em", "20480");
               glyphWriter.writer.attribute("cap-height", Integer.toString(GlyphWriter.toEmUnits(font.capHeight, font)));
               // x-height is written as the sum of ascent and descent.
               glyphWriter.writer.attribute("x-height", Integer.toString(GlyphWriter.toEmUnits(font.metrics.ascent + font.metrics.descent, font)));
               glyphWriter.writer.attribute("ascent", Integer.toString(GlyphWriter.toEmUnits(font.metrics.ascent, font)));
               glyphWriter.writer.attribute("descent", Integer.toString(GlyphWriter.toEmUnits(font.metrics.descent, font)));
               glyphWriter.writer.startElement("font-face-src");
               glyphWriter.writer.startElement("font-face-name");
               glyphWriter.writer.attribute("name", font.postScriptName);
               glyphWriter.writer.endElement(false);
               glyphWriter.writer.endElement(false);
               glyphWriter.writer.endElement(false);
               glyphWriter.writeItem(glyphEntry, false);
               glyphWriter.writer.endElement(false);
            } else if (entryMode == 2) {
               glyphWriter.writeItem(glyphEntry, true);
            }
         }
      }

      if (this.resources == null) {
         this.resources = new ResourceWriter(this, super.writer);
      }

      ResourceWriter resourceWriter = this.resources;
      Iterator<Map.Entry<String, PathCurve>> gradients = resourceWriter.gradients.iterator();

      while (gradients.hasNext()) {
         Map.Entry<String, PathCurve> entry = gradients.next();
         PathCurve value = entry.getValue();
         String key = entry.getKey();
         LinearGradient gradient = (LinearGradient) value;
         // Each gradient runs horizontally in user space from the bounds' left x to their right
         // edge at a constant y, repeating outside that span.
         resourceWriter.writer.startElement("linearGradient");
         resourceWriter.writer.attribute("id", key);
         resourceWriter.writer.attribute("gradientUnits", "userSpaceOnUse");
         resourceWriter.writer.attribute("spreadMethod", "repeat");
         resourceWriter.writer.attribute("x1", FieldCodec.formatNumber(gradient.bounds.x, true));
         resourceWriter.writer.attribute("y1", FieldCodec.formatNumber(gradient.bounds.y, true));
         resourceWriter.writer.attribute("x2", FieldCodec.formatNumber(gradient.bounds.getRight(), true));
         resourceWriter.writer.attribute("y2", FieldCodec.formatNumber(gradient.bounds.y, true));
         // Only non-identity transforms are written, so an untransformed gradient gets no
         // attribute.
         if (gradient.getTransform() != null && !gradient.getTransform().isIdentity()) {
            resourceWriter.writer.attribute("gradientTransform", FieldCodec.formatTransform(gradient.getTransform()));
         }

         GradientStop[] stops = gradient.stops;
         // Without an explicit stop array, two stops are written: the start color at 0 and the end
         // color at 1.
         if (stops == null) {
            resourceWriter.writeStop(gradient.startColor, 0.0F);
            resourceWriter.writeStop(gradient.endColor, 1.0F);
         } else {
            for (GradientStop stop : stops) {
               resourceWriter.writeStop(stop.color, stop.offset);
            }
         }

         resourceWriter.writer.endElement(false);
      }

      Iterator<Map.Entry<String, PathCurve>> patterns = resourceWriter.patterns.iterator();

      while (patterns.hasNext()) {
         Map.Entry<String, PathCurve> entry = patterns.next();
         PathCurve value = entry.getValue();
         String key = entry.getKey();
         // Patterns are rendered to image bytes first and written without a MIME type.
         resourceWriter.writeImagePattern(PatternRenderer.render((PatternPaint) value), null, key);
      }

      Iterator<Map.Entry<String, PathCurve>> images = resourceWriter.images.iterator();

      while (images.hasNext()) {
         Map.Entry<String, PathCurve> entry = images.next();
         PathCurve value = entry.getValue();
         String key = entry.getKey();
         ImagePaint imagePaint;
         // Kind 4 texture paints are converted to image paints; any other entry here is cast
         // directly to ImagePaint.
         if (value.kind == 4) {
            imagePaint = PaintConverter.toImagePaint((TexturePaint) value);
         } else {
            imagePaint = (ImagePaint) value;
         }

         byte[] data;
         // The source is closed even when conversion fails. Any exception leads to a placeholder
         // image and a level 2 log report instead of stopping the export.
         try {
            ImageSource source = new ImageSource(imagePaint);
            try {
               data = ((SvgExporterBase) resourceWriter.owner).codec().convert(source);
            } finally {
               source.close();
            }
         } catch (Exception e) {
            data = ImageUtils.placeholderImage();
            SvgExporterBase owner = (SvgExporterBase) resourceWriter.owner;
            owner.log.report(2, owner.documentName, "Image can not be processed. Possibly unsupported image format.");
         }

         resourceWriter.writeImagePattern(data, imagePaint.getImage().getMimeType(), key);
      }

      if (this.imageCache.size() > 0) {
         for (int i = 0; i < this.imageCache.size(); i++) {
            ImageEntry image = (ImageEntry)this.imageCache.valueAt(i);
            String href;
            // Without embedding, the image goes to a separate file named id.hash-of-data and href
            // is the resolved reference. With embedding, href is a data URI built from the MIME
            // type of the original data and the base64 of the encoded bytes.
            if (!((SvgExporterBase) image.owner).document.embedImages) {
               String fileName = StringUtil.format("{0}.{1}", image.id, ByteOrderUtil.hashOf(image.data));
               href = ((SvgExporterBase) image.owner).resolveRef(fileName, image.encoded, false);
            } else {
               href = StringUtil.format("data:{0};base64,{1}", ByteOrderUtil.mimeTypeOf(image.data), CharUtils.toBase64(image.encoded));
            }

            image.getWriter().startElement("image");
            image.getWriter().attribute("id", image.id);
            image.getWriter().attribute("xlink:href", href);
            image.getWriter().attribute("width", Integer.toString(image.size.width));
            image.getWriter().attribute("height", Integer.toString(image.size.height));
            image.getWriter().endElement(false);
         }
      }

      IdRegistry<ClipPath> clipPaths = this.pathIds;
      // Each clip path becomes its own clipPath element with a single even-odd path.
      if (clipPaths.entries.count > 0) {
         PathStringWriter pathWriter = new PathStringWriter((byte) 0);
         Iterator<Map.Entry<String, ClipPath>> iterator = clipPaths.iterator();

         while (iterator.hasNext()) {
            Map.Entry<String, ClipPath> entry = iterator.next();
            String key = entry.getKey();
            ClipPath clipPath = entry.getValue();
            super.writer.startElement("clipPath");
            super.writer.attribute("id", key);
            super.writer.startElement("path");
            super.writer.attribute("d", pathWriter.toPathData(clipPath));
            super.writer.attribute("clip-rule", "evenodd");
            super.writer.endElement(false);
            super.writer.endElement(false);
         }
      }

      super.writer.endElement(false);
   }

   @Override
   public final void addGlyphRef(String parent, Enumerator glyph, boolean hidden) {
      if (this.linkResolver != null) {
         this.linkResolver.addGlyphRef(parent, glyph, hidden);
      } else if (this.options.mode == 0 || this.options.mode == 2) {
         super.addGlyphRef(parent, glyph, hidden);
      }
   }

   @Override
   public final String addImage(byte[] content, HashContext shapeXY) {
      PdfWriter cache = this.imageCache;
      ImageEntry image = (ImageEntry) ((KeyedStore) cache.store).get(cache.keyOf(content, shapeXY));
      if (image == null) {
         byte[] encoded = this.codec().encode(content, shapeXY);
         image = new ImageEntry(this.lookupString(0), encoded, this);
         PdfWriter target = this.imageCache;
         ((KeyedStore) target.store).put(target.keyOf(content, shapeXY), image);
      }

      return image.id;
   }

   /**
    * Returns "none" for null paints and unknown kinds. Kind 0 returns a color string. Kinds 1, 2/4
    * and 3 return url(#id), with the id taken from the patterns, images or gradients registry that
    * writeDefs later writes out.
    */
   public final String getPaintRef(PathCurve paint) {
      if (this.resources == null) {
         this.resources = new ResourceWriter(this, super.writer);
      }

      ResourceWriter resourceWriter = this.resources;
      if (paint != null) {
         int kind = paint.kind;
         if (kind != 0) {
            IdRegistry<PathCurve> registry;
            if (kind != 1) {
               if (kind != 2) {
                  if (kind == 3) {
                     registry = resourceWriter.gradients;
                  } else {
                     if (kind != 4) {
                        return "none";
                     }

                     registry = resourceWriter.images;
                  }
               } else {
                  registry = resourceWriter.images;
               }
            } else {
               registry = resourceWriter.patterns;
            }

            return StringUtil.format("url(#{0})", registry.idOf(paint));
         }

         return MiscMath.colorToString(((SolidFill) paint).color);
      }

      return "none";
   }

   public SvgFontExporter(XmlWriter writer, ExportOptions options, LinkResolver linkResolver) {
      super(writer, options, 7);
      this.options = options;
      this.linkResolver = linkResolver;
      this.glyphIds = new IdRegistry<>(this, 1);
      this.pathIds = new IdRegistry<>(this, 4);
   }

   @Override
   public final String getGlyphId(Enumerator figure) {
      return this.glyphIds.idOf(figure);
   }

   /**
    * Returns null for paths that FieldCodec rejects, otherwise the bare id, without url().
    */
   public final String getClipPathRef(ClipPath np) {
      return !FieldCodec.isValidPath(np) ? null : (String)this.pathIds.idOf(np);
   }
}
