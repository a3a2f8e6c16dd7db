/*
 * Collects request settings in a fluent builder whose package-private fields JSONRequestRunner
 * reads directly, and each setter returns the builder for chaining.
 */
package com.milevo.mobill.net;

import org.json.JSONObject;

public abstract class AbstractRequest {

    public static class Builder {
        final String url;
        HttpMethod method;
        boolean jsonBody;
        JSONObject params;

        /**
         * method stays null until set, and JSONRequestRunner calls name() on it, so it must be set
         * before running.
         */
        public Builder(final String aUrl) {
            url = aUrl;
        }

        public Builder method(final HttpMethod aMethod) {
            method = aMethod;
            return this;
        }

        public Builder enableJsonBody(final boolean aEnable) {
            jsonBody = aEnable;
            return this;
        }

        public Builder params(final JSONObject aParams) {
            params = aParams;
            return this;
        }
    }
}
