/*
 * Defines how values of type T are produced, with or without a property name or rule.
 */
package org.r.generator.value.strategys;

import org.r.generator.value.beans.RuleBO;

/**
 * 属性值生成策略接口
 */
public interface ValueGenerateStrategy<T> {

    T getValue();

    T getValue(String propertyName);

    /**
     * Implementations that do not override this ignore the rule.
     */
    default T getValue(RuleBO rule){
        return getValue();
    }

}
