/*
 * Process-wide singleton holding registered controllers keyed by class name, a map from qualified
 * source names to .java file paths, and a class cache with mainLoader behind it for misses.
 * getFromClazzMap resolves a name, including two array notations, first from clazzMap and then
 * from mainLoader. getValidType builds on it to return the non-primitive element class of a type
 * name. mainLoader must be set before any lookup misses the cache.
 */
package club.telmevex.entity;

import club.telmevex.util.InnerType;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class Context {

    private static final Logger log = LoggerFactory.getLogger(Context.class);

    private ClassLoader mainLoader;
    public static final String ARRAY_TYPE = "[]";
    public static final String ARRAY_OBJ = "[L";


    Map<String, Controller> interfaceMap = new HashMap<>();

    Map<String, String> sourceMap = new HashMap<>();

    Map<String, Class> clazzMap = new HashMap<>();

    private static Context context = null;

    /**
     * The instance is created lazily on the first call; synchronized so that concurrent first
     * callers share one instance.
     */
    public static synchronized Context getInstance() {
        if (context == null) {
            context = new Context();
        }
        return context;
    }

    public void addInterface(Class clazz) {
        log.info("add new class : " + clazz.getName());
        // A class registered again replaces the earlier controller stored under the same name.
        interfaceMap.put(clazz.getName(), Controller.getInstance(clazz));
    }

    public Map<String, Controller> getInterfaceMap() {
        return interfaceMap;
    }


    /**
     * Returns null for an empty name, a name InnerType flags, a name that fails to load, or a
     * primitive. An array is unwrapped one level, so "com.a.Foo[]" resolves to the Foo[] class and
     * returns Foo.
     */
    public Class getValidType(String typeName) {
        if (StringUtils.isEmpty(typeName)) {
            return null;
        }

        if (InnerType.isInnerClass(typeName)) {
            return null;
        }

        Class clazz = null;
        try {
            clazz = context.getFromClazzMap(typeName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            return null;
        }

        log.info(">>> get from context + " + clazz + " - " + typeName);

        if (clazz.isPrimitive()) {
            return null;
        }
        if (clazz.isArray()) {
            clazz = clazz.getComponentType();
        }
        return clazz;
    }

    /**
     * Resolves a class by name, turning "Foo[]" and "[LFoo" notations into array classes.
     */
    public Class getFromClazzMap(String name) throws ClassNotFoundException {
        if (name.endsWith(ARRAY_TYPE)) {
            String className = name.substring(0, name.length() - ARRAY_TYPE.length());
            Class t = clazzMap.get(className);
            if (t == null) {
                t = mainLoader.loadClass(className);
            }
            // A zero-length array of t is created only to obtain the array class of t.
            return Array.newInstance(t, 0).getClass();
        } else if (name.startsWith(ARRAY_OBJ)) {
            // The JVM form "[Lcom.a.Foo;" ends with a semicolon that is not part of the name.
            String className = StringUtils.removeEnd(name.substring(ARRAY_OBJ.length()), ";");
            Class t = clazzMap.get(className);
            if (t == null) {
                t = mainLoader.loadClass(className);
            }
            return Array.newInstance(t, 0).getClass();
        } else {
            // Classes loaded through mainLoader here are not added to clazzMap, so each miss goes
            // to the loader again.
            Class t = clazzMap.get(name);
            if (t == null) {
                t = mainLoader.loadClass(name);
            }
            return t;
        }
    }

    public void addSource(File file) {
        // Only files whose name contains ".java" are recorded; a later file with the same
        // qualified name replaces the earlier path.
        if (file.getName().contains(".java")) {
            sourceMap.put(getSourceReference(file.getAbsolutePath()), file.getAbsolutePath());
        }
    }

    /**
     * The path is split on source roots such as "/src/main/java/" and the last piece is used:
     * ".../src/main/java/a/b/Foo.java" gives "a/b/Foo.java", then "a.b.Foo".
     */
    private String getSourceReference(String fullPath) {
        // Separators are normalised to "/" first so Windows paths split too; a path with no
        // src/<dir>/java root keeps its whole text as the reference.
        String[] tmp = fullPath.replace(File.separator, "/").split("/src/[^/]+/java/");
        String reference = tmp[tmp.length - 1];
        return reference.substring(0, reference.length() - ".java".length()).replace("/", ".");
    }

    /**
     * Prints a sample path split on "java"; it does not call getSourceReference.
     */
    public static void main(String[] args) {
        String path = "/home/dev/Documents/workspace/working/photo/api-doc-gen/src/main/java/club/telmevex/entity/Context.java";
        System.out.println(path);
        System.out.println(Arrays.toString(path.split("java")));
        String[] tmp = path.split("java");
        System.out.println(tmp[1].substring(1, tmp[1].length() - 1).replace("/", "."));
    }

}
