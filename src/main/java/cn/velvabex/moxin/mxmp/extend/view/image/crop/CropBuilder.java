package cn.velvabex.moxin.mxmp.extend.view.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Starts the crop screen of the android-crop library for one image. The result comes back to the
 * activity's onActivityResult with request code 6709 (Crop.REQUEST_CROP); the cropped image's
 * Uri is under the extra "output".
 */
public class CropBuilder {

    private Uri input;
    private Uri output;
    private boolean scaled;

    public CropBuilder(Uri input) {
        this.input = input;
    }

    public CropBuilder setOutput(Uri output) {
        this.output = output;
        return this;
    }

    /**
     * Passed on as the extra "scale", the name the system crop action uses; android-crop itself
     * reads no such option.
     */
    public CropBuilder setScaled(boolean scaled) {
        this.scaled = scaled;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = Crop.of(input, output).getIntent(activity);
        intent.putExtra("scale", scaled);
        activity.startActivityForResult(intent, Crop.REQUEST_CROP);
    }
}
