/*
 * Holds the part map of a package, created empty.
 */
package app.core;

public final class PackageContent {
    public final PartMap parts = new PartMap();
}
