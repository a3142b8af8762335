/*
 * Holds the parsed envelope with getters only. data takes the type argument, so in ResListBean<T>
 * it is a List<T>.
 */
package com.example.networklibrary.response;

/**
 * 服务端统一返回体：{"code":"200","msg":"...","data":...}。
 * code 为字符串，"200" 表示成功，失败时形如 "A00004"。
 */
public class ResponseBodyBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
