/*
 * Collects shape nodes into two maps selected by drawing type and turns one map at a time into a
 * drawing element appended to the sheet. buildDrawing assembles a fixed skeleton (an id element,
 * plus a group holding a shape with properties and a reference), writes every collected node in
 * sorted order through a ShapeWriter, and for type 0 adds the default drawing. owner and sheet
 * must be assigned before buildDrawing runs, since it reads owner's ids and appends to sheet.
 * Annotations gathered while writing are attached only if any were produced.
 */
package svg;

import java.util.ArrayList;
import java.util.Iterator;
import app.core.ObjectMap;
import app.core.IdTable;
import app.core.OpenHashTable;
import app.core.MiscMath;
import app.core.HashUtils;

public final class DrawingCollector {

    /**
     * Drawings for type 0; getDrawings returns this map for type 0 and altDrawings for type 1.
     */
    public ObjectMap<ShapeNode> mainDrawings = new ObjectMap<>(0);
    public ObjectMap<ShapeNode> altDrawings  = new ObjectMap<>(0);
    public IdTable pendingIds = new IdTable<>(1);
    public DrawingOwner owner;
    public ElementList sheet;
    public DrawingShape defaultDrawing;
    public Document document;
    public DocumentContext context;

    public DrawingCollector(Document doc, DocumentContext context) {
        this.document = doc;
        this.context = context;
    }

    // Builds the drawing element for the given drawing type and adds it to the sheet.
    public final void buildDrawing(int drawingType, OpenHashTable acLookup) {
        DrawingElement dp = new DrawingElement();
        dp.drawingType = drawingType;
        IdElement bh = new DrawingIdElement();
        MiscMath.add(dp.children.items, bh);
        // The id is one past the type, so type 0 gets id 1 and type 1 gets id 2.
        bh.id.value = drawingType + 1;
        XmlElement ap = new GroupElement();
        MiscMath.add(dp.children.items, ap);
        XmlElement apg = new ShapeElement();
        MiscMath.add(ap.children.items, apg);
        PropertiesElement ac = new PropertiesElement();
        MiscMath.add(apg.children.items, ac);
        ReferenceElement ref = new ReferenceElement();
        ref.index = 0;
        ref.id.value = 0;
        ref.flags = HashUtils.setBit(ref.flags, 1, true);
        ref.flags = HashUtils.setBit(ref.flags, 4, true);
        MiscMath.add(apg.children.items, ref);
        AnnotationList annotList = new AnnotationList();

        // The writer state shares annotList, so annotations produced while writing shapes land in
        // the list checked further down.
        WriterState state = new WriterState(document, owner.getIds(), annotList, acLookup, context);
        ShapeWriter writer = new ShapeWriter(state);
        {
            // Any type other than 0 or 1 throws here, after the skeleton is built but before
            // anything is added to the sheet, so the sheet is left unchanged.
            ObjectMap<ShapeNode> currentDrawings = getDrawings(drawingType);
            ArrayList drArray = new ArrayList<>(currentDrawings.size());
            Iterator iterator = ((ObjectMap.ValueCollection) currentDrawings.values()).iterator();
            while (true) {
                ObjectMap.ValueCollection.ValueIterator values =
                        (ObjectMap.ValueCollection.ValueIterator) iterator;
                if (!values.hasNext()) {
                    break;
                }
                drArray.add((ShapeNode) values.next());
            }

            // Output follows ShapeSorter's order rather than the map's iteration order.
            ShapeSorter.sort(drArray);

            XmlElement ddgc = dp.getShapeGroup();
            for (int i = 0; i < drArray.size(); i++) {
                ElementList children = ddgc.children;
                XmlElement shape = writer.writeShapeNode((ShapeNode) drArray.get(i), 1);
                MiscMath.add(children.items, shape);
            }
        }

        if (drawingType == 0) {
            DrawingShape defaultDrawing = this.defaultDrawing;
            if (defaultDrawing != null) {
                // Only type 0 gets the default drawing; it is appended after the shape group and
                // written with a second argument of 0 rather than the 1 used for collected shapes.
                ShapeElement vml = writer.writeDrawingShape(defaultDrawing, 0);
                MiscMath.add(dp.children.items, vml);
            }
        }

        if (annotList.getCount() > 0)
            MiscMath.add(dp.children.items, annotList);

        MiscMath.add(sheet.items, dp);
    }

    public final ObjectMap<ShapeNode> getDrawings(int drawingType) {
        switch (drawingType) {
            case 0:
                return mainDrawings;
            case 1:
                return altDrawings;
            default:
                throw new IllegalStateException("Unexpected drawing type.");
        }
    }
}
