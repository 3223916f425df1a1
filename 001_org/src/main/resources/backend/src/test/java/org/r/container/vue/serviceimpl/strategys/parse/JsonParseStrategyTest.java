/*
 * Checks that JsonParseStrategy gives the same tree for the json/nested.json test resource whether
 * read by file path or by stream, using the Spring context to obtain the bean.
 */
package org.r.container.vue.serviceimpl.strategys.parse;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.ParamDetailVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class JsonParseStrategyTest {

  private static final String FILE = "json/nested.json";

  @Autowired
  JsonParseStrategy jsonParseStrategy;

  @Test
  public void parse() throws Exception {
    // The resource URL is turned into a File, which works only while the resource sits on the file
    // system rather than inside a jar.
    File file = new File(getClass().getClassLoader().getResource(FILE).toURI());
    checkParsed(jsonParseStrategy.parse(file.getAbsolutePath()));
  }

  @Test
  public void parse1() throws Exception {
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(FILE)) {
      checkParsed(jsonParseStrategy.parse(in));
    }
  }

  /**
   * One group from the controller, its item's url joined to the group's, nested fields named.
   */
  private void checkParsed(InterfaceGroupBO bo) {
    InterfaceGroupBO group = bo.getSubGroup().get(0);
    assertEquals("Users", group.getDesc());
    assertEquals("/user", group.getPrefix());
    InterfaceBO item = group.getItem().get(0);
    assertEquals("/user/save", item.getUrl());
    assertEquals("POST", item.getMethod());
    ParamDetailVO user = item.getParameters().get(0);
    assertEquals("user", user.getName());
    // Two levels of children check that nested names, read through getResponse, are kept: address
    // under user, city under address.
    ParamDetailVO address = user.getChildren().get(0);
    assertEquals("address", address.getName());
    assertEquals("home address", address.getDesc());
    assertEquals("city", address.getChildren().get(0).getName());
    // resp holds the single response object, whose type is checked.
    assertEquals("java.lang.String", item.getResp().get(0).getType());
  }
}
