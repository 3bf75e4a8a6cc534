/*
 * Sends PATCH, with the body chosen by BodyRequest: JSON if given, otherwise a form.
 */
package com.renremex.http.request;

import com.renremex.http.request.base.BodyRequest;

/** A PATCH request. */
public class PatchRequest<T> extends BodyRequest<T, PatchRequest<T>> {

    public PatchRequest(String url) {
        super("PATCH", url);
    }
}
