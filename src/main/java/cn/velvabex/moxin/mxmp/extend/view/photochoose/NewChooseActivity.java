/*
 * Chooser window that gets an image from the camera or from a content picker and returns it to the
 * caller as an activity result. onCreate wires whichever buttons the layout provides. Each button
 * starts another activity with its own request code, and onActivityResult routes the answer by
 * that code. With resizing on, both sources pass through onImageSelected into a crop step, and the
 * crop's output is returned; otherwise the image goes back at once. The camera capture and the
 * crop output both use temp.jpg in the storage directory, so a cropped capture overwrites its
 * source.
 */
package cn.velvabex.moxin.mxmp.extend.view.photochoose;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.velvabex.moxin.mxmp.AppResourceIds;
import cn.velvabex.moxin.mxmp.commons.util.ScreenUtils;
import cn.velvabex.moxin.mxmp.commons.util.StorageHelper;
import cn.velvabex.moxin.mxmp.extend.view.ActivityBase;
import cn.velvabex.moxin.mxmp.extend.view.image.crop.CropBuilder;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Photo selection Activity 选择图片【选择窗】
 * 
 */
public class NewChooseActivity extends ActivityBase {

	View cameraButton;// 拍照
	View galleryButton;// 相册选择
	View closeButton;// 关闭默认选择【取消】

	boolean resizeEnabled;// 是否裁切图片

	StorageHelper storage;// 文件操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cameraButton = findViewById(AppResourceIds.Ids.takePhoto);
		galleryButton = findViewById(AppResourceIds.Ids.pickPhoto);
		closeButton = findViewById(AppResourceIds.Ids.cancel);

		if (closeButton != null) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeChooser();
				}
			});
		}

		if (cameraButton != null) {
			cameraButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchCamera();
				}
			});
		}

		if (galleryButton != null) {
			galleryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickFromGallery();
				}
			});
		}
		storage = new StorageHelper(this);

		setupWindow();
	}

	/**
	 * 设置窗口大小
	 */
	public void setupWindow() {
		// The window is full width and as tall as its content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.x = 0;
		wmlp.y = ScreenUtils.getScreenHeight();
		wmlp.horizontalMargin = 0;
		wmlp.verticalMargin = 0;

		// The flag is read here and not in onCreate, so every result handler depends on
		// setupWindow having run; a missing extra means cropping.
		resizeEnabled = getIntent().getBooleanExtra("resize", true);
	}

	@Override
	public int getLayoutId() {
		return AppResourceIds.Layout.photoChooser;
	}

	void closeChooser() {
		finish();
	}

	/**
	 * 调用系统照相设备（拍照）
	 */
	void launchCamera() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The directory is created first so the camera app can write temp.jpg there.
		StorageHelper.createDirectory(storage.getDirectory());// 创建目录
		Uri uri = Uri.fromFile(new File(storage.getDirectory(), "temp.jpg"));// 用来存储相机照片的URI
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 保存到指定文件
		startActivityForResult(takePictureIntent, 1);
	}

	/**
	 * 从相册选择
	 */
	void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");// 选择图片
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 0);
	}

	/**
	 * 相册选择结果处理
	 * 
	 * @param resultCode
	 * @param intent
	 */
	void handleGalleryResult(int resultCode, Intent intent) {
		// A cancelled pick or a null intent means nothing was picked, and the chooser closes
		// without setting a result.
		if (resultCode != Activity.RESULT_OK || intent == null) {
			finish();
			return;
		}

		if (resizeEnabled)// 回调-图片裁切
			onImageSelected(intent.getData());
		else {
			// Without cropping, the picked Uri goes back under "path". The camera path puts a
			// String under the same key, so callers must handle both types.
			intent.putExtra("path", intent.getData());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 图片裁切
	 * 
	 * @param input
	 */
	private void cropImage(Uri input) {
		Uri output = Uri.fromFile(
				new File(storage.getDirectory(), "temp.jpg"));// 用来存储临时照片的URI
		new CropBuilder(input)
				.setOutput(output).setScaled(true)
				.start(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Codes 0 and 1 match those passed by pickFromGallery and launchCamera; unknown codes are
		// ignored.
		switch (requestCode) {
		case 0:// GallerySelect
			handleGalleryResult(resultCode, intent);
			break;
		case 1:// CameraSelect
			handleCameraResult(resultCode, intent);
			break;
		case Crop.REQUEST_CROP:
			handleCropResult(resultCode, intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 裁切图片结果
	 * 
	 * @param resultCode
	 * @param intent
	 */
	void handleCropResult(int resultCode, Intent intent) {
		// Only a null intent stops here. The result code is not checked, and the Uri under
		// "output" is copied to "data" and reported as RESULT_OK.
		if (intent == null)
			return;

		Uri uri = intent.getParcelableExtra("output");

		intent.putExtra("data", uri);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 拍照结果
	 * 
	 * @param resultCode
	 * @param intent
	 */
	void handleCameraResult(int resultCode, Intent intent) {
		if (resultCode != Activity.RESULT_OK) {
			// A failed or cancelled capture is reported as RESULT_CANCELED, whereas the gallery
			// path finishes without setting any result.
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
			return;
		}

		// The image is read from the file launchCamera told the camera to write, not from the
		// result intent.
		if (resizeEnabled) {
			Log.i("path",
					storage.getDirectory() + "temp.jpg");
			// 保存后的名字
			onImageSelected(Uri.fromFile(new File(
					storage.getDirectory(), "temp.jpg")));
		} else {
			String path = storage.getDirectory() + "temp.jpg";
			setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
			finish();
		}
	}

	/**
	 * The gallery and camera paths both reach cropping through this method.
	 */
	public void onImageSelected(Uri uri) {
		cropImage(uri);
	}
}
