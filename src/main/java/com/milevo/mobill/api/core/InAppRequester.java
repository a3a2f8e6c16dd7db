/*
 * Posts the caller's JSON params as a JSON body to VERIFY_API, and InAppResponseListener
 * translates the reply for the callback. The other request methods used on this class are
 * inherited from AbstractInAppRequester.
 */
package com.milevo.mobill.api.core;

import com.google.gson.JsonElement;
import com.milevo.mobill.net.AbstractRequest;
import com.milevo.mobill.net.HttpMethod;
import com.milevo.mobill.net.JSONRequestRunner;
import com.milevo.mobill.net.RequestRunner;

import org.json.JSONObject;

public class InAppRequester extends AbstractInAppRequester {

    @Override
    public void requestVerification(JSONObject params, final InAppCallback<JsonElement> aCallback) {
        final RequestRunner<JSONObject> runner = new JSONRequestRunner(
                new AbstractRequest.Builder(VERIFY_API)
                        .method(HttpMethod.POST)
                        .enableJsonBody(true)
                        .params(params));
        // Returns at once, and the callback runs later on the runner's background thread.
        runner.call(new InAppResponseListener(aCallback));
    }
}
