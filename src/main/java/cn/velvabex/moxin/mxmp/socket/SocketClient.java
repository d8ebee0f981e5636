package cn.velvabex.moxin.mxmp.socket;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The debug socket to the development server. What happens on it is posted to the handler:
 * 274 when the connection fails, 276 when it is closed, 275 when the server sends "refresh".
 * Only the socket opened last reports; one that was closed or replaced is silent.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    private static SocketClient instance = new SocketClient();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private volatile WebSocket webSocket;
    private volatile Handler handler;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void connect(String url) {
        Log.i(TAG, "connect " + url);
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                if ("refresh".equals(text)) {
                    post(socket, 275);
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                post(socket, 276);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.w(TAG, "debug socket failed: " + t);
                post(socket, 274);
            }
        });
    }

    /** Closes the current socket, if any; it reports nothing more. */
    public void close() {
        WebSocket socket = webSocket;
        webSocket = null;
        if (socket != null) {
            socket.close(1000, null);
        }
    }

    private void post(WebSocket socket, int what) {
        Handler h = handler;
        if (socket == webSocket && h != null) {
            h.sendEmptyMessage(what);
        }
    }
}
