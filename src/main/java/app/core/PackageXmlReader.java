package app.core;

/**
 * The parts of a flat OPC package (pkg:package), each with its name and content type.
 */
public final class PackageXmlReader {
    public final PartMap parts = new PartMap();

    public PackageXmlReader(ByteStream stream) {
        SimpleXmlReader reader = new SimpleXmlReader(stream, true, true);
        String root = reader.getLocalName();
        while (reader.nextChild(root, 0)) {
            if ("part".equals(reader.getLocalName())) {
                String name = reader.getAttribute("name", "");
                parts.put(name, new PackageElement(name, reader.getAttribute("contentType", "")));
            }
        }
    }

    /**
     * The part named name, relative to directory unless that is null; null when there is none.
     */
    public PackageElement findElement(String directory, String name) {
        return parts.get(directory == null ? name : directory + "/" + name);
    }
}
