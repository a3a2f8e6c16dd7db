/*
 * Receives an asynchronous outcome: either the result value, or a numeric code and a message.
 */
package com.milevo.mobill.api.core;

public interface InAppCallback<T> {

    void onSuccess(T aResult);

    void onFailure(int aCode, String aMessage);
}
