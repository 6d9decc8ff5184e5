package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class UriResolver {
    /**
     * Resolves a relative part name against the part it is relative to: "/word/document.xml" and
     * "../media/a.png" give "/media/a.png".
     */
    public static String resolve(String base, String target) {
        if (target.startsWith("/"))
            return target;
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(base.substring(0, base.lastIndexOf('/') + 1).split("/")));
        for (String part : target.split("/")) {
            if (part.equals("..")) {
                if (parts.size() > 1)
                    parts.remove(parts.size() - 1);
            } else if (!part.equals(".")) {
                parts.add(part);
            }
        }
        return String.join("/", parts);
    }
}
