/*
 * Builds the interface menu as a Spring bean. getMenu lists the definition files under interface/
 * in the running jar, opens each from the classpath, picks a parse strategy by file extension and
 * hands the stream to InterfaceService.generateCache. The first parsed group becomes the result,
 * and each later group has its subgroups and items merged into it. If the jar can't be opened or
 * lacks the directory entry, only interface/json/api.json is read.
 */
package org.r.container.vue.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.service.InterfaceService;
import org.r.container.vue.service.strategys.ParseStrategy;
import org.r.container.vue.serviceimpl.strategys.parse.ParseStrategyProvider;
import org.r.container.vue.tools.UtilTool;
import org.r.tool.jar.pro.JarEntryPro;
import org.r.tool.jar.pro.JarFilePro;
import org.r.tool.jar.tool.JarTool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 读取解析接口目录下的文件
 * <p>
 * 主要用于现在解析的是json/xml
 * 当打成jar，读取resources中的文件
 */
@Component
public class ConfigProcess {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigProcess.class);

    /**
     * Spring Boot jars keep classpath resources under this prefix; it is stripped from entry names
     * to turn them into classpath paths.
     */
    private final String DIR_PREFIX = "BOOT-INF/classes/";

    /**
     * 本地目录
     */
    private final String DIR = "interface/";

    @Autowired
    private InterfaceService interfaceService;

    @Autowired
    private ParseStrategyProvider parseStrategyProvider;

    /**
     * Spring runs this when it builds the bean; calling it directly, as the tests do, parses every
     * file again.
     */
    @Bean
    public InterfaceGroupBO getMenu() {

        long start = System.currentTimeMillis();

        // 1.获取目录下所有文件
        List<String> resources = getAllInterfaceFile();
        if (CollectionUtils.isEmpty(resources)) {
            LOG.info("no xml file in dir: " + DIR);
            return new InterfaceGroupBO();
        }

        // Stays null until a file parses, so skipped files never become the base; the check after
        // the loop returns an empty group if every file was skipped.
        InterfaceGroupBO init = null;

        for (String resourcesFile : resources) {
            InputStream in = getInputStream(resourcesFile);

            if (in == null) {
                LOG.error("can not get resources " + resourcesFile);
                continue;
            }

            LOG.info("parsing " + resourcesFile);

            // 2.根据文件后缀来选择解析的策略
            ParseStrategy strategy = parseStrategyProvider.getStrategy(UtilTool.getFileType(resourcesFile));
            // A file whose extension has no registered strategy is skipped rather than failing
            // startup.
            if (strategy == null) {
                LOG.error("there is no parse to deal with file: " + resourcesFile);
                continue;
            }

            InterfaceGroupBO interfaceGroupBO = interfaceService.generateCache(strategy, in);
            if (init == null) {
                init = interfaceGroupBO;
            } else {
                // 后续的接口文件需要合并
                if (!CollectionUtils.isEmpty(interfaceGroupBO.getSubGroup())) {
                    // A base without such children has nothing to append.
                    if (init.getSubGroup() != null) {
                        // Newer groups come first: if init holds [A] and this file holds [B], the
                        // merged list is [B, A]. This file's list is mutated, so it must be
                        // modifiable.
                        interfaceGroupBO.getSubGroup().addAll(init.getSubGroup());
                    }
                    init.setSubGroup(interfaceGroupBO.getSubGroup());
                }
                // Items merge the same way, with this file's items ahead of earlier ones; a file
                // with no items leaves init's items untouched.
                if (!CollectionUtils.isEmpty(interfaceGroupBO.getItem())) {
                    if (init.getItem() != null) {
                        interfaceGroupBO.getItem().addAll(init.getItem());
                    }
                    init.setItem(interfaceGroupBO.getItem());
                }
            }

            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long end = System.currentTimeMillis();
        LOG.info(String.format("finish:%d ms", end - start));
        if (init == null) {
            init = new InterfaceGroupBO();
        }
        return init;
    }

    private List<String> getAllInterfaceFile() {


        List<String> result = new ArrayList<>();
        String jarPath = JarTool.getCurrentJarPath();
        LOG.info("jar path " + jarPath);

        // 目标目录
        JarFilePro jarFile = null;
        // An IOException, such as when running outside a jar or in a jar without the directory
        // entry, falls back to a single default JSON path.
        try {
            jarFile = new JarFilePro(jarPath);
            JarEntryPro jarEntry = jarFile.getJarEntry(DIR_PREFIX + DIR);
            if (jarEntry == null) {
                // Throwing here sends a missing directory entry to the same fallback as a jar that
                // can't be opened.
                throw new IOException("no entry " + DIR_PREFIX + DIR);
            }
            List<JarEntryPro> list = jarEntry.list(true);
            if (!CollectionUtils.isEmpty(list)) {
                list.forEach(entry -> {
                    String name = entry.getName();
                    // For example, BOOT-INF/classes/interface/json/api.json becomes
                    // interface/json/api.json.
                    name = name.substring(DIR_PREFIX.length());
                    // 将JarEntry的变成路径
                    result.add(name);
                });
            }
        } catch (IOException e) {
            LOG.error("can not open the jar file,use the default xml file");
            result.add("interface/json/api.json");
        } finally {
            // Closing in finally releases the jar on both the normal path and the fallback path.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        result.forEach(t -> {
            LOG.info("found xml file: " + t);
        });
        return result;
    }

    /**
     * 读取resources下的文件
     */
    private InputStream getInputStream(final String resourcesFile) {
        // Resolves against the classpath root through the context class loader; returns null when
        // the resource is absent, and getMenu logs and skips that file.
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcesFile);
    }
}
