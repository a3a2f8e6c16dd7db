/*
 * Adapts raw JSON replies to InAppCallback. A code equal to DEFAULT_SUCCESS_CODE passes the result
 * field on as a Gson element, and any other code or a transport error becomes onFailure.
 */
package com.milevo.mobill.api.core;

import static com.milevo.mobill.api.core.AbstractInAppRequester.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milevo.mobill.net.RequestListener;

import org.json.JSONObject;

class InAppResponseListener implements RequestListener<JSONObject> {

    private final InAppCallback<JsonElement> callback;

    InAppResponseListener(final InAppCallback<JsonElement> aCallback) {
        callback = aCallback;
    }

    @Override
    public void onResponse(final JSONObject aResponse) {
        // A reply without a code field counts as failed, with DEFAULT_FAILED_CODE.
        final int code = aResponse.optInt(RESPONSE_CODE_KEY, DEFAULT_FAILED_CODE);
        if (code == DEFAULT_SUCCESS_CODE) {
            // Converts org.json to Gson by reserializing the reply, and a missing result key
            // yields null.
            callback.onSuccess(JsonParser.parseString(aResponse.toString()).getAsJsonObject().get(RESPONSE_RESULT_KEY));
        } else {
            callback.onFailure(code, aResponse.optString(RESPONSE_MESSAGE));
        }
    }

    @Override
    public void onFailure(final Exception aError) {
        // Transport errors carry no server code, so the default failure code is used, and the
        // message may be null.
        callback.onFailure(DEFAULT_FAILED_CODE, aError.getMessage());
    }
}
