/*
 * Edits the signed-in user's avatar, nickname and sex, and handles logout. Saving is a chain: the
 * title's right button fetches an upload token, successHandle passes it to submitUpdate, an
 * optional avatar upload runs on a background executor, and the upload listener signals handler,
 * which sends the profile update and finishes the screen on success. Avatar editing goes through a
 * permission check, then the photo dialog, then crop results in onActivityResult. Logout clears
 * the server session, IM login, local cache and third-party authorization before opening the login
 * screen.
 */
package com.torvevik.module.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.data.mode.UserModule;
import com.torvevik.common.data.mode.UserPrivacyModule;
import com.torvevik.common.data.mode.intercepter.UserPrivacy;
import com.torvevik.common.data.volley.VolleyError;
import com.torvevik.common.utils.FileUtils;
import com.torvevik.common.utils.ImageLoaderUtils;
import com.torvevik.common.utils.StringUtils;
import com.torvevik.common.utils.WantuPic;
import com.torvevik.common.widgets.dialog.SelectPhotoDialog;
import com.torvevik.common.widgets.view.AvatarView;
import com.torvevik.module.login.LoginAndRegister;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;

public class UserInforSetting extends BaseActivity implements View.OnClickListener {

	/**
	 * These codes come back as netNum in successHandle. SEXCHECK is also a startActivityForResult
	 * request code, so it must stay distinct from the photo dialog's codes 0, 1 and 2 handled in
	 * onActivityResult.
	 */
	public static final int LOGOUT = 1;
	public static final int UPDATE = 2;
	public static final int SEXCHECK = 3;
	public static final int GETTOKEN = 7;
	private View avatarRoot;

	private AvatarView avatar;// 头像
	private EditText nickName;// 用户名
	private TextView account;// 账号
	private RelativeLayout sexRoot;
	private TextView userSex;// 性别
	private TextView place;// 地点
	private Button logout;// 退出登录

	private SelectPhotoDialog dialog;

	/**
	 * The request code matched in onRequestPermissionsResult.
	 */
	private final int NEED_CAMERA = 200;

	private UserPrivacy userPrivacy;
	private UserPrivacyModule module;

	/**
	 * 标记更新头像
	 */
	private boolean isUpdateAvatar = false;
	private Bitmap portraitBitmap;
	/**
	 * The external-storage folder is used before Android N; from N on, showSelectPhotoDialog uses
	 * the FileUtils.getFileDir() folder instead.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/hongbao/Portrait/";
	private static final String FILE_SAVEPATH_TWO = FileUtils.getFileDir() + File.separator
			+ "hongbao/Portrait/";


	private String imgPic;
	private String sexTo;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the layout and any use of the photo dialog's save paths.
		FileUtils.init();
		setContentView(R.layout.userinfor_setting);
		setTitleNames("", "设置", "完成");
		setTitleImg(0, "信息设置", 0);
		initView();
		initData();
	}

	@Override
	protected void rightClick() {
		// The "完成" button starts the save chain by requesting a token; nothing is submitted until
		// it arrives in successHandle.
		UserModule.getInstance().getToken(new ResultHandler(GETTOKEN));
	}

	/**
	 * Stays empty unless an upload completes, so a save without a new avatar sends an empty
	 * picture URL.
	 */
	private String headPic = "";

	/**
	 * Bound to the stored user id in initView; the logout branch of onClick reads it to sign out
	 * of IM.
	 */
	public static   YWIMKit mIMKit;
	private void initView() {
		// These locals hide the fields of the same names; the fields are filled in initData.
		UserPrivacyModule  module=new UserPrivacyModule(new Handler());
		UserPrivacy userPrivacy=module.Load();
    	mIMKit = YWAPI.getIMKitInstance(userPrivacy.getId(), "YOUR_IM_APP_KEY");

		avatarRoot = findViewById(R.id.rl_avatar);
		avatar = (AvatarView) findViewById(R.id.iv_avatar);
		avatar.setIsCircle(false);
		avatar.setRoundRect(5);
		avatarRoot.setOnClickListener(this);

		avatar.setOnClickListener(this);
		nickName = (EditText) findViewById(R.id.et_nickname);
		account = (TextView) findViewById(R.id.tv_account);
		sexRoot = (RelativeLayout) findViewById(R.id.iv_check_sex);
		sexRoot.setOnClickListener(this);
		userSex = (TextView) findViewById(R.id.iv_user_sex);
		logout = (Button) findViewById(R.id.btn_logout);
		logout.setOnClickListener(this);
		place = (TextView) findViewById(R.id.tv_place);
		dialog = new SelectPhotoDialog(this);
	}

