/*
 * Keeps a list of names whose behaviour depends on kind. Kind 0 keeps bare strings and uses four
 * bytes per entry, while any other kind keeps NameEntry objects that can be counted, written out
 * and looked up by id. Entries arrive through addEntry while reading and through addName while
 * building, and writeEntries emits them in list order.
 */
package svg;

import app.core.MiscMath;
import app.core.PackageWriter;
import app.core.WordStream;
import java.util.ArrayList;

public final class NameTable extends TableRecord {
    public final int kind;
    public ArrayList<Object> entries = new ArrayList<>();

    @Override
    public final int getCount() {
        // Counting works only for NameEntry tables; kind 0 throws.
        switch(this.kind) {
        case 0:
            throw new UnsupportedOperationException();
        default:
            return this.entries.size();
        }
    }

    @Override
    public final void addEntry(String name, WordStream stream) {
        switch(this.kind) {
        case 0:
            MiscMath.add(this.entries, name);
            // Kind 0 stores only the name, then skips the four bytes that getEntrySize reports for
            // this kind.
            stream.skip(4);
            return;
        default:
            NameEntry entry = new NameEntry(name, stream);
            MiscMath.add(this.entries, entry);
        }
    }

    @Override
    public final void writeEntries(PackageWriter writer) {
        switch(this.kind) {
        case 0:
            throw new UnsupportedOperationException();
        default:
            // Each entry is written as its name, then the id as a short, flags and type as single
            // bytes, and a zero int.
            for (NameEntry entry : (ArrayList<NameEntry>) (ArrayList) this.entries) {
                RtfText.writeString(entry.name, Integer.MAX_VALUE, writer, true, false);
                writer.writeShort((short) entry.id);
                writer.writeByte((byte) entry.flags);
                writer.writeByte((byte) entry.type);
                writer.writeInt(0);
            }

            return;
        }
    }

    @Override
    public final int getEntrySize() {
        switch(this.kind) {
        case 0:
            return 4;
        default:
            return 8;
        }
    }

    public NameTable(int kind) {
        super(2);
        this.kind = kind;
        // Both branches end with an empty list: kind 1 keeps the list made by the field
        // initializer.
        switch(kind) {
        case 1:
            return;
        default:
            this.entries = new ArrayList<>();
        }
    }

    public String getNameById(int id) {
        // A linear scan that returns the first match. An empty string comes back when no entry has
        // the id.
        for (NameEntry entry : (ArrayList<NameEntry>) (ArrayList) this.entries) {
            if(entry.id == id) {
                return entry.name;
            }
        }

        return "";
    }

    public int addName(int id, String name) {
        NameEntry entry = new NameEntry();
        // The current list size is shifted above the low four bits of id. With id 3 and two
        // existing entries, the new id is 3 | 32 = 35.
        entry.id = id | this.entries.size() << 4;
        entry.flags = 255;
        entry.name = name;
        MiscMath.add(this.entries, entry);
        return entry.id;
    }
}
