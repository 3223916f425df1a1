/*
 * Imports interface definitions and serves them back to the UI. generateCache lets a ParseStrategy
 * turn a stream into a group tree, flattens that tree into one list of interfaces and saves them
 * through InterfaceDao in one batch. find later reads one stored interface back by id and reshapes
 * it into the view object the front end edits.
 */
package org.r.container.vue.serviceimpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.InterfaceInfoVO;
import org.r.container.vue.beans.vo.ParamDetailVO;
import org.r.container.vue.beans.vo.ParamInfoVO;
import org.r.container.vue.dao.InterfaceDao;
import org.r.container.vue.service.InterfaceService;
import org.r.container.vue.service.strategys.ParseStrategy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 导入的接口相关操作实现
 */
@Service
public class InterfaceServiceImpl implements InterfaceService {
    @Autowired
    private InterfaceDao interfaceDao;

    /**
     * 生成缓存
     *
     * @param parseStrategy 策略
     * @param inputStream 输入流
     */
    @Override
    public InterfaceGroupBO generateCache(ParseStrategy parseStrategy, InputStream inputStream) {
        InterfaceGroupBO parse = parseStrategy.parse(inputStream);
        List<InterfaceBO> allInterface = this.getAllInterface(parse);

        // Only the flattened list is persisted; the caller still gets the group tree as parsed.
        interfaceDao.saveBatch(allInterface);
        return parse;
    }

    /**
     * 根据id获取接口信息
     *
     * @param id id
     * @return 接口信息
     */
    @Override
    public InterfaceInfoVO find(Long id) {
        InterfaceBO interfaceBO = interfaceDao.find(id);

        // An unknown id gives null, not an empty view.
        if (interfaceBO == null) {
            return null;
        }
        InterfaceInfoVO interfaceInfoVO = new InterfaceInfoVO();

        interfaceInfoVO.setRequestUrl(interfaceBO.getUrl());
        interfaceInfoVO.setTitle(interfaceBO.getDesc());
        interfaceInfoVO.setRequestMethod(interfaceBO.getMethod());
        interfaceInfoVO.setContentType(interfaceBO.getConsumes());

        List<ParamDetailVO> parameters = interfaceBO.getParameters();
        ParamInfoVO paramInfoVO = new ParamInfoVO();

        // With no parameters the param view keeps its defaults, the JSON flag included, since
        // isJson is copied only along with a non-empty list.
        if (!CollectionUtils.isEmpty(parameters)) {
            paramInfoVO.setJson(interfaceBO.isJson());
            paramInfoVO.setTableData(parameters);
        }
        interfaceInfoVO.setParam(paramInfoVO);

        List<ParamDetailVO> resp = interfaceBO.getResp();
        ParamInfoVO respInfoVO = new ParamInfoVO();

        if (!CollectionUtils.isEmpty(resp)) {
            // Response data is always treated as JSON, whatever the request's content type.
            respInfoVO.setJson(true);
            respInfoVO.setTableData(resp);
        }
        interfaceInfoVO.setResp(respInfoVO);
        return interfaceInfoVO;
    }

    @Override
    public void test(Long id) {
        // The lookup result is discarded.
        interfaceDao.find(id);
    }

    /**
     * 把所有的接口都打平放到一个list中
     *
     * @param interfaceGroupBO 接口组信息
     * @return 所有的接口列表
     */
    private List<InterfaceBO> getAllInterface(InterfaceGroupBO interfaceGroupBO) {
        // Order is depth first: a group's own items, then each subgroup's in turn. Example: a root
        // with [A] and subgroups G [B] and H [C] gives [A, B, C].
        List<InterfaceBO> item = interfaceGroupBO.getItem();
        List<InterfaceGroupBO> subGroup = interfaceGroupBO.getSubGroup();

        if (!CollectionUtils.isEmpty(subGroup)) {
            // A copy of the group's own item list is appended to, so the parsed group keeps only
            // its own interfaces.
            item = CollectionUtils.isEmpty(item) ? new ArrayList<>() : new ArrayList<>(item);
            for (InterfaceGroupBO bo : subGroup) {
                List<InterfaceBO> allInterface = this.getAllInterface(bo);

                if (!CollectionUtils.isEmpty(allInterface)) {
                    item.addAll(allInterface);
                }
            }
        }
        // Without subgroups the group's own list is returned as is, which may be null or empty.
        return item;
    }
}
