/* Stand-in for okhttputils' GET builder (see com.zhy.http.okhttp.OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder {

    private final Request.Builder builder = new Request.Builder().get();

    public GetBuilder addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.build());
    }
}
