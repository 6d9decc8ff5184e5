package app.core;

/**
 * Package parts by name; part names match in any case.
 */
public final class PartMap extends TableDirectory<PackageElement> {
    public PartMap() {
        super(false);
    }
}
