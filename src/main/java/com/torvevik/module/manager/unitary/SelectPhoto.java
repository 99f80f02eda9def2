/*
 * Shows a bottom sheet offering camera, album or cancel, and hands whatever the user picked back
 * to the caller. With the "single" extra set to "pick", it opens the album picker at once and
 * hides the sheet. Album picks and camera shots both end up in the shared LocalImageHelper
 * singleton, in its checked items and result flag. This activity only returns RESULT_OK with a
 * "type" extra, so the caller reads the images from that helper. get_type records which flow was
 * started, and onActivityResult acts only when the request code and get_type agree.
 */
package com.torvevik.module.manager.unitary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.utils.BitmapUtil;
import com.torvevik.common.utils.FileUtils;
import com.torvevik.common.utils.StringUtils;
import com.torvevik.common.widgets.album.AlbumListActivity;
import com.torvevik.common.widgets.album.LocalImageHelper;
import com.torvevik.common.widgets.dialog.ToastDialog;

import java.io.File;

/**
 * Description:相册,头像选择界面
 */
public class SelectPhoto extends Activity implements View.OnClickListener {
	private static final int SELECT_PIC_BY_PICK_PHOTO = 0;// 相册选取界面标识符
	private static final int SELECT_PIC_BY_TACK_PHOTO = 1;// 相机拍照界面标识符
	private TextView select_cancel;// 取消
	private TextView select_from_take;// 拍照
	private TextView select_from_pick;// 相册选取文字
	private LinearLayout select_photo_layout;

	private String mFileName;// 文件名
	private String mFilePath;// 文件路径

	private Uri photoUri;

	/**
	 * Holds the "single" extra; only the value "pick" changes behaviour.
	 */
	private String single;
	private String type;
	private int get_type;
	private String picPath;
	
	/**
	 * onCreate overwrites this 1 with the "num" extra, or 0 when the extra is absent, before
	 * openPhotos forwards it.
	 */
	private int num=1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtils.init();
        mFilePath = FileUtils.getFileDir() + File.separator;
        setContentView(R.layout.update_delect_photo);
        getWindow().setBackgroundDrawableResource(R.color.progress);
        select_from_take = (TextView) findViewById(R.id.select_from_take);
        select_from_pick = (TextView) findViewById(R.id.select_from_pick);
        select_cancel = (TextView) findViewById(R.id.select_cancel);
        select_photo_layout = (LinearLayout) findViewById(R.id.select_photo_layout);
        select_from_take.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        select_from_pick.setOnClickListener(this);
        single = this.getIntent().getStringExtra("single");
        // Read before the "pick" mode below starts the picker with it.
        num = getIntent().getIntExtra("num", 0);
       
        // In "pick" mode get_type keeps its default 0, so the album result is accepted in
        // onActivityResult just as if the album button had been pressed.
        if (single!=null && "pick".equals(single)) {
			openPhotos(this, SELECT_PIC_BY_PICK_PHOTO);
        	select_photo_layout.setVisibility(View.GONE);
		}
        
        // Reading "type" after the picker is launched still works, because the picker's result
        // arrives later in onActivityResult, which reads this field.
        type=getIntent().getStringExtra("type");
        
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.select_cancel:
            finish();
            break;
        case R.id.select_from_take:
        	// Button-driven flows force type to "1", replacing any "type" extra read in onCreate.
        	type="1";
        	// Set before launching so that onActivityResult can match the returned request code
        	// against the flow that was actually started.
        	get_type=1;
            takePhoto();
            break;
        case R.id.select_from_pick:
        	type="1";
        	get_type=0;
            openPhotos(this, SELECT_PIC_BY_PICK_PHOTO);
            break;

