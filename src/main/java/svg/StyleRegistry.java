/*
 * Maps style names to a slot holding a primary and a secondary node from the owning document. The
 * index is built on the first findStyle call by visiting the whole document, after which the
 * registry appends itself to the document's listener list. indexTree sets or clears slot halves
 * for every non-composite node of a given subtree. findStyle returns a pair only when both halves
 * of a name are present.
 */
package svg;

import app.core.NamedMap;

public final class StyleRegistry implements StyleProvider {

    public static final class Slot {
        public PrimaryNode primary;
        public SecondaryNode secondary;

        /**
         * Used by lookupEntry for the slots it creates; the argument is ignored.
         */
        public Slot(byte unused) {
        }

        public Slot() {
        }
    }

    public NamedMap<Slot> index;
    public Document owner;

    public StyleRegistry(Document owner) {
        this.owner = owner;
    }

    public final NodePair findStyle(String styleId) {
        // Because index is non-null after this block, the visit and the listener registration
        // happen only once per registry.
        if (index == null) {
            // Build the index on first use and register for later updates.
            index = new NamedMap<Slot>(false);
            IndexingVisitor collector = new IndexingVisitor(this);
            owner.accept(collector);
            ListenerList listeners = owner.listeners;
            ListenerList.Entry added = new ListenerList.Entry(this);
            ListenerList.Entry last = listeners.head;
            // The new entry is appended at the tail, so listeners registered earlier stay ahead of
            // this one.
            if (last != null) {
                while (true) {
                    ListenerList.Entry next = last.next;
                    if (next == null) {
                        break;
                    }
                    last = next;
                }
                last.next = added;
            } else {
                listeners.head = added;
            }
        }
        Slot entry = lookupEntry(styleId, false);
        // For example, a name with a primary node but no secondary gives null, as does an unknown
        // name.
        if (entry != null && entry.primary != null && entry.secondary != null) {
            return new NodePair(entry.primary, entry.secondary);
        }
        return null;
    }

    /**
     * index must already exist, and only findStyle creates it. Slots are created but never
     * removed, so clearing both halves leaves an empty slot behind.
     */
    public final Slot lookupEntry(String key, boolean createIfMissing) {
        Slot result = index.get(key);
        if (result == null && createIfMissing) {
            result = new Slot((byte) 0);
            index.put(key, result, false);
        }
        return result;
    }

    public final void indexTree(Node root, boolean register) {
        // Composite nodes are only descended into; just non-composite nodes of type 9 or 10 change
        // the index.
        if (root.isComposite()) {
            for (Node child = ((ParentNode) root).firstChild; child != null;
                    child = child.next) {
                indexTree(child, register);
            }
            return;
        }

        switch (root.getNodeType()) {
            case 9: {
                PrimaryNode p = (PrimaryNode) root;
                // With register false the half is set to null; the slot itself stays.
                PrimaryNode value = register ? p : null;
                lookupEntry(p.name, true).primary = value;
                break;
            }

            case 10: {
                SecondaryNode p = (SecondaryNode) root;
                SecondaryNode value = register ? p : null;
                lookupEntry(p.name, true).secondary = value;
                break;
            }
        }
    }

    public static final class IndexingVisitor extends NodeVisitor {
        public StyleRegistry owner;

        public IndexingVisitor(StyleRegistry owner) {
            super(0, null);
            this.owner = owner;
        }

        @Override
        public final int visitSecondary(SecondaryNode node) {
            owner.lookupEntry(node.name, true).secondary = node;
            return 0;
        }

        @Override
        public final int visitPrimary(PrimaryNode e) {
            owner.lookupEntry(e.name, true).primary = e;
            return 0;
        }
    }
}
