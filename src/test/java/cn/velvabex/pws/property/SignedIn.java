package cn.velvabex.pws.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.velvabex.moxin.mxmp.commons.util.PreferenceUtils;
import cn.velvabex.pws.property.testing.Gateway;
import cn.velvabex.pws.property.testing.Wait;
import cn.velvabex.pws.property.util.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Logs in through the gateway stand-in and saves what loginActivity saves, then starts the main screen. */
public final class SignedIn {

    public static final String OWNER = "13800000002", STAFF = "13800000001", NEWCOMER = "13800000003";

    private SignedIn() {
    }

    /** Reseeds the gateway and logs in as the account (NEWCOMER is registered first: no estate, no messages). */
    public static void as(String phone) {
        // Robolectric resets the clock for each test but not the main thread's animation clock, which a
        // scroller reads: a read outside a frame brings it back to now.
        AnimationUtils.currentAnimationTimeMillis();
        Gateway.start();
        Gateway.reset();
        if (phone.equals(NEWCOMER)) {
            post("/gateway/sdk/v1/sendSmsRand.json", null, "templateId", "1", "mobile", phone);
            post("/gateway/sys/v1/registerUser.json", null, "username", phone, "mobile", phone, "password", "123456",
                    "smsCode", Gateway.smsCode(phone));
        }
        JSONObject data = post("/gateway/sys/v1/login.json", null, "username", phone, "password", "123456")
                .getJSONObject("result").getJSONObject("data");
        String token = data.getString("token");
        JSONArray bind = post("/gateway/pws/v1/selectUserBindProject.json", token,
                "userId", data.getString("id"), "backCompany", "0").getJSONArray("result");
        JSONObject first = bind.isEmpty() ? new JSONObject() : bind.getJSONObject(0);
        AppContext app = AppContext.getInstance();
        app.saveValue("token", token);
        app.saveValue("userId", data.getString("id"));
        app.saveValue("companyId", first.isEmpty() ? "" : first.getString("companyId"));
        app.saveValue("owner", first.isEmpty() ? "" : first.getString("isOwner"));
        app.saveValue("employee", first.isEmpty() ? "" : first.getString("isAccount"));
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putStringPref(context, "token", token);
        PreferenceUtils.putStringPref(context, "userInfo", data.toJSONString());
        PreferenceUtils.putStringPref(context, "userBind", bind.toJSONString());
    }

    /** Starts MainActivity and waits for the user's profile and the Home tab's notices. */
    public static MainActivity main() {
        return screen().get();
    }

    /** As {@link #main()}, with the controller that drives the screen's life. */
    public static ActivityController<MainActivity> screen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        Wait.until(() -> AppContext.getInstance().getValue("id") != null
                && ((RecyclerView) main.findViewById(R.id.listview)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.re)).getAdapter() != null);
        return screen;
    }

    /** Clicks the view and returns the activity it starts. */
    public static Intent opens(Activity from, View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Pulls a SwipeRefreshLayout to refresh, as the swipe gesture calls its listener. */
    public static void pull(View refreshLayout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity's list, laid out in full so each item has its view. */
    public static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    public static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A gateway call through the JVM's proxy setting, as the app makes it. */
    public static JSONObject post(String path, String token, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) form.add("token", token);
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        Request request = new Request.Builder().url("http://203.0.113.10:7766" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
