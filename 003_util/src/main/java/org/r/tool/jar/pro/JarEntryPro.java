/*
 * Pairs a jar entry with its owning JarFile so a directory entry can list the file entries beneath
 * it by scanning every entry name in that jar.
 */
package org.r.tool.jar.pro;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarEntryPro extends JarEntry {

    private final JarFile jarFile;

    public JarEntryPro(JarEntry entry, JarFile jarFile) {
        super(entry);
        this.jarFile = jarFile;
    }

    /**
     * The file entries under this directory entry: at every depth when recursive, else only the
     * direct ones.
     */
    public List<JarEntryPro> list(boolean recursive) {
        List<JarEntryPro> result = new ArrayList<>();
        Enumeration<JarEntry> entries = jarFile.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            // Matching is a plain name-prefix test, and directory entries are skipped.
            if (entry.isDirectory() || !entry.getName().startsWith(getName())) {
                continue;
            }
            String rest = entry.getName().substring(getName().length());
            // For dir/, the entry dir/sub/b.xml leaves sub/b.xml, which holds a slash and so is
            // kept only when recursive.
            if (recursive || rest.indexOf('/') < 0) {
                result.add(new JarEntryPro(entry, jarFile));
            }
        }
        return result;
    }
}
