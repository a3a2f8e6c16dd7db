/*
 * Checks what each requester method sends, using an in-process HTTP server on a free local port.
 * The server records the last method, URI and body, and replies with the shared answer. assertSent
 * sets a success answer, runs the job through Example.run, and compares the recorded request line
 * and JSON bodies. The failure test covers a non-zero code and an HTTP 500.
 */
import static org.junit.Assert.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milevo.mobill.api.core.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.*;

public class InAppRequesterTest {

    private static InAppRequester requester;
    /**
     * volatile because the server's thread writes these fields and the test thread reads them.
     */
    private static volatile String request, body, answer; // null: status 500

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            body = new String(exchange.getRequestBody().readAllBytes());
            // Length 0 selects chunked streaming, and with a null answer, String.valueOf writes
            // the text null as the 500 body.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, 0);
            exchange.getResponseBody().write(String.valueOf(answer).getBytes());
            exchange.close();
        });
        server.start();
        // Fixes the locale so that the expected location is en_GB on any machine.
        Locale.setDefault(Locale.UK);
        requester = Example.configure("http://127.0.0.1:" + server.getAddress().getPort(), "A", "U");
    }

    private static void assertSent(final Consumer<InAppCallback<JsonElement>> aJob, final String aRequest, final String aBody) throws Exception {
        answer = "{\"code\":0,\"result\":[1]}";
        assertEquals("[1]", Example.run(aRequest, aJob).toString());
        assertEquals(aRequest, request);
        // Comparing parsed trees ignores key order, Gson's lenient parsing accepts the unquoted
        // expected keys, and an empty body parses to JSON null for the GET case.
        assertEquals(JsonParser.parseString(aBody), JsonParser.parseString(body));
    }

    @Test
    public void queryItemsGetsTheAppsItems() throws Exception {
        assertSent(requester::queryItems, "GET /item/list/A", "");
    }

    @Test
    public void requestReservationPostsTheItemAndUser() throws Exception {
        assertSent(c -> requester.requestReservation(new INEItem() {
            public String getItemId() { return "I"; }
            public String getCurrency() { return "EUR"; }
            public double getPrice() { return 1.5; }
        }, c), "POST /reserve/store", "{appSeq:A,itemSeq:I,currency:EUR,price:1.5,userChannel:guest,userKey:U,billingUserId:U,location:en_GB}");
    }

    @Test
    public void queryIncompletedPurchasesPostsTheUser() throws Exception {
        assertSent(requester::queryIncompletedPurchases, "POST /consumable/list", "{appSeq:A,userChannel:guest,userKey:U}");
    }

    @Test
    public void requestVerificationPostsTheCallersParams() throws Exception {
        assertSent(c -> requester.requestVerification(new JSONObject("{paymentSeq:7}"), c), "POST /verify/store", "{paymentSeq:7}");
    }

    @Test
    public void failuresReachTheCallbackWithTheirCode() throws Exception {
        answer = "{\"code\":3,\"message\":\"unpaid\"}";
        // A non-zero code reaches onFailure, which run formats as the code, a space and the
        // message.
        assertEquals("3 unpaid", Example.run("refused", requester::queryItems));
        answer = null;
        // Status 500 makes the runner fail, so the callback receives DEFAULT_FAILED_CODE, which
        // this test expects to be -1.
        assertTrue(Example.run("error status", requester::queryItems).toString().startsWith("-1 "));
    }
}
