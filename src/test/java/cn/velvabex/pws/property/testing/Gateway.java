package cn.velvabex.pws.property.testing;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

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
