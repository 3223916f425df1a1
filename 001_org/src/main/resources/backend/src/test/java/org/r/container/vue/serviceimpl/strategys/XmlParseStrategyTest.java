/*
 * Checks XmlParseStrategy, the only bean in the test context, against the classpath file
 * xml/interface.xml. The parsed tree is flattened with group prefixes applied, saved through
 * TestDao and checked field by field. The same tree is then turned into a MenuVO hierarchy to
 * check names and interface ids.
 */
package org.r.container.vue.serviceimpl.strategys;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.MenuVO;
import org.r.container.vue.beans.vo.ParamDetailVO;
import org.r.container.vue.dao.TestDao;
import org.r.container.vue.enums.ContentTypeEnum;
import org.r.container.vue.service.strategys.ParseStrategy;
import org.r.container.vue.serviceimpl.strategys.parse.XmlParseStrategy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.util.CollectionUtils;

/**
 * xml文档的解析策略测试类
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = {XmlParseStrategy.class})
public class XmlParseStrategyTest {
    @Autowired
    private ParseStrategy parseStrategy;

    @Test
    public void parse() throws Exception {
        InterfaceGroupBO root;
        // try-with-resources closes the stream once parsing is done.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("xml/interface.xml")) {
            root = parseStrategy.parse(in);
        }
        List<InterfaceBO> all = getAllInterface(root);
        // The save comes before getMenu, which calls toString on every item's id.
        new TestDao().saveBatch(all);
        assertEquals(2, all.size());
        InterfaceBO find = all.get(0);
        assertEquals("/user/find", find.getUrl());
        assertEquals("", find.getConsumes());
        ParamDetailVO id = find.getParameters().get(0);
        assertEquals(new BigDecimal("1"), id.getRule().getMinValue());
        assertEquals(new BigDecimal("9"), id.getRule().getMaxValue());
        assertEquals("name", find.getResp().get(0).getName());
        // A POST item without consumes takes the one its isJson flag implies
        InterfaceBO save = all.get(1);
        assertEquals(ContentTypeEnum.JSON_UTF8.getValue(), save.getConsumes());
        assertEquals("[a-c]{3}", save.getParameters().get(0).getRule().getPattern());

        MenuVO menu = new MenuVO();
        getMenu(root, menu);
        // getMenu adds a group's items before its subgroups, so Users sitting at index 0 means the
        // root has no items of its own.
        MenuVO users = menu.getChildren().get(0);
        assertEquals("Users", users.getName());
        assertEquals("Find a user", users.getChildren().get(0).getName());
        // The second menu entry under Users must point at the same interface as the second
        // flattened item.
        assertEquals(save.getId().toString(), users.getChildren().get(1).getInterfaceId());
    }


    // Unlike the service version, this one appends to the group's own item list and rewrites URLs
    // in place.
    private List<InterfaceBO> getAllInterface(InterfaceGroupBO interfaceGroupBO) {
        List<InterfaceBO> item = interfaceGroupBO.getItem();
        List<InterfaceGroupBO> subGroup = interfaceGroupBO.getSubGroup();

        if (!CollectionUtils.isEmpty(subGroup)) {
            if (CollectionUtils.isEmpty(item)) {
                item = new ArrayList<>();
            }

            for (InterfaceGroupBO bo : subGroup) {
                List<InterfaceBO> allInterface = this.getAllInterface(bo);

                if (!CollectionUtils.isEmpty(allInterface)) {
                    item.addAll(allInterface);
                }
            }
        }

        if (!CollectionUtils.isEmpty(item)) {
            // Each level prefixes every URL it returns, its subgroups' included, so nested
            // prefixes stack from the outside: groups /api and /user around /find give
            // /api/user/find.
            item.forEach(t -> t.setUrl(interfaceGroupBO.getPrefix() + t.getUrl()));
        }
        return item;
    }

    // Fills the children of the given menu with one leaf per item, named by its description and
    // holding its id as a string. It then adds one node per subgroup, filled recursively. The
    // return value is always null.
    private List<InterfaceBO> getMenu(InterfaceGroupBO interfaceGroupBO, MenuVO menu) {
        List<InterfaceBO> item = interfaceGroupBO.getItem();

        if (!CollectionUtils.isEmpty(item)) {
            for (InterfaceBO bo : item) {
                MenuVO menuVO = new MenuVO();
                menuVO.setName(bo.getDesc());
                menuVO.setInterfaceId(bo.getId().toString());
                menu.getChildren().add(menuVO);
            }
        }
        List<InterfaceGroupBO> subGroup = interfaceGroupBO.getSubGroup();

        if (!CollectionUtils.isEmpty(subGroup)) {
            for (InterfaceGroupBO groupBO : subGroup) {
                MenuVO menuVO = new MenuVO();

                menuVO.setName(groupBO.getDesc());
                this.getMenu(groupBO, menuVO);

                menu.getChildren().add(menuVO);
            }
        }
        return null;
    }
}
