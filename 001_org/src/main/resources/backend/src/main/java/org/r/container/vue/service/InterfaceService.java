/*
 * Service for interface definitions. generateCache parses a configuration stream with a given
 * strategy into a group tree, find returns one interface's information by id, and test takes an
 * interface id.
 */
package org.r.container.vue.service;

import java.io.InputStream;

import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.InterfaceInfoVO;
import org.r.container.vue.service.strategys.ParseStrategy;

public interface InterfaceService {

    /**
     * 解析接口配置文件,同时生存缓存数据
     */
    InterfaceGroupBO generateCache(ParseStrategy parseStrategy, InputStream in);

    /**
     * 查询该id下的接口信息
     */
    InterfaceInfoVO find(Long interfaceId);

    void test(Long id);
}
