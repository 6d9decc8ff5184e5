/*
 * Keeps a global registry of providers; getById asks them in registration order and returns the
 * first non-null encoding, or null when none knows the code page, so an earlier provider wins.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EncodingProvider {
    /**
     * A CopyOnWriteArrayList lets getById iterate while another thread registers a provider.
     */
    public static final List<EncodingProvider> providers = new CopyOnWriteArrayList<>();

    public static void register(EncodingProvider provider) {
        providers.add(provider);
    }

    public static Encoding2 getById(int codePage) {
        for (EncodingProvider provider : providers) {
            Encoding2 encoding = provider.charsetFor(codePage);
            if (encoding != null) {
                return encoding;
            }
        }
        return null;
    }

    public abstract Encoding2 charsetFor(int codePage);

    public abstract Integer getIdByName(String name);
}
