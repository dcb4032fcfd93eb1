/*
 * Plain holder that the Gson converter fills from each response body.
 */
package com.jalrotro.xiaohuangyu.http;

/**
 * The server's envelope: code 200 carries data, any other code an error message.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
