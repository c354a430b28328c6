/*
 * Starts a camera or gallery pick and keeps its target path, size and keepRatio flag in static
 * fields. When the result comes back, it scales and writes the picture, then reports it to
 * ImagePicker. Only one pick can be pending, because each new start overwrites those fields.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.minevik.ccimagepicker.ImagePicker;
import com.minevik.ccimagepicker.ImagePickerCallBack.ImagePickerResult;

import java.io.FileOutputStream;

/** Stand-in for the engine's picker plug-in: scales and writes the camera's or gallery's picture. */
public class CCImagePicker {
	private static String picPath;
	private static int picWidth, picHeight;
	private static boolean picKeepRatio;

	public static void pickFromCamera(String path, long callback, int w, int h, boolean front, boolean keepRatio) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		start(intent.putExtra("android.intent.extras.CAMERA_FACING", front ? 1 : 0), path, w, h, keepRatio);
	}

	public static void pickFromAlbum(String path, long callback, int w, int h, boolean keepRatio) {
		start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), path, w, h, keepRatio);
	}

	private static void start(Intent intent, String path, int w, int h, boolean keepRatio) {
		picPath = path;
		picWidth = w;
		picHeight = h;
		picKeepRatio = keepRatio;
		((Activity) ImagePicker.getInstance().getContext()).startActivityForResult(intent, 1);
	}

	public static boolean hasCamera() {
		return ImagePicker.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	public static boolean hasFrontCamera() {
		return ImagePicker.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImagePickerResult result = ImagePickerResult.CANCEL;
		int w = picWidth, h = picHeight;
		if (resultCode == Activity.RESULT_OK) {
			try (FileOutputStream out = new FileOutputStream(picPath)) {
				Bitmap picture = data.getData() == null ? (Bitmap) data.getExtras().get("data") : BitmapFactory.decodeStream(
						ImagePicker.getInstance().getContext().getContentResolver().openInputStream(data.getData()));
				if (picKeepRatio) {
					float scale = Math.min((float) w / picture.getWidth(), (float) h / picture.getHeight());
					w = Math.round(picture.getWidth() * scale);
					h = Math.round(picture.getHeight() * scale);
				}
				Bitmap.createScaledBitmap(picture, w, h, true).compress(picPath.endsWith(".png")
						? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				result = ImagePickerResult.OK;
			} catch (Exception e) {
				result = ImagePickerResult.ERROR;
			}
		}
		ImagePicker.getInstance().onImagePicked(result, picPath, w, h);
	}
}
