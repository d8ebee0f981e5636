package cn.velvabex.pws.property.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.velvabex.pws.property.R;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingHousesActivityTest {

    @Test
    public void bindingFromMyHousesStoresTheHouseAndGoesBackThere() throws IOException {
        Gateway.reset();
        // the logged-in owner as the app keeps it when My houses opens this screen
        JSONObject user = post("/gateway/sys/v1/login.json", null, "username", "13800000002", "password", "123456")
                .getJSONObject("result").getJSONObject("data");
        String token = user.getString("token");
        AppContext.getInstance().saveValue("token", token);
        AppContext.getInstance().saveValue("id", user.getString("id"));
        AppContext.getInstance().saveValue("mobile", user.getString("mobile"));

        Intent intent = new Intent(AppContext.getInstance(), BindingHousesActivity.class).putExtra("a", "2");
        BindingHousesActivity binding = Robolectric.buildActivity(BindingHousesActivity.class, intent).setup().get();
        ListView list = binding.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(2), 2, 2);
        binding.findViewById(R.id.btn).performClick();
        Wait.until(() -> shadowOf(binding).peekNextStartedActivity() != null);
        assertEquals("cn.velvabex.pws.property.Activity.Me_activity_sub.MyHouseActivity",
                shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(binding.isFinishing());
        String houses = post("/gateway/pws/v1/selectUserProjectBuildingInfo.json", token,
                "userId", "2", "projectId", "201").getJSONArray("result").toJSONString();
        assertTrue(houses, houses.contains("3幢2单元301"));
    }

    private static JSONObject post(String path, String token, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url("http://203.0.113.10:7766" + path).post(body.build());
        if (token != null) request.header("token", token);
        return JSON.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }
}
