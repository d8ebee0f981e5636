package cn.velvabex.moxin.mxmp.support;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that tracks the last resumed activity.
 */
public class ActivityTracker {
    private static ActivityTracker instance=new ActivityTracker();
    /**
     * Weak, so the tracker never keeps an activity alive. getActivity can return null once it has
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
     * Follows private framework fields by reflection: mLoadedApk, then mActivityThread, then
     * mActivities, then each record's "activity". Returns an empty list if mActivities is not a
     * Map, and null on any exception.
     */
    public static List<Activity> listActivities(Application application) {
        List<Activity> result = new ArrayList<Activity>();
        try {
            Field activitiesField = Application.class.getDeclaredField("mLoadedApk");
            activitiesField.setAccessible(true);
            Object loadedApk = activitiesField.get(application);

            activitiesField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activitiesField.setAccessible(true);
            Object activityThread = activitiesField.get(loadedApk);

            activitiesField = activityThread.getClass().getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(activityThread);

            if (activities instanceof Map){
                for (Map.Entry item : ((Map<?,?>)activities).entrySet()) {
                    Object value = item.getValue();
                    Field activityField = value.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(value);
                    // Records whose activity field is null are added as null entries.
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
