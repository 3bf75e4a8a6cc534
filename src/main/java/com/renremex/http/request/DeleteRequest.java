/*
 * Sends DELETE with a body built by BodyRequest, either JSON or a form.
 */
package com.renremex.http.request;

import com.renremex.http.request.base.BodyRequest;

/** A DELETE request. */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
