package org.r.tool.jar.tool;

public class JarTool {

    /**
     * The class path of this process: the jar itself when started with "java -jar", otherwise a
     * list of folders and jars that does not open as one jar.
     */
    public static String getCurrentJarPath() {
        // With several entries, the value is joined by the path separator.
        return System.getProperty("java.class.path");
    }
}
