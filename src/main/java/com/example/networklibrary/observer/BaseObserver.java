/*
 * Turns each emission into one ResponseCallback call. onNext casts the emission to
 * ResponseBodyBean and sends code "200" to onSuccess and any other code to onFault. onError turns
 * a Throwable into a fault with no data. onSubscribe and onComplete do nothing, so the Disposable
 * is not kept here.
 */
package com.example.networklibrary.observer;

import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.response.ResponseBodyBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 订阅 Retrofit 返回的 Observable，拆开 ResponseBodyBean 后回调 ResponseCallback。
 * T 是接口返回体的类型；callback 的类型参数是 data 的类型，两者不同，所以构造参数用原始类型。
 */
public class BaseObserver<T> implements Observer<T> {
    private static final String SUCCESS_CODE = "200";
    private static final String ERROR_CODE = "-1";
    private static final String ERROR_MSG = "网络异常，请稍后重试";

    private final ResponseCallback callback;

    public BaseObserver(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        // Without a callback, every event is dropped.
        if (callback == null) {
            return;
        }
        if (t == null) {
            callback.onFault(ERROR_CODE, null, ERROR_MSG);
            return;
        }
        ResponseBodyBean body = (ResponseBodyBean) t;
        String code = body.getCode();
        if (SUCCESS_CODE.equals(code)) {
            // The code passed on is always the int 200, not the string from the body.
            callback.onSuccess(body.getData(), Integer.parseInt(SUCCESS_CODE));
        } else {
            // Kotlin 的回调把 code、msg 声明为非空，这里不能传 null
            String msg = body.getMsg() == null ? "" : body.getMsg();
            // Example: {"code":"A00004","msg":null} reaches onFault as ("A00004", data, ""); a
            // missing code becomes "-1".
            callback.onFault(code == null ? ERROR_CODE : code, body.getData(), msg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        if (callback == null) {
            return;
        }
        String code = ERROR_CODE;
        String msg = null;
        if (e instanceof HttpException) {
            // An HTTP failure such as a 404 response reports "404"; any other throwable keeps
            // "-1".
            code = String.valueOf(((HttpException) e).code());
        }
        if (e != null) {
            msg = e.getMessage();
        }
        // A null throwable, or one without a message, falls back to the generic network message.
        if (msg == null || msg.isEmpty()) {
            msg = ERROR_MSG;
        }
        callback.onFault(code, null, msg);
    }

    @Override
    public void onComplete() {
    }
}
