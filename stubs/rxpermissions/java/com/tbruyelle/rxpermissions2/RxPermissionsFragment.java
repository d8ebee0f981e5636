// Stand-in for RxPermissions' headless fragment (the library is not served): receives Android's answer to a permission request.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;

/**
 * A fragment without a view, added to the activity under the tag "RxPermissions". It sends each
 * request with its own request code and answers the waiting emitter when the result arrives.
 * Public with a no-argument constructor because Android re-creates fragments by class name.
 */
public class RxPermissionsFragment extends Fragment {
    private final Map<Integer, ObservableEmitter<Boolean>> waiting = new HashMap<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
    }

    void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        int requestCode = nextRequestCode++;
        waiting.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    /**
     * True is emitted only when every asked permission came back granted; an empty answer
     * (the request was cancelled) counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Boolean> emitter = waiting.remove(requestCode);
        if (emitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
