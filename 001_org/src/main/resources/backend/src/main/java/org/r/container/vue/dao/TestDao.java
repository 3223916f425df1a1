/*
 * Keeps InterfaceBO records in a static in-memory HashMap keyed by ids from IdTool. Only saveBatch
 * and find do work; save and findIn return null and update does nothing.
 */
package org.r.container.vue.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.tools.IdTool;
import org.springframework.stereotype.Service;

@Service
public class TestDao implements InterfaceDao {

    /**
     * Static, so every TestDao instance shares the same records.
     */
    public static Map<Long, InterfaceBO> pool = new HashMap<>(20);

    @Override
    public Long save(InterfaceBO interfaceBO) {
        return null;
    }

    @Override
    public void saveBatch(List<InterfaceBO> interfaceBOs) {
        // Each record gets a fresh id written onto it before it is stored, so the caller can read
        // the ids afterwards.
        interfaceBOs.forEach(t -> {
            long next = IdTool.next();
            t.setId(next);
            pool.put(next, t);
        });
    }

    @Override
    public InterfaceBO find(Long id) {
        return pool.get(id);
    }

    @Override
    public List<InterfaceBO> findIn(List<Long> id) {
        return null;
    }

    @Override
    public void update(InterfaceBO interfaceBO) {

    }
}
