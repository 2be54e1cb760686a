/*
 * Lets the user take or pick a photo from a three-item SelectDialog, starts camera, gallery or
 * crop activities for a result, and collects the resulting file paths in photoPaths. The context
 * is cast to Activity wherever an activity is started, and the host must forward its activity
 * results to handleResult. The crop constructor sends camera and gallery results through the
 * system crop intent, then saves the returned bitmap as a PNG at photoFile. Without crop, photos
 * are shrunk toward half the screen size and turned upright using their EXIF rotation.
 */
package com.brimemex.ptbuskits.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.BitmapUtil;
import com.brimemex.ptbuskits.common.FileUtil;
import com.brimemex.ptbuskits.network.PTBusRequest;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelect {
	/**
	 * handleResult tells results apart only by these codes, so the host must pass the request code
	 * through unchanged.
	 */
	public static final int REQUEST_CAMERA = 0x001;
	public static final int REQUEST_GALLERY = 0x002;
	public static final int REQUEST_CROP = 0x003;
	
	public static final String EXTRA_PHOTO_PATH = "photoPath";
	public static final String EXTRA_PHOTO_LIST = "photoList";
	
	private boolean cropMode;
	private int cropWidth;
	private int cropHeight;
	
	private SelectDialog actionSheet;
	private Context context;
	private File photoFile;
	private final String[] menuItems = new String[]{"相机拍摄", "手机相册", "取消"};
	private ArrayList<String> photoPaths = new ArrayList<String>();
	
	private PTBusRequest busRequest;

	public PhotoSelect(Context context) {
		super();
		this.context = context;
		this.cropMode = false;
		this.busRequest = new PTBusRequest(context);
		setupActionSheet();
	}

	/**
	 * Crop mode: camera and gallery results are routed through cropImage instead of being
	 * processed directly.
	 */
	public PhotoSelect(Context context, int cropWidth, int cropHeight) {
		super();
		this.context = context;
		this.cropMode = true;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		setupActionSheet();
	}
	
	/**初始化操作面板*/
	private void setupActionSheet(){
		actionSheet = new SelectDialog(context,menuItems);
		actionSheet.setOnSelectListener(new PhotoSelectListener(this));
	}
	
	public void showActionSheet(){
		actionSheet.show();
	}
	
	/**处理结果*/
	public void handleResult(int requestCode, int resultCode, Intent data){
		// resultCode is not consulted; only the request code selects the branch.
		if(cropMode){
			switch (requestCode) {
			case REQUEST_CAMERA:
				cropImage(Uri.fromFile(photoFile));
				break;
			case REQUEST_GALLERY:
				cropImage(data.getData());
				break;
			case REQUEST_CROP:
				// The crop intent sets return-data, so the bitmap arrives in the "data" extra and
				// is written over the path chosen by openCamera or openGallery.
				final Bitmap photo = data.getParcelableExtra("data");
				BitmapUtil.saveAsPng(photo, photoFile.getAbsolutePath());
				photoPaths.add(photoFile.getAbsolutePath());
				break;
			}
		}else{
			switch (requestCode) {
			case REQUEST_CAMERA:
				if(photoFile != null){
					// The camera file is compressed in place (rename false), so the recorded path
					// is the same file.
					processPhoto(photoFile.getAbsolutePath(), false);
					photoPaths.add(photoFile.getAbsolutePath());
				}
				break;
			case REQUEST_GALLERY:
				Uri uri = data.getData();
				if (uri != null) {
					// File URIs that match the pattern are added by their path unprocessed; any
					// other URI is resolved to a file path through the MediaStore DATA column.
					if(!TextUtils.isEmpty(StringUtil.findString("file:.*\\.[jpg|png|jpeg|gif]", uri.toString(), true))){
						photoPaths.add(uri.getPath());
					}else{
						String[] proj = {MediaStore.Images.Media.DATA};
						Cursor cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						// rename true writes the processed copy to a new file, leaving the gallery
						// original untouched.
						photoPaths.add(processPhoto(cursor.getString(column_index), true));
					}
				}
				break;
			}
		}
	}
	
	/**拍照*/
	final void openCamera(){
		// The camera writes to this file through EXTRA_OUTPUT, so photoFile must still be set when
		// the result arrives; setPhotoFile lets a caller set it again.
		photoFile = new File(newPhotoPath());
		final Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
		((Activity) context).startActivityForResult(intent,REQUEST_CAMERA);
	}
	
	/**打开相册*/
	final void openGallery(){
		// A target file is set here too, because crop mode saves the crop result into photoFile.
		photoFile = new File(newPhotoPath());
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
	}
	
	/**切割图片*/
	public void cropImage(Uri uri){
		try{
			// If the crop request throws, for example when no activity handles it, a toast appears
			// instead and nothing is added.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("outputX", cropWidth);
			intent.putExtra("outputY", cropHeight);
			intent.putExtra("return-data", true);
			((Activity) context).startActivityForResult(intent, REQUEST_CROP);
		}catch(Exception e){
			ToastManager.getInstance(context).makeToast("图片裁剪出错！", false);
		}
	}
	
	/**处理图片，压缩尺寸并校正旋转方向*/
	private String processPhoto(String path, boolean rename){
		// The bitmap is decoded to fit half the screen, so a 1080x1920 display bounds it to
		// 540x960. It is rotated by its EXIF angle and saved as a PNG. The written path is
		// returned; a missing file only shows a toast and returns the input path.
		if (new File(path).exists()) {
			int rotation = BitmapUtil.getExifRotation(path);
			//取出压缩后图片
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			Bitmap bitmap = BitmapUtil.decodeFileToSize(path,
					metrics.widthPixels / 2, metrics.heightPixels / 2);
			// An image with rename gets a new file; otherwise the source path is
			// overwritten.
			if (rotation > 0) {
				bitmap = BitmapUtil.rotateBitmap(rotation, bitmap);
			}
			if(rename){
				path = newPhotoPath();
			}
			BitmapUtil.saveAsPng(bitmap, path);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} else {
			ToastManager.getInstance(context).makeToast(
					context.getString(R.string.image_noexist), false);
		}
		return path;
	}


	/**
	 * The name is whole seconds since the epoch, so 1500000000123 ms gives "1500000000.jpg", and
	 * two calls within one second return the same path. The directory is created on demand.
	 */
	private String newPhotoPath(){
		//生成新文件
		final String name = new StringBuilder()
				.append(System.currentTimeMillis() / 1000)
				.append(".jpg")
				.toString();
		File file = new File(FileUtil.PHOTO_DIR);
		if(!file.exists()){
			file.mkdirs();
		}
		return FileUtil.PHOTO_DIR + name;
	}
	
	/**检查是否存在外部存储*/
	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	public void setPhotoPaths(ArrayList<String> photoPaths) {
		this.photoPaths = photoPaths;
	}

	public ArrayList<String> getPhotoPaths() {
		return photoPaths;
	}

	public void setPhotoFile(String photoFilePath) {
		this.photoFile = new File(photoFilePath);
	}
	/**获取文件路径*/
	public String getPhotoPath() {
		// Null until openCamera, openGallery or setPhotoFile has run.
		return photoFile == null ? null : photoFile.getAbsolutePath();
	}
	
	
}
