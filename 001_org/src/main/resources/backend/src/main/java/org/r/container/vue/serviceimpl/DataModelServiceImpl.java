/*
 * Turns a parameter table from the UI into a DataModelBO tree and asks ValueGenerator to fill it
 * with sample data. Both public methods go through the top-level getModel. That method flattens
 * form entities when the table is not JSON, wraps all fields under one root object and recurses
 * into children through the list overload. A mode number passes unchanged down the whole recursion
 * and decides, through getBooleanWithMode, which fields are marked ignored. So samples can drop
 * the optional, all, none, the inverse or a random set of fields.
 */
package org.r.container.vue.serviceimpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.r.container.vue.beans.vo.ParamDetailVO;
import org.r.container.vue.beans.vo.ParamInfoVO;
import org.r.container.vue.service.DataModelService;
import org.r.container.vue.tools.Constants;
import org.r.container.vue.tools.UtilTool;
import org.r.generator.value.api.ValueGenerator;
import org.r.generator.value.beans.DataModelBO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 数据模型相关实现
 */
@Service
public class DataModelServiceImpl implements DataModelService {
    @Autowired
    private ValueGenerator valueGenerator;

    /**
     * 根据一个模型生成一个数据
     * @param paramInfo 参数信息
     */
    @Override
    public Map<String, Object> generateValue(ParamInfoVO paramInfo) {
        // Mode 0 keeps each field's own required flag: optional fields are ignored and required
        // ones are kept.
        DataModelBO model = getModel(paramInfo, 0);
        return valueGenerator.getValue(model);
    }

    /**
     * 根据一个模型生成一个数据列表
     * @param paramInfo 参数信息
     * @param num 数据个数
     */
    @Override
    public List<Map<String, Object>> generateValues(ParamInfoVO paramInfo, Integer num) {
        // The first four entries cover modes 0 to 3 in order, so a num below 4 still yields four
        // entries; every further entry uses mode 4.
        List<Map<String, Object>> result = new ArrayList<>();
        result.add(valueGenerator.getValue(getModel(paramInfo, 0)));
        result.add(valueGenerator.getValue(getModel(paramInfo, 1)));
        result.add(valueGenerator.getValue(getModel(paramInfo, 2)));
        result.add(valueGenerator.getValue(getModel(paramInfo, 3)));

        // For num 6 this adds two random-mode entries, six in total.
        for (int i = 0; i < num - 4; i++) {
            result.add(valueGenerator.getValue(getModel(paramInfo, 4)));
        }
        return result;
    }

    /**
     * 根据参数信息获取数据模型
     *
     * @param paramInfo 参数信息
     * @return 数据模型
     */
    private DataModelBO getModel(ParamInfoVO paramInfo, Integer dataMode) {
        List<ParamDetailVO> tableData = paramInfo.getTableData();

        if (CollectionUtils.isEmpty(tableData)) {
            return null;
        }
        if (!paramInfo.isJson()) {
            tableData = this.getFormData(tableData);
        }
        DataModelBO model = new DataModelBO();
        // The root sits at depth 1, so top-level fields start at depth 2 and each nesting level
        // adds one.
        Integer deep = 1;
        List<DataModelBO> children = this.getModel(tableData, deep + 1, dataMode);

        //自定义顶层结构的默认值
        model.setName(Constants.PARAM_NAME);
        model.setType("Object");
        model.setChildren(children);
        model.setDeep(deep);
        return model;
    }

    /**
     * 根据参数信息获取数据模型
     *
     * @param details 参数细节信息
     * @param deep 当前元素深度
     * @return 数据模型
     */
    private List<DataModelBO> getModel(List<ParamDetailVO> details, Integer deep, Integer mode) {
        if (CollectionUtils.isEmpty(details)) {
            return null;
        }
        List<DataModelBO> children = new ArrayList<>();

        for (ParamDetailVO t : details) {
            DataModelBO tmp = new DataModelBO();
            tmp.setName(t.getName());
            tmp.setType(t.getType());
            tmp.setDeep(deep);

            if (t.isArray()) {
                // An array field keeps its element type with the array marker removed, and carries
                // the array property instead.
                tmp.setType(t.getType().replace(Constants.ARRAY_FLAG, ""));
                tmp.setArray(true);
            }
            tmp.setRule(t.getRule());
            // The ignore flag starts as the inverse of required and is then reshaped by the mode.
            tmp.setIgnore(getBooleanWithMode(mode, !t.isRequire()));

            List<DataModelBO> childModel = getModel(t.getChildren(), deep + 1, mode);

            // Leaf fields get no children set, rather than an empty list.
            if (!CollectionUtils.isEmpty(childModel)) {
                tmp.setChildren(childModel);
            }
            children.add(tmp);
        }
        return children;
    }

    /**
     * 获取from表单打平后的数据
     *
     * @param tableData 数据列表
     * @return from表单打平后的数据
     */
    private List<ParamDetailVO> getFormData(List<ParamDetailVO> tableData) {
        List<ParamDetailVO> result = new ArrayList<>();

        tableData.forEach(t -> {
            // Only one level is flattened: an entity's children replace it at the top, but their
            // own children stay nested.
            if (t.isEntity()) {
                result.addAll(t.getChildren());
            } else {
                result.add(t);
            }
        });
        return result;
    }

    /**
     * 根据模式返回一个boolean值
     *
     * @param mode 模式
     * @param org 默认boolean值
     */
    private boolean getBooleanWithMode(Integer mode, boolean org) {
        // Example for a required field (org false): mode 1 ignores it, 2 keeps it, 3 ignores it, 4
        // ignores it only when the random number is even, and any other mode keeps it.
        switch (mode) {
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return !org;
            case 4:
                return UtilTool.getRandomInteger(100) % 2 == 0;
            default:
                return org;
        }
    }

}
