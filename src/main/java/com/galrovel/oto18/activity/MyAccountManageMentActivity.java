/*
 * Shows and edits the signed-in user's account page: on creation it posts the stored token to the
 * profile endpoint, parses the JSON reply into fields, and a Handler message then fills the views
 * from those fields. Tapping the name, sex or address rows opens child screens with request code
 * 5, and a child that returns result code 5 makes the page fetch the profile again. The avatar
 * flow runs camera or gallery, then the clipping screen, then a 770x770 rescale, JPEG compression
 * under 100 KB into a file on external storage, and a multipart upload. Logout clears the stored
 * credentials and city, then restarts the main screen with the login screen on top of it.
 */
package com.galrovel.oto18.activity;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.ClipPicture.ClipPictureActivity;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.CustomLayoutDialog;
import com.galrovel.oto18.views.RoundImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * 我的-账户管理
 */
public class MyAccountManageMentActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "MyAccountManageMentActivity";
	private Context context;
	private PopupWindow popupWindow;
	private String photo;
	/**
	 * Sent to the name and sex child screens as an extra. The server value "woman" or "man" picks
	 * the displayed label.
	 */
	private String sex;
	private String username;
	private String realname;
	private String addr;
	/**
	 * Written by saveBitmapP1 and read straight after by setDataToServer, so the file must exist
	 * before the upload parameters are built.
	 */
	private File fileP1;

	private ImageView titlebar_right;
	private ImageView titlebar_left;
	private ImageView head_detail_right;

	private RelativeLayout rl_head;
	private RelativeLayout rl_username;
	private RelativeLayout rl_sex;
	private RelativeLayout rl_city;
	private RelativeLayout rl_address; // 收货地址
	private RelativeLayout rl_password; // 密码管理

	private RoundImageView iv_head;
	private TextView tv_username;
	private TextView tv_sex;
	private TextView tv_city;
	private TextView tv_address;
	private TextView tv_version;
	private TextView tv_logout;

	private CustomLayoutDialog headDialog;
	private TextView tv_camera;
	private TextView tv_photo;
	private TextView tv_cancle;

	/**
	 * Compared against the result code, not the request code, in the second switch of
	 * onActivityResult.
	 */
	public static final int CROP_CAMEAR_PHOTO = 100; // 裁剪相机拍的照片
	public static final int CROP_ALBUM_PHOTO = 200; // 裁剪从相册选择的照片
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1; // 启动拍照
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2; // 从相册选取
	private Button btn_camera; // 启动拍照
	private Button btn_photo; // 从相册选取
	private Button btn_cancel; // 取消
	/**
	 * Holds the camera output row or the gallery pick between launching the picker and
	 * onActivityResult. A cancelled camera shot deletes the row it points to.
	 */
	private Uri photoUri;
	public static final String KEY_PHOTO_PATH = "photo_path";
	private String picPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_management);
		// Must be set before getDataFromServer, which reads the token from SharedPreferences
		// through context.
		context = this;
		// The reply reaches the views only through the handler message, which runs after onCreate
		// returns, so initUI has bound the views by then.
		getDataFromServer();
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	private void initUI() {
		titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
		titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
		head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		iv_head = (RoundImageView) findViewById(R.id.iv_head);
		rl_username = (RelativeLayout) findViewById(R.id.rl_username);
		tv_username = (TextView) findViewById(R.id.tv_username);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		rl_city = (RelativeLayout) findViewById(R.id.rl_city);
		tv_city = (TextView) findViewById(R.id.tv_city);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		rl_password = (RelativeLayout) findViewById(R.id.rl_password);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		titlebar_right.setVisibility(View.GONE);
		head_detail_right.setVisibility(View.GONE);
		titlebar_left.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_username.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_city.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_password.setOnClickListener(this);
		// The popup and dialog buttons also use this activity as their listener, so every click
		// lands in the single onClick switch.
		tv_logout.setOnClickListener(this);
		// 当前城市
		String city = SharedPreferencesUtil.getString(context, "cityName", "");
		tv_city.setText(city);
		// 当前版本号
		String versionName = getVersionName();
		// getVersionName returns null when the package lookup fails, and the layout's default text
		// then stays.
		if (versionName != null) {
			tv_version.setText(versionName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
		case R.id.rl_head:
			showHeadDialog();
			break;
		case R.id.rl_username:
			Intent intent = new Intent(context, MyAccountManageMentUsernameActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("realname", realname);
			intent.putExtra("sex", sex);
			// Request code 5 is shared by the three editable rows. The refresh in onActivityResult
			// keys on result code 5 from the child.
			startActivityForResult(intent, 5);
			break;
		case R.id.rl_sex:
			Intent intent2 = new Intent(context, MyAccountManageMentSexActivity.class);
			intent2.putExtra("realname", realname);
			intent2.putExtra("sex", sex);
			startActivityForResult(intent2, 5);
			break;
		case R.id.rl_address:
			Intent intent3 = new Intent(context, MyAccountManageMentDeliveryAddressActivity.class);
			intent3.putExtra("requestcode", 5);
			startActivityForResult(intent3, 5);
			break;
		case R.id.rl_password:
			startActivity(new Intent(context, MyAccountManageMentPasswordActivity.class));
			break;
		case R.id.tv_logout:
			showLogoutPopupWindow();
			break;
		case R.id.tv_logout_confirm:
			// Clears the login state and the chosen city. The cached "photo" key is left in place.
			SharedPreferencesUtil.remove(context, "username");
			SharedPreferencesUtil.remove(context, "password");
			SharedPreferencesUtil.remove(context, "token");
			SharedPreferencesUtil.remove(context, "cityId");
			SharedPreferencesUtil.remove(context, "cityName");
			// popupWindow is non-null here because this button only exists inside the popup built
			// by showLogoutPopupWindow.
			popupWindow.dismiss();
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			finish();
			// 重新启动一个主界面
			startActivity(new Intent(context, MainActivity.class));
			// Started after MainActivity, so the login screen sits above a fresh main screen.
			// requestcode 0 is passed to it as an extra.
			Intent intent4 = new Intent(context, LoginActivity.class);
			intent4.putExtra("requestcode", 0);
			startActivity(intent4);
			break;
		case R.id.tv_logout_cancel:
			popupWindow.dismiss();
			break;
		case R.id.tv_camera:
			takePhoto();
			// The dialog is dismissed right after the picker intent is fired. The result arrives
			// later in onActivityResult.
			headDialog.dismiss();
			break;
		case R.id.tv_photo:
			pickPhoto();
			headDialog.dismiss();
			break;
		case R.id.tv_cancle:
			headDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/*
	 * 从服务器获取数据
	 */
	private void getDataFromServer() {
		// Null when no token is stored, and the null is then sent as the tk body parameter.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG + result);
				// An empty or missing reply returns without sending a message, so the views keep
				// their layout defaults.
				if (result == null || result.equals("")) {
					return;
				}
				boolean isJsonFormat = MyApplication.jsonUtils.validate(result); // 验证数据格式
				if (isJsonFormat) {
					MyEntity myEntity = MyApplication.gson.fromJson(result, MyEntity.class); // 解析数据
					realname = myEntity.getRealname();
					username = myEntity.getUname();
					sex = myEntity.getGender();
					photo = myEntity.getFace();
					addr = myEntity.getAddr();
					// The avatar path is cached in preferences so other screens can read it
					// without another request.
					SharedPreferencesUtil.putString(context, "photo", photo);
					// The view updates go through the handler so they happen on the main thread.
					handler.sendEmptyMessage(1);
				} else {
					LogUtil.e(TAG + ":数据格式错误");
				}
			}

			@Override
			public void onFailure(HttpException error, String errorMsg) {
				LogUtil.e(TAG + ":请求失败");
			}
		});
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 头像
				ImageLoader.getInstance().displayImage("http://www.decor-service.example/" + photo, iv_head,
						new DisplayImageOptions.Builder().showImageOnFail(R.drawable.my_fragment_head_bg)
								.showImageOnLoading(R.drawable.my_fragment_head_bg)
								.showImageForEmptyUri(R.drawable.my_fragment_head_bg).cacheInMemory(true)
								.cacheOnDisk(true).build());
				// 真实姓名（用户名）
				if (realname == null) {
					// Falls back to the account name only when realname is null. An empty realname
					// still shows as an empty label.
					tv_username.setText(username);
				} else {
					tv_username.setText(realname);
				}
				// 性别
				if (sex != null) {
					// Any other value, including null, leaves the sex label unchanged.
					if (sex.equals("woman")) {
						tv_sex.setText("女");
					} else if (sex.equals("man")) {
						tv_sex.setText("男");
					}
				}
				// 收货地址
				if (addr != null) {
					if (!addr.equals("")) {
						// The address string is treated as JSON-like text split on commas. The
						// last piece containing "address" decides the label.
						String[] strings = addr.split(",");
						for (int i = 0; i < strings.length; i++) {
							if (strings[i].contains("address")) {
								String s = strings[i].replace("{", "").replace("}", "");
								// The 11 dropped leading characters are the key prefix, and the
								// last character dropped is the closing quote. For example, the
								// piece "address":"Main St" becomes Main St. Each matching piece
								// must be at least 12 characters long after the braces are
								// removed.
								s = s.substring(11, s.length() - 1);
								tv_address.setText(s);
							}
						}
					} else {
						tv_address.setText("");
					}
				} else {
					tv_address.setText("");
				}
				break;
			}
		}
	};

	/*
	 * 退出登录确认弹窗
	 */
	private void showLogoutPopupWindow() {
		View view = View.inflate(context, R.layout.logout_popupwindow, null);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv_logout_confirm.setOnClickListener(this);
		tv_logout_cancel.setOnClickListener(this);
		// Kept in a field so the confirm and cancel branches of onClick can dismiss it.
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that, together with setOutsideTouchable, a tap outside
		// the popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/*
	 * 获取当前版本号
	 */
	private String getVersionName() {
		// 包的管理者
		PackageManager pm = getPackageManager();
		String versionName = null;
		try {
			// Flag 0 requests only the basic package info, which is enough to read versionName.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/*
	 * 弹窗选择头像
	 */
	private void showHeadDialog() {
		// A new dialog is built on every tap, and the tv_camera, tv_photo and tv_cancle fields are
		// rebound to its views.
		headDialog = new CustomLayoutDialog(this, R.style.Dialog_withdraw, R.layout.dialog_head);
		headDialog.getWindow().setGravity(Gravity.BOTTOM); // 显示在底部
		headDialog.show();
		WindowManager wm = this.getWindowManager();
		// 设置Dialog宽高
		Display display = wm.getDefaultDisplay(); // 为获取屏幕宽、高
		// The attributes are changed after show(), so the window already exists when it is widened
		// to full screen width.
		WindowManager.LayoutParams lp = headDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = display.getWidth(); // 宽度为屏幕宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
		headDialog.getWindow().setAttributes(lp);
		// 控件
		tv_camera = (TextView) headDialog.findViewById(R.id.tv_camera);
		tv_photo = (TextView) headDialog.findViewById(R.id.tv_photo);
		tv_cancle = (TextView) headDialog.findViewById(R.id.tv_cancle);
		// 监听
		tv_camera.setOnClickListener(this);
		tv_photo.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
	}

	/*
	 * 1、启动拍照
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void takePhoto() {
		// On Android M and later a denied camera permission only shows a toast. No runtime
		// permission request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
			Toast.makeText(context, "家居管家已被禁止权限:调用摄像头。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 下面这句指定调用相机拍照后的照片存储的路径
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// Inserting an empty MediaStore row yields the URI the camera writes into. The row
				// is deleted again if the shot is cancelled.
				photoUri = getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// 指定照片保存的Uri
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
			} else {
				Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * 2、从相册选取
	 */
	private void pickPhoto() {
		Intent intent = new Intent();
		//intent.setType()的作用就是要告诉intent要打开什么类型的文件
		intent.setType("image/*");
		// 打开图库，并得到返回的图片的URI
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	/*
	 * 3.处理拍照、选图和截取图片的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK covers only the camera and gallery steps. The clipping screen reports through
		// its own result codes, which the second switch handles.
		if (resultCode == RESULT_OK) { // 当操作成功时
			switch (requestCode) { // 判断是哪个请求返回的结果
			case SELECT_PIC_BY_TACK_PHOTO:
				if (this.photoUri == null) {
					Toast.makeText(context, "选择图片文件出错", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(context, ClipPictureActivity.class);
				// The same URI field carries both sources into ClipPictureActivity. Only the
				// request code differs, 100 for camera and 200 for album.
				intent.putExtra("photoUri", this.photoUri);
				startActivityForResult(intent, CROP_CAMEAR_PHOTO);
				break;
			case SELECT_PIC_BY_PICK_PHOTO:
				// 从相册返回的数据
				if (data == null) {
					Toast.makeText(context, "选择图片文件出错", Toast.LENGTH_SHORT).show();
					return;
				}
				// 得到图片的URI
				photoUri = data.getData();
				if (photoUri == null) {
					Toast.makeText(context, "选择图片文件出错", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent2 = new Intent(context, ClipPictureActivity.class);
				intent2.putExtra("photoUri", this.photoUri);
				startActivityForResult(intent2, CROP_ALBUM_PHOTO);
				break;
			}
		} else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && photoUri != null) {
			// A cancelled camera shot deletes the empty MediaStore row inserted for it.
			getContentResolver().delete(photoUri, null, null);
		}
		// Runs for every result, including RESULT_OK ones, but only result codes 100, 200 and 5
		// match a case.
		switch (resultCode) {
		case CROP_CAMEAR_PHOTO:
			// The clipping screen returns the cropped image as a Bitmap extra under "bitmap".
			Bitmap bmap = (Bitmap) data.getExtras().get("bitmap");
			setDataToServer(bmap);
			break;
		case CROP_ALBUM_PHOTO:
			Bitmap bitmap = (Bitmap) data.getExtras().get("bitmap");
			setDataToServer(bitmap);
			break;
		case 5:
			// A child editor returned result code 5, so the page reloads the whole profile to show
			// the change.
			getDataFromServer();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 设置数据到服务器
	 */
	private void setDataToServer(Bitmap bitmap) {
		
		//压缩图片
		Matrix matrix = new Matrix();
		// X and Y are scaled independently, so any input becomes 770x770 and the aspect ratio is
		// not kept. For example, 1540x1155 gives factors 0.5 and about 0.667.
		matrix.postScale((float) 770 / bitmap.getWidth(), (float) 770 / bitmap.getHeight());
		Bitmap bitmapp1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// Writes the compressed JPEG to fileP1 and previews the image in iv_head before the upload
		// starts.
		saveBitmapP1(bitmapp1, 100 * 1024);

		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);

		try {
			// If opening the file fails, the exception is only logged and the request is still
			// sent with just the token.
			params.addBodyParameter("face", new FileInputStream(fileP1), fileP1.length(), fileP1.getName(), "application/octet-stream");
		} catch (Exception e) {
			e.printStackTrace();
		}

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentHeadURL(), params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtil.e(TAG+"上传头像"+result);
				if(result!=null){
					// Only the exact reply "1" counts as success. Any other reply is logged and
					// nothing else happens.
					if (result.equals("1")) {
						ToastUtil.makeText(context, "上传成功", 2000);
						if(headDialog!=null){
							// Null when no dialog was ever shown. By this point it has normally
							// already been dismissed in onClick.
							headDialog.dismiss();
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				LogUtil.e(TAG+"请求失败");
			}
		});

	}

	/*
	 * 压缩图片到指定大小
	 */
	private void saveBitmapP1(Bitmap bitmap, long maxSize) {
		// currentThreadTimeMillis measures the thread's CPU time, not wall-clock time, so it only
		// roughly varies the file name. An existing file with that name is deleted first.
		fileP1 = new File(Environment.getExternalStorageDirectory(), "head_p1_" + SystemClock.currentThreadTimeMillis() + ".jpg");
		if (fileP1.exists()) {
			fileP1.delete();
		}
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// A first pass at quality 100 measures the size. Each later pass compresses from the
			// same bitmap again, not from the previous output.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int quality = 90;
			// Steps through quality 90, 80, 70 and so on until the output is at most maxSize. For
			// example, with maxSize 102400 and 180 KB at 100, 130 KB at 90 and 95 KB at 80, the
			// loop stops after the quality-80 pass.
			while (baos.toByteArray().length > maxSize) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 10;
			}
			byte[] bts = baos.toByteArray();
			FileOutputStream fos = new FileOutputStream(fileP1);
			fos.write(bts);
			fos.flush();
			fos.close();
			baos.close();
			// Shows the rescaled 770x770 bitmap right away, whatever the upload result turns out
			// to be.
			iv_head.setImageBitmap(bitmap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with StatService.onResume in onResume so the analytics library can time this
		// page's visits.
		StatService.onPause(this);
	}

}
