/*
 * Holds two shared string constants, a parameter name and array marker.
 */
package org.r.container.vue.tools;

public interface Constants {
    String PARAM_NAME = "data";
    String ARRAY_FLAG = "[]";
}
