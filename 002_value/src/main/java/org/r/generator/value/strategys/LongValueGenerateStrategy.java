package org.r.generator.value.strategys;

import org.r.generator.value.beans.RuleBO;
import org.r.generator.value.tool.UtilTool;

import java.util.concurrent.ThreadLocalRandom;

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
     * A random value from minValue (0 when unset) up to, not including, maxValue (Long.MAX_VALUE
     * when unset), or minValue where the range is empty; a null rule falls back to getValue().
     */
    @Override
    public Long getValue(RuleBO rule) {
        if (rule == null) {
            return this.getValue();
        }
        long min = rule.getMinValue() == null ? 0L : rule.getMinValue().longValue();
        long max = rule.getMaxValue() == null ? Long.MAX_VALUE : rule.getMaxValue().longValue();
        return max > min ? ThreadLocalRandom.current().nextLong(min, max) : min;
    }
}
