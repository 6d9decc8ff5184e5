/*
 * Loads page border art from embedded resources: a definitions XML lists each border by id with
 * three integer metrics and eight piece names, and each piece is read as a separate resource.
 * loadDefinitions builds a fresh map on every call and fills each definition's pieces through
 * loadArt. loadArt turns any failure into an empty array, while a failure reading the definitions
 * themselves propagates to the caller. mapLegacyCode translates a run of codes to replacement
 * values.
 */
package svg;

import app.core.ObjectMap;
import app.core.TagStack;
import app.core.StringUtil;
import app.core.ByteStream;
import app.core.ImageInfoReader;
import app.core.StreamUtil;
import app.core.ResourceRegistry;
import app.core.Resources;
import app.core.ImageInfo;
import app.core.ResourceLoader;
import app.core.RelationsReader;
import app.core.CharUtils;

// Loads page border art images and their definitions from embedded resources.
public final class PageBorderArtLoader {

    public static Object lock = new Object();

    /**
     * Volatile, so a reference written by one thread is seen by other threads.
     */
    public static volatile ObjectMap<BorderArtDefinition> cache;

    // Returns an empty array when the resource cannot be read.
    public static byte[] loadArt(String artName) {
        try {
            // The art name is appended to a fixed resource prefix, and the resource is opened with
            // Document.class.
            String resourceName = StringUtil.format("Aspose.Words.Resources.PageBorderArt.{0}",
                    artName);
            TagStack<ResourceLoader> f = ResourceRegistry.loaders;
            ByteStream stream = Resources.open(resourceName, Document.class);
            try {
                ImageInfo i = ImageInfo.fromSizeAndResolution(1, 1, 96.0d, 96.0d);
                // The raw bytes are passed to writeInfoHeader together with image info for a 1 by
                // 1 image at 96 DPI in both directions, and its result is returned.
                return ImageInfoReader.writeInfoHeader(StreamUtil.readAll(stream), i);
            } finally {
                // flush runs whether or not reading succeeds; an exception from reading is then
                // caught below.
                stream.flush();
            }
        } catch (Exception e) {
            // Any exception, for example a missing resource, becomes an empty array rather than
            // failing the whole definition load.
            return new byte[0];
        }
    }

    // Reads the definitions resource into a map keyed by border id.
    public static ObjectMap<BorderArtDefinition> loadDefinitions() {
        ObjectMap<BorderArtDefinition> map = new ObjectMap<BorderArtDefinition>(0);
        TagStack<ResourceLoader> f = ResourceRegistry.loaders;
        ByteStream definitionStream = Resources.open("Aspose.Words.Resources.PageBorderArt.Definitions.xml",
                Document.class);
        try {
            RelationsReader reader = new RelationsReader(definitionStream, true, false);
            while (reader.readElement("BorderArtDefinitions", 0)) {
                // A missing id defaults to "-1" and missing metrics to "0", and all four are
                // parsed with CharUtils.parseInt.
                String id = reader.getAttribute("id", "-1");
                String contraction = reader.getAttribute("contraction", "0");
                String hexpansion = reader.getAttribute("hexpansion", "0");
                String vexpansion = reader.getAttribute("vexpansion", "0");
                BorderArtDefinition definition = new BorderArtDefinition(CharUtils.parseInt(id),
                        CharUtils.parseInt(contraction), CharUtils.parseInt(hexpansion),
                        CharUtils.parseInt(vexpansion));
                // The eight pieces go into fixed index pairs: the three top pieces use first index
                // 3, left and right use 1 and 2 with second index 1, and the three bottom pieces
                // use 0; within top and bottom, the second index runs 0, 1, 2 from left to right.
                definition.setArt(3, 0, loadArt(reader.getAttribute("tl", "")));
                definition.setArt(3, 1, loadArt(reader.getAttribute("t", "")));
                definition.setArt(3, 2, loadArt(reader.getAttribute("tr", "")));
                definition.setArt(1, 1, loadArt(reader.getAttribute("l", "")));
                definition.setArt(2, 1, loadArt(reader.getAttribute("r", "")));
                definition.setArt(0, 0, loadArt(reader.getAttribute("bl", "")));
                definition.setArt(0, 1, loadArt(reader.getAttribute("b", "")));
                definition.setArt(0, 2, loadArt(reader.getAttribute("br", "")));
                // Entries are keyed by the parsed id.
                map.put(definition.id, definition, true);
            }
        } finally {
            definitionStream.flush();
        }
        return map;
    }

    // Maps border art codes 0xE4-0xEA to their replacement codes; others are returned unchanged.
    public static int mapLegacyCode(int borderArtCode) {
        // For example, 0xE6 maps to 0xD1 and 0xE4 to 0x79, while 0xE3 comes back as 0xE3.
        switch (borderArtCode) {
            case 0xE4:
                return 0x79;
            case 0xE5:
                return 0xD0;
            case 0xE6:
                return 0xD1;
            case 0xE7:
                return 0xD2;
            case 0xE8:
                return 0xD3;
            case 0xE9:
                return 0xD4;
            case 0xEA:
                return 0xD5;
            default:
                return borderArtCode;
        }
    }
}
