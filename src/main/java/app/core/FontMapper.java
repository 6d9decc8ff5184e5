/*
 * Resolves a font name and style bits to a loaded face. findFontWithFallback tries the name as
 * given, then a stripped and cut form, then an alias, each through findFont. findFont serves
 * families from cache and otherwise builds them with lookupFamily from the collection's font
 * infos, loading each chosen file. startLoading begins loading the collection in the background,
 * only when neither fonts nor a loader exist yet.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FontMapper {
    /**
     * Families by requested name, filled only after a successful lookupFamily, so a name whose
     * lookup threw is retried on the next call.
     */
    public NamedMap<FontFamily> cache = new NamedMap<>(false);
    public HashMap<FontKey, String> fontNames = new HashMap<>();
    public Iterable<PathStart> providers;
    public Iterable<FontSource> sources;
    public PackageWriter collection;
    /**
     * Alternative names tried when a name and its stripped form find no face, e.g. "Times" leads
     * to "Times New Roman".
     */
    public static AliasTable aliasMap;

    static {
        AliasTable table;
        table = new AliasTable((char) 0);
        FontMapper.aliasMap = table;
        table.add("Courier", "Courier New", true);
        aliasMap.add("David Transparent", "David", true);
        aliasMap.add("Fixed Miriam Transparent", "Miriam Fixed", true);
        aliasMap.add("KaiTi_GB2312", "KaiTi", true);
        aliasMap.add("Miriam Transparent", "Miriam", true);
        aliasMap.add("Rod Transparent", "Rod", true);
        aliasMap.add("Times", "Times New Roman", true);
        aliasMap.add("FangSong_GB2312", "FangSong", true);
        aliasMap.add("仿宋_GB2312", "FangSong", true);
    }

    public FontMapper(FontSource[] fontSources) {
        super();
        ObjectArrayIterable sourceList = new ObjectArrayIterable(fontSources);
        sources = (Iterable) sourceList;
        collection = new PackageWriter(sourceList);
        // System font locations come before user font locations.
        PathStart[] pathStarts = new PathStart[2];
        pathStarts[0] = new SystemFontPathStart();
        pathStarts[1] = new UserFontPathStart();
        providers = (Iterable) new ObjectArrayIterable(pathStarts);
    }

    /**
     * Matches family names first and falls back to full names only when none match. Each distinct
     * family id then adds one face, and a FontFamily is returned even when nothing matched.
     */
    public final FontFamily lookupFamily(String s) {
        ArrayList<FontInfo> matches;
        matches = new ArrayList<>();
        Iterator it = collection.fontInfos().iterator();
        while (it.hasNext()) {
            FontInfo info = (FontInfo) it.next();
            if (info.familyNames.contains(s)) {
                matches.add(info);
            }
        }
        if (matches.size() == 0) {
            it = collection.fontInfos().iterator();
            while (it.hasNext()) {
                FontInfo info = (FontInfo) it.next();
                if (info.fullNames.contains(s)) {
                    matches.add(info);
                }
            }
        }
        // Keep one font per family id: the heavier one, then non-bold, then non-italic
        ObjectMapEntry byFamily = new ObjectMapEntry(0);
        for (FontInfo info : matches) {
            FontInfo existing;
            existing = (FontInfo) byFamily.get(info.familyId);
            if (existing == null) {
                byFamily.put(info.familyId, info, false);
                continue;
            }
            // Against an existing font for the same id the heavier one wins. At equal weight a
            // bold font displaces a non-bold one, then a non-italic one displaces an italic one,
            // and on a full tie the later font is kept.
            int familyId = info.familyId;
            if (info.weight <= existing.weight) {
                if (existing.weight <= info.weight) {
                    if (!info.bold || existing.bold) {
                        if (!existing.bold || info.bold) {
                            if (info.italic && !existing.italic) {
                                info = existing;
                            }
                        } else {
                            info = existing;
                        }
                    }
                } else {
                    info = existing;
                }
            }
            byFamily.put(familyId, info, false);
        }
        ArrayList<Enumerator> faces = new ArrayList<>();
        Iterator values = ((ObjectMapEntry.ObjectMapValues) byFamily.values()).iterator();
        while (values.hasNext()) {
            FontInfo info = (FontInfo) values.next();
            faces.add(new TrueTypeFont2().loadFont(info.source, info.fileName));
        }
        return new FontFamily(s, faces);
    }

    /**
     * Locking the loader and checking isShutdown keeps its task from being submitted twice.
     */
    public final void startLoading() {
        PackageWriter collection = this.collection;
        if (collection.fonts == null && collection.loader == null) {
            FormulaTarget loader = new FormulaTarget((Iterable) collection.sources);
            collection.loader = loader;
            // Runs the loading task once on the loader's executor, then shuts the executor down
            synchronized (loader) {
                if (!loader.executor.isShutdown()) {
                    loader.executor.execute(loader.task);
                    loader.executor.shutdown();
                }
            }
        }
    }

    /**
     * Tries each font's full name in collection order with style 0 and returns the first face
     * found, or null when none resolves.
     */
    public final Enumerator findFirstFont() {
        Enumerator face = null;
        for (FontInfo info : collection.fontInfos()) {
            face = findFontWithFallback(info.fullName, 0);
            if (face != null)
                break;
        }
        return face;
    }

    /**
     * Blank names give null at once; a lookup that throws also gives null and caches nothing.
     */
    public final Enumerator findFont(String s, int n) {
        if (!TextUtils2.hasText(s)) {
            return null;
        }
        FontFamily family = (FontFamily) cache.get(s);
        if (family == null) {
            try {
                family = lookupFamily(s);
                cache.put(s, family, false);
            } catch (Exception exception) {
                return null;
            }
        }
        // Drop style bits one at a time until a face matches, then fall back to any face
        Enumerator face = (Enumerator) family.faces.get(n);
        // Each fallback clears one bit of the original n, not of the previous try. For n=5 the
        // tries are 5, 1, 5, 5, 4, then 0, then the first face in the map.
        if (face == null) {
            face = (Enumerator) family.faces.get(n & -5);
            if (face == null) {
                face = (Enumerator) family.faces.get(n & -9);
                if (face == null) {
                    face = (Enumerator) family.faces.get(n & -3);
                    if (face == null) {
                        face = (Enumerator) family.faces.get(n & -2);
                        if (face == null) {
                            if ((face = (Enumerator) family.faces.get(0)) == null) {
                                Iterator values = ((ObjectMapEntry.ObjectMapValues) family.faces.values()).iterator();
                                if (values.hasNext()) {
                                    face = (Enumerator) values.next();
                                }
                            }
                        }
                    }
                }
            }
        }
        return face;
    }

    public final Enumerator findFontWithFallback(String s, int n) {
        if (!TextUtils2.hasText(s)) {
            return null;
        }
        Enumerator face = findFont(s, n);
        if (face != null) {
            return face;
        }
        // If nothing is left after stripping and cutting at '@', the search ends with null.
        s = StringUtil.cutAt(StringUtil.strip(s, StringUtil.TRIM_CHARS), '@');
        if (!TextUtils2.hasText(s)) {
            return null;
        }
        face = findFont(s, n);
        if (face != null) {
            return face;
        } else if (FontMapper.aliasMap.indexOfKey(s) >= 0) {
            return findFont(FontMapper.aliasMap.get(s), n);
        }
        return null;
    }
}
