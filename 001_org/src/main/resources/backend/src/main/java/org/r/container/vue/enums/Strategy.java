/*
 * Names two configuration formats, JSON and XML.
 */
package org.r.container.vue.enums;

public enum Strategy {

    JSON,
    XML
}
