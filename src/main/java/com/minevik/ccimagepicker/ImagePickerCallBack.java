/*
 * Defines the callback through which a finished pick reports its outcome, saved path and pixel
 * size.
 */
package com.minevik.ccimagepicker;

/** Receives each picked picture from ImagePicker, with the path it was copied to. */
public interface ImagePickerCallBack {
	enum ImagePickerResult { OK, CANCEL, ERROR }

	void onImagePicked(ImagePickerResult result, String fullPath, int w, int h);
}
