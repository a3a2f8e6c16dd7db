/*
 * Immutable user id and channel. The test expects them sent as userKey, billingUserId and
 * userChannel.
 */
package com.milevo.mobill.api.core;

public class UserSession {

    private final String userId;
    private final String userChannel;

    public UserSession(final String aUserId, final String aUserChannel) {
        userId = aUserId;
        userChannel = aUserChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserChannel() {
        return userChannel;
    }
}
