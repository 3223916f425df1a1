/*
 * Maps a request method to its lower-case name; POST is the only constant.
 */
package org.r.container.vue.enums;

public enum RequestMethod {

    POST("post");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
