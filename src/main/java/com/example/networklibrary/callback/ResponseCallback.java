package com.example.networklibrary.callback;

/**
 * 网络请求回调。BaseObserver 拆开返回体后调用，两个方法都在订阅所用的线程上回调（RetrofitUilts 用主线程）。
 *
 * @param <T> 返回体中 data 的类型
 */
public abstract class ResponseCallback<T> {

    public ResponseCallback() {
    }

    /**
     * code 为 "200" 时回调，data 可能为 null。
     */
    public abstract void onSuccess(T data, int code);

    /**
     * 业务失败（code 不是 "200"）或网络异常时回调。errorCode 与 msg 不为 null；网络异常时 data 为 null。
     */
    public abstract void onFault(String errorCode, T data, String msg);
}
