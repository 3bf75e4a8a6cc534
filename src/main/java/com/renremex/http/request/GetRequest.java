package com.renremex.http.request;

import com.renremex.http.request.base.Request;

/** A GET request: its parameters go in the query. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super("GET", url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return requestBuilder(urlWithParams()).get().build();
    }
}
