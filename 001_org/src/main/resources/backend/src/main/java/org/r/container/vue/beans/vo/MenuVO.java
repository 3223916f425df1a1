/*
 * A node of the menu tree; a leaf carries its endpoint's interfaceId, and children starts empty
 * rather than null.
 */
package org.r.container.vue.beans.vo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 菜单节点
 */
@Data
public class MenuVO {

    private String name;

    private String path;

    private String interfaceId;

    private List<MenuVO> children = new ArrayList<>();
}
