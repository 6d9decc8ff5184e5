/*
 * Writes an OPF package part stored at OEBPS/<name>.opf, keeping the manifest entries, spine
 * entries, title and ordering flag it is given. writeItem emits one item element whose id first
 * passes through resolveId.
 */
package svg;

import app.core.NamedMap;
import app.core.StringUtil;

public final class OpfWriter extends XmlPart {
   public Iterable<ManifestEntry> spineItems;
   public Iterable<ManifestEntry> manifestItems;
   public NamedMap<String> replacements;
   public String title;
   public boolean ordered;

   public OpfWriter(String name, PartContext context, Iterable<ManifestEntry> manifestItems, Iterable<ManifestEntry> spineItems, boolean ordered, String title) {
      super(StringUtil.format("OEBPS/{0}.opf", name), name, context);
      this.manifestItems = manifestItems;
      this.spineItems = spineItems;
      this.ordered = ordered;
      this.title = title;
   }

   public final void writeItem(String id, String href, String mediaType) {
      this.startElement("item");
      this.attribute("id", this.resolveId(id));
      this.attribute("href", href);
      this.attribute("media-type", mediaType);
      this.endElement(false);
   }

   /**
    * Returns the replacement for id when replacements is set and maps it. Otherwise it returns id
    * unchanged, which includes the case where replacements is still null because the constructor
    * never assigns it.
    */
   public final String resolveId(String id) {
      NamedMap<String> map = this.replacements;
      if (map != null) {
         String mapped = map.get(id);
         if (mapped != null) {
            id = mapped;
         }
      }

      return id;
   }
}
