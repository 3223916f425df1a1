/*
 * One validation rule: returns an error message, or an empty string on pass.
 */
package org.r.container.vue.aop.check;

import java.lang.annotation.Annotation;

/**
 * 参数检验节点
 */
public interface CheckNode {
    String check(Annotation annotation, Object value);
}
