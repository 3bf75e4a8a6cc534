/*
 * Adds body handling to the base request: upJson stores a JSON string, params adds files, and
 * generateRequest picks the body when the call is built. R is the concrete subclass, so each
 * setter returns this cast to it, and chained calls keep the subclass type.
 */
package com.renremex.http.request.base;

import com.renremex.http.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request with a body. The body is the JSON given to upJson if any (text parameters then go in
 * the query); otherwise the parameters as a form, multipart when a file is among them.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    protected BodyRequest(String method, String url) {
        super(method, url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public R upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        if (json != null) {
            // With JSON set, text parameters go into the URL query and file parameters are left
            // out of this body.
            return requestBuilder(urlWithParams()).method(method, RequestBody.create(MEDIA_TYPE_JSON, json)).build();
        }
        // Without JSON the URL is used as given, and every text parameter goes in the body.
        return requestBuilder(HttpUrl.get(url)).method(method, formBody(params)).build();
    }

    private static RequestBody formBody(HttpParams params) {
        // With no files the body is URL-encoded; an empty parameter set gives an empty form, not a
        // missing body, which okhttp does not allow for POST or PUT.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // The content type is guessed from the file extension, e.g. photo.png gives
                // image/png; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }
}
