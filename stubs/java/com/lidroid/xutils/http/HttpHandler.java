/*
 * Stand-in for xUtils 2's HttpHandler (see com.lidroid.xutils.HttpUtils): the running request, which
 * the app can cancel. After cancel() no more callbacks reach the app.
 */
package com.lidroid.xutils.http;

import com.squareup.okhttp.Call;

public class HttpHandler<T> {

    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }
}
