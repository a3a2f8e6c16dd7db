/*
 * Supplies a market id, which Example implements as a lambda returning a fixed string.
 */
package com.milevo.mobill.api.core;

public interface InAppMarket {

    String getMarketId();
}
