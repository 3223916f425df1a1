/*
 * Groups endpoints under a shared path prefix; groups nest through subGroup, each with its own
 * item list.
 */
package org.r.container.vue.beans.bo;

import java.util.List;

import lombok.Data;

/**
 * 接口分组
 */
@Data
public class InterfaceGroupBO {

    private Long id;

    private String desc;

    /**
     * 组内接口路径的公共前缀
     */
    private String prefix;

    private List<InterfaceBO> item;

    private List<InterfaceGroupBO> subGroup;
}
