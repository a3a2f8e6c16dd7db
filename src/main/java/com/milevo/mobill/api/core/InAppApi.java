/*
 * Names each billing server endpoint with its HTTP method and a path template; where the template
 * has a %s, String.format fills it.
 */
package com.milevo.mobill.api.core;

import com.milevo.mobill.net.HttpMethod;

enum InAppApi {
    RESERVE(HttpMethod.POST, "/reserve/%s"),
    VERIFY(HttpMethod.POST, "/verify/%s"),
    QUERY_PURCHASES(HttpMethod.POST, "/consumable/list"),
    CONSUME(HttpMethod.POST, "/inapp/v1/consume"),
    /**
     * QUERY_ITEMS is the only GET endpoint, and its %s takes an app id.
     */
    QUERY_ITEMS(HttpMethod.GET, "/item/list/%s");

    private HttpMethod method;
    private String uri;

    InAppApi(HttpMethod aMethod, String aUri) {
        this.method = aMethod;
        this.uri = aUri;
    }

    HttpMethod getMethod() {
        return method;
    }

    String getUri() {
        return uri;
    }
}
