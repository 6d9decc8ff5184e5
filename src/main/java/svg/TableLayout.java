/*
 * Collects tables and row sections for an import and shrinks tables that are too wide by scaling
 * every cell width. Flags from the constructor set the resize, wrap and auto-fit options. addTable
 * prepares each new table once, and autoResize applies a fixed cap of 31680 before working out a
 * target width from the preferred width, padding and indent, and calling shrinkToWidth. Static
 * helpers clean integer attribute values.
 */
package svg;

import app.core.FieldCodec;
import app.core.IndexedSet;
import app.core.Rounding;
import app.core.StringUtil;
import java.util.Objects;

public final class TableLayout {
    public IndexedSet<Table> tables;
    public IndexedSet<Row> sections;
    public boolean resizeAllowed;
    public boolean wrapText;
    public boolean autoFit;
    /**
     * A tolerance in the units FieldCodec.toTwips returns: autoResize shrinks only when the width
     * exceeds the target by more than this.
     */
    public static int mmToPoints = FieldCodec.toTwips(2.834645669291339D);
    public ImportContext context;

    // Folds the stored value into the signed 16-bit range.
    public static void toSignedShort(CellFormat attributes, int key) {
        if(attributes.has(key)) {
            int value = (Integer)attributes.get(key);
            // Values above 32767 wrap to negatives: 40000 becomes 40000 - 65536 = -25536. A
            // negative input stays negative after %, so -70000 becomes -4464.
            value %= 65536;
            if(value > 32767) {
                value = -(65536 - value);
            }

            attributes.set(key, value);
        }
    }

    public static void removeNegativeValue(AttributeList row, int key) {
        Object value = row.get(key);
        // The stored value is cast to Integer, so this applies only to integer attributes.
        // ensureWritable is called before the entry is removed by its index.
        if(value != null && (Integer)value < 0) {
            StringUtil.format("Invalid value {0} of attribute {1} removed from a row.", new Object[]{value, Integer.valueOf(key)});
            row.ensureWritable();
            int index = row.indexOf(key);
            if(index >= 0) {
                row.removeAt(index);
            }
        }

    }

    public final DocumentContext getSettings() {
        return this.context.document.context;
    }

    public final void logWarning(String message) {
        // Warnings are dropped when the document has no settings.
        if(this.getSettings() != null) {
            ErrorReporter.report(65536, 17, message, this.getSettings());
        }

    }

    public final void shrinkToWidth(Table table, int maxWidth) {
        // A ratio of 1 or more, or a table whose width is fixed, leaves every cell alone.
        double ratio = (double)maxWidth / (double)table.getWidth();
        if(ratio < 1.0D) {
            if(table.isWidthFixed()) {
                return;
            }

            this.logWarning("Table width exceed maximum allowed, table was resized.");
            RowCollection rows = table.getRows();
            Objects.requireNonNull(rows);
            NodeIterator rowIterator = new NodeIterator<>(rows);
            while(rowIterator.hasNext()) {
                Row row = (Row)rowIterator.next();
                int rowWidth = 0;
                CellCollection cellIterator;
                Objects.requireNonNull(cellIterator = row.getCells());
                NodeIterator cellIteratorInner = new NodeIterator<>(cellIterator);
                while(cellIteratorInner.hasNext()) {
                    Cell cell = (Cell)cellIteratorInner.next() ;
                    CellFormat format = cell.format;
                    // Each width is scaled and rounded separately, so the row total can drift by a
                    // few units from maxWidth.
                    format.setWidth((int)Rounding.round(format.getWidth() * ratio));
                    rowWidth += cell.format.getWidth();
                }
                // the last cell takes up whatever width is left
                int lastWidth = maxWidth - rowWidth + row.getLastCell().format.getWidth();
                if(lastWidth >= 0) {
                    row.getLastCell().format.setWidth(lastWidth);
                }
            }
        }

    }

    public final boolean addTable(Table table) {
        // A table already in the set returns false and is neither prepared nor added again.
        if(this.tables.map.containsKey(table)) {
            return false;
        } else {
            table.prepare();
            this.tables.add(table);
            return true;
        }
    }

    public final void autoResize(Table table) {
        int width = table.getWidth();
        OuterCell outerCell = (OuterCell)table.getAttribute(2);
        boolean shrink = false;
        int outerWidth = outerCell != null ? outerCell.format.getTotalWidth() : 0;
        boolean resizeAllowed = this.resizeAllowed;
        int maxWidth = 31680;
        // A table wider than 31680 is capped there, unless resizing is off and the outer cell is
        // itself wider than 31680.
        if((resizeAllowed || outerWidth <= 31680) && width > 31680) {
            this.shrinkToWidth(table, 31680);
            width = table.getWidth();
        }

        // Further shrinking applies only to non-nested tables with rows. Fixed layouts shrink for
        // percent or auto widths, non-auto-fitted tables shrink for percent widths, and
        // auto-fitted tables shrink when the document's layout option is not set.
        if(table.getRows().getCount() != 0 && !table.isNested()) {
            if(table.isLayoutFixed()) {
                if(table.getPreferredWidth().isPercent() || table.getPreferredWidth().isAuto()) {
                    shrink = true;
                }
            } else if(!table.isAutoFitted()) {
                shrink = table.getPreferredWidth().isPercent();
            } else if(!table.getDocument().settings.layoutOptions.isSet()) {
                shrink = true;
            }
        }

        if(!shrink) {
            return;
        }

        int targetWidth;
        // Non-auto-fitted tables whose preferred width type is not 2 keep their current width as
        // the target.
        if(!table.isAutoFitted() && table.getPreferredWidth().type != 2) {
            targetWidth = width;
        } else {
            int extra = TableMetrics.getExtraWidth(table);
            int available = FieldCodec.toTwips(Spacing.toPoints(table.getPadding())) + extra;
            if(table.getPreferredWidth().isPercent() && table.getPreferredWidth().value > 0) {
                double base = FieldCodec.toTwips(table.getIndent()) + available;
                // A positive percent width scales indent plus available space: 50 percent of 10000
                // gives 5000. The result is then clamped between 15 and 120000.
                available = (int)Rounding.round(table.getPreferredWidth().getPercent() * base / 100.0D);
            }
            targetWidth = Math.max(Math.min(available, 120000), 15);
        }

        // An absolute preferred width at or above the target replaces the target with the current
        // width, capped at 31680.
        if(table.getPreferredWidth().isAbsolute() && table.getPreferredWidth().value >= targetWidth) {
            targetWidth = width < 31680 ? width : maxWidth;
        }
        if(width > mmToPoints + targetWidth) {
            this.shrinkToWidth(table, targetWidth);
        }

    }

    public TableLayout(int flags, ImportContext context) {
        // Bits 2048, 32 and 256 set the three options; for example, flags 2080 turn on
        // resizeAllowed and wrapText.
        this.resizeAllowed = (flags & 2048) != 0;
        this.wrapText = (flags & 32) != 0;
        this.autoFit = (flags & 256) != 0;
        this.tables = new IndexedSet<Table>();
        this.sections = new IndexedSet<>();
        this.context = context;
    }
}
