package com.norrovel.dating.lib.http;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.utils.Flog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a server answer: onSuccess for a body whose error code says success, onError(body)
 * otherwise, onFailure when no answer came; onFinish after each. A cancelled call reports nothing.
 */
public abstract class CustomCallBack<T extends BaseBean> implements Callback<T> {
    private static final String TAG = "CustomCallBack";

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(BaseBean error);

    public void onFinish(Call<T> call) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }
        T body = response.body();
        if (body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        if (body.isSuccess()) {
            onSuccess(call, body);
        } else {
            onError(body);
        }
        onFinish(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        Flog.d(TAG, "request failed: " + t);
        onFinish(call);
    }
}
