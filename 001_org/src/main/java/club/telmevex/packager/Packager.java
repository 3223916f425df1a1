/*
 * Builds a backend artifact for the current Maven project. It first copies every entry under
 * `backend/` from the plugin's own jar into `target/tmp/` of the project. It then writes the
 * collected interface map as `api.json` into that copy and runs `mvn clean` and `mvn package` on
 * the copied `pom.xml`. Finally it copies each resulting jar into the project base directory and
 * deletes the temp tree. `CmdUtil` throws on a non-zero exit, so a failed build stops `pack`
 * before the copy and the temp directory is left behind.
 */
package club.telmevex.packager;

import club.telmevex.entity.Context;
import club.telmevex.util.CmdUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;

@Data
@AllArgsConstructor
@Slf4j
public class Packager {
    private Context context;
    private MavenProject project;
    private PluginDescriptor pluginDescriptor;

    /**
     * Serves both as the filter for which jar entries are extracted and as the subdirectory under
     * the temp path where the Maven build runs.
     */
    private static final String RESOURCE_PATH = "backend/";
    private static final String API_PATH = "src/main/resources/interface/json/";

    public void pack(String backendPath) throws IOException {
        String sourcePath = pluginDescriptor.getSource();
        String tempPath = project.getBasedir().getAbsolutePath();
        // For a base directory `/work/app`, the temp root becomes `/work/app/target/tmp/`, and
        // extracted entries keep their full `backend/...` names beneath it.
        tempPath = tempPath.concat("/target/tmp/");

        File file = new File(tempPath);

        if (!file.exists()){
            file.mkdirs();
        }

        File jarSource = new File(sourcePath);
        JarFile jarFile = new JarFile(jarSource);

        Enumeration<JarEntry> entryEnumeration = jarFile.entries();
        while (entryEnumeration.hasMoreElements()){
            JarEntry entry = entryEnumeration.nextElement();

            // Entries outside the `backend/` prefix, such as the plugin's own classes, are
            // skipped.
            if (!entry.getName().startsWith(RESOURCE_PATH)){
                continue;
            }

            System.out.println(entry);

            InputStream inputStream = jarFile.getInputStream(entry);

            // 写入本地
            File tFile = new File(tempPath + entry.getName());
            // Names ending in `/` are directory entries, so only a directory is created and no
            // bytes are copied.
            if (entry.getName().endsWith("/")){
                // make dir
                tFile.mkdir();
                continue;
            }

            FileOutputStream fileOutputStream = new FileOutputStream(tFile);
            byte[] b = new byte[1024];
            int len;

            // Copies in 1024-byte chunks until `read` returns -1 at end of entry.
            while ((len = inputStream.read(b)) != -1){
                fileOutputStream.write(b, 0, len);
            }

            fileOutputStream.close();
            inputStream.close();
        }

        jarFile.close();

        // 写入api信息
        String apiConfPath = tempPath +
                RESOURCE_PATH +
                API_PATH +
                "api.json";
        log.info(">>> output api info : " + apiConfPath);
        // The JSON is pretty-printed and lands at
        // `backend/src/main/resources/interface/json/api.json` inside the extracted project, so
        // the packaging below includes it.
        FileUtils.writeStringToFile(new File(apiConfPath),
                JSONObject.toJSONString(context.getInterfaceMap(), true));
        String cleanCmd = "mvn clean -f " + tempPath + RESOURCE_PATH + "pom.xml";
        String packageCmd = "mvn package -Dmaven.test.skip=true -f " + tempPath + RESOURCE_PATH + "pom.xml";

        // Clean runs before package, and both must exit with status 0 or an `IOException` ends the
        // method.
        CmdUtil.runCommand(cleanCmd);
        CmdUtil.runCommand(packageCmd);

        File tmpTarget = new File(tempPath + RESOURCE_PATH + "target");
        File[] files = tmpTarget.listFiles();

        // `listFiles` returns null when the target directory is missing, and this early return
        // skips both the jar copy and the temp cleanup.
        if (files == null){
            return;
        }

        for (File jarCandidate : files) {
            if (!jarCandidate.getName().endsWith(".jar")){
                continue;
            }

            String resultPath = project.getBasedir() + File.separator + jarCandidate.getName();
            log.info(">>> copy: " + jarCandidate.getAbsolutePath() + " to " + resultPath);
            FileUtils.copyFile(jarCandidate, new File(resultPath));
        }

        // clean workspace
        log.info(">>> clean temp dir : " + tempPath);
        // Removes the whole `target/tmp/` tree, including the extracted sources and build output.
        FileUtils.deleteDirectory(new File(tempPath));
    }
}
