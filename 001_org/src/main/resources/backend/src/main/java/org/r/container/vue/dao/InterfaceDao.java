/*
 * Storage contract for InterfaceBO records: save one or a batch, look up by one id or several, and
 * update.
 */
package org.r.container.vue.dao;

import java.util.List;

import org.r.container.vue.beans.bo.InterfaceBO;

public interface InterfaceDao {

    Long save(InterfaceBO interfaceBO);

    void saveBatch(List<InterfaceBO> interfaceBOs);

    // 只取该接口的信息
    InterfaceBO find(Long id);

    List<InterfaceBO> findIn(List<Long> id);

    void update(InterfaceBO interfaceBO);
}
