/*
 * Query for a batch test: the endpoint to call, the service address, how many calls to make, and
 * headers sent on every call.
 */
package org.r.container.vue.beans.qo;

import java.util.Map;

import lombok.Data;

/**
 * 批量测试参数
 */
@Data
public class TestParamQO {

    /**
     * 接口id
     */
    private Long id;

    /**
     * 被测服务地址
     */
    private String address;

    /**
     * 请求次数
     */
    private Integer times;

    private Map<String, Object> requestHeasers;
}
