/*
 * Receives either a parsed response or the exception that prevented one.
 */
package com.milevo.mobill.net;

public interface RequestListener<T> {

    void onResponse(T aResponse);

    void onFailure(Exception aError);
}
