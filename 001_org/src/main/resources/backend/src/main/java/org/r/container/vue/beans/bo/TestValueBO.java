/*
 * Pairs a map of parameter values with the content type for sending them.
 */
package org.r.container.vue.beans.bo;

import java.util.Map;

import org.r.container.vue.enums.ContentTypeEnum;

public class TestValueBO {
    private Map<String, Object> data;
    private ContentTypeEnum contentType;
}
