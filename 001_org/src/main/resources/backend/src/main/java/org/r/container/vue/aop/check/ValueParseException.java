/*
 * Checked exception signalling that an argument could not be flattened for validation.
 */
package org.r.container.vue.aop.check;

/**
 * 参数无法解析，校验失败
 */
public class ValueParseException extends Exception{
    public ValueParseException(){

    }

    public ValueParseException(String message){
        super(message);
    }
}
