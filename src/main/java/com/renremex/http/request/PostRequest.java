/*
 * Sends POST; BodyRequest picks a JSON body or a form from the parameters.
 */
package com.renremex.http.request;

import com.renremex.http.request.base.BodyRequest;

/** A POST request. */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
