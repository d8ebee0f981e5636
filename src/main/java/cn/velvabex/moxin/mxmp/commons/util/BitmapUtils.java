package cn.velvabex.moxin.mxmp.commons.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap relative utils
 */

public class BitmapUtils {
	/**
	 * Decode bitmap from file, null if the file does not exist.
	 */
	public static Bitmap decodeBitmap(String filePath) {
		// A missing file gives null without decoding. decodeFile can also return null for data it
		// cannot decode.
		if (!StorageUtil.isFileExists(filePath)) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The width is read first, so the image is decoded at about 200 px wide.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = options.outWidth / 200;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		return bitmap;
	}

}
