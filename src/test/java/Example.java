/*
 * Drives the requester end to end against a live server. configure fills the static settings and
 * session from the arguments, and run blocks on a CompletableFuture until the job's callback
 * fires. The jobs run in order: items are listed first, the first item is reserved, incomplete
 * purchases are listed, and the reservation's paymentSeq is verified. If items isn't a JSON array,
 * the remaining jobs are skipped.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.milevo.mobill.api.core.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/** Example HOST APPID USERID: runs the four jobs against that server. */
public class Example {

    public static void main(final String[] aArgs) throws Exception {
        final InAppRequester requester = configure(aArgs);
        final Object items = run("items", requester::queryItems);
        if (!(items instanceof JsonArray)) {
            return;
        }
        // Reserializes the Gson result into org.json to read fields; an empty array makes
        // getJSONObject(0) throw.
        final JSONObject item = new JSONArray(items.toString()).getJSONObject(0);
        // The anonymous item reads its fields from the JSON each time a getter is called.
        final Object reservation = run("reservation", c -> requester.requestReservation(new INEItem() {
            public String getItemId() { return item.getString("itemSeq"); }
            public String getCurrency() { return item.getString("currency"); }
            public double getPrice() { return item.getDouble("price"); }
        }, c));
        run("incomplete purchases", requester::queryIncompletedPurchases);
        // If the reservation failed, it is a "code message" string, so parsing it as JSON throws
        // here.
        run("verification", c -> requester.requestVerification(new JSONObject().put("verifyType", "PURCHASE")
                .put("paymentSeq", new JSONObject(reservation.toString()).getInt("paymentSeq")), c));
    }

    static InAppRequester configure(final String... aArgs) {
        // Arguments are host, app id and user id in that order, and the channel is fixed as guest
        // and the market id as store.
        InAppConfiguration.apiHost = aArgs[0];
        InAppConfiguration.inAppMarket = () -> "store";
        InAppConfiguration.appId = aArgs[1];
        InAppConfigurationManager.getInstance().setUserSession(new UserSession(aArgs[2], "guest"));
        return new InAppRequester();
    }

    /** Prints and returns the job's result, or "code message" on failure. */
    static Object run(final String aName, final Consumer<InAppCallback<JsonElement>> aJob) throws Exception {
        final CompletableFuture<Object> outcome = new CompletableFuture<>();
        aJob.accept(new InAppCallback<JsonElement>() {
            public void onSuccess(final JsonElement aResult) { outcome.complete(aResult); }
            public void onFailure(final int aCode, final String aMessage) { outcome.complete(aCode + " " + aMessage); }
        });
        // Waits at most nine seconds, else throws TimeoutException; the second get then returns
        // the same value without waiting.
        System.out.println(aName + ": " + outcome.get(9, TimeUnit.SECONDS));
        return outcome.get();
    }
}
