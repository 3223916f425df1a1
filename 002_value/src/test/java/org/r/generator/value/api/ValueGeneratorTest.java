/*
 * Checks ValueGenerator.getValue, which takes one DataModelBO node and returns a map keyed by that
 * node's name, with a value shaped by its type, rule, array flag and children.
 */
package org.r.generator.value.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.r.generator.value.beans.DataModelBO;
import org.r.generator.value.beans.RuleBO;

public class ValueGeneratorTest {

    private final ValueGenerator generator = new ValueGenerator();

    /**
     * Leaves get no children list at all, so their children field stays null.
     */
    private static DataModelBO node(String name, String type, DataModelBO... children) {
        DataModelBO model = new DataModelBO();
        model.setName(name);
        model.setType(type);
        if (children.length > 0) {
            model.setChildren(Arrays.asList(children));
        }
        return model;
    }

    @Test
    public void nullModelGivesAnEmptyMap() {
        // A null model is expected to yield an empty map rather than throw.
        assertTrue(generator.getValue(null).isEmpty());
    }

    @Test
    public void leavesFollowTheirTypeAndRule() {
        DataModelBO code = node("code", "String");
        code.setRule(RuleBO.builder().pattern("[a-c]{4}").build());
        DataModelBO id = node("id", "java.lang.Long");
        id.setRule(RuleBO.builder().minValue(new BigDecimal(5)).maxValue(new BigDecimal(8)).build());
        DataModelBO any = node("any", "java.lang.String");

        assertTrue(((String) generator.getValue(code).get("code")).matches("[a-c]{4}"));
        // Repeated 50 times because one draw could land in range by luck; minValue counts as
        // inclusive and maxValue as exclusive, so only 5, 6 and 7 pass.
        for (int i = 0; i < 50; i++) {
            long value = (Long) generator.getValue(id).get("id");
            assertTrue(value >= 5 && value < 8);
        }
        // A full class name with no rule is expected to give a 20-character string.
        assertEquals(20, ((String) generator.getValue(any).get("any")).length());
        // A type with no matching case maps its name to null.
        assertNull(generator.getValue(node("size", "Integer")).get("size"));
    }

    @Test
    public void nestedNodesBecomeMapsAndListsWithoutIgnoredChildren() {
        DataModelBO hidden = node("hidden", "String");
        hidden.setIgnore(true);
        DataModelBO tags = node("tags", "String");
        tags.setArray(true);
        DataModelBO data = node("data", "Object", node("name", "String"), tags, hidden,
                node("address", "demo.Address", node("city", "String")));

        Map<String, Object> value = (Map<String, Object>) generator.getValue(data).get("data");
        // Comparing key lists also checks order: children keep declaration order and the ignored
        // node is absent.
        assertEquals(Arrays.asList("name", "tags", "address"), Arrays.asList(value.keySet().toArray()));
        // An array node becomes a list of three generated elements.
        assertEquals(3, ((List<?>) value.get("tags")).size());
        assertTrue(((Map<?, ?>) value.get("address")).get("city") instanceof String);
    }
}
