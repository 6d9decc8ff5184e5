/*
 * Writes XPS output in one of two modes chosen by the constructor: a whole package built from
 * parts, or page content sent to one byte stream. Every sink method switches on mode and casts
 * context to DocumentState or PageState, so the two shapes of context must never be mixed. Per
 * page, writeBuffer creates the fixed page writer that beginPage, the drawing calls, endPage and
 * closePage then use. closePage advances the page number that the next writeBuffer uses in its
 * part names. writeDocument runs last, adding the package-level parts and saving (document mode),
 * or flushing fonts and images to their streams (page mode).
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class XpsWriter extends OutputWriter implements PageSink {
  // Writes a whole XPS package
  private static final int MODE_DOCUMENT = 0;
  // Writes page content into a single stream
  private static final int MODE_PAGE = 1;
  /**
   * Set once by the constructor; each switch below relies on it matching the runtime type of
   * context.
   */
  public final int mode;
  /**
   * Holds the package writer in document mode and the paint in page mode; getPaint reads it only
   * in page mode.
   */
  public Object state;
  public Object context;
  
  public XpsWriter(DocumentInfo info, XpsSettings options) {
    super();
    mode = MODE_DOCUMENT;
    PackageWriter2 packageWriter = new PackageWriter2();
    state = packageWriter;
    DocumentState document = new DocumentState(packageWriter, options);
    context = document;
    document.xps.documentInfo = info;
    pageWriter = new ContentWriter(options.writer, this);
    // Field initializers run after super() and before the rest of the constructor body, so
    // resources is already a new ResourceSet here even though it is declared below.
    attachResources(resources);
  }
  
  public XpsWriter(ByteStream output, XpsPageSettings settings) {
    super();
    mode = MODE_PAGE;
    state = settings.getPaint();
    context = new PageState(output, settings);
    pageWriter = new ContentWriter(settings.writer, this);
    attachResources(resources);
  }
  
  public ResourceSet resources = new ResourceSet(0);
  public ContentWriter pageWriter;
  
  @Override
  public final void addLink(LinkNode node) {
    switch (mode) {
      case MODE_DOCUMENT: {
        DocumentState document = (DocumentState) context;
        // The returned name is stored on the navigation target so the link can point at the named
        // target in the document.
        String target = document.addLinkTarget(node.name, node.location);
        NavigationTarget navigationTarget = new NavigationTarget(node.destination);
        navigationTarget.linkTarget = target;
        document.navigation.addLink(node, navigationTarget);
        break;
      }
      case MODE_PAGE: {
        PageState pageState = (PageState) context;
        // A name already recorded in linkNames is skipped, so each name gets at most one link
        // target for the life of this writer.
        if (!((ArrayList) pageState.linkNames).contains(node.name)) {
          ((FixedPageWriter) pageState.page).addLinkTarget(
              ((XpsPageContext) pageState.xps).linkTargetFor(node.name), node.location);
          Support.addTo((ArrayList) pageState.linkNames, node.name);
        }
        break;
      }
    }
  }
  
  @Override
  public void addOutline(OutlineNode node) {
    switch (mode) {
      case MODE_DOCUMENT: {
        DocumentState document = (DocumentState) context;
        NavigationTarget navigationTarget = new NavigationTarget(node.destination);
        // A link target is made only when navigation accepts the outline; the post-incremented
        // counter gives successive outlines names such as outline_3 then outline_4.
        if (document.navigation.addOutline(node, navigationTarget)) {
          navigationTarget.linkTarget = document.addLinkTarget(
              Formats.format("outline_{0}", document.outlineCounter++), node.location);
        }
        break;
      }
      // Page output has no document structure part, so outlines are dropped.
      case MODE_PAGE:
        break;
    }
  }
  
  @Override
  public final void applyTransform(Entry entry) {
    switch (mode) {
      case MODE_DOCUMENT:
        // transform may return null, in which case nothing is written for this entry.
        entry = entry.transform(currentState(), pageWriter, resources.snapshot());
        if (entry != null) {
          ((DocumentState) context).page.writePath(entry);
        }
        break;
      case MODE_PAGE:
        entry = entry.transform(currentState(), pageWriter, resources.snapshot());
        if (entry != null) {
          ((FixedPageWriter) ((PageState) context).page).writePath(entry);
        }
        break;
    }
  }
  
  @Override
  public final void beginPage(PageInfo info) {
    switch (mode) {
      case MODE_DOCUMENT:
        ((DocumentState) context).page.beginPage(info);
        break;
      case MODE_PAGE:
        ((FixedPageWriter) ((PageState) context).page).beginPage(info);
        break;
    }
  }
  
  @Override
  public final void writeBrush(Item node) {
    switch (mode) {
      case MODE_DOCUMENT:
        ((DocumentState) context).page.writeBrush(node);
        break;
      case MODE_PAGE:
        ((FixedPageWriter) ((PageState) context).page).writeBrush(node);
        break;
    }
  }
  
  @Override
  public final void writeBuffer(LayoutNode coreNode) {
    switch (mode) {
      case MODE_DOCUMENT: {
        DocumentState document = (DocumentState) context;
        float width = coreNode.getWidth();
        float height = coreNode.getHeight();
        // Opens a PageContent element in the document writer; it stays open until closePage ends
        // it after any link targets.
        document.documentWriter.startElement("PageContent");
        // The Source is relative to the document part, while the part name below is absolute, and
        // both use the same pageNumber.
        document.documentWriter.writeAttribute("Source", Formats.format("Pages/{0}.fpage", document.pageNumber));
        XpsContext xps = document.xps;
        int pageNumber = document.pageNumber;
        PackagePart pagePart = new PackagePart(Formats.format("/Documents/1/Pages/{0}.fpage", pageNumber),
            "application/vnd.ms-package.xps-fixedpage+xml");
        ((PartMap) xps.pkg.content.parts).put(pagePart.name, pagePart);
        xps.currentPart = pagePart;
        XpsContext pageXps = document.xps;
        document.page = new FixedPageWriter(pageXps, new XmlPartWriter(pageXps.currentPart.stream));
        document.page.start(document.pageNumber, width, height);
        long printSetup = coreNode.printSetup;
        // The first page's print setup is kept as the job ticket that writeDocument writes to
        // Job_PT.xml.
        if (document.pageNumber == 1) {
          document.jobTicket = printSetup;
        }
        // Pages with equal print settings share one print ticket part
        String ticketKey = Formats.format("{0}{1}", Float.intBitsToFloat((int) printSetup),
            CommonUtils.highWord(printSetup));
        String ticketName = MapUtils.getString(document.printTickets, ticketKey);
        if (ticketName == null) {
          ticketName = Formats.format("/Documents/1/Metadata/Page{0}_PT.xml", document.pageNumber);
          document.printTickets.put(ticketKey, ticketName);
          PackagePart ticketPart = new PackagePart(ticketName, "application/vnd.ms-printing.printticket+xml");
          ((PartMap) document.pkg.content.parts).put(ticketPart.name, ticketPart);
          IoUtils.writePrintTicket(new XmlDocumentWriter(ticketPart.stream, true), printSetup, true);
        }
        XpsContext ticketXps = document.xps;
        // Every page gets a print ticket relationship, whether its ticket part is new or reused.
        ticketXps.currentPart.relationships.getOrCreateId(ticketXps.relationshipTypes.printTicket(), ticketName, false);
        break;
      }
      case MODE_PAGE: {
        PageState pageState = (PageState) context;
        float width = coreNode.getWidth();
        float height = coreNode.getHeight();
        ((XmlPartWriter) pageState.writer).startElement("PageContent");
        FixedPageWriter page = new FixedPageWriter((XpsPageContext) pageState.xps, (XmlPartWriter) pageState.writer);
        pageState.page = page;
        page.start(pageState.pageNumber, width, height);
        break;
      }
    }
  }
  
  @Override
  public final void writeImageData(ItemSpec imageNode) {
    switch (mode) {
      case MODE_DOCUMENT:
        // Hidden images are skipped entirely, in both modes.
        if (!imageNode.hidden) {
          ((DocumentState) context).page.writeImageData(imageNode);
        }
        break;
      case MODE_PAGE:
        if (!imageNode.hidden) {
          ((FixedPageWriter) ((PageState) context).page).writeImageData(imageNode);
        }
        break;
    }
  }
  
  public final void from(TransformNode node) {
    switch (mode) {
      case MODE_DOCUMENT:
        node.applyTo(currentState());
        break;
      case MODE_PAGE:
        node.applyTo(currentState());
        break;
    }
  }
  
  public final void writeDocument() throws IOException {
    switch (mode) {
      case MODE_DOCUMENT: {
        DocumentState document = (DocumentState) context;
        PackagePart documentPart = (PackagePart) MapUtils.lookup((PartMap) document.pkg.content.parts,
            "/Documents/1/FixedDocument.fdoc");
        // Only fonts whose license is restricted get a relationship from the fixed document part.
        Iterator<Map.Entry<String, EmbeddedFont>> restrictedFonts = document.xps.fonts.iterator();
        while (restrictedFonts.hasNext()) {
          Map.Entry<String, EmbeddedFont> entry = restrictedFonts.next();
          if (entry.getValue().license.restricted) {
            documentPart.relationships.getOrCreateId(document.xps.relationshipTypes.restrictedFont(), entry.getKey(), false);
          }
        }
        // Closing the document writer completes the FixedDocument content before the parts that
        // refer to it are added.
        document.documentWriter.close();
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq",
            "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        ((PartMap) document.pkg.content.parts).put(sequencePart.name, sequencePart);
        ByteStream sequenceStream = sequencePart.stream;
        XmlDocumentWriter sequenceWriter = new XmlDocumentWriter(sequenceStream, false);
        ((XmlOutput) sequenceWriter.output).writeStandalone("\"yes\"");
        sequenceWriter.startElement("FixedDocumentSequence");
        sequenceWriter.writeAttribute("xmlns", document.xps.namespaces.documentSequence());
        sequenceWriter.startElement("DocumentReference");
        sequenceWriter.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceWriter.endElement(false);
        sequenceWriter.close();
        // The start-part relationship is what lets a reader find the document sequence from the
        // package root.
        document.pkg.relationships.getOrCreateId(document.xps.relationshipTypes.startPart(), "/FixedDocumentSequence.fdseq", false);
        PackagePart jobTicketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        ((PartMap) document.pkg.content.parts).put(jobTicketPart.name, jobTicketPart);
        ByteStream jobTicketStream = jobTicketPart.stream;
        // Uses the first page's setup saved by writeBuffer, written with the last flag false,
        // unlike the per-page tickets.
        IoUtils.writePrintTicket(new XmlDocumentWriter(jobTicketStream, true), document.jobTicket, false);
        sequencePart.relationships.getOrCreateId(document.xps.relationshipTypes.printTicket(), jobTicketPart.name, false);
        document.xps.warn(0, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        PackagePart corePart = new PackagePart("/docProps/core.xml",
            "application/vnd.openxmlformats-package.core-properties+xml");
        ((PartMap) document.pkg.content.parts).put(corePart.name, corePart);
        ByteStream coreStream = corePart.stream;
        XmlDocumentWriter coreWriter = new XmlDocumentWriter(coreStream, false);
        DocumentInfo info = document.xps.documentInfo;
        // The last three core property values are passed as empty strings.
        Support.writeCoreProperties(coreWriter, info.title, info.subject, info.author, info.keywords, info.comments,
            info.category, info.contentStatus, info.created, info.modified, info.lastModifiedBy, info.revision,
            "", "", "");
        document.pkg.relationships.getOrCreateId(document.xps.relationshipTypes.coreProperties(), "/docProps/core.xml", false);
        // The structure part and its relationship are written only when at least one outline item
        // exists.
        if (document.navigation.outline.items.size() != 0) {
          PackagePart structurePart = new PackagePart("/Documents/1/Structure/DocStructure.struct",
              "application/vnd.ms-package.xps-documentstructure+xml");
          ((PartMap) document.pkg.content.parts).put(structurePart.name, structurePart);
          ByteStream structureStream = structurePart.stream;
          XmlDocumentWriter structureWriter = new XmlDocumentWriter(structureStream, false);
          ((XmlOutput) structureWriter.output).writeStandalone("\"yes\"");
          structureWriter.startElement("DocumentStructure");
          structureWriter.writeAttribute("xmlns", document.xps.namespaces.documentStructure());
          structureWriter.startElement("DocumentStructure.Outline");
          structureWriter.startElement("DocumentOutline");
          structureWriter.writeAttribute("xml:lang", "en-US");
          for (OutlineItem item : document.navigation.outline.items) {
            document.writeOutlineItem(structureWriter, item);
          }
          // These two calls close DocumentOutline and DocumentStructure.Outline; close finishes
          // the rest.
          structureWriter.endElement(false);
          structureWriter.endElement(false);
          structureWriter.close();
          ((PackagePart) MapUtils.lookup((PartMap) document.pkg.content.parts, "/Documents/1/FixedDocument.fdoc")).relationships
              .getOrCreateId(document.xps.relationshipTypes.documentStructure(), "/Documents/1/Structure/DocStructure.struct", false);
        }
        XpsContext xps = document.xps;
        Iterator<Map.Entry<String, EmbeddedFont>> fonts = xps.fonts.iterator();
        while (fonts.hasNext()) {
          Map.Entry<String, EmbeddedFont> entry = fonts.next();
          PackageContent content = xps.pkg.content;
          EmbeddedFont font = entry.getValue();
          String fontName = entry.getKey();
          MemoryStream buffer = new MemoryStream(0);
          byte[] data;
          try {
            font.writeTo(buffer);
            // The whole font is held in memory so its leading bytes can be changed before the part
            // is written.
            data = IoUtils.toByteArray(buffer);
          } finally {
            buffer.close();
          }
          // The font part name, without its extension, must parse as a GUID, since its bytes form
          // the key.
          String guidText = PathUtils.getFileNameWithoutExtension(fontName);
          byte[] key = new Guid(guidText).toByteArray();
          // Reversing the 4-byte, 2-byte and 2-byte groups flips the byte order of the first three
          // GUID fields.
          ByteArrays.reverse(key, 0, 4);
          ByteArrays.reverse(key, 4, 2);
          ByteArrays.reverse(key, 6, 2);
          // XOR the first 32 bytes of the font with the GUID bytes taken from the part name, read backwards
          for (int i = 0; i < 32; i++) {
            // For a 16-byte key, i = 0 uses key[15], i = 15 uses key[0] and i = 16 wraps back to
            // key[15].
            int keyIndex = key.length - i % key.length - 1;
            byte original = data[i];
            data[i] = (byte) (key[keyIndex] ^ original);
          }
          PackagePart fontPart = new PackagePart(fontName, "application/vnd.ms-package.obfuscated-opentype");
          fontPart.stream.write(data, 0, data.length);
          ((PartMap) content.parts).put(fontPart.name, fontPart);
        }
        for (int i = 0; i < xps.images.size(); i++) {
          XpsImage image = (XpsImage) xps.images.get(i);
          // Detected formats 5, 6 and 8 map to JPEG, PNG and TIFF content types; any other value
          // throws before the image part is added.
          int format = ImageFormats.detect(image.data);
          String imageName = image.name;
          String contentType;
          if (format != 5) {
            if (format != 6) {
              if (format != 8) {
                throw new IllegalStateException("Unexpected image type.");
              }
              contentType = "image/tiff";
            } else {
              contentType = "image/png";
            }
          } else {
            contentType = "image/jpeg";
          }
          PackagePart imagePart = new PackagePart(imageName, contentType);
          ByteStream imageStream = imagePart.stream;
          byte[] bytes = image.data;
          imageStream.write(bytes, 0, bytes.length);
          ((PartMap) xps.pkg.content.parts).put(imagePart.name, imagePart);
        }
        // Runs after every part has been put into the part map, then the package is saved.
        CommonUtils.writeContentTypes(document.pkg, false);
        PackageFiles.save(document.pkg, false);
        break;
      }
      case MODE_PAGE: {
        PageState pageState = (PageState) context;
        ((XmlPartWriter) pageState.writer).close();
        XpsPageContext pageContext = (XpsPageContext) pageState.xps;
        // Nothing is opened when there are no fonts and no images.
        if (pageContext.fonts.count > 0 || pageContext.images.size() > 0) {
          Iterator<Map.Entry<String, EmbeddedFont>> fonts = pageContext.fonts.iterator();
          while (fonts.hasNext()) {
            Map.Entry<String, EmbeddedFont> entry = fonts.next();
            EmbeddedFont font = entry.getValue();
            PartEntry part = pageContext.parts.resolve(entry.getKey());
            OutputStream stream = pageContext.openStream(part);
            MemoryStream buffer = new MemoryStream(0);
            // Shared streams stay open
            if (part.shared) {
              font.writeTo(buffer);
              // Rewinds the memory buffer so the copy starts from the first byte written by
              // writeTo.
              buffer.setPosition(0L);
              Streams.copy(buffer, stream);
              continue;
            }
            try {
              font.writeTo(buffer);
              buffer.setPosition(0L);
              Streams.copy(buffer, stream);
            } catch (Throwable t) {
              if (stream != null) {
                stream.close();
              }
              throw t;
            }
            stream.close();
          }
          for (int i = 0; i < pageContext.images.size(); i++) {
            XpsImage image = (XpsImage) pageContext.images.get(i);
            PartEntry part = pageContext.parts.resolve(image.name);
            OutputStream stream = pageContext.openStream(part);
            // Images follow the same rule as fonts: shared streams are written but left open,
            // others are closed after writing or on failure.
            if (part.shared) {
              byte[] bytes = image.data;
              stream.write(bytes, 0, bytes.length);
            } else {
              try {
                byte[] bytes = image.data;
                stream.write(bytes, 0, bytes.length);
              } catch (Throwable t) {
                if (stream != null) {
                  stream.close();
                }
                throw t;
              }
              stream.close();
            }
          }
        }
        break;
      }
    }
  }
  
  @Override
  public final ContextPath getPaint() {
    switch (mode) {
      case MODE_DOCUMENT: {
        PaintProvider provider = ((DocumentState) context).xps.paintProvider;
        // The provider's paint is used only when both the provider and its paint are non-null;
        // otherwise the default is returned.
        return provider != null && provider.getPaint() != null
            ? ((DocumentState) context).xps.paintProvider.getPaint()
            : Paints.DEFAULT;
      }
      default:
        // In page mode a missing paint is replaced by the default once and cached in state.
        if (((ContextPath) state) == null) {
          state = Paints.DEFAULT;
        }
        return (ContextPath) state;
    }
  }
  
  @Override
  public final void closePage(LayoutNode coreNode) {
    switch (mode) {
      case MODE_DOCUMENT: {
        DocumentState document = (DocumentState) context;
        ArrayList<String> targets = document.linkTargets;
        // Link targets gathered for this page are emitted as children of the still-open
        // PageContent element.
        if (targets != null && targets.size() > 0) {
          document.documentWriter.startElement("PageContent.LinkTargets");
          for (String target : document.linkTargets) {
            document.documentWriter.startElement("LinkTarget");
            document.documentWriter.writeAttribute("Name", target);
            document.documentWriter.endElement(false);
          }
          // Clearing the list keeps these targets out of the next page's PageContent.
          document.linkTargets.clear();
          document.documentWriter.endElement(false);
        }
        document.documentWriter.endElement(false);
        document.page.finish();
        // The next writeBuffer names its part and ticket from this incremented number.
        document.pageNumber++;
        break;
      }
      case MODE_PAGE: {
        PageState pageState = (PageState) context;
        ((FixedPageWriter) pageState.page).finish();
        ((XmlPartWriter) pageState.writer).endElement(false);
        pageState.pageNumber++;
        break;
      }
    }
  }
  
  @Override
  public final void endPage(PageInfo info) {
    switch (mode) {
      case MODE_DOCUMENT:
        ((XmlPartWriter) ((DocumentState) context).page.writer).endElement(false);
        break;
      case MODE_PAGE:
        ((XmlPartWriter) ((FixedPageWriter) ((PageState) context).page).writer).endElement(false);
        break;
    }
  }
}
