/*
 * Saves an OPC package. For the package and for each part that can hold relationships, it writes a
 * .rels XML part and adds it to the content's part map. It then copies every part into the
 * writer's index, sorts the parts and writes them to the output. addRelationships also writes
 * straight into pkg.content.parts, so save works on the map after it has grown.
 */
package app.core;

import java.util.ArrayList;

public final class PackageFiles {
    private PackageFiles() {
    }

    /**
     * Adds a relationship part for each part with relationships and for the package, then writes
     * every part through the package writer to the output, which is flushed when flushOutput is set.
     */
    public static void save(XpsContext.XpsPackage pkg, boolean flushOutput) {
        // A snapshot taken before any .rels parts are added. The loop below therefore never visits
        // the new parts and does not change the map while iterating over it.
        ArrayList<PackageElement> parts = new ArrayList<>(pkg.content.parts.values());
        addRelationships(pkg, "/_rels/.rels", pkg.relationships);
        for (PackageElement part : parts) {
            if (part instanceof PackagePart) {
                int slash = part.name.lastIndexOf('/');
                // For example, "/Documents/1/Doc.fdoc" gives "/Documents/1/_rels/Doc.fdoc.rels".
                // The name must contain a slash.
                addRelationships(pkg, part.name.substring(0, slash) + "/_rels" + part.name.substring(slash) + ".rels", ((PackagePart) part).relationships);
            }
        }
        // This iterates the live map, so the .rels parts just added are indexed as well.
        for (PackageElement part : pkg.content.parts.values()) {
            pkg.writer.parts.index.put(part.name, part);
        }
        pkg.writer.sortParts();
        pkg.writer.writeTo(pkg.output);
        if (flushOutput) {
            pkg.output.flush();
        }
    }

    public static void addRelationships(XpsContext.XpsPackage pkg, String name, RelationshipSet relationships) {
        // An empty set produces no part at all.
        if (!relationships.iterator().hasNext()) {
            return;
        }
        PackagePart part = new PackagePart(name, "application/vnd.openxmlformats-package.relationships+xml");
        XmlDocumentWriter writer = new XmlDocumentWriter(part.stream, false);
        writer.startElement("Relationships");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (Relationship relationship : relationships) {
            writer.startElement("Relationship");
            writer.writeAttribute("Id", relationship.id);
            writer.writeAttribute("Type", relationship.type);
            writer.writeAttribute("Target", relationship.target);
            if (relationship.isExternal) {
                writer.writeAttribute("TargetMode", "External");
            }
            writer.endElement(false);
        }
        writer.close();
        // Registered under its name so that save's second loop writes it.
        pkg.content.parts.put(name, part);
    }
}
