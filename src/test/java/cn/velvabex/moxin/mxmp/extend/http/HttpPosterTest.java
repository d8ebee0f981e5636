/*
 * Posts to a MockWebServer through HttpPoster.post with three maps and checks what arrives. The
 * first map becomes the form body, the second becomes headers, and the third becomes URL query
 * parameters. The server's body "ok" must reach onSuccess.
 */
package cn.velvabex.moxin.mxmp.extend.http;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.callback.Callback;

import cn.velvabex.pws.property.testing.Wait;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPosterTest {

    @Test
    public void postsParamsHeadersAndTextValues() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        HashMap<String, Object> post = new HashMap<>();
        post.put("name", "张 三");
        post.put("age", 30);
        HashMap<String, Object> head = new HashMap<>();
        head.put("token", "t1");
        HashMap<String, Object> text = new HashMap<>();
        text.put("note", "a&b");

        // An AtomicReference, because the callback runs on another thread while the test thread
        // polls it.
        final AtomicReference<String> body = new AtomicReference<>();
        HttpPoster.post(server.url("/upload").toString(), new Callback() {
            public void onSuccess(String b) { body.set(b); }
            // Errors are stored as text too, so the wait ends on failure and the assertEquals
            // below shows the exception.
            public void onError(Exception e) { body.set("error " + e); }
        }, post, head, text);
        Wait.until(() -> body.get() != null);

        assertEquals("ok", body.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("t1", request.getHeader("token"));
        // queryParameter decodes the value, so getting "a&b" back whole shows the ampersand was
        // escaped, not split into two parameters.
        assertEquals("a&b", request.getRequestUrl().queryParameter("note"));
        // Compared as sets because HashMap order is not fixed. The space is sent as %20, and each
        // Chinese character as its three UTF-8 bytes in percent escapes.
        assertEquals(new HashSet<>(Arrays.asList("name=%E5%BC%A0%20%E4%B8%89", "age=30")),
                new HashSet<>(Arrays.asList(request.getBody().readUtf8().split("&"))));
        server.shutdown();
    }
}
