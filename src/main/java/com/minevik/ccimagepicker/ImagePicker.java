/*
 * Runs one image-pick round trip: a pick call records the target size, name, subdirectory and
 * extension, then asks CCImagePicker to write the image to a temporary file on external storage.
 * When onImagePicked is later called with that file, it copies the file into the app's internal
 * files directory under the recorded subdirectory and name, deletes the temporary file and passes
 * the new path to the callback. Init must come before onImagePicked, because onImagePicked reads
 * mContext. A pick call must also come first, since onImagePicked reads the fields that the pick
 * call set.
 */
package com.minevik.ccimagepicker;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.CCImagePicker;

public class ImagePicker {
	/**
	 * Shared instance, created on the first getInstance call and reused after that. Its fields
	 * carry state from a pick call to the matching onImagePicked.
	 */
	private static ImagePicker picker = null;	
	private Context mContext;
	private ImagePickerCallBack mCallback;
	/**
	 * Requested size from the last pick. onImagePicked uses it only to size the copy buffer.
	 */
	private int picWidth;
	private int picHeight;
	private String tempPic = null;
	private String picName = null;
	/**
	 * Subdirectory below the app's files directory, where empty means the files directory itself.
	 * It keeps its earlier value when a later name has no slash, and picEnd does the same when a
	 * name has no extension.
	 */
	private String picDir = "";
	private String picEnd = ".png";
	
	private enum PicType{
		PNG,
		JPG
	};
	
	
	public static ImagePicker getInstance() {
		if (picker == null)
			picker = new ImagePicker();
		return picker;
	}
	
	public void Init(final Context context,ImagePickerCallBack callback) {
		mContext = context;
		mCallback = callback;
	}
	
	public void setPicType(PicType type){
		switch (type) {
		case PNG:
			picEnd = ".png";
			break;
		case JPG:
			picEnd = ".jpg";
			break;
		}
	}
	
	public void pickFromCamera(String name,
			int w, int h,
			boolean front,
			boolean keepRatio) {
		picWidth = w;
		picHeight = h;
		
		// A dot after the last slash marks an extension. For "photos/avatar.jpg" the dot at index
		// 13 follows the slash at index 6, so picEnd becomes ".jpg".
		if(name.lastIndexOf(".") > name.lastIndexOf("/")){
			picEnd = name.substring(name.lastIndexOf("."),name.length());
	    }
		// The text before the last slash becomes picDir, and the remaining name loses its
		// extension, so the example gives picDir "photos" and name "avatar".
		if(name.contains("/")){
			picDir = name.substring(0,name.lastIndexOf("/"));
			name = name.substring(name.lastIndexOf("/")+1).replaceFirst("\\.[^.]*$","");
		}
		picName = name;
		// The image lands first in a temporary file at the root of external storage, and
		// onImagePicked moves it to its final place.
		tempPic = Environment.getExternalStorageDirectory()+("/"+name+picEnd);
		CCImagePicker.pickFromCamera(tempPic,1L,w,h, front,keepRatio);
	}

	public void pickFromAlbum(String name,
			int w, int h, 
			boolean keepRatio) {
		picWidth = w;
		picHeight = h;
		
		// Same name parsing as in pickFromCamera.
		if(name.lastIndexOf(".") > name.lastIndexOf("/")){
			picEnd = name.substring(name.lastIndexOf("."),name.length());
	    }
		if(name.contains("/")){
			picDir = name.substring(0,name.lastIndexOf("/"));
			name = name.substring(name.lastIndexOf("/")+1).replaceFirst("\\.[^.]*$","");
		}
		picName = name;
		tempPic = Environment.getExternalStorageDirectory()+("/"+name+picEnd);
		CCImagePicker.pickFromAlbum(tempPic,1L,w, h, keepRatio);
	}

	public boolean hasCamera() {
		return CCImagePicker.hasCamera();
	}

	public boolean hasFrontCamera() {
		return CCImagePicker.hasFrontCamera();
	}

	public AssetManager getAssetManager() {
		return mContext != null ? mContext.getAssets() : null;
	}
	
	public Context getContext(){
		return mContext;
	}
	
	public void onImagePicked(
			ImagePickerCallBack.ImagePickerResult result,
			String fullPath, int w, int h) {
		
		// copy file to picDir specified Dir
		
		if(!picDir.startsWith("/")){
			picDir="/" +picDir;
		}
		// These two steps give picDir one leading slash and no trailing slash. "photos/" becomes
		// "/photos", and an empty picDir becomes "/" and then "" again, so the join below adds a
		// single slash before picName.
		if (picDir.endsWith("/"))
			picDir = picDir.substring(0, picDir.length() - 1);
		
		String finalName = mContext.getFilesDir().getAbsolutePath()+picDir+"/"+picName+picEnd;
	    File oldPic = new File(fullPath);
	    File newPic = new File(finalName);
	    
		// 创建存放的目录
		if(!newPic.exists()){
			// Parent folders are made first, because createNewFile fails when they are missing.
			String dirStr = finalName.substring(0,finalName.lastIndexOf("/"));
			if(dirStr.startsWith("/")&&dirStr.length() > 1){
			   File dir = new File(dirStr);
			   if(!dir.exists()){
				   dir.mkdirs();
			   }
			}
			try {
				newPic.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 }
		
		try (FileInputStream oldI = new FileInputStream(oldPic);
	        FileOutputStream newO = new FileOutputStream(newPic)) {
	        // The size allows 4 bytes per pixel plus 1024, so 100x100 gives 41024 bytes.
	        byte[] temp = new byte[(1024+picWidth*picHeight*4)];
				try {
					int len;
					// read returns -1 at end of stream, which ends the loop. The buffer sets only
					// the chunk size, not a limit on file size.
					while((len = oldI.read(temp)) > 0)
						newO.write(temp,0,len);
					newO.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        Log.e("CopyFile", finalName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// If the temporary file cannot be deleted now, deletion is retried when the VM exits.
		if(!oldPic.delete()){
	    	oldPic.deleteOnExit();
	    }
		
		// The callback gets the internal-storage path, not the temporary one.
		if(mCallback!=null){
			mCallback.onImagePicked(result, finalName, w, h);
		}
    }
		
}
