/*
 * Shows toasts from a short-lived background thread with its own Looper, and reads the app name
 * and package name from the application context. showToast starts a new ToastThread on each call,
 * but only when AppContext.createNotificationChannel() returns false. The thread sets up a Looper
 * and a Handler and then signals a lock condition. enqueueMessage waits on that condition before
 * sending the message. The Handler shows the toast and quits the Looper 5 seconds later, which
 * ends the thread.
 */
package cn.velvabex.pws.property.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.velvabex.pws.property.R;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @Description 获取App相关信息
 */
public class AppUtil {
    /**
     * Set once, when the class loads.
     */
    public static Context appContext = AppContext.getInstance();

    public static void showToast(Context context, String message) {
        if ( !AppContext.createNotificationChannel()) {
            ToastThread toastThread = new ToastThread(context);
            toastThread.enqueueMessage(message);
        }
    }

    public static String getAppName() {
        CharSequence name = appContext.getResources().getText(R.string.app_name);
        return name.toString();
    }

    public static String getPackageName() {
        return AppContext.getInstance().getPackageName();
    }

    private static class ToastThread extends Thread {
        private Context context;
        private Handler handler;
        private Looper looper;
        private ReentrantLock lock;
        private Condition ready;

        public ToastThread(Context context) {
            this.lock = new ReentrantLock();
            this.ready = this.lock.newCondition();
            this.context = context;
            this.start();
        }

        public void run() {
            Looper.prepare();
            this.looper = Looper.myLooper();
            this.handler = new Handler(this.looper) {
                public void handleMessage(Message msg) {
                    Toast.makeText(ToastThread.this.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    ToastThread.this.handler.postDelayed(new Runnable() {
                        public void run() {
                            ToastThread.this.quitLooper();
                        }
                    }, 5000L);
                }
            };

            // The signal comes only after looper and handler are set. If it fires before
            // enqueueMessage starts waiting, the while check finds both fields set and skips the
            // wait.
            try {
                this.lock.lock();
                this.ready.signal();
            } finally {
                this.lock.unlock();
            }

            Looper.loop();
        }

        public void enqueueMessage(String message) {
            try {
                this.lock.lock();
                while (this.looper == null || this.handler == null) {
                    this.ready.await();
                }

                Message msg = Message.obtain();
                msg.obj = message;
                this.handler.sendMessage(msg);
            } catch (Exception e) {

            } finally {
                this.lock.unlock();
            }

        }

        private void quitLooper() {
            if (this.looper != null) {
                this.looper.quit();
            }

        }
    }
}
