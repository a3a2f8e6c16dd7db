/*
 * Sends in-app billing server requests to reserve a purchase, list unfinished purchases and list
 * items, each run as a JSON request through JSONRequestRunner. Endpoint URLs are built once from
 * InAppConfiguration when the class initializes. Request fields come from the
 * InAppConfigurationManager singleton's app id, user session and locale. Each response goes to an
 * InAppResponseListener wrapping the caller's InAppCallback, and subclasses implement
 * verification.
 */
package com.milevo.mobill.api.core;

import com.google.gson.JsonElement;
import com.milevo.mobill.api.exception.InAppRuntimeException;
import com.milevo.mobill.net.AbstractRequest;
import com.milevo.mobill.net.HttpMethod;
import com.milevo.mobill.net.JSONRequestRunner;
import com.milevo.mobill.net.RequestRunner;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractInAppRequester {

    public static final String MARKET_ITEM_KEY = "marketItemId";
    public static final String CURRENCY_KEY = "currency";
    public static final String PRICE_KEY = "price";
    public static final String BILLING_ID_KEY = "billingUserId";
    public static final String PURCHASE_TOKEN = "purchaseToken";
    public static final String USER_CHANNEL_KEY = "userChannel";
    public static final String USER_KEY = "userKey";
    public static final String RESPONSE_RESULT_KEY = "result";
    public static final String RESPONSE_CODE_KEY = "code";
    public static final String PAYMENT_SEQ_KEY = "paymentSeq";
    public static final String LOCATION_KEY = "location";
    public static final String RECEIPT_KEY = "receipt";
    public static final String SIGNATURE_KEY = "signature";
    public static final String RESPONSE_MESSAGE = "message";

    public static final String APP_SEQ_KEY = "appSeq";
    public static final String ITEM_SEQ_KEY = "itemSeq";
    public static final String MARKET_APP_KEY = "marketAppId";
    public static final String VERIFY_TYPE_KEY = "verifyType";

    public static final int DEFAULT_FAILED_CODE = -1;
    public static final int DEFAULT_SUCCESS_CODE = 0;

    /**
     * Static finals are evaluated once at class initialization, so InAppConfiguration's host,
     * market and app id must be set before this class is first used, and later changes are not
     * picked up; for example, host H with market id 7 turns "/reserve/%s" into H + "/reserve/7".
     */
    public static final String RESERVE_API = InAppConfiguration.getAPIHost() + String.format(InAppApi.RESERVE.getUri(), InAppConfiguration.inAppMarket.getMarketId());
    public static final String VERIFY_API = InAppConfiguration.getAPIHost() + String.format(InAppApi.VERIFY.getUri(), InAppConfiguration.inAppMarket.getMarketId());
    public static final String QUERY_PURCHASES_API = InAppConfiguration.getAPIHost() + InAppApi.QUERY_PURCHASES.getUri();
    public static final String CONSUME_API = InAppConfiguration.getAPIHost() + InAppApi.CONSUME.getUri();
    /**
     * The item list path is filled with the configured app id rather than the market id.
     */
    public static final String QUERY_ITEMS_API = InAppConfiguration.getAPIHost() + String.format(InAppApi.QUERY_ITEMS.getUri(), InAppConfiguration.appId);

    public enum VerifyType {
        PURCHASE,
        CONSUME
    }

    /**
     * Verification is the only request left to subclasses; the three requests below are final and
     * cannot be overridden.
     */
    public abstract void requestVerification(JSONObject params, final InAppCallback<JsonElement> aCallback);

    /**
     * Posts a JSON body to RESERVE_API holding the app id, the item's id, currency and price, the
     * session's channel and user id, and the locale.
     */
    public final void requestReservation(final INEItem aItem, final InAppCallback<JsonElement> aCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put(APP_SEQ_KEY, InAppConfigurationManager.getInstance().getAppId());
            params.put(ITEM_SEQ_KEY, aItem.getItemId());
            params.put(CURRENCY_KEY, aItem.getCurrency());
            params.put(PRICE_KEY, aItem.getPrice());
            params.put(USER_CHANNEL_KEY, InAppConfigurationManager.getInstance().getUserSession().getUserChannel());
            params.put(USER_KEY, InAppConfigurationManager.getInstance().getUserSession().getUserId());
            // The session user id is sent twice, under both userKey and billingUserId.
            params.put(BILLING_ID_KEY, InAppConfigurationManager.getInstance().getUserSession().getUserId());
            params.put(LOCATION_KEY, InAppConfigurationManager.getInstance().getLocale());

        } catch (JSONException e) {
            // Any JSONException from put is rethrown unchecked, so no request is sent and callers
            // need no checked handling.
            throw new InAppRuntimeException(e);
        }

        final RequestRunner<JSONObject> runner = new JSONRequestRunner(
                new AbstractRequest.Builder(RESERVE_API)
                        .method(HttpMethod.POST)
                        .enableJsonBody(true)
                        .params(params));
        // The listener adapts the runner's response into the caller's InAppCallback.
        runner.call(new InAppResponseListener(aCallback));
    }

    /**
     * Posts to QUERY_PURCHASES_API only the app id, user channel and user id, a subset of the
     * reservation fields.
     */
    public final void queryIncompletedPurchases(final InAppCallback<JsonElement> aCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put(APP_SEQ_KEY, InAppConfigurationManager.getInstance().getAppId());
            params.put(USER_CHANNEL_KEY, InAppConfigurationManager.getInstance().getUserSession().getUserChannel());
            params.put(USER_KEY, InAppConfigurationManager.getInstance().getUserSession().getUserId());
        } catch (JSONException e) {
            throw new InAppRuntimeException(e);
        }

        final RequestRunner<JSONObject> runner = new JSONRequestRunner(
                new AbstractRequest.Builder(QUERY_PURCHASES_API)
                        .method(HttpMethod.POST)
                        .enableJsonBody(true)
                        .params(params));
        runner.call(new InAppResponseListener(aCallback));
    }

    /**
     * Sends no params; the app id reaches the server only through the URL fixed at class load.
     */
    public final void queryItems(final InAppCallback<JsonElement> aCallback) {
        final RequestRunner<JSONObject> runner = new JSONRequestRunner(
                new AbstractRequest.Builder(QUERY_ITEMS_API)
                        .method(HttpMethod.GET)
                        .enableJsonBody(true));
        runner.call(new InAppResponseListener(aCallback));
    }

}
