/*
 * Holds process-wide settings as mutable public statics, which callers assign before any request
 * is built.
 */
package com.milevo.mobill.api.core;

public final class InAppConfiguration {

    public static String apiHost;
    public static InAppMarket inAppMarket;
    public static String appId;

    public static String getAPIHost() {
        return apiHost;
    }
}
