/* Stand-in for xUtils 2's RequestParams (see com.lidroid.xutils.HttpUtils): headers and a body entity. */
package com.lidroid.xutils.http;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class RequestParams {

    private final Request.Builder builder = new Request.Builder();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        builder.addHeader(name, value);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** The entity's own content type is sent only when no Content-Type header was added. */
    public Request toRequest(String method, String url) {
        builder.url(url);
        RequestBody body = null;
        if (bodyEntity != null) {
            Header type = bodyEntity.getContentType();
            if (type != null && builder.build().header("Content-Type") == null) {
                builder.header("Content-Type", type.getValue());
            }
            try {
                body = RequestBody.create(null, EntityUtils.toByteArray(bodyEntity));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return builder.method(method, body).build();
    }
}
