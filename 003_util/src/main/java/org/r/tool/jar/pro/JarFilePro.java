package org.r.tool.jar.pro;

import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarFilePro extends JarFile {

    public JarFilePro(String name) throws IOException {
        super(name);
    }

    /**
     * Null where the jar has no entry of that name.
     */
    @Override
    public JarEntryPro getJarEntry(String name) {
        JarEntry entry = super.getJarEntry(name);
        // The wrapper keeps this jar, so list can scan it later.
        return entry == null ? null : new JarEntryPro(entry, this);
    }
}
