package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of an XpsWriter writing a whole package: the FixedDocument being written, the current
 * page, print tickets by page setup, and the link targets and outline gathered so far.
 */
public final class DocumentState {
    public final XpsContext xps;
    public final XpsContext.XpsPackage pkg;
    public final XmlDocumentWriter documentWriter;
    public final Navigation navigation = new Navigation();
    public final ArrayList<String> linkTargets = new ArrayList<>();
    public final HashMap<String, String> printTickets = new HashMap<>();
    public FixedPageWriter page;
    public int pageNumber = 1;
    public int outlineCounter;
    public long jobTicket;

    public DocumentState(PackageWriter2 writer, XpsSettings settings) {
        xps = new XpsContext(settings, new XpsContext.XpsPackage(writer, settings.output));
        pkg = xps.pkg;
        PackagePart documentPart = new PackagePart("/Documents/1/FixedDocument.fdoc", "application/vnd.ms-package.xps-fixeddocument+xml");
        pkg.content.parts.put(documentPart.name, documentPart);
        documentWriter = new XmlDocumentWriter(documentPart.stream, false);
        documentWriter.startElement("FixedDocument");
        documentWriter.writeAttribute("xmlns", xps.namespaces.xpsNamespace());
    }

    /**
     * Adds a link target to the current page and to the PageContent of the page; returns its name.
     */
    public String addLinkTarget(String name, long location) {
        String target = xps.getAnchorName(name);
        linkTargets.add(target);
        page.addLinkTarget(target, location);
        return target;
    }

    public void writeOutlineItem(XmlDocumentWriter writer, OutlineItem item) {
        writer.startElement("OutlineEntry");
        writer.writeAttribute("OutlineLevel", Integer.toString(item.level));
        writer.writeAttribute("OutlineTarget", "../FixedDocument.fdoc#" + item.target.linkTarget);
        writer.writeAttribute("Description", item.title);
        writer.endElement(false);
    }

    public static final class Navigation {
        public final HashMap<String, NavigationTarget> links = new HashMap<>();
        public final Outline outline = new Outline();

        public void addLink(LinkNode node, NavigationTarget target) {
            links.put(node.name, target);
        }

        /**
         * Entries without a title are refused.
         */
        public boolean addOutline(OutlineNode node, NavigationTarget target) {
            if (!TextUtils2.hasText(node.title)) {
                return false;
            }
            outline.items.add(new OutlineItem(node.title, node.level, target));
            return true;
        }
    }

    public static final class Outline {
        public final ArrayList<OutlineItem> items = new ArrayList<>();
    }
}
