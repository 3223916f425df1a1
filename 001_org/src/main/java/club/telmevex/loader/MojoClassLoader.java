/*
 * Walks a compiled-output directory tree, loads every .class file through the given class loader
 * and records it in the shared Context's class map. Classes annotated as Spring controllers are
 * also registered via addInterface. loadClass must run before logControllers, which prints the
 * Context's interface map as pretty-printed JSON.
 */
package club.telmevex.loader;

import club.telmevex.entity.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.maven.plugin.logging.Log;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RestController;

@Data
@AllArgsConstructor
public class MojoClassLoader {

    private ClassLoader mainClassLoader;
    private Log log;
    private String basePath;
    private Context context;

    public void loadClass() throws ClassNotFoundException, IOException {
        loadClass(this.basePath, this.mainClassLoader);
    }

    /**
     * Depth-first: a directory recurses into each child, and an unreadable directory, for which
     * listFiles returns null, makes requireNonNull throw. A class the loader cannot find raises
     * ClassNotFoundException, which stops the whole walk.
     */
    private void loadClass(String basePath, ClassLoader loader) throws ClassNotFoundException, IOException {
        File file = new File(basePath);
        if (file.isDirectory()) {
            for (File listFile : Objects.requireNonNull(file.listFiles())) {
                loadClass(listFile.getPath(), loader);
            }
        }
        if (file.getAbsolutePath().endsWith(".class")) {
            String classReference = getClassReference(file);
            Class clazz = loader.loadClass(classReference);
            this.context.getClazzMap().put(classReference, clazz);
            this.getLog().info(">>> load class : " + clazz.getName());
            boolean isController = false;
            for (Annotation clazzAnnotation : clazz.getAnnotations()) {
                // Annotation types are compared by name rather than by Class identity, so the
                // match also holds when the loader resolved the annotation class separately from
                // this plugin's copy.
                if (clazzAnnotation.annotationType().getName().equals(RestController.class.getName()) ||
                        clazzAnnotation.annotationType().getName().equals(Controller.class.getName())) {
                    isController = true;
                }
            }
            if (isController) {
                this.context.addInterface(clazz);
            }
        }
    }

    /**
     * Builds the fully qualified name from the path. It drops the six-character .class suffix,
     * then prepends each parent directory name until it reaches one whose name contains classes,
     * so target/classes/a/b/Foo.class gives a.b.Foo.
     */
    private String getClassReference(File file) {
        StringBuilder referenceBuilder = new StringBuilder();
        referenceBuilder.append(file.getName().substring(0, file.getName().length() - 6));
        while (true) {
            log.info(">>> load .class:" + file.getAbsolutePath());
            file = file.getParentFile();
            if (file.getName().contains("classes")) {
                break;
            }
            referenceBuilder.insert(0, ".");
            referenceBuilder.insert(0, file.getName());
        }
        return referenceBuilder.toString();
    }

    public void logControllers() {
        Map<String, club.telmevex.entity.Controller> interfaceMap = this.context.getInterfaceMap();
        this.log.info(">>> All Controller：");
        this.log.info(">>> " + JSONObject.toJSONString(interfaceMap, true));
    }

}
