/*
 * Checks how DataLoader turns HTTP responses into ResponseListener calls, using a MockWebServer
 * whose four queued responses are served in order. load builds a loader aimed at the server,
 * records each callback as a string and waits for three entries: start, finish and one outcome. An
 * errorCode of "0" leads to onSuccess with the body's title. Another code leads to onFailure with
 * that code and message. A body that is not JSON gives a failure with code -1 and an empty
 * message, and HTTP 500 leads to onError.
 */
package cn.velvabex.moxin.mxmp.extend.reader;

import static org.junit.Assert.assertEquals;

import cn.velvabex.moxin.mxmp.extend.net.ResponseListener;
import cn.velvabex.pws.property.testing.Wait;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * The server is shut down after each test so its port and threads are released.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private List<String> load() {
        final List<String> events = new ArrayList<>();
        // An anonymous subclass is needed only to point getUrl at the mock server. The page param
        // of 1 is sent with every request.
        DataLoader<JsonResponse> loader = new DataLoader<JsonResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public String getUrl() {
                return server.url("/notices.json").toString();
            }
        };
        loader.addParam("page", 1);
        loader.load(new ResponseListener<JsonResponse>() {
            public void onStart() { events.add("start"); }
            public void onFinish() { events.add("finish"); }
            public void onSuccess(JsonResponse r) { events.add("success " + r.body.optString("title")); }
            public void onFailure(JsonResponse r, String code, String msg) { events.add("failure " + code + " " + msg); }
            public void onError(Object error) { events.add("error"); }
        });
        // Each load produces exactly three callbacks. Waiting for them makes each load finish
        // before the next one takes the next queued response.
        Wait.until(() -> events.size() == 3);
        return events;
    }

    @Test
    public void reportsSuccessFailureAndErrorFromTheResponse() throws Exception {
        // Keys are unquoted, yet the success case reaches the title, so the response parser
        // accepts this lenient JSON.
        server.enqueue(new MockResponse().setBody("{head:{errorCode:\"0\",errorMsg:\"\"},body:{title:\"通知\"}}"));
        server.enqueue(new MockResponse().setBody("{head:{errorCode:\"12\",errorMsg:\"参数错误\"},body:{}}"));
        server.enqueue(new MockResponse().setBody("not json"));
        server.enqueue(new MockResponse().setResponseCode(500));

        assertEquals("[start, finish, success 通知]", load().toString());
        // takeRequest returns the first recorded request, which shows that the loader sends its
        // params by POST.
        assertEquals("POST", server.takeRequest().getMethod());
        assertEquals("[start, finish, failure 12 参数错误]", load().toString());
        assertEquals("[start, finish, failure -1 ]", load().toString());
        assertEquals("[start, finish, error]", load().toString());
    }
}
