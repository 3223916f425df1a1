package org.r.generator.value.beans;

import java.util.List;

import lombok.Data;

/**
 * 数据模型: one node of the value tree to generate
 */
@Data
public class DataModelBO {

    private String name;

    private String type;

    private Integer deep;

    private boolean array;

    private RuleBO rule;

    /**
     * 生成时跳过该节点
     */
    private boolean ignore;

    /**
     * When this is not null, the node becomes a map and its own type and rule are not used.
     */
    private List<DataModelBO> children;
}
