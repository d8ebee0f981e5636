package cn.velvabex.moxin.mxmp.extend.view.image.crop;

import android.app.Activity;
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

    public CropBuilder(Uri input) {
        this.input = input;
    }

    public CropBuilder setOutput(Uri output) {
        this.output = output;
        return this;
    }

    /**
     * android-crop reads no scale option: the crop is saved at the size chosen.
     */
    public CropBuilder setScaled(boolean scaled) {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(Crop.of(input, output).getIntent(activity), Crop.REQUEST_CROP);
    }
}
