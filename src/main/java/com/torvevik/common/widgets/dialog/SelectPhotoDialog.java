/*
 * Bottom sheet for picking an avatar by camera or gallery, then cropping to a 200x200 square. Each
 * choice calls startActivityForResult on the given Activity, so that Activity's onActivityResult
 * routes results back: the camera shot via getOrigUri, or the gallery's returned Uri, into
 * startActionCrop, then the crop via getPhotoPath or getPhotoBitmap. setFile_savepath must come
 * first, because both camera and crop create files in that folder.
 */
package com.torvevik.common.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.torvevik.R;
import com.torvevik.common.utils.FileUtils;

import java.io.File;

/**
 * 选择头像：拍照（请求码1）或从相册选（请求码2），再裁剪（请求码0）。
 * 裁剪结果保存在setFile_savepath给的目录里，由getPhotoPath / getPhotoBitmap取得。
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

	/**
	 * Codes the hosting Activity matches in onActivityResult; they must differ from each other.
	 */
	private static final int REQUEST_CODE_CROP = 0;
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_ALBUM = 2;

	private Activity activity;
	private String file_savepath;
	private Uri origUri;
	/**
	 * Set before the crop runs, so it may name a file that doesn't exist yet.
	 */
	private String photoPath;

	public SelectPhotoDialog(Activity activity) {
		super(activity, R.style.WidgetsDialog);
		this.activity = activity;
		setContentView(R.layout.widgets_dialog_select_photo);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.widgets_select_photo_take).setOnClickListener(this);
		findViewById(R.id.widgets_select_photo_pick).setOnClickListener(this);
		findViewById(R.id.widgets_select_photo_cancel).setOnClickListener(this);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFile_savepath(String file_savepath) {
		this.file_savepath = file_savepath;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int id = v.getId();
		if (id == R.id.widgets_select_photo_take) {
			startActionCamera();
		} else if (id == R.id.widgets_select_photo_pick) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
		}
	}

	private File newFile(String prefix) {
		File dir = new File(file_savepath);
		dir.mkdirs();
		// Prefix plus the millisecond clock keeps names distinct, so each crop writes a new file
		// rather than overwriting the last.
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}

	private void startActionCamera() {
		origUri = FileUtils.getUriForFile(activity, newFile("camera_"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, origUri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/** 拍照保存的图片 */
	public Uri getOrigUri() {
		return origUri;
	}

	/** 裁剪成正方形，保存到file_savepath */
	public void startActionCrop(Uri data) {
		File cropFile = newFile("avatar_");
		photoPath = cropFile.getAbsolutePath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Extras for crop apps that honor this action: 1:1 aspect, 200x200 output, upscaling
		// allowed, result written to a file.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		Uri cropUri = FileUtils.getUriForFile(activity, cropFile);
		// Grant flags cover the data URI and ClipData URIs, so this lets the crop app write
		// cropUri.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/** 裁剪好的图片路径，还没有裁剪结果时为null */
	public String getPhotoPath() {
		// Null until a crop has actually written the file, even after startActionCrop has set the
		// path.
		if (photoPath == null || !new File(photoPath).exists()) {
			return null;
		}
		return photoPath;
	}

	/** 按给定宽高缩小读取裁剪好的图片 */
	public Bitmap getPhotoBitmap(int width, int height) {
		String path = getPhotoPath();
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Same halving rule as elsewhere: a 200x200 crop with a 100x100 target reaches sample 2
		// since 200/2=100 fits, then 200/4=50 stops it.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
