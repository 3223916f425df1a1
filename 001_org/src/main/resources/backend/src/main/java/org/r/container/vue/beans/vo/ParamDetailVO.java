package org.r.container.vue.beans.vo;

import java.util.List;

import lombok.Data;

import org.r.generator.value.beans.RuleBO;

/**
 * 参数说明
 */
@Data
public class ParamDetailVO {

    private String name;

    private String type;

    private String desc;

    /**
     * Json files carry no such flag, so their parameters count as required
     */
    private boolean require = true;

    /**
     * 是否为实体, whose children are the fields
     */
    private boolean entity;

    /**
     * Array parameters keep the array marker in type. Modelling strips it and sets the model's own
     * array flag.
     */
    private boolean array;

    private RuleBO rule;

    private List<ParamDetailVO> children;
}