	private void initData() {
		place.setText("庆阳市西峰区");
		module = new UserPrivacyModule(new Handler());
		userPrivacy = module.Load();
		imgPic = userPrivacy.getPortrait();
		ImageLoader.getInstance().displayImage(imgPic, avatar,ImageLoaderUtils.createOptions(R.drawable.default_img));
		nickName.setText(userPrivacy.getNickName());
		nickName.setSelection(nickName.getText().length());
		// The phone number is masked as its first three digits, then "****", then everything from
		// index 7; a shorter one (none, for a QQ or WeChat user) shows as it is.
		String mobile = userPrivacy.getMobile();
		account.setText(mobile.length() >= 7 ? mobile.substring(0, 3) + "****"
				+ mobile.substring(7) : mobile);
		logout.setOnClickListener(this);

		// A stored value of "1" is shown as 男 and anything else as 女, while sexTo keeps the raw
		// value for SexCheck.
		if (userPrivacy.getIsBroadcast().equals("1")) {
			userSex.setText("男");
		} else {
			userSex.setText("女");
		}
		sexTo = userPrivacy.getIsBroadcast();
		uid=userPrivacy.getId();
	}

	@Override
	protected void leftClick() {
		super.leftClick();
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_avatar:
			case R.id.iv_avatar:
				// A missing camera or storage grant requests both permissions together; the dialog
				// opens directly only when both are held.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
				} else {
					showSelectPhotoDialog();
				}
				break;
			case R.id.iv_check_sex:
				// Sends the raw stored code; the screen returns a 男 or 女 label that
				// onActivityResult converts back.
				startActivityForResult(new Intent(this, SexCheck.class).putExtra("sex", sexTo), SEXCHECK);
				break;
			case R.id.btn_logout:
				// The logout order matters: the server logout comes first, then IM logout with
				// callbacks that ignore their result. The login type is read from the in-memory
				// userPrivacy before the cache is cleared. Authorization is revoked, the login
				// screen opens, and this activity finishes.
				UserModule.getInstance().logout(new ResultHandler(LOGOUT));
				IYWLoginService mLoginService = mIMKit.getLoginService();
				mLoginService.logout(new IWxCallback() {
					@Override
					public void onSuccess(Object... arg0) {
					}

					@Override
					public void onProgress(int arg0) {
					}

					@Override
					public void onError(int errCode, String description) {
					}
				});
				//---------第三方登录取消授权-------------
				String type=userPrivacy.getType();
				module.execute(UserPrivacyModule.CLEAR_USER_CACHE);
				// Type "1" skips revocation. Any other value goes to oauthlogin, where a
				// non-numeric value makes Integer.valueOf throw; that exception is caught so
				// logout still continues.
				if(!"1".equals(type))
					{try {
	        		oauthlogin(type);
	        		}catch (Exception e){e.printStackTrace();}
					}
				//---------第三方登录取消授权-------------
				Intent intent = new Intent(this, LoginAndRegister.class);
				startActivity(intent);
				finish();
				break;
		}
	}

	public void oauthlogin(String type)
	{
		// Type 2 revokes WeChat, 4 revokes QQ and 5 revokes Sina; other numbers revoke nothing.
		// Each call passes a null listener, so no result is observed.
		int types=Integer.valueOf(type);
		switch (types) {
			case 2:
				UMSocialService mController = com.umeng.socialize.controller.UMServiceFactory
						.getUMSocialService("com.umeng.share");
				mController.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
				break;
			case 4:
				UMSocialService mController1 = com.umeng.socialize.controller.UMServiceFactory
						.getUMSocialService("com.umeng.share");
				mController1.deleteOauth(this, SHARE_MEDIA.QQ, null);
				break;

			case 5:
				UMSocialService mController3 = com.umeng.socialize.controller.UMServiceFactory
						.getUMSocialService("com.umeng.share");
				mController3.deleteOauth(this, SHARE_MEDIA.SINA, null);

				break;
		}
	}
	private void showSelectPhotoDialog() {
		dialog.setActivity(this);
		// The save folder is chosen by Android version before the dialog is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			dialog.setFile_savepath(FILE_SAVEPATH_TWO);
		} else {
			dialog.setFile_savepath(FILE_SAVEPATH);
		}
		dialog.show();
	}

	/**
	 * 显示新头像
	 */
	private void showNewPhoto() {
		// Asks the dialog for a 200 by 200 bitmap. If it returns null, the avatar and
		// isUpdateAvatar stay unchanged.
		portraitBitmap = dialog.getPhotoBitmap(200, 200);
		if (portraitBitmap != null) {
			isUpdateAvatar = true;
			avatar.setImageBitmap(portraitBitmap);
		}
	}

	private String nickNameText;

	/**
	 * An empty trimmed nickname stops the save with a message. Otherwise a photo path from the
	 * dialog triggers an upload, and no path sends the update straight through handler. Only the
	 * dialog's path decides this, not isUpdateAvatar.
	 */
	private void submitUpdate(final String token) {
		nickNameText = nickName.getText().toString().trim();
		if (StringUtils.isEmpty(nickNameText)) {
			// 昵称不能为空
			showText("昵称不能为空");
			return;
		} else {
			final String val = dialog.getPhotoPath();
			if (!TextUtils.isEmpty(val)) {
				// Takes the text after the last slash, for example "/a/b/p.jpg" becomes "p.jpg". A
				// path with no slash gives lastIndexOf -1 plus 1, which is 0, so the whole string
				// is kept.
				final String picname = val.substring(val.lastIndexOf("/") + 1);
				WantuPic.SERVICE.submit(new Runnable() {
					@Override
					public void run() {
						// Compression runs on the WantuPic executor, not the UI thread: the image
						// is scaled to 200 by 200 at quality 80.
						byte[] data = BitmapUtils.getSmallBitmapBytes(val, 200, 200, 80);
						// If compression yields null, nothing is uploaded or submitted and the
						// screen stays open.
						if (data != null) {
							YananApplication.wantuService.upload(data, "sdhimg",
									WantuPic.option(picname), listener, token);
						}
					}
				});

			} else {
				// 头像未更改，直接提交
				handler.sendEmptyMessage(0);
			}
		}
	}

	UploadListener listener = new UploadListener() {

		@Override
		public void onUploading(UploadTask task) {
		}

		@Override
		public void onUploadFailed(UploadTask task, FailReason reason) {
		}

		@Override
		public void onUploadComplete(UploadTask task) {
			// The profile update is sent only when the upload returns a non-empty URL; the failed
			// and cancelled callbacks do nothing.
			headPic = task.getResult().url;
			if (!TextUtils.isEmpty(headPic)) {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onUploadCancelled(UploadTask task) {
		}
	};
	/**
	 * Created on the main thread with the activity, so handleMessage runs on the main looper and
	 * can read userSex safely whichever thread calls onUploadComplete.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The shown label is mapped back to "1" for 男 and "0" for 女; any other text passes
			// through unchanged.
			String sex = userSex.getText().toString();
			if ("男".equals(sex)) {
				sex = "1";
			} else if ("女".equals(sex)) {
				sex = "0";
			}
			// nickNameText was set in submitUpdate before any message could be sent.
			UserModule.getInstance().updateUserInformation(new ResultHandler(UPDATE), nickNameText,
					headPic, sex);

		}
	};

	@Override
	protected void successHandle(Object obj, int netNum) {
		switch (netNum) {
		// Nothing happens here because the logout branch of onClick has already opened the login
		// screen and finished.
		case LOGOUT:
			break;
		case UPDATE:
			finish();
			break;
		case GETTOKEN:
			String token = (String) obj;
			submitUpdate(token);
			break;
		}
	}

	@Override
	protected void faieldHandle(Object obj, int netNum) {
		super.faieldHandle(obj, netNum);
		// Casts to VolleyError for every request, and shows the same "更新失败" message whether the
		// token fetch, logout or update failed.
		VolleyError error = (VolleyError) obj;
		checkError(error);
		showText("更新失败");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {

		// Only successful results are handled, so a cancelled camera, gallery or crop step leaves
		// everything as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The photo dialog's codes form a sequence: 1 (camera) and 2 (gallery) both start a
			// crop, and 0 (crop finished) shows the new avatar.
			case 0:// 裁剪完成后显示
				showNewPhoto();
				break;

			case 1:// 裁剪方法
				dialog.startActionCrop(dialog.getOrigUri());
				break;
			case 2:// 选择相册之后的处理
				dialog.startActionCrop(imageReturnIntent.getData());
				break;
			case SEXCHECK:
				// sexTo becomes "1" or "0" for a known label; an unknown label is still displayed
				// but leaves sexTo unchanged.
				if ("男".equals(imageReturnIntent.getStringExtra("sex"))) {
					sexTo = "1";
				} else if ("女".equals(imageReturnIntent.getStringExtra("sex"))) {
					sexTo = "0";
				}
				userSex.setText(imageReturnIntent.getStringExtra("sex"));
				break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case NEED_CAMERA: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showSelectPhotoDialog();
				}else{
					showText("该功能需要相机和读写文件权限，请到设置中心设置");
				}
				break;
			}
		}
	}
}
