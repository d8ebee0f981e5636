/*
 * Pairs a bitmap with a rotation in degrees and works out the size and transform needed to draw it
 * turned. isSwapped decides whether width and height change places, the display sizes are built on
 * it, and getMatrix uses those sizes to turn the image about its centre.
 */
package cn.velvabex.moxin.mxmp.extend.view.image.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Only the constructor reduces the angle, so 450 becomes 90; setRotation keeps the value
		// it is given.
		this.rotation = rotation % 360;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Matrix getMatrix() {
		Matrix matrix = new Matrix();

		if (bitmap != null && rotation != 0) {
			// The centre is moved to the origin, rotated, then moved to the centre of the display
			// box. For a 400x300 bitmap at 90 the shifts are (-200,-150), then (150,200).
			matrix.preTranslate(-(bitmap.getWidth() / 2),
					-(bitmap.getHeight() / 2));
			matrix.postRotate(rotation);
			matrix.postTranslate(getDisplayWidth() / 2,
					getDisplayHeight() / 2);
		}

		return matrix;
	}

	public boolean isSwapped() {
		// 90 gives 1 and 270 gives 3, so both are swapped; 0 and 180 give 0 and 2, so neither is
		// swapped.
		return rotation / 90 % 2 != 0;
	}

	public int getDisplayHeight() {
		if (bitmap == null)
			return 0;

		return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getDisplayWidth() {
		if (bitmap == null)
			return 0;

		return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
