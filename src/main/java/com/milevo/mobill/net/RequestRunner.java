/*
 * Starts a request and reports its outcome to the given listener.
 */
package com.milevo.mobill.net;

public interface RequestRunner<T> {

    void call(RequestListener<T> aListener);
}
