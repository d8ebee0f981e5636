/*
 * Tests BaseRequest through anonymous subclasses that only supply a URL. The first test checks how
 * buildQuery encodes values and joins the pairs. The second checks that a reply for an activity
 * that is finishing reaches no callback after onStart. That test serves one queued body from a
 * MockWebServer and shuts the server down in a finally block, even when the wait or the assert
 * fails.
 */
package cn.velvabex.moxin.mxmp.extend.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.velvabex.moxin.mxmp.extend.http.HttpCallback;
import cn.velvabex.pws.property.testing.Wait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    @Test
    public void buildQueryEncodesValuesAndJoinsPairs() {
        BaseRequest request = new BaseRequest(RuntimeEnvironment.getApplication()) {
            @Override
            public String getUrl() {
                return "http://203.0.113.10:7766/x";
            }
        };
        // With no params the query is the empty string, not a lone "?".
        assertEquals("", request.buildQuery());

        request.addParam("q", "a b&c");
        // The cast selects the Object overload of addParam, and the number 2 comes out as
        // "page=2".
        request.addParam("page", (Object) 2);
        String query = request.buildQuery();
        assertTrue(query, query.startsWith("?"));
        // The pairs are compared as a set, so their order is not checked. Form encoding turns the
        // space into "+" and "&" into "%26".
        assertEquals(new HashSet<>(Arrays.asList("q=a+b%26c", "page=2")),
                new HashSet<>(Arrays.asList(query.substring(1).split("&"))));
    }

    @Test
    public void aReplyForAFinishingActivityIsDroppedAndItsRequestCancelled() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        BaseRequest request = new BaseRequest(activity) {
            @Override
            public String getUrl() {
                return server.url("/notices.json").toString();
            }
        };
        try {
            request.send(new HttpCallback() {
                public void onStart(Object tag) { events.add("start"); }
                public void onSuccess(Object response) { events.add("success"); }
                public void onError(Object error) { events.add("error"); }
            }, true);
            // The activity finishes right after send, so any reply comes back for a finishing
            // activity.
            activity.finish();
            // Waits until the request is cancelled or a second event arrives. Either way the wait
            // ends, and a stray success or error then fails the next assert.
            Wait.until(() -> request.stringRequest.isCanceled() || events.size() > 1);
            assertEquals(List.of("start"), events);
        } finally {
            server.shutdown();
        }
    }
}
