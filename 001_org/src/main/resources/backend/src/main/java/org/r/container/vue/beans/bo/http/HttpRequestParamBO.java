/*
 * Bundles one outgoing request's target, method, content type, body values and headers; Lombok's
 * builder and setters let callers reuse it.
 */
package org.r.container.vue.beans.bo.http;

import java.util.Map;

import lombok.Builder;
import lombok.Data;

import org.r.container.vue.enums.ContentTypeEnum;

@Builder
@Data
public class HttpRequestParamBO {
    private UrlBO urlBO;
    private ContentTypeEnum contentType;
    private String method;
    private Map<String, Object> param;
    private Map<String, Object> headers;
}
