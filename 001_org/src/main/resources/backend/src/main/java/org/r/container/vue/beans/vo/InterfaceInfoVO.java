/*
 * Endpoint detail for display: path, title, method, content type, and the parameter and response
 * tables.
 */
package org.r.container.vue.beans.vo;

import lombok.Data;

/**
 * 接口详情
 */
@Data
public class InterfaceInfoVO {

    private String requestUrl;

    private String title;

    private String requestMethod;

    private String contentType;

    private ParamInfoVO param;

    private ParamInfoVO resp;
}
