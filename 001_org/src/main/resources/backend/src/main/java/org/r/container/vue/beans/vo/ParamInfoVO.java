/*
 * Describes a parameter for the view. It holds flags for whether the root element is JSON or an
 * array, the raw JSON text kept when it is JSON, and a table of ParamDetailVO rows. Lombok
 * supplies the getters, equals, hashCode and toString; the setters are written by hand.
 */
package org.r.container.vue.beans.vo;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ParamInfoVO {

    /**
     * 根元素是否为json
     */
    @Getter
    private boolean isJson;

    /**
     * 根元素是否为数组
     */
    @Getter
    private boolean isArray;

    /**
     * 如果根元素是json ,则使用冗余字段來存json值
     */
    @Getter
    private String jsonData;

    /**
     * 参数说明书
     */
    @Getter
    private List<ParamDetailVO> tableData = new ArrayList<>();

    public void setJson(boolean json) {
        isJson = json;
    }

    public void setArray(boolean array) {
        isArray = array;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Replaces the default empty list outright, so passing null leaves tableData null.
     */
    public void setTableData(List<ParamDetailVO> tableData) {
        this.tableData = tableData;
    }
}
