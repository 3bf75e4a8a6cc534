/*
 * Sends PUT; BodyRequest picks a JSON body or a form from the parameters.
 */
package com.renremex.http.request;

import com.renremex.http.request.base.BodyRequest;

/** A PUT request. */
public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
