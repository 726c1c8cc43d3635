/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no package registry serves: only the
 * members that this app calls. Each request is handed on to OkHttp 2, and the callbacks run on the
 * main thread, as the app expects.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** This stand-in keeps no response cache, so every request goes to the network. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    /** This stand-in keeps no response cache, so every request goes to the network. */
    public HttpUtils configHttpCacheSize(int size) {
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        // Only whether to retry is kept: any count above zero lets OkHttp retry failed connections
        // and zero stops it, whereas xUtils retries up to count times.
        client.setRetryOnConnectionFailure(count > 0);
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int size) {
        // xUtils sizes its request thread pool with this value; here it caps how many calls
        // OkHttp's dispatcher runs at once.
        client.getDispatcher().setMaxRequests(size);
        return this;
    }

    /** Sends the request; the body of a 2xx answer reaches onSuccess as a String. */
    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        return enqueue(params.toRequest(method.name(), url), callBack, new Reader<String>() {
            @Override
            public String read(Response response, HttpHandler<String> handler) throws IOException {
                return response.body().string();
            }
        });
    }

    /**
     * GETs url into the file target, reporting onLoading after each chunk. autoResume is not
     * supported: the file is always written from its start.
     */
    public HttpHandler<File> download(String url, final String target, RequestParams params, boolean autoResume,
                                      final RequestCallBack<File> callBack) {
        return enqueue(params.toRequest("GET", url), callBack, new Reader<File>() {
            @Override
            public File read(Response response, final HttpHandler<File> handler) throws IOException {
                final long total = response.body().contentLength();
                File file = new File(target);
                byte[] buf = new byte[2048];
                long sum = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int len; (len = in.read(buf)) != -1; ) {
                        out.write(buf, 0, len);
                        final long current = sum += len;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!handler.isCancelled())
                                    callBack.onLoading(total, current, false);
                            }
                        });
                    }
                }
                return file;
            }
        });
    }

    private interface Reader<T> {
        T read(Response response, HttpHandler<T> handler) throws IOException;
    }

    private <T> HttpHandler<T> enqueue(Request request, final RequestCallBack<T> callBack, final Reader<T> reader) {
        Call call = client.newCall(request);
        final HttpHandler<T> handler = new HttpHandler<T>(call);
        callBack.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    String msg = response.code() + " " + response.message();
                    fail(new HttpException(msg), msg);
                    return;
                }
                try {
                    final ResponseInfo<T> info = new ResponseInfo<T>(reader.read(response, handler));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled())
                                callBack.onSuccess(info);
                        }
                    });
                } catch (IOException e) {
                    fail(new HttpException(e), e.getMessage());
                }
            }

            private void fail(final HttpException error, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handler.isCancelled())
                            callBack.onFailure(error, msg);
                    }
                });
            }
        });
        return handler;
    }
}
