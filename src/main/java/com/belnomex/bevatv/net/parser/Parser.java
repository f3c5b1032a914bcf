/*
 * Contract for turning an OkHttp response into a typed result.
 */
package com.belnomex.bevatv.net.parser;

import okhttp3.Response;

public interface Parser<T> {
    public T parse(Response response);
}