        default:
            break;
        }
	}
	
	
	
	/**图片选择器*/
	public void openPhotos(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, AlbumListActivity.class);
		intent.putExtra("num", num);
		startActivityForResult(intent, requestCode);
	}

	/**拍照*/
	private void takePhoto() {
		if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ nothing happens at all when external storage is not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

    			// onActivityResult later finds the shot through getCameraImgPath on the same
    			// helper, not through this local path.
    			String savePath = LocalImageHelper.getInstance().setCameraImgPath();
    			File file = new File(savePath);
    			Uri imgUri = null;
    			if (this != null) {
    				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    			    imgUri = FileUtils.getUriForFile(this, file);
    				intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
    				startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
    			}
    			
    		}
        } else {
            // 检查是否有SD卡
    		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
    			String model = android.os.Build.MODEL;
    			// The nine-image limit is checked only on this pre-24 path. Example: 6 current
    			// plus 3 checked gives 9, which shows the toast instead of opening the camera.
    			if ((LocalImageHelper.getInstance().getCurrentSize() + LocalImageHelper.getInstance().getCheckedItems().size()) >= 9) {
    				final ToastDialog tdialog=new ToastDialog(this, "最多选择9张图片");
    		        Window windowtd=tdialog.getWindow();
    		        windowtd.setGravity(Gravity.BOTTOM);
    		        tdialog.show();
    		        // The toast-style dialog closes itself after 1000 ms on the main thread's
    		        // Handler.
    		        new Handler().postDelayed(new Runnable(){
    					public void run() {
    						tdialog.dismiss();
    					}
    				}, 1000);
    			} else {
    				startTakePhoto();
    			}
    		} else {
    			final ToastDialog tdialog=new ToastDialog(this, "没有SD卡");
    	        Window windowtd=tdialog.getWindow();
    	        windowtd.setGravity(Gravity.BOTTOM);
    	        tdialog.show();
    	        new Handler().postDelayed(new Runnable(){
    				public void run() {
    					tdialog.dismiss();
    				}
    			}, 1000);
    		}
        }
	}

	/**打开相机进行拍照，并保存拍摄好的照片*/
	private void startTakePhoto() {
		String savePath = LocalImageHelper.getInstance().setCameraImgPath();
		File file = new File(savePath);
		// The File is built before this check, but nothing touches it when the path is empty.
		if (StringUtils.isEmpty(savePath)) {
			final ToastDialog tdialog=new ToastDialog(this, "无法保存照片，请检查SD卡是否挂载");
			Window windowtd=tdialog.getWindow();
			windowtd.setGravity(Gravity.BOTTOM);
			tdialog.show();
			new Handler().postDelayed(new Runnable(){
				public void run() {
					tdialog.dismiss();
				}
			}, 1000);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// This plain file URI is used only below API 24; takePhoto picks the other branch on
			// newer devices.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		}
	}

	

	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK result, such as the user backing out of the picker or camera, finishes
		// without setResult, so the caller sees RESULT_CANCELED.
		if (resultCode == RESULT_OK) {// 正常处理
			switch (requestCode) {
			case SELECT_PIC_BY_PICK_PHOTO:
				if(get_type == 0){
					// Success is read from the shared helper flag rather than from the returned
					// Intent. If the flag is false, this activity stays open.
					boolean result = LocalImageHelper.getInstance().isResultOk();// 判断是否选择了图片
					if (true == result) {
						Intent intent = new Intent();
						intent.putExtra("type", type);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				break;
			case SELECT_PIC_BY_TACK_PHOTO:
				if(get_type == 1){
					// The camera result is located through the helper's stored path; the data
					// Intent is not consulted.
					String cameraPath = LocalImageHelper.getInstance().getCameraImgPath();
					System.out.println("0321----->>>>"+cameraPath);
					if (StringUtils.isEmpty(cameraPath)) {
						final ToastDialog tdialog=new ToastDialog(this, "图片获取失败");
						tdialog.getWindow().setGravity(Gravity.BOTTOM);
						tdialog.show();
						new Handler().postDelayed(new Runnable(){
							public void run() {
								tdialog.dismiss();
							}
						}, 1000);
					} else {
						File file = new File(cameraPath);
						// The exists check covers an OK result whose target file was never
						// written.
						if (file.exists()) {
							Uri fileUri = Uri.fromFile(file);
							// The shot is wrapped like an album item: the same file URI serves as
							// thumbnail and original, and the rotation comes from BitmapUtil. It
							// is then appended to the checked items so the caller handles both
							// flows alike.
							LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
							localFile.setThumbnailUri(fileUri.toString());// 缩略图路径
							localFile.setOriginalUri(fileUri.toString());// 原始图片路径
							localFile.setPath(fileUri.getPath());
							localFile.setOrientation(BitmapUtil.getBitmapDegree(localFile));
							LocalImageHelper.getInstance().getCheckedItems().add(localFile);
							LocalImageHelper.getInstance().setResultOk(true);
							
							Intent intent = new Intent();
							intent.putExtra("type", type);
							setResult(RESULT_OK, intent);
							// The result is set now but delivered only when finish runs, 1000 ms
							// later.
							new Handler().postDelayed(new Runnable(){
								public void run() {
									finish();
								}
							}, 1000);
						} else {
							final ToastDialog tdialog=new ToastDialog(this, "图片获取失败");
					        Window windowtd=tdialog.getWindow();
					        windowtd.setGravity(Gravity.BOTTOM);
					        tdialog.show();
					        new Handler().postDelayed(new Runnable(){
								public void run() {
									tdialog.dismiss();
								}
							}, 1000);
						}
					}
				}
				break;
				case REQUEST_CODE_SELECT_VIDEO:
				if(get_type == 6){
                    if(data!=null){
                		Intent intent = new Intent();
                		// This branch replies with result code 200 rather than RESULT_OK, passing
                		// the "entity" extra under key_photo_path.
                		intent.putExtra("key_photo_path", data.getSerializableExtra("entity"));
                		intent.putExtra("type", type);
	                	setResult(200, intent);
	                	finish();
                    }
				}
				break; 
			default:
				break;
			}
		}else{
			finish();
		}
		
	}

	public static final String KEY_PHOTO_PATH = "key_photo_path";
	public static final String KEY_PHOTO_PATH_LIST = "key_photo_path_list";
	final public static int vedio = 5;
	final public static int pickPhoto = 3;
	final public static int takePhoto = 2;
	final public static int  LIST=4;
	
	
	public static final int REQUEST_CODE_SELECT_VIDEO = 6;
	/**
	 * Shares its string value with KEY_PHOTO_PATH, so video and photo results use the same extra
	 * key.
	 */
	public static final String KEY_VIDEO_ENTITY = "key_photo_path";

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

}
