/*
 * Runs the plugin's class and source loading on a three-class sample project that the test
 * compiles itself, then checks the interface map that is written as api.json. documentProject
 * copies the sample sources out of test resources into a temporary project and compiles them with
 * the system Java compiler. It then loads the classes into the shared Context through
 * MojoClassLoader and reads the sources through MojoCodeLoader for their Javadoc. The test checks
 * paths, methods, parameter filtering, descriptions and nested field expansion, then feeds the
 * same JSON to the web app's parser to show that both ends read the format alike.
 */
package club.telmevex.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import club.telmevex.entity.Context;
import club.telmevex.loader.MojoClassLoader;
import club.telmevex.loader.MojoCodeLoader;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plugin's chain, without Maven and the Packager's build, on a small project compiled here.
 */
public class ProcessingChainTest {

    /**
     * Compiled together because SampleController uses SampleBean and SampleBean uses SamplePing;
     * each is read from /sample/ in test resources.
     */
    private static final String[] SOURCES = {"SampleController", "SampleBean", "SamplePing"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String documentProject() throws Exception {
        File root = folder.getRoot();
        File sources = new File(root, "src/main/java/sample");
        File classes = new File(root, "target/classes");
        classes.mkdirs();
        // Five fixed compiler options come first, then one source path per sample.
        String[] args = new String[SOURCES.length + 5];
        // Keeps parameter names in the class files, so reflection sees bean and limit rather than
        // arg0.
        args[0] = "-parameters";
        args[1] = "-d";
        args[2] = classes.getPath();
        args[3] = "-classpath";
        // The test's own class path, so the Spring annotations resolve while compiling.
        args[4] = System.getProperty("java.class.path");
        for (int i = 0; i < SOURCES.length; i++) {
            File source = new File(sources, SOURCES[i] + ".java");
            try (InputStream in = getClass().getResourceAsStream("/sample/" + SOURCES[i] + ".java")) {
                FileUtils.copyInputStreamToFile(in, source);
            }
            args[5 + i] = source.getPath();
        }
        // A return code of 0 means every source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));

        // Context is a shared instance; the loader reads target/classes and has the test's loader
        // as parent, so Spring classes come from the test class path.
        Context context = Context.getInstance();
        ClassLoader loader = new URLClassLoader(new URL[]{classes.toURI().toURL()}, getClass().getClassLoader());
        context.setMainLoader(loader);
        // Fills the context's interface map from the compiled classes; the paths and methods
        // checked below come from this step.
        new MojoClassLoader(loader, new SystemStreamLog(), root.getAbsolutePath(), context).loadClass();
        // Reads the Java sources under src, which supply the Javadoc descriptions checked below.
        new MojoCodeLoader(root.getAbsolutePath() + "/src", context).loadSource();
        // What the Packager writes as api.json
        return JSONObject.toJSONString(context.getInterfaceMap(), true);
    }

    @Test
    public void documentsControllersAsTheWebAppReadsThem() throws Exception {
        String apiJson = documentProject();
        // No $ref means fastjson wrote every repeated object in full rather than as a reference.
        assertFalse(apiJson.contains("$ref"));
        JSONObject api = JSONObject.parseObject(apiJson);

        // Entries are keyed by fully qualified class name, and url holds the class-level path.
        JSONObject users = api.getJSONObject("sample.SampleController");
        assertEquals("/users", users.getString("url"));
        assertEquals("Sample users", users.getString("desc"));
        JSONObject find = users.getJSONObject("requestMap").getJSONObject("/find");
        assertEquals("POST", find.getString("method"));
        assertEquals("Find users", find.getString("desc"));
        // filterOut keeps the documented parameters of a documented method
        assertEquals(new TreeSet<>(Arrays.asList("bean", "limit")), find.getJSONObject("paramSet").keySet());
        // Of the three parameters, undocumented has no @param and is left out, and the @param for
        // missing matches nothing; bean takes its description from its @param text.
        JSONObject bean = find.getJSONObject("paramSet").getJSONObject("bean");
        assertEquals("sample.SampleBean", bean.getString("type"));
        assertEquals("the query", bean.getString("desc"));
        // Children are read by position in SampleBean's declared order: name, parent, pings.
        JSONObject name = bean.getJSONArray("children").getJSONObject(0);
        assertEquals("name", name.getString("name"));
        assertEquals("the name", name.getString("desc"));
        // A class is not expanded inside itself; an array field shows its component's fields
        assertNull(bean.getJSONArray("children").getJSONObject(1).get("children"));
        // The array field is expanded through SamplePing, whose field who carries the Javadoc the
        // caller.
        JSONObject pings = bean.getJSONArray("children").getJSONObject(2);
        assertEquals("sample.SamplePing[]", pings.getString("type"));
        assertEquals("the caller", pings.getJSONArray("children").getJSONObject(0).getString("desc"));
        // The return type is expanded as well, giving the same three fields.
        assertEquals("sample.SampleBean", find.getJSONObject("response").getString("type"));
        // A method mapped by path, or with no path at all, gets its Javadoc too
        assertEquals("All users", users.getJSONObject("requestMap").getJSONObject("/all").getString("desc"));
        // A mapping with no path is keyed by the empty string.
        assertEquals("Count users", users.getJSONObject("requestMap").getJSONObject("").getString("desc"));
        assertEquals(3, find.getJSONObject("response").getJSONArray("children").size());

        // raw has neither Javadoc nor a method, so it falls back to GET and keeps its parameter
        // text.
        JSONObject raw = users.getJSONObject("requestMap").getJSONObject("/raw");
        assertEquals("GET", raw.getString("method"));
        assertEquals("java.lang.String", raw.getJSONObject("paramSet").getJSONObject("text").getString("type"));
        // A controller with no class-level mapping gets an empty url.
        assertEquals("", api.getJSONObject("sample.SamplePing").getString("url"));

        // The web app's classes are on the test class path only, so its parser is called by name
        Class<?> parser = Class.forName("org.r.container.vue.serviceimpl.strategys.parse.JsonParseStrategy");
        // Parses the JSON from a stream, the same text the plugin would write.
        Object read = parser.getMethod("parse", InputStream.class)
                .invoke(parser.newInstance(), new ByteArrayInputStream(apiJson.getBytes(StandardCharsets.UTF_8)));
        TreeSet<String> urls = new TreeSet<>();
        // Each controller becomes a subgroup and each handler an item whose url joins the class
        // and method paths, such as /users and /find.
        for (Object group : ((JSONObject) JSON.toJSON(read)).getJSONArray("subGroup")) {
            for (Object item : ((JSONObject) group).getJSONArray("item")) {
                urls.add(((JSONObject) item).getString("url"));
            }
        }
        // /users comes from count, whose empty path leaves the class path alone; /ping has no
        // class path.
        assertEquals(new TreeSet<>(Arrays.asList("/ping", "/users", "/users/all", "/users/find", "/users/raw")), urls);
    }
}
