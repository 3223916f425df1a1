/*
 * Reports an error only when a `@NotNull` annotation meets a null value; any other annotation, or
 * a non-null value, passes.
 */
package org.r.container.vue.aop.check;

import java.lang.annotation.Annotation;

import javax.validation.constraints.NotNull;

import org.springframework.stereotype.Component;

@Component
public class NotNullCheckNode implements CheckNode {
    @Override
    public String check(Annotation annotation, Object value) {
        if (!(annotation instanceof NotNull)) {
            return "";
        }
        if(value == null){
            return "参数不能为空";
        }
        return "";
    }
}
