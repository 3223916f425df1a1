/*
 * Builds a URLClassLoader over the Maven project's resolved classpath and stores it as the main
 * loader of the shared Context singleton. It then runs three steps in order on that context:
 * MojoClassLoader loads classes from the project base directory, MojoCodeLoader reads the sources
 * under its src folder, and Packager packs the result using the configured backendPath.
 * Controllers are logged after the class step and again after the source step. The loader is
 * closed last, after every step that can resolve classes through the context has run.
 */
package club.telmevex.chain;

import club.telmevex.entity.Context;
import club.telmevex.entity.InitParam;
import club.telmevex.loader.MojoClassLoader;
import club.telmevex.loader.MojoCodeLoader;
import club.telmevex.packager.Packager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.maven.artifact.DependencyResolutionRequiredException;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.DependencyManagement;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;

/**
 * Lombok generates accessors, including the getLog used below, and a constructor taking the four
 * fields in declared order: descriptor, project, log, init parameters.
 */
@Data
@AllArgsConstructor
public class ProcessingChain {

    private PluginDescriptor pluginDescriptor;
    private MavenProject project;
    private Log log;
    private InitParam initParam;

    public void doChain() throws ClassNotFoundException, IOException {
        // 重新加载当前loader, 修复必要信息
        URLClassLoader loader = this.getLoader();
        Context context = Context.getInstance();
        // This is set before any loader step, because Context falls back to this loader when a
        // class is not in its cache.
        context.setMainLoader(loader);

        // 加载类加载器
        MojoClassLoader mojoClassLoader = new MojoClassLoader(loader, log, project.getBasedir().getAbsolutePath(), context);
        mojoClassLoader.loadClass();
        mojoClassLoader.logControllers();

        // 源码加载器
        MojoCodeLoader codeLoader = new MojoCodeLoader(project.getBasedir().getAbsolutePath() + "/src", context);
        codeLoader.loadSource();
        mojoClassLoader.logControllers();

        Packager packager = new Packager(context, project, pluginDescriptor);

        packager.pack(initParam.getBackendPath());
        // The loader keeps the project's jars open until it is closed.
        loader.close();
    }

    private URLClassLoader getLoader() {
        List<URL> classPathList = new LinkedList<>();
        initClassLoader(this.project, classPathList);
        URL[] classPathArr = new URL[classPathList.size()];
        classPathArr = classPathList.toArray(classPathArr);
        // With the thread context loader as parent, standard delegation asks it first, and the
        // project URLs serve the classes it cannot find.
        return new URLClassLoader(classPathArr, Thread.currentThread().getContextClassLoader());
    }

    private void initClassLoader(MavenProject project, List<URL> classPathList) {
        getLog().info(">>> init project: " + project.getName());
        if (project == null) {
            return;
        }

        // Every managed dependency is appended to the project's own dependency list, which changes
        // the model held by the MavenProject itself.
        DependencyManagement dependencyManagement = project.getDependencyManagement();
        if (dependencyManagement != null) {
            for (Dependency dependency : dependencyManagement.getDependencies()) {
                project.getDependencies().add(dependency);
            }
        }

        List<String> runtimeClasspathElements = null;
        List<String> systemClassPathElements = null;
        List<String> compileClassPathElements = null;

        // Paths already taken are skipped, so a path listed in several scopes is added once, at
        // the position of its first list. The lists are walked runtime, system, compile, which
        // fixes the URL search order. For example, target/classes in both the runtime and compile
        // lists yields one URL, placed among the runtime entries.
        Set<String> elementsName = new HashSet<>();
        try {
            runtimeClasspathElements = project.getRuntimeClasspathElements();
            systemClassPathElements = project.getSystemClasspathElements();
            compileClassPathElements = project.getCompileClasspathElements();
            getLog().info(">>>" + "runtime : " + runtimeClasspathElements.size());
            getLog().info(">>>" + "system : " + systemClassPathElements.size());
            getLog().info(">>>" + "compile : " + compileClassPathElements.size());
        } catch (DependencyResolutionRequiredException e) {
            e.printStackTrace();
        }

        for (String str : runtimeClasspathElements) {
            if (elementsName.contains(str)) {
                continue;
            }
            elementsName.add(str);
            try {
                // File.toURI gives a file URL with a trailing slash for an existing directory,
                // which URLClassLoader reads as a class folder; other paths are read as jar files.
                URL url = new File(str).toURI().toURL();
                classPathList.add(url);
                getLog().info(">>>" + "runtime : " + url.getPath());
            } catch (MalformedURLException e) {
                // A path that cannot become a URL is left out; it is already in elementsName, so
                // later lists do not retry it.
                e.printStackTrace();
            }

        }
        for (String str : systemClassPathElements) {
            if (elementsName.contains(str)) {
                continue;
            }
            elementsName.add(str);
            try {
                URL url = new File(str).toURI().toURL();
                classPathList.add(url);
                getLog().info(">>>" + "system : " + url.getPath());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        for (String str : compileClassPathElements) {
            if (elementsName.contains(str)) {
                continue;
            }
            elementsName.add(str);
            try {
                URL url = new File(str).toURI().toURL();
                classPathList.add(url);
                getLog().info(">>>" + "compile : " + url.getPath());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }
}
