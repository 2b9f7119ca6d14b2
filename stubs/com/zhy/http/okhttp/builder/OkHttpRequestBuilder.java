// Stand-in for the okhttputils library (com.zhy.http.okhttp): the url, header, param and tag part of a request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    /** GET puts the params in the query, POST in a form body, both in insertion order. */
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();

    protected Request.Builder requestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return builder;
    }
}
