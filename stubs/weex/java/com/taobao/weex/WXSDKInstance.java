// Stand-in for the Weex SDK's page instance (the SDK is not served): loads a page bundle and hosts the module calls of its script.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.taobao.weex.utils.WXLogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One page. No JS is run: rendering loads the bundle (GET with OkHttp for http(s) URLs, a file
 * read for file:// URLs and plain paths, both off the main thread) and shows its text in a
 * TextView inside a {@link WXFrameLayout}; the listener hears onViewCreated and onRenderSuccess,
 * or onException with "wx_network_error". The script's calls into native modules are made
 * through {@link #callModule}, as the page would make them.
 */
public class WXSDKInstance {
    /** Error code reported when the bundle cannot be loaded (IO failure or non-2xx status). */
    private static final String NETWORK_ERROR = "wx_network_error";
    private static final String TAG = "WXSDKInstance";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Map<String, WXModule> modules = new ConcurrentHashMap<>();
    private volatile IWXRenderListener renderListener;
    private volatile String bundleUrl;
    private View containerView;
    private volatile boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /** The page's view once it is built; null before. */
    public View getContainerView() {
        return containerView;
    }

    /**
     * Loads the bundle at url and builds the page from it. options, jsonInitData and strategy
     * are accepted as a page would pass them; with no script engine they change nothing.
     * The outcome reaches the render listener on the main thread, unless the instance has been
     * destroyed by then.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        bundleUrl = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    failOnMainThread(url + ": " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            failOnMainThread("HTTP " + response.code() + " for " + url);
                            return;
                        }
                        final String bundle = body == null ? "" : body.string();
                        new Handler(Looper.getMainLooper()).post(() -> buildPage(bundle));
                    } catch (IOException e) {
                        failOnMainThread(url + ": " + e);
                    }
                }
            });
            return;
        }
        final String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        new Thread(() -> {
            try {
                final String bundle = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
                new Handler(Looper.getMainLooper()).post(() -> buildPage(bundle));
            } catch (IOException e) {
                failOnMainThread(url + ": " + e);
            }
        }, "weex-bundle").start();
    }

    private void buildPage(String bundle) {
        if (destroyed) {
            return;
        }
        WXFrameLayout page = new WXFrameLayout(context);
        TextView text = new TextView(context);
        text.setText(bundle);
        page.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        containerView = page;
        IWXRenderListener listener = renderListener;
        if (listener != null) {
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            listener.onViewCreated(this, page);
            listener.onRenderSuccess(this, screen.widthPixels, screen.heightPixels);
        }
    }

    private void failOnMainThread(final String msg) {
        WXLogUtils.error(TAG, "render failed: " + msg);
        new Handler(Looper.getMainLooper()).post(() -> {
            IWXRenderListener listener = renderListener;
            if (!destroyed && listener != null) {
                listener.onException(this, NETWORK_ERROR, msg);
            }
        });
    }

    /**
     * What a page's script does to call a native module: finds the module class registered
     * under moduleName, the object this instance made for it (made on first call, with
     * mWXSDKInstance set), and its public {@link JSMethod} named methodName taking args.length
     * arguments, and runs it on the calling thread (a page calls from its main thread). Returns the
     * method's return value
     * (null for void); an exception thrown by the method is thrown on.
     *
     * @throws IllegalArgumentException when no such module or method is registered
     */
    public Object callModule(String moduleName, String methodName, Object... args) {
        Class<? extends WXModule> moduleClass = WXSDKEngine.moduleClass(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("no module registered as " + moduleName);
        }
        final Method method = findJSMethod(moduleClass, methodName, args.length);
        if (method == null) {
            throw new IllegalArgumentException("module " + moduleName + " has no @JSMethod " + methodName
                    + " taking " + args.length + " arguments");
        }
        return invoke(method, findOrMakeModule(moduleName, moduleClass), args);
    }

    private static Method findJSMethod(Class<?> moduleClass, String name, int argumentCount) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount
                    && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        return null;
    }

    private WXModule findOrMakeModule(String name, Class<? extends WXModule> moduleClass) {
        return modules.computeIfAbsent(name, key -> {
            try {
                WXModule module = moduleClass.getDeclaredConstructor().newInstance();
                module.mWXSDKInstance = this;
                return module;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create module " + name + " (" + moduleClass.getName() + ")", e);
            }
        });
    }

    private static Object invoke(Method method, WXModule module, Object[] args) {
        try {
            return method.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forwards to the modules; from then on no render outcome reaches the listener. */
    public void onActivityDestroy() {
        destroyed = true;
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule module : modules.values()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
