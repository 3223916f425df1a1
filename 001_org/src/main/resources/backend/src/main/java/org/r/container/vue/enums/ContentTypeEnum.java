/*
 * Content types a test request can be sent with; getValue gives the header text, and the JSON form
 * declares UTF-8.
 */
package org.r.container.vue.enums;

public enum ContentTypeEnum {

    JSON_UTF8("application/json;charset=UTF-8"),
    FORM("application/x-www-form-urlencoded");

    private final String value;

    ContentTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
