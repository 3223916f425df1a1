package org.r.container.vue.service.strategys;

import java.io.InputStream;

import org.r.container.vue.beans.bo.InterfaceGroupBO;

/**
 * 解析策略
 */
public interface ParseStrategy {

    /**
     * 文件解析成对象
     *
     * @param inputStream 文件
     */
    InterfaceGroupBO parse(InputStream inputStream);

    /**
     * 文件解析成对象
     *
     * @param path 文件
     */
    InterfaceGroupBO parse(String path);
}
