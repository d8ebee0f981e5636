// Stand-in for RxPermissions (the library is not served): asks Android for runtime permissions and reports the answer as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Asks for permissions on behalf of an activity. The request goes through a headless
 * {@link RxPermissionsFragment} that is added to the activity under the tag "RxPermissions",
 * so Android hands the answer back to that fragment and a plain Activity needs no code of its own.
 *
 * <p>Under Robolectric nobody answers the system dialog, so a test answers in the fragment's place.
 * The request shows up as a started activity for result (action
 * android.content.pm.action.REQUEST_PERMISSIONS) whose requestCode is the fragment's; the
 * fragment's codes count 1, 2, ... per activity:
 * <pre>
 * int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
 * activity.getFragmentManager().findFragmentByTag("RxPermissions")
 *         .onRequestPermissionsResult(requestCode, new String[]{permission},
 *                 new int[]{PackageManager.PERMISSION_DENIED});
 * </pre>
 * The Observable then emits false (true for PERMISSION_GRANTED) and completes. A permission
 * granted beforehand ({@code shadowOf(application).grantPermissions(permission)}) makes the
 * request emit true at once, without asking.
 */
public class RxPermissions {
    static final String FRAGMENT_TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription: emits true at once when every permission is already granted; otherwise
     * asks Android and emits true when every one was granted, false when any was not. Then
     * completes. Subscribe on the main thread (the fragment is added there).
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (allGranted(permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            requestFragment().ask(permissions, emitter);
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment requestFragment() {
        FragmentManager fragments = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragments.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragments.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }
}
