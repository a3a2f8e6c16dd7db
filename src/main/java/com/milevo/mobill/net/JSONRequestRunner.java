/*
 * Performs one HTTP exchange per call with HttpURLConnection on a newly started thread, writing
 * the builder's params as a JSON body and parsing the reply as one JSON object. call returns
 * immediately, and the listener is invoked from that new thread rather than the caller's.
 */
package com.milevo.mobill.net;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends on a background thread; errors, error statuses and non-JSON answers fail. */
public class JSONRequestRunner implements RequestRunner<JSONObject> {

    private final AbstractRequest.Builder builder;

    public JSONRequestRunner(final AbstractRequest.Builder aBuilder) {
        builder = aBuilder;
    }

    @Override
    public void call(final RequestListener<JSONObject> aListener) {
        new Thread(() -> {
            final JSONObject answer;
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                connection.setRequestMethod(builder.method.name());
                // A body is written only when JSON bodies are enabled, params exist and the method
                // isn't GET; otherwise params are dropped.
                if (builder.jsonBody && builder.params != null && builder.method != HttpMethod.GET) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.getOutputStream().write(builder.params.toString().getBytes(UTF_8));
                }
                // For error statuses such as 500, getInputStream throws IOException, so they reach
                // onFailure; a reply that isn't a JSON object throws JSONException.
                answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), UTF_8));
            } catch (IOException | JSONException e) {
                aListener.onFailure(e);
                return;
            }
            // Placed outside the try, so an exception thrown by the listener isn't reported back
            // to it as a request failure.
            aListener.onResponse(answer);
        }).start();
    }
}
