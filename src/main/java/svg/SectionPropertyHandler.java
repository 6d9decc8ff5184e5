/*
 * Reads child elements of a section-properties element, choosing a branch by the name's position
 * in sectionChildNames. Header and footer references load the referenced part and attach it to the
 * current section or the current node's parent; footnote and endnote properties go to
 * NotePropertiesReader; a change element reads earlier properties and stores them as a revision.
 * Names outside the five entries do nothing.
 */
package svg;

import app.core.AttributeIterator;
import app.core.ContentTypeMap;

import java.util.Objects;

public final class SectionPropertyHandler extends ElementHandler
{
  public static final ContentTypeMap sectionChildNames = new ContentTypeMap(new String[] { "headerReference", "footerReference", "footnotePr", "endnotePr", "sectPrChange" });

  public SectionPropsReader sectionProps;

  @Override
  public final void readChildElement(String name, ReaderContext topHolder, PropertySet fieldInfoSet, boolean overrideChildren, boolean ignoreChildren)
  {
    // Index follows the array order: 0 and 1 are the references, 2 and 3 the note properties, 4
    // the change element.
    int index = sectionChildNames.indexOf(name);
    switch (index) { case 0:
    case 1:
      // References are dropped entirely when children are being overridden or ignored.
      if ((!overrideChildren) && (!ignoreChildren))
      {
        ContentTypeMap attributeNames = ReferenceAttributes.names;
        DocumentContext source = (DocumentContext)topHolder;
        AttributeIterator attributes = source.attributes;
        boolean isHeader = "headerReference".equals(name);
        Node noNode = null;
        String type = null;
        String relationId = null;
        // Index 0 gives the part type and 1 the relation id; other attributes are ignored, and a
        // missing one stays null.
        while (attributes.next()) {
          int attributeIndex = ReferenceAttributes.names.indexOf(attributes.getName());
          if (attributeIndex == 0) {
            type = attributes.getValue();
          } else if (attributeIndex == 1) {
            relationId = attributes.getValue();
          }
        }

        // The same type string maps to a different kind for headers and footers, hence the flag.
        int kind = HeaderFooterTypes.parseType(type, isHeader);
        HeaderFooterPart header = new HeaderFooterPart(source.getDocument(), kind);
        source.setRelationId(relationId);
        // loadingPart is true only while the part is read; it is cleared before finishPart.
        source.loadingPart = true;
        PartListener listener = PartListeners.defaultListener;
        source.readPart(header);
        header.setDirty(false);
        source.loadingPart = false;
        source.finishPart();

        // Attach to the enclosing section if the current node is one, else to the current node's parent
        Class<SectionNode> sectionClass = SectionNode.class;
        Node current = source.currentNode;
        SectionNode section = (SectionNode)(sectionClass.isInstance(current) ? current : noNode);
        // When the current node is not a SectionNode it must be a ContainerNode, or the cast
        // throws; its parent then receives the part.
        source.attachHeaderFooter(section != null ? section : ((ContainerNode)source.currentNode).getParentNode(), header);
      }
      return;
    case 2:
    case 3:
      NotePropertiesReader.read((DocumentContext)topHolder, name, fieldInfoSet);
      return;
    case 4:
      SectionPropsReader current = sectionProps;
      Objects.requireNonNull(current);
      XmlReader dataReader = topHolder.getReader();
      // Built from the reader before its children are walked, so it holds the change element's
      // author and date.
      ChangeInfo ctx = new ChangeInfo(dataReader);

      // Walks the change element's children until it closes; only the entry at index 1 of
      // changeChildNames is read.
      while (dataReader.nextChild("sectPrChange", 0)) {
        switch (SectionPropsReader.changeChildNames.indexOf(dataReader.getName()))
        {
        case 1:
          // Snapshots the current properties, clears the set, reads the nested properties into it,
          // merges those into the snapshot, and stores the merged snapshot with author and date
          // under key 10010 next to the newly read properties.
          PropertySet list = (PropertySet)fieldInfoSet.copy();

          fieldInfoSet.clear();
          current.propertiesReader.read(topHolder, fieldInfoSet);

          list.merge(fieldInfoSet, -1);
          fieldInfoSet.put(10010, new PropertyRevision(list, ctx.author, ctx.date));
          break;
        default:
          // Every other child is skipped whole so the reader stays in step.
          dataReader.skip();
        }

      }
    }
  }
}
