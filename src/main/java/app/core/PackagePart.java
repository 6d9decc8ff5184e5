package app.core;

/**
 * A part written to a new package, with an empty stream and the relationships it starts.
 */
public final class PackagePart extends PackageElement {
    public final RelationshipSet relationships;

    public PackagePart(String name, String contentType) {
        super(name, contentType);
        stream = new DataStream(0);
        relationships = new RelationshipSet(name);
    }
}
