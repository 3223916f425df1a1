package org.r.container.vue.serviceimpl.strategys.parse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class JsonParseStrategyTest {

  @Autowired
  JsonParseStrategy jsonParseStrategy;

  @Test
  public void parse() {
    // Depends on an absolute path on one machine and only prints the result, asserting nothing.
    InterfaceGroupBO bo = jsonParseStrategy.parse("/home/devuser/Git/api-container/src/main/resources/interface.json/api.json");
    System.out.println(bo);
  }

  @Test
  public void parse1() {
  }
}
