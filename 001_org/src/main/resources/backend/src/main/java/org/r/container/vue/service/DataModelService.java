/*
 * Generates sample values from a parameter description: one map per call, or a list of maps for a
 * requested number.
 */
package org.r.container.vue.service;

import java.util.List;
import java.util.Map;

import org.r.container.vue.beans.vo.ParamInfoVO;

public interface DataModelService {

    Map<String, Object> generateValue(ParamInfoVO paramInfoVO);

    List<Map<String, Object>> generateValues(ParamInfoVO paramInfoVO, Integer number);

}
