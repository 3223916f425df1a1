/*
 * Holds the optional rule a value strategy applies: a regex pattern and numeric bounds, with
 * Lombok generating the accessors.
 */
package org.r.generator.value.beans;

import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class RuleBO {

    /**
     * 自定义正则表达式
     */
    private String pattern;
    /**
     * 自定义最大值
     */
    private BigDecimal maxValue ;
    /**
     * 自定义最小值
     */
    private BigDecimal minValue = BigDecimal.ZERO;

    @Builder
    RuleBO(String pattern, BigDecimal maxValue, BigDecimal minValue){
        this.pattern = pattern;
        this.maxValue = maxValue;
        // The constructor assigns every field, so a builder call that omits minValue leaves it
        // null rather than ZERO.
        this.minValue = minValue;
    }
}
