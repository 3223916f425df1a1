/*
 * Holds the outcome of one test request as strings: the status code, the request parameters
 * actually sent as JSON text, and the response body. Getters, equals, hashCode and toString come
 * from Lombok.
 */
package org.r.container.vue.beans.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class TestResultVO {

    /**
     * 状态码
     */
    @Getter
    private String stateCode;

    /**
     * 实际的请求参数
     */
    @Getter
    private String paramJson;

    /**
     * 返回信息
     */
    @Getter
    private String respondStr;

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }

    public void setRespondStr(String respondStr) {
        this.respondStr = respondStr;
    }
}
