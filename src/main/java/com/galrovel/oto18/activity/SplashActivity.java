/*
 * Shows a fading splash logo, then asks the server for the latest client version code and routes
 * the user from the result: an update dialog when the server's code is higher than the installed
 * one, otherwise the guide screen on first launch or the advertisement screen afterwards. The
 * network callback hands its decision to mHandler as a Message, and the handler calls
 * showUpdateDialog or enterHome. Choosing to update starts an APK download to external storage
 * whose byte counts are stored in the progressbar fields. A polling thread turns those counts into
 * percentages for the progress dialog, and the finished file is installed only if its package name
 * and signatures match the running app. enterHome also starts an auto-login request when
 * credentials are saved.
 */
package com.galrovel.oto18.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.ProgressBar.CBProgressBar;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.LoginEntity;
import com.galrovel.oto18.entities.UpdateEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends BaseActivity {
    private LinearLayout ll;
    private ProgressBar pb;
    /**
     * Message.what values that mHandler switches on. The download polling thread sends the literal
     * 1, so a new code here must not use 1.
     */
    protected static final int UPDATE_VERSION = 100;
    protected static final int ENTER_HOME = 101;
    protected static final int URL_ERROR = 102;
    protected static final int IO_ERROR = 103;
    protected static final int JSON_ERROR = 104;
    protected static final String tag = "SplashActivity";
    private String TAG = "SplashActivity";
    private TextView tv_version_name;
    /**
     * The installed versionCode, filled by initData before checkVersion's callback compares it. It
     * is 0 when the lookup failed.
     */
    private int mLocalVersionCode;
    private String mVersionDes;// 版本描述
    private String mDownloadUrl;
    /**
     * A relative path from the update response that downloadApk appends to the download host.
     * While it is null, no download starts.
     */
    private String cus_url;// 客户端下载地址
    private String srv_url;// 服务端下载地址
    /**
     * Written by the download callback's onLoading and read by the polling thread in downloading.
     * The callback writes these before it sets the volatile download_ended, and the thread reads
     * the flag first. A true flag therefore guarantees the thread also sees the final sizes.
     */
    private long progressbar_current;
    private long progressbar_total;
    private volatile boolean download_ended; // set once the download has succeeded or failed
    /**
     * The next screen, chosen only inside enterHome.
     */
    private Intent intent;
    /**
     * Set in showProgressBarDialog, which is also where the polling thread starts. Progress
     * messages for mHandler's case 1 therefore always find the bar set.
     */
    private CBProgressBar cbProgress2;

    private Context context;// 上下文对象
    private RelativeLayout rl_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        // 开启百度统计日志发送功能
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);// 调用启动日志发送接口
        // FLAG_TRANSLUCENT_NAVIGATION exists from API 19 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run before initAnimation, which starts the animation on ll.
        initUI();        // 初始化UI
        initAnimation(); // 初始化动画
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below, so the statistics library sees when this page is
        // visible.
        StatService.onResume(this);// 百度统计
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);// 百度统计
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // 创建一个旋转动画
        RotateAnimation ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        ra.setDuration(1000); // 设置动画时间
        ra.setFillAfter(true); // 保持动画结束状态
        // 创建一个缩放动画
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        sa.setDuration(1000); // 设置动画时间
        sa.setFillAfter(true); // 保持动画结束状态
        // 创建一个渐变动画
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
        alpha.setDuration(1000);
        alpha.setFillAfter(true);
        // 创建一个动画集合
        AnimationSet as = new AnimationSet(true);
        // The set plays only what is added to it: a fade from 0.5 to full opacity over 1000 ms,
        // kept at full opacity afterwards by setFillAfter.
        as.addAnimation(alpha);
        // 播放动画
        ll.startAnimation(as);
        // 当动画播放结束后, 检查版本更新
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 开始播放
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 重复播放
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 播放结束
                initData();// 初始化数据
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The version code must be read before the request goes out, because the callback compares
        // against it.
        mLocalVersionCode = getVersionCode();
        checkVersion();
    }

    private void checkVersion() {
        // 保证闪屏页至少显示1秒
        final long startTime = System.currentTimeMillis();
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.GET, URLUtil.updateURL(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // When result is null, neither branch runs: no message is sent and no screen is
                // started.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        UpdateEntity updateEntity = MyApplication.gson.fromJson(result, UpdateEntity.class);
                        cus_url = updateEntity.getCus_url();//客户端下载地址
                        String cus_v = updateEntity.getCus_v();//客户端版本更新
                        srv_url = updateEntity.getSrv_url();//服务端下载地址
                        updateEntity.getSrv_v();//服务端版本更新
                        LogUtil.e("客户端下载地址：" + "http://www.download-host.example/" + cus_url);
                        LogUtil.e("服务端下载地址：" + "http://www.download-host.example/" + srv_url);
                        Message msg = Message.obtain();
                        msg.what = ENTER_HOME; // without a client version there is nothing to update
                        if (cus_v != null) {
                            // cus_v must be a decimal integer string, because parseInt throws
                            // NumberFormatException otherwise. For example, an installed code of 5
                            // with server "6" gives UPDATE_VERSION, while "5" or "4" gives
                            // ENTER_HOME.
                            if (mLocalVersionCode < Integer.parseInt(cus_v)) {
                                // 版本不一致, 有更新--->弹出升级对话框(主线程)
                                msg.what = UPDATE_VERSION;
                            } else {
                                msg.what = ENTER_HOME;
                            }
                            // The padding applies only when cus_v is present. A null cus_v sends
                            // ENTER_HOME immediately.
                            long endTime = System.currentTimeMillis();
                            if ((endTime - startTime) < 1000) {
                                try {
                                    Thread.sleep(1000 - (endTime - startTime));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The decision is routed through mHandler, so showUpdateDialog or
                        // enterHome runs from the handler's message loop.
                        mHandler.sendMessage(msg);
                    } else {
                        // Invalid JSON skips the version check and the first-launch check, and
                        // goes straight to the advertisement screen after padding to one second.
                        LogUtil.e(TAG + ":数据格式错误");
                        long endTime = System.currentTimeMillis();
                        if ((endTime - startTime) < 1000) {
                            try {
                                Thread.sleep(1000 - (endTime - startTime));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        startActivity(new Intent(getApplicationContext(), AdvertisementActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A request failure also goes to the advertisement screen, with no padding and no
                // first-launch check.
                LogUtil.e(TAG + ":请求失败");
                startActivity(new Intent(getApplicationContext(), AdvertisementActivity.class));
                finish();
            }
        });
    }

    protected void showUpdateDialog() {  // 显示更新对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.update_logo);
        builder.setTitle("版本更新");
        builder.setMessage(mVersionDes);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // downloadApk only queues the request and returns. The progress dialog and its
                // polling thread are then started, and they read the fields that the download
                // callback fills.
                downloadApk(); // 下载Apk, 安装升级
                showProgressBarDialog();
                Toast.makeText(context, "正在下载，请稍后", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enterHome();  // 点击取消对话框 进入主界面
            }
        });
        // Cancelling the dialog, for example with the back key, is handled the same way as
        // "later": the user enters the app without updating.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {   // 监听取消动作
            public void onCancel(DialogInterface dialog) {
                enterHome();  // 点击取消对话框 进入主界面
                dialog.dismiss();
            }
        });
        builder.show();
    }

    protected void enterHome() {
        // The key defaults to true, so an install with no stored value always goes to the guide
        // screen.
        boolean isFirstEnter = SharedPreferencesUtil.getBoolean(getApplicationContext(), "is_first_enter", true);  // 判断是否是首次进入应用程序
        if (isFirstEnter) {
            intent = new Intent(getApplicationContext(), GuideActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), AdvertisementActivity.class);
            String username = SharedPreferencesUtil.getString(context, "username", null);
            String password = SharedPreferencesUtil.getString(context, "password", null);
            // Login only sends an asynchronous request. The code below starts the chosen screen
            // and finishes without waiting for it.
            if (username != null && password != null) {
                Login();
            }
        }
        startActivity(intent);
        finish(); // 进入主界面后 finish掉引导页面
    }

    protected void downloadApk() { // 下载Apk, 安装升级
        String state = Environment.getExternalStorageState();
        // If storage isn't mounted, or cus_url is null, nothing is requested and download_ended
        // stays false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {  // 如果SD卡可用
            // A fixed file name in the storage root, so each download targets the same path.
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "oto18_cus.apk";
            HttpUtils httpUtils = new HttpUtils();
            if (cus_url != null) {
                httpUtils.download("http://www.download-host.example/" + cus_url, path, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The flag is set first in both outcomes, so the polling thread can stop
                        // once it has read the final sizes.
                        download_ended = true;
                        LogUtil.e("下载成功");
                        Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
                        File file = responseInfo.result;
                        // A file that fails the package and signature check is deleted instead of
                        // installed.
                        if (file == null || !hasSameSigner(file)) {
                            if (file != null) {
                                file.delete();
                            }
                            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        installApk(file);// 下载完成之后安装
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        download_ended = true;
                        LogUtil.e("下载失败");
                        Toast.makeText(context, "下载失败，请检查网络设置", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart() {
                        LogUtil.e("刚刚开始下载");
                        super.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        LogUtil.e("下载中");
                        LogUtil.e("total=" + total);
                        LogUtil.e("current=" + current);
                        // When the size is unknown, total may be zero or negative. The polling
                        // thread ignores non-positive values.
                        progressbar_total = total;
                        progressbar_current = current;
                        super.onLoading(total, current, isUploading);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when all of these hold: the archive parses, it has at least one signature,
     * its package name equals this app's, and its signature array equals the installed one element
     * by element in the same order.
     */
    private boolean hasSameSigner(File file) {// 校验安装包与当前应用的包名和签名一致
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // The NameNotFoundException branch returns false rather than throwing.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void installApk(File file) {// 安装apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package-archive MIME type on a file Uri sends the intent to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivityForResult(intent, 0);
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. The
     * polling thread's messages are therefore handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VERSION:   //检查到有更新包
                    // 弹出更新对话框
                    showUpdateDialog();
                    break;
                case ENTER_HOME:     //没检查到有更新包
                    enterHome();
                    break;
                case URL_ERROR:    //更新包错误
                    ToastUtil.makeText(context, "url异常", 2000);
                    enterHome();
                    break;
                case IO_ERROR:
                    ToastUtil.makeText(context, "读取异常", 2000);
                    enterHome();
                    break;
                case JSON_ERROR:
                    ToastUtil.makeText(context, "json解析异常", 2000);
                    enterHome();
                    break;
                // Sent by the polling thread with arg1 as a percentage from 0 to 100. At 100, the
                // bar's rendering is stopped.
                case 1:
                    cbProgress2.updateProgress(msg.arg1);
                    if (msg.arg1 == 100) {
                        cbProgress2.stopRender();
                    }
                    break;
            }
        }
    };

    private int getVersionCode() {// 获取版本号
        // Falls back to 0 when the lookup fails, so any server version of 1 or more then triggers
        // the update prompt.
        int i = 0;
        PackageManager pm = getPackageManager(); // 获取包的管理者
        try {  // 获取版本号
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            i = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i; //返回版本号
    }

    private String getVersionName() {// 获取版本名称
        // Stays null when the lookup fails.
        String versionName = null;
        PackageManager pm = getPackageManager(); // 获取包的管理者
        try {  // 获取版本名称
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName; //返回版本名称
    }

    private void initUI() {
        ll = (LinearLayout) findViewById(R.id.ll);
        pb = (ProgressBar) findViewById(R.id.pb);
    }

    //重写onBackPressed方法  屏蔽系统返回键功能
    @Override
    public void onBackPressed() {

    }

    /**
     * 自动登录
     */
    private void Login() {
        // The credentials are re-read here. enterHome only checked for null, so empty stored
        // strings reach these branches and show a toast instead of sending a request.
        final String username = SharedPreferencesUtil.getString(context, "username", null);
        final String password = SharedPreferencesUtil.getString(context, "password", null);
        if (TextUtils.isEmpty(username)) {
            ToastUtil.makeText(context, "用户名不能为空", 2000);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.makeText(context, "密码不能为空", 2000);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("uname", username);
            params.addBodyParameter("pwd", password);
            // Posts the credentials as uname and pwd form fields.
            MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.LoginUrl(), params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (result != null) {
                        if (MyApplication.jsonUtils.validate(result)) {
                            LoginEntity loginEntity = MyApplication.gson.fromJson(result, LoginEntity.class);
                            String status = loginEntity.getStatus();
                            String tk = loginEntity.getTk();
                            String face = loginEntity.getFace();
                            String addr = loginEntity.getAddr();
                            String mobile = loginEntity.getMobile();
                            String realname = loginEntity.getRealname();
                            String role = loginEntity.getRole();
                            String city_id = loginEntity.getCity_id();
                            // A null status leaves the stored values and the activity untouched.
                            if (status != null) {
                                // An empty or "NO" status removes the stored username, password
                                // and token, so the next launch doesn't auto-login.
                                if (TextUtils.isEmpty(status) || status.equals("NO")) {
                                    finish();
                                    SharedPreferencesUtil.remove(context, "username");
                                    SharedPreferencesUtil.remove(context, "password");
                                    SharedPreferencesUtil.remove(context, "token");
                                } else if (status.equals("OK")) {
                                    SharedPreferencesUtil.putString(context, "username", username);
                                    SharedPreferencesUtil.putString(context, "password", password);
                                    SharedPreferencesUtil.putString(context, "token", tk);// 用户令牌
                                    SharedPreferencesUtil.putString(context, "photo", face); // 用户头像
                                    SharedPreferencesUtil.putString(context, "addr", addr);  // 城市名称
                                    SharedPreferencesUtil.putString(context, "mobile", mobile); // 用户手机号码
                                    SharedPreferencesUtil.putString(context, "realname", realname);// 用户联系人
                                    SharedPreferencesUtil.putString(context, "role", role); // 角色
                                    SharedPreferencesUtil.putString(context, "cityId", city_id);  // 当前城市id
                                    finish();
                                }
                            }
                        } else {
                            LogUtil.e(TAG + ":数据格式错误");
                            startActivity(new Intent(getApplicationContext(), AdvertisementActivity.class));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e(TAG + ":请求失败");
                    startActivity(new Intent(getApplicationContext(), AdvertisementActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressBarDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_progress_bar, null);
        // The dialog cannot be dismissed by touching outside it, and keylistener blocks the back
        // key.
        RoundCornerDialog progressBardialog = new RoundCornerDialog(context, 0, 0, dialogView, R.style.RoundCornerDialog);
        progressBardialog.show();
        progressBardialog.setCanceledOnTouchOutside(false);
        progressBardialog.setOnKeyListener(keylistener);
        cbProgress2 = (CBProgressBar) dialogView.findViewById(R.id.my_progress2);
        cbProgress2.setMax(100);
        // Render rate 0, with rendering restarted if it was stopped, prepares the bar before
        // polling begins.
        cbProgress2.setRenderRate(0);
        if (!cbProgress2.isRending()) {
            cbProgress2.reStartRender();
        }
        downloading(cbProgress2);
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the first back key press so the dialog stays open. Events with a repeat
            // count above zero fall through to the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    /**
     * Polls every 100 ms and posts the percentage to mHandler as what = 1.
     */
    private void downloading(final CBProgressBar cbProgress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int progress = 0;
                while (progress < 100) {
                    // A message is obtained on each pass. When the loop breaks, the last one is
                    // simply not sent.
                    Message msg = mHandler.obtainMessage();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 根据已下载的字节数计算进度
                    boolean ended = download_ended; // read first, so the sizes below are the final ones
                    if (progressbar_current > 0 && progressbar_total > 0) {
                        // Multiplying in long before dividing avoids truncating to 0. For example,
                        // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        progress = (int) (100 * progressbar_current / progressbar_total);
                    }
                    // At 100 the loop does not break: it sends 100, so the handler stops
                    // rendering, and then the while condition ends the thread.
                    if (ended && progress < 100) { // failed, or done without a known size
                        break;
                    }
                    msg.what = 1;
                    msg.arg1 = progress;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

}
