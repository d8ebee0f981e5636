/*
 * Tracks the most recently resumed activity through a weak reference, so the tracker never keeps
 * that activity alive. AppletHost updates it from its onActivityResumed callback. listActivities
 * separately reads every activity the framework currently holds by walking private fields with
 * reflection.
 */
package cn.velvabex.moxin.mxmp.support;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityTracker {
    private static ActivityTracker instance=new ActivityTracker();
    /**
     * Null until the first setActivity; after that, get() may return null once the activity has
     * been collected.
     */
    private WeakReference<Activity> activityRef;
    private ActivityTracker(){

    }
    public static ActivityTracker getInstance(){
        return instance;
    }
    public Activity getActivity(){
        if (activityRef!=null){
            return activityRef.get();
        }
        return null;
    }
    public void setActivity(Activity activity){
        this.activityRef=new WeakReference<Activity>(activity);
    }
    /**
     * Follows mLoadedApk, then mActivityThread, then mActivities, and reads each record's activity
     * field. Returns null if any lookup or access throws, and an empty list if mActivities is not
     * a Map.
     */
    public static List<Activity> listActivities(Application application) {
        List<Activity> result = new ArrayList<Activity>();
        try {
            Field field = Application.class.getDeclaredField("mLoadedApk");
            field.setAccessible(true);
            Object loadedApk = field.get(application);

            field = loadedApk.getClass().getDeclaredField("mActivityThread");
            field.setAccessible(true);
            Object activityThread = field.get(loadedApk);

            field = activityThread.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            Object activities = field.get(activityThread);

            if (activities instanceof Map){
                for (Map.Entry item : ((Map<?,?>)activities).entrySet()) {
                    Object value = item.getValue();
                    Field activityField = value.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(value);
                    result.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
