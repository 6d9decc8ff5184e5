/*
 * Groups two object maps, one of marked content entries and one of annotation entries.
 */
package app.core;

public final class StructureInfo {
    public ObjectMap<MarkedContentInfo> markedContents = new ObjectMap<>(0);
    public ObjectMap<ObjectEntry> annotations = new ObjectMap<>(0);
}
