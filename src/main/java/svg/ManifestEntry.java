package svg;

/**
 * An item of an OPF package manifest.
 */
public class ManifestEntry
{
}
