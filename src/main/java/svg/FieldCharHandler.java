/*
 * Emits WordML for field nodes: a w:fldChar element for each field character, optionally with
 * binary w:fldData children, and a w:hlink element for hyperlinks. writeFieldChar opens
 * document.beginNode and context.push for the anchor's index and closes them in reverse order once
 * the element is done. startHyperlink opens an element that only endHyperlink closes, so the
 * caller must pair them.
 */
package svg;

import app.core.ByteBuffer2;
import app.core.Encoding2;
import app.core.FieldWriterBase;
import app.core.PackageWriter;

/**
  * Writes field characters, field data and hyperlinks of field nodes as WordML.
  */
public final class FieldCharHandler extends FieldWriterBase {
   public WordMlDocumentWriter document;
   public FieldContext context;
   public WordXmlWriter writer;

   public FieldCharHandler(WordMlDocumentWriter document, FieldContext context) {
      super(10);
      this.document = document;
      this.context = context;
      writer = document.xmlWriter;
   }

   @Override
   public final void writeFieldChar(Anchor anchor, String type) {
      document.beginNode(anchor.index);
      context.push(anchor.index, (Anchor) anchor);

      writer.startElementWithAttribute("w:fldChar", "w:fldCharType", type);

      // For node type 22 the dirty and lock flags go out as attributes. They have to precede any
      // child element, so this runs right after the element is opened.
      if (anchor.getNodeType() == 22) {
         Anchor bookmarkAnchor = anchor;
         writer.writeBoolAttribute("w:dirty", bookmarkAnchor.isDirty);
         writer.writeBoolAttribute("w:fldLock", bookmarkAnchor.isLocked);

         Value display = bookmarkAnchor.value;

         if (FieldDataWriter.isSupported(bookmarkAnchor.document) && FieldDataWriter.hasData(display)) {
            // The field data is first serialized into an in-memory buffer and then emitted as one
            // binary w:fldData child.
            PackageWriter w = new PackageWriter(new ByteBuffer2(0), 17);
            FieldDataWriter.write(w, display);
            writer.startElement("w:fldData");
            writer.writeBinary(w.getStream());
            writer.endElement(false);
         }
      }

      // This check is independent of the block above, so a type-22 anchor can get a second
      // w:fldData element. That element holds its command parameters encoded as UTF-16LE.
      if (anchor.getNodeType() == 22 && CommandFieldSupport.isSupported(anchor.document)) {
         CommandNode doAction = (CommandNode) anchor;
         CommandData cmd = doAction.getCommand();
         if (cmd != null && cmd.getTarget() != null) {
            writer.startElement("w:fldData");
            ByteBuffer2 trailer = new ByteBuffer2(0);
            PackageWriter w2 = new PackageWriter(trailer, Encoding2.getUtf16LE());

            CommandDataWriter.write(cmd.document, cmd.getParameters(), w2);

            writer.writeBinary(trailer);
            writer.endElement(false);
         }
      }

      writer.endElement(false);
      context.pop(anchor.index);
      document.endNode(anchor.index);
   }

   @Override
   public final void endHyperlink() {
      document.xmlWriter.endElement(false);
   }

   @Override
   public final void startHyperlink(String link, String name, String target, String tooltip, String page,
      boolean doNotSaveAsSingleFile) {
      // Leaves w:hlink open, so the content written next becomes its children until endHyperlink
      // closes it.
      writer.startElement("w:hlink");
      writer.writeAttribute("w:dest", link);
      writer.writeAttribute("w:bookmark", name);
      writer.writeAttribute("w:target", target);
      writer.writeAttribute("w:screenTip", tooltip);
   }
}
