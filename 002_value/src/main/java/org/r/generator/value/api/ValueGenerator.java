/*
 * Builds sample values from a data model tree. A leaf gets a value from the strategy for its
 * simple type name, an entity gets a map of its children's values, and an array gets three values.
 * Children marked ignore are skipped, and a leaf whose type has no strategy gets null. Nesting
 * works by getSingle calling getValue for each child and merging each one-entry map into the
 * parent's map.
 */
package org.r.generator.value.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.r.generator.value.beans.DataModelBO;
import org.r.generator.value.strategys.LongValueGenerateStrategy;
import org.r.generator.value.strategys.StringValueGenerateStrategy;
import org.r.generator.value.strategys.ValueGenerateStrategy;

/**
 * 根据数据模型生成值
 */
public class ValueGenerator {

    /**
     * Every array model yields exactly three values, each generated on its own.
     */
    private static final int ARRAY_SIZE = 3;

    /**
     * Keyed by simple type name, so "java.lang.String" and "String" find the same strategy.
     */
    private final Map<String, ValueGenerateStrategy<?>> strategies = new HashMap<>();

    public ValueGenerator() {
        strategies.put("String", new StringValueGenerateStrategy());
        strategies.put("Long", new LongValueGenerateStrategy());
    }

    /**
     * A map holding the model's value under the model's name; empty for a null model.
     */
    public Map<String, Object> getValue(DataModelBO model) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (model != null) {
            result.put(model.getName(), model.isArray() ? getArray(model) : getSingle(model));
        }
        return result;
    }

    private List<Object> getArray(DataModelBO model) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < ARRAY_SIZE; i++) {
            values.add(getSingle(model));
        }
        return values;
    }

    private Object getSingle(DataModelBO model) {
        if (model.getChildren() != null) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (DataModelBO child : model.getChildren()) {
                if (!child.isIgnore()) {
                    // getValue returns a one-entry map, so putAll adds the child under its name; a
                    // later child with the same name replaces an earlier one.
                    values.putAll(getValue(child));
                }
            }
            return values;
        }
        String type = model.getType() == null ? "" : model.getType();
        // Strips the package, so java.lang.Long gives Long; a null type becomes the empty name and
        // finds no strategy.
        ValueGenerateStrategy<?> strategy = strategies.get(type.substring(type.lastIndexOf('.') + 1));
        if (strategy == null) {
            return null;
        }
        // When the model has a rule, the rule is passed to the strategy.
        return model.getRule() == null ? strategy.getValue() : strategy.getValue(model.getRule());
    }
}
