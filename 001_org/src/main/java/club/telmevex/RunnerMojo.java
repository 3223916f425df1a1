/*
 * Maven goal "runner" that builds a ProcessingChain from the plugin descriptor, the project, the
 * plugin log and an InitParam carrying only backendPath, then runs the chain once. A
 * ClassNotFoundException or IOException from the chain is printed to standard error and the goal
 * then returns normally.
 */
package club.telmevex;

import club.telmevex.chain.ProcessingChain;
import club.telmevex.entity.InitParam;

import java.io.IOException;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

/**
 * Compile and runtime dependencies are resolved before execute runs, so the classpath element
 * lists the chain reads are filled.
 */
@Mojo(name = "runner", requiresDependencyResolution = ResolutionScope.COMPILE_PLUS_RUNTIME)
public class RunnerMojo extends AbstractMojo {

    @Parameter
    private String name;

    /**
     * 源码路径
     */
    @Parameter
    private String backendPath;

    // 访问maven 项目信息
    @Component
    private MavenProject project;

    // 访问插件信息
    @Component
    private PluginDescriptor descriptor;

    @Parameter
    private String value;

    @Override
    public void execute() {
        try {
            new ProcessingChain(descriptor, project, getLog(), InitParam.builder().backendPath(backendPath).build()).doChain();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
    }
}
