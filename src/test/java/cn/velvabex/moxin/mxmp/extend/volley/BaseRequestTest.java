package cn.velvabex.moxin.mxmp.extend.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals("", request.buildQuery());

        request.addParam("q", "a b&c");
        request.addParam("page", (Object) 2);
        String query = request.buildQuery();
        assertTrue(query, query.startsWith("?"));
        assertEquals(new HashSet<>(Arrays.asList("q=a+b%26c", "page=2")),
                new HashSet<>(Arrays.asList(query.substring(1).split("&"))));
    }
}
