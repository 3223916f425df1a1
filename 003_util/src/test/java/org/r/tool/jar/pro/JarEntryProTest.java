/*
 * Tests directory listing against a jar written into a temporary folder, and that JarFilePro fails
 * to open a class path that is not a single jar.
 */
package org.r.tool.jar.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.r.tool.jar.tool.JarTool;

public class JarEntryProTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> names(List<JarEntryPro> entries) {
        // Names are sorted because list returns entries in the jar's enumeration order.
        return entries.stream().map(JarEntry::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void listsFilesUnderADirectory() throws IOException {
        File jar = folder.newFile("x.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // dir/ and dir/sub/ are written as their own entries so getJarEntry can find dir/;
            // other.txt lies outside the prefix and must not be listed.
            for (String name : new String[]{"dir/", "dir/a.json", "dir/sub/", "dir/sub/b.xml", "other.txt"}) {
                out.putNextEntry(new JarEntry(name));
                out.closeEntry();
            }
        }
        // The listed entries read through this open jar, so list is called only inside the try
        // block, before the jar is closed.
        try (JarFilePro jarFile = new JarFilePro(jar.getPath())) {
            JarEntryPro dir = jarFile.getJarEntry("dir/");
            assertEquals(Arrays.asList("dir/a.json", "dir/sub/b.xml"), names(dir.list(true)));
            assertEquals(Arrays.asList("dir/a.json"), names(dir.list(false)));
            // A name with no entry yields null instead of a wrapper.
            assertNull(jarFile.getJarEntry("missing/"));
        }
    }

    @Test(expected = IOException.class)
    public void aClassPathOutsideAJarDoesNotOpen() throws IOException {
        // Under the test runner the class path lists folders and jars
        new JarFilePro(JarTool.getCurrentJarPath()).close();
    }
}
