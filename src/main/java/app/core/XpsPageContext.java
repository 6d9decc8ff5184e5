package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Context of loose XPS page markup: fonts and images are written as files of the resource folder,
 * or to the resource stream when there is no folder.
 */
public final class XpsPageContext extends XpsExportContext {
    public final XpsPageSettings pageSettings;
    public final Parts parts = new Parts();

    public XpsPageContext(XpsPageSettings settings) {
        super(settings);
        pageSettings = settings;
    }

    @Override
    public boolean isPackaged() {
        return false;
    }

    @Override
    public String resourcePrefix() {
        return "";
    }

    public OutputStream openStream(PartEntry part) throws IOException {
        return part.shared ? pageSettings.resourceStream : new FileOutputStream(new File(pageSettings.resourceFolder, part.name));
    }

    public final class Parts {
        public PartEntry resolve(String name) {
            return new PartEntry(name, pageSettings.resourceFolder == null);
        }
    }
}
