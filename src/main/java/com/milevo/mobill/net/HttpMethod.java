/*
 * The request verbs the runner supports; a GET never sends a body.
 */
package com.milevo.mobill.net;

public enum HttpMethod {
    GET,
    POST
}
