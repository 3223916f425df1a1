package org.r.container.vue.config;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        // The output is pretty-printed for manual inspection; nothing is asserted.
        System.out.println(JSONObject.toJSONString(bo, true));
    }
}
