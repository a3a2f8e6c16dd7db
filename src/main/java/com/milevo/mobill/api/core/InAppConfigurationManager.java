/*
 * Singleton that exposes the app id stored in InAppConfiguration, a replaceable user session, and
 * the default locale as a string.
 */
package com.milevo.mobill.api.core;

import java.util.Locale;

public final class InAppConfigurationManager {

    private static final InAppConfigurationManager INSTANCE = new InAppConfigurationManager();

    private UserSession userSession;

    public static InAppConfigurationManager getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return InAppConfiguration.appId;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void setUserSession(final UserSession aUserSession) {
        userSession = aUserSession;
    }

    /**
     * Yields forms such as en_GB, and the test expects that value as location in the reservation
     * body.
     */
    public String getLocale() {
        return Locale.getDefault().toString();
    }
}
