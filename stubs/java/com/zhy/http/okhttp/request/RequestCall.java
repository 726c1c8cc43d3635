/* Stand-in for okhttputils' RequestCall (see com.zhy.http.okhttp.OkHttpUtils). */
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class RequestCall {

    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * onBefore runs here, on the caller's thread; parseNetworkResponse runs on OkHttp's thread, and
     * onResponse or onError is posted to the main thread. A non-2xx answer is an error.
     */
    public <T> void execute(final Callback<T> callback) {
        // A null callback fails here with a NullPointerException, unlike okhttputils, which falls
        // back to a default callback.
        callback.onBefore(request);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                error(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    error(e);
                }
            }

            private void error(final Exception e) {
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
