package org.r.generator.value.strategys;

import org.r.generator.value.beans.RuleBO;
import org.r.generator.value.tool.UtilTool;

/**
 *  Long类型字段生成策略实现类
 */
public class LongValueGenerateStrategy implements ValueGenerateStrategy<Long> {
    @Override
    public Long getValue() {
        return UtilTool.getRandomLong();
    }

    @Override
    public Long getValue(String propertyName) {
        return null;
    }

    /**
     * This override returns null for any rule, including a null rule, instead of falling back to
     * the random value of getValue().
     */
    @Override
    public Long getValue(RuleBO rule) {
        return null;
    }
}
