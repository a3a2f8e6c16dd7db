/*
 * Describes one purchasable item by its id, currency and price.
 */
package com.milevo.mobill.api.core;

public interface INEItem {

    String getItemId();

    String getCurrency();

    double getPrice();
}
