package cn.velvabex.pws.property.testing;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;

import okhttp3.OkHttpClient;

/**
 * The stand-in gateway server (stubs/server) for tests. Robolectric loads test classes in its sandbox
 * class loaders, so the server runs in the JVM's system class loader, one per JVM, called by reflection.
 * It listens on the port of the http proxy setting; when another process holds that port it takes a free
 * one and points the setting at it.
 */
public final class Gateway {

    private Gateway() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static void start() {
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "17766"));
        try {
            port = (Integer) call("start", int.class, port);
        } catch (IOException e) {
            try {
                port = (Integer) call("start", int.class, 0);
            } catch (IOException again) {
                throw new IllegalStateException("gateway stand-in did not start", again);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Once the app's calls in flight are answered, points the proxy setting at a closed port (the app's
     * next calls fail) or back at the stand-in (the next {@link #start()} does that too); the app's
     * pooled connections are dropped either way.
     */
    public static void reachable(boolean up) {
        awaitReplies();
        if (up) {
            start();
        } else {
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        appClient().connectionPool().evictAll();
    }

    /** Waits, without running the main looper, until the app has no call in flight: their replies are queued on it. */
    public static void awaitReplies() {
        long end = System.currentTimeMillis() + 15_000;
        while (appClient().dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) throw new AssertionError("calls still in flight after 15 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    private static OkHttpClient appClient() {
        try {
            Field client = RequestCall.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seeds the server's store afresh from stubs/server/data.json. */
    public static void reset() {
        uncheckedCall("reset", null, null);
    }

    /** The last SMS code the server issued for the phone, or null. */
    public static String smsCode(String phone) {
        return (String) uncheckedCall("smsCode", String.class, phone);
    }

    private static Object uncheckedCall(String name, Class<?> type, Object arg) {
        try {
            return call(name, type, arg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(String name, Class<?> type, Object arg) throws IOException {
        try {
            Class<?> server = Class.forName("gateway.GatewayServer", true, ClassLoader.getSystemClassLoader());
            return type == null ? server.getMethod(name).invoke(null) : server.getMethod(name, type).invoke(null, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) throw (IOException) e.getCause();
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
