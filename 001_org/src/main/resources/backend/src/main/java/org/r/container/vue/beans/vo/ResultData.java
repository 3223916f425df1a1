/*
 * Wraps a web reply as code, message and data; success gives code 200 with message success, and
 * error gives code 500 with no data.
 */
package org.r.container.vue.beans.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 统一返回结果
 */
@Data
@AllArgsConstructor
public class ResultData<T> {

    private static final int SUCCESS = 200;

    private static final int ERROR = 500;

    private int code;

    private String message;

    private T data;

    /**
     * Same as success(null): code 200 and a null data field.
     */
    public static <T> ResultData<T> success() {
        return success(null);
    }

    public static <T> ResultData<T> success(T data) {
        return new ResultData<>(SUCCESS, "success", data);
    }

    public static <T> ResultData<T> error() {
        return error("error");
    }

    public static <T> ResultData<T> error(String message) {
        return new ResultData<>(ERROR, message, null);
    }
}
