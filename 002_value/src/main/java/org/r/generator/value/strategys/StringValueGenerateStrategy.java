/*
 * Produces String values: a random 20-character string when there is no rule or no pattern,
 * otherwise a string generated from the rule's regular expression.
 */
package org.r.generator.value.strategys;

import org.r.generator.value.beans.RuleBO;
import org.r.generator.value.tool.StringUtilTool;

/**
 * String类型字段生成策略实现类
 */
public class StringValueGenerateStrategy implements ValueGenerateStrategy<String> {
    @Override
    public String getValue() {
        return StringUtilTool.getRandomString(20);
    }

    @Override
    public String getValue(String propertyName){
        // The property name is ignored; an empty string is always returned.
        return "";
    }

    @Override
    public String getValue(RuleBO rule) {
        if (rule == null) {
            return this.getValue();
        }
        // An empty pattern falls back to the random 20-character string.
        if (StringUtilTool.isEmpty(rule.getPattern())) {
            return StringUtilTool.getRandomString(20);
        } else {
            return StringUtilTool.getRegString(rule.getPattern());
        }

    }
}
