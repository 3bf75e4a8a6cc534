package com.renremex.http.request.base;

import com.renremex.http.OkGo;
import com.renremex.http.callback.AbsCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * A request being built: its URL, tag and parameters. {@link #execute(AbsCallback)} sends it off
 * the main thread and reports to the callback on the main thread; {@link #execute()} sends it on
 * the calling thread and returns the raw answer.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String method;
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The okhttp request this builder describes. */
    protected abstract okhttp3.Request generateRequest();

    /** The URL with the text parameters added to its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder requestBuilder(HttpUrl httpUrl) {
        return new okhttp3.Request.Builder().url(httpUrl).tag(tag);
    }

    /** Sends the request on the calling thread; the caller closes the answer. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /** Sends the request off the main thread; the callback hears of the outcome on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(okGo, call, callback, Response.<T>error(-1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                Response<T> result;
                try {
                    if (code == 404 || code >= 500) {
                        result = Response.error(code, new IOException("HTTP " + code + " " + response.message()));
                    } else {
                        result = Response.success(callback.convertResponse(response), code);
                    }
                } catch (Throwable t) {
                    result = Response.error(code, t);
                } finally {
                    response.close();
                }
                deliver(okGo, call, callback, result);
            }
        });
    }

    private static <T> void deliver(OkGo okGo, Call call, final AbsCallback<T> callback, final Response<T> result) {
        // A cancelled call (the screen or the account went away) reports nothing.
        if (call.isCanceled()) {
            return;
        }
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
