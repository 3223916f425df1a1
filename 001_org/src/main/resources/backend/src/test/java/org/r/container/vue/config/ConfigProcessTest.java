/*
 * Spring Boot integration tests for ConfigProcess and for parsing. They check the menu built from
 * the shipped api.json, check that a jar without directory entries still falls back to the default
 * file, and check that nested XML groups keep their items apart.
 */
package org.r.container.vue.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.service.InterfaceService;
import org.r.container.vue.serviceimpl.strategys.parse.ParseStrategyProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class ConfigProcessTest {

    @Autowired
    ConfigProcess configProcess;

    @Autowired
    InterfaceService interfaceService;

    @Autowired
    ParseStrategyProvider parseStrategyProvider;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void getMenu() {
        InterfaceGroupBO bo = configProcess.getMenu();
        // Outside a jar only the shipped api.json is read: one group, TestController's endpoints
        InterfaceGroupBO group = bo.getSubGroup().get(0);
        assertEquals(1, bo.getSubGroup().size());
        assertEquals("Test endpoints", group.getDesc());
        assertEquals("", group.getPrefix());
        assertEquals(Arrays.asList("/test/get", "/test/get1", "/test/post"),
                group.getItem().stream().map(InterfaceBO::getUrl).sorted().collect(Collectors.toList()));
        // Every parsed item must come back with an id assigned.
        group.getItem().forEach(item -> assertNotNull(item.getId()));
    }

    @Test
    public void jarWithoutDirectoryEntriesReadsTheDefaultFile() throws Exception {
        // The jar gets only a file entry and no directory entry for BOOT-INF/classes/interface/,
        // so getMenu must take the fallback path.
        File jar = folder.newFile("app.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // The entry has no content; the assertion below still expects the shipped api.json,
            // which the fallback reads from the classpath.
            out.putNextEntry(new JarEntry("BOOT-INF/classes/interface/json/api.json"));
        }
        String classPath = System.getProperty("java.class.path");
        // java.class.path is swapped to the temporary jar only for this call and restored in
        // finally, so other tests see the real class path.
        System.setProperty("java.class.path", jar.getPath());
        try {
            assertEquals("Test endpoints", configProcess.getMenu().getSubGroup().get(0).getDesc());
        } finally {
            System.setProperty("java.class.path", classPath);
        }
    }

    @Test
    public void nestedGroupsKeepOnlyTheirOwnItems() throws Exception {
        InterfaceGroupBO users;
        // Parses the nested.xml test resource with the XML strategy and takes the first top-level
        // group.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("xml/nested.xml")) {
            users = interfaceService.generateCache(parseStrategyProvider.getStrategy("xml"), in).getSubGroup().get(0);
        }
        // The outer group counts only its own single item; its child group's item,
        // /user/role/list, must not appear in it.
        assertEquals(1, users.getItem().size());
        assertEquals("/user/role/list", users.getSubGroup().get(0).getItem().get(0).getUrl());
    }
}
