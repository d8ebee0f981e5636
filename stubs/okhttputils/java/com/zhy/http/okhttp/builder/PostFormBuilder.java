// Stand-in for OkHttpUtils' form POST builder (the library is not served): collects url, headers and form fields.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * Builds one form POST. A later value for the same header or field name replaces the earlier one.
 * A null value is left out, since a form or a header line cannot carry it.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        if (value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public PostFormBuilder addParams(String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
        return this;
    }

    /**
     * Makes the OkHttp request; an url OkHttp cannot parse throws IllegalArgumentException here.
     */
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .post(form.build())
                .build();
        return new RequestCall(request);
    }
}
