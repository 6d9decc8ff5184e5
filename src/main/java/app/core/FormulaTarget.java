/*
 * Prepares a task that reads font information from each source in iteration order, numbering the
 * sources from 0, into the shared fonts list. Each source's results are gathered in a local list
 * first and then appended under a lock on fonts, so another thread that also locks fonts sees
 * whole batches.
 */
package app.core;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the font information of all sources on a background thread into fonts.
 */
public final class FormulaTarget {
    public final ArrayList<FontInfo> fonts = new ArrayList<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Runnable task;

    public FormulaTarget(Iterable<Object> sources) {
        this.task = () -> {
            int index = 0;
            for (Object source : sources) {
                ArrayList<FontInfo> found = new ArrayList<>();
                // Each element must be a FontSource or the cast throws; index counts every source,
                // whatever it yields.
                new TrueTypeFont2().MergerFont(found, (FontSource) source, index++);
                // Readers of fonts must synchronize on the same list to see consistent contents.
                synchronized (fonts) {
                    fonts.addAll(found);
                }
            }
        };
    }
}
