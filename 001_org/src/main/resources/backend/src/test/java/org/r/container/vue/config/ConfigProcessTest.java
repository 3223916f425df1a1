package org.r.container.vue.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * This starts the full Spring context, so getMenu runs once at startup as a bean and then again
 * directly here.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
public class ConfigProcessTest {

    @Autowired
    ConfigProcess configProcess;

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
        group.getItem().forEach(item -> assertNotNull(item.getId()));
    }
}
