/*
 * Holds one documented endpoint for the web app: its id, full path, method, content types, whether
 * parameters go as JSON, and the parameter and response trees.
 */
package org.r.container.vue.beans.bo;

import java.util.List;

import lombok.Data;

import org.r.container.vue.beans.vo.ParamDetailVO;

/**
 * 接口信息
 */
@Data
public class InterfaceBO {

    private Long id;

    /**
     * 完整的请求路径
     */
    private String url;

    private String desc;

    private String method;

    private String consumes;

    private String produces;

    /**
     * 参数是否以json提交
     */
    private boolean json;

    private List<ParamDetailVO> parameters;

    private List<ParamDetailVO> resp;
}
