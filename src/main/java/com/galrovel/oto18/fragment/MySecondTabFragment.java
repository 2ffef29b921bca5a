/*
 * Shows the signed-in user's profile tab: it reads a stored token, posts it to the profile
 * endpoint, and passes the parsed name, avatar and gender to a main-thread Handler that fills in
 * the header views. Each row in the layout opens a separate activity through the shared click
 * listener. The fragment also holds an avatar-change flow. A bottom dialog offers two sources: the
 * camera, which writes into a MediaStore record created beforehand, or the gallery.
 * onActivityResult then resolves the chosen image to a file path or a content Uri and shows it in
 * the round avatar view. photoUri and headDialog are shared across these steps, so the dialog must
 * exist and photoUri must be set before a result arrives.
 */
package com.galrovel.oto18.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.AfterSalesServiceActivity;
import com.galrovel.oto18.activity.MallOrdersActivity;
import com.galrovel.oto18.activity.MyAccountManageMentActivity;
import com.galrovel.oto18.activity.MyBiddingActivity;
import com.galrovel.oto18.activity.MyCollectActivity;
import com.galrovel.oto18.activity.MyContractActivity;
import com.galrovel.oto18.activity.MyDesignsActivity;
import com.galrovel.oto18.activity.MyShoppingActivity;
import com.galrovel.oto18.activity.MyVoucherActivity;
import com.galrovel.oto18.activity.OnlinePaymentActivity;
import com.galrovel.oto18.activity.ReceptionCarActivity;
import com.galrovel.oto18.activity.SuggestionFeedbackActivity;
import com.galrovel.oto18.entities.MyEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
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

/**
 * Acts as the single click listener for every row, the header views, and the popup and dialog
 * buttons, dispatching on view id.
 */
public class MySecondTabFragment extends Fragment implements View.OnClickListener{
    private String TAG = "MySecondTabFragment";
    private View view;
    private Context context;
    private RelativeLayout rl_my_all;
    private RoundImageView iv_photo;
    private TextView tv_username;
    private ImageView iv_sex;
    private RelativeLayout rl_my_design;
    private RelativeLayout rl_my_shopping;
    private RelativeLayout rl_my_collect;
    private RelativeLayout rl_my_account;//订单
    private RelativeLayout rl_my_contract;
    private RelativeLayout rl_my_after_sale;
    private RelativeLayout rl_my_bidding;
    private RelativeLayout rl_my_order;
    private RelativeLayout rl_my_construction;
    private RelativeLayout rl_my_voucher;
    private RelativeLayout rl_my_feedback;
    private PopupWindow popupWindow;
    private CustomLayoutDialog headDialog;
    private Button btn_camera;//拍照
    private Button btn_photo;//相册
    private Button btn_cancel;//取消
    private LinearLayout ll_account_management;//账户管理
    /**
     * Target of the current image: set by takePhoto before the camera starts, or replaced by the
     * gallery Uri in doPhoto, then read when the result is handled.
     */
    private Uri photoUri;
    private String picPath;
    private Intent lastIntent;
    private String realname;
    private String username;
    private String sex;
    private String phone;
    private String photo;
    private String sp_username;
    private String sp_password;
    private TextView tv_camera;//拍照
    private TextView tv_photo;//相册
    private TextView tv_cancle;//取消

    /**
     * Request codes passed to startActivityForResult; doPhoto uses them to tell a camera result
     * from a gallery pick.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO=1;
    public static final int SELECT_PIC_BY_PICK_PHOTO=2;
    public static final String KEY_PHOTO_PATH = "photo_path";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root are not taken from the
        // container.
        view = View.inflate(getActivity(), R.layout.fragment_tab_my_second,null);
        // context must be assigned before getDataFromServer, which reads the token through it.
        context = getActivity();
        // The request is sent before initUI, but the views are only touched later in the handler,
        // after the response arrives through the callback.
        getDataFromServer();
        initUI();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so edits made in account management show up; on first
        // display this follows the request from onCreateView, so two requests go out.
        getDataFromServer();//从服务器获取用户昵称、头像

    }

    /**
     * 初始化UI
     */
    private void initUI() {
        rl_my_all = (RelativeLayout) view.findViewById(R.id.rl_my_all);
        iv_photo = (RoundImageView) view.findViewById(R.id.iv_photo);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        rl_my_design = (RelativeLayout) view.findViewById(R.id.rl_my_design);
        rl_my_shopping = (RelativeLayout) view.findViewById(R.id.rl_my_shopping);
        rl_my_collect = (RelativeLayout) view.findViewById(R.id.rl_my_collect);
        rl_my_account = (RelativeLayout) view.findViewById(R.id.rl_my_account);
        rl_my_contract = (RelativeLayout) view.findViewById(R.id.rl_my_contract);
        rl_my_after_sale = (RelativeLayout) view.findViewById(R.id.rl_my_after_sale);
        rl_my_bidding = (RelativeLayout) view.findViewById(R.id.rl_my_bidding);
        rl_my_order = (RelativeLayout) view.findViewById(R.id.rl_my_order);
        rl_my_construction = (RelativeLayout) view.findViewById(R.id.rl_my_construction);
        rl_my_voucher = (RelativeLayout) view.findViewById(R.id.rl_my_voucher);
        rl_my_feedback = (RelativeLayout) view.findViewById(R.id.rl_my_feedback);
        ll_account_management = (LinearLayout) view.findViewById(R.id.ll_account_management);

        rl_my_all.setOnClickListener(this);
        rl_my_design.setOnClickListener(this);
        rl_my_shopping.setOnClickListener(this);
        rl_my_collect.setOnClickListener(this);
        rl_my_account.setOnClickListener(this);
        rl_my_contract.setOnClickListener(this);
        rl_my_after_sale.setOnClickListener(this);
        rl_my_bidding.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_my_construction.setOnClickListener(this);
        rl_my_voucher.setOnClickListener(this);
        rl_my_feedback.setOnClickListener(this);
        // The avatar, name, gender icon and account row all share one destination in onClick.
        iv_photo.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        iv_sex.setOnClickListener(this);
        ll_account_management.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_my_design:
                startActivity(new Intent(context, MyDesignsActivity.class));//我的装修
                break;
            case R.id.rl_my_shopping:
                startActivity(new Intent(context, MyShoppingActivity.class));//购物车
                break;
            case R.id.rl_my_collect:
                startActivity(new Intent(context, MyCollectActivity.class));//我的收藏
                break;
            case R.id.rl_my_account:
                startActivity(new Intent(context, MallOrdersActivity.class));//我的订单
                break;
            case R.id.rl_my_contract:
                  startActivity(new Intent(context, MyContractActivity.class));//我的合同
                break;
            case R.id.rl_my_after_sale:
                intent = new Intent(context, AfterSalesServiceActivity.class);
                // The title for the opened screen is passed as an extra under this key rather than
                // fixed in that activity.
                intent.putExtra("head_test_tittle", "售后服务");//售后服务
                startActivity(intent);
                break;
            case R.id.rl_my_bidding:
                  startActivity(new Intent(context, MyBiddingActivity.class));//我的竞标
                break;
            case R.id.rl_my_order:
                startActivity(new Intent(context, ReceptionCarActivity.class));//外场接车
                break;
            case R.id.rl_my_construction:
                startActivity(new Intent(context, OnlinePaymentActivity.class));//在线支付
                break;
            case R.id.rl_my_voucher:
                startActivity(new Intent(context, MyVoucherActivity.class));//我的代金券
                break;
            case R.id.rl_my_feedback:
                intent = new Intent(context, SuggestionFeedbackActivity.class);
                intent.putExtra("head_test_tittle", "意见反馈");//意见反馈
                startActivity(intent);
                break;
            // These four cases fall through to one branch, so tapping any part of the header opens
            // account management.
            case R.id.iv_photo:
            case R.id.tv_username:
            case R.id.iv_sex:
            case R.id.ll_account_management:
                //进入账号管理
                startActivity(new Intent(context, MyAccountManageMentActivity.class));
                break;
        }
    }


    /**
     * 登录后请求我的页面信息
     */
    private void getDataFromServer() {
        //请求参数为用户凭证
        //获取登录用户凭证
        String token = SharedPreferencesUtil.getString(context, "token", null);
        //创建请求对象
        RequestParams params = new RequestParams();
        // The token is read with a default of null, so a user with no stored token still sends the
        // "tk" field with that null value.
        params.addBodyParameter("tk", token);
        //发送请求
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myUrl(), params, new RequestCallBack<String>() {
            //请求成功后的回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //获取服务器返回的结果
                String result = responseInfo.result;
                // An empty body sends no message, so the header keeps whatever it last showed.
                if (result == null || result.equals("")) {
                    return;
                }
                // The JSON is checked before Gson parses it, so a malformed reply is logged
                // instead of being mapped onto MyEntity.
                if (MyApplication.jsonUtils.validate(result)) {
                    MyEntity myEntity = MyApplication.gson.fromJson(result, MyEntity.class);
                    realname = myEntity.getRealname();
                    username = myEntity.getUname();
                    sex = myEntity.getGender();
                    phone = myEntity.getMobile();
                    photo = myEntity.getFace();

                    //将用户头像存到sp中
                    SharedPreferencesUtil.putString(context, "photo", photo);

                    // The message carries no data; the handler reads the fields just assigned, so
                    // they must be set before this call.
                    handler.sendEmptyMessage(0);
                } else {
                    LogUtil.e(TAG + ":" + "数据格式错误");
                }
            }
            //请求失败后的回调
            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged and the header is left unchanged.
                LogUtil.e(TAG + ":" + "请求失败");
            }

        });
    }

    /**
     * Created when the fragment is constructed on the main thread, so it runs on that Looper and
     * can update views posted from the network callback.
     */
    @SuppressWarnings("HandlerLeak")
    final Handler handler = new Handler () {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The real name is preferred; the account name is shown only when realname is null,
            // and an empty realname still wins.
            if (realname == null) {
                tv_username.setText(username);
            } else {
                tv_username.setText(realname);
            }

            //设置用户头像
            ImageLoader.getInstance().displayImage("http://www.homeservice.example/"+photo, iv_photo,new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.my_fragment_head_bg) // 设置图片加载/解码过程中错误时候显示的图片
                    .showImageOnLoading(R.drawable.my_fragment_head_bg)// 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.my_fragment_head_bg)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build());

            // Only the exact values "woman" and "man" change the icon; any other value, or null,
            // leaves the layout's default background.
            if (sex != null) {
                if (sex.equals("woman")) {
                    iv_sex.setBackgroundResource(R.mipmap.girl);
                } else if (sex.equals("man")) {
                    iv_sex.setBackgroundResource(R.mipmap.boy);
                }
            }

        }
    };



    /**
     * 退出登录提示框
     */
    private void showLogoutPopupWindow() {
        // Both popup buttons are routed to the fragment's shared onClick.
        View view = View.inflate(context, R.layout.logout_popupwindow, null);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_logout_confirm.setOnClickListener(this);
        tv_logout_cancel.setOnClickListener(this);
        //参数：填写的布局，popupwindow的宽和高
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //触摸外部可消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because outside-touch dismissal relies on the popup having
        // a background on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, so Back closes it.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 上传头像的Dialog
     */
    private void showHeadDialog() {
        // The dialog is kept in a field because doPhoto dismisses it once an image has been shown.
        headDialog = new CustomLayoutDialog(getActivity(), R.style.Dialog_withdraw, R.layout.dialog_head);
        headDialog.getWindow().setGravity(Gravity.BOTTOM);//底部
        headDialog.show();

        //设置弹框的宽度
        WindowManager wm = getActivity().getWindowManager();
        // getWidth gives the full screen width in pixels, so the dialog spans edge to edge.
        Display display = wm.getDefaultDisplay();//获取屏幕宽度
        WindowManager.LayoutParams lp = headDialog.getWindow().getAttributes();
        lp.width = display.getWidth();//使宽度填充屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        // The dialog has already been shown above, so the new size takes effect only when the
        // changed attributes are written back.
        headDialog.getWindow().setAttributes(lp);//将修改后的属性值赋给当前窗口，才会用于显示。

        // The buttons are looked up on the dialog after show(), once its content layout is in
        // place.
        tv_camera = (TextView) headDialog.findViewById(R.id.tv_camera);
        tv_photo = (TextView) headDialog.findViewById(R.id.tv_photo);
        tv_cancle = (TextView) headDialog.findViewById(R.id.tv_cancle);
        tv_camera.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        //执行拍照前，需要判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The capture intent gets an output Uri, so the camera writes the full image there and
            // the result intent may carry no data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //在媒体库中创建一条记录,用于保存拍摄的图片
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // An empty image row is created in the MediaStore first; its Uri is kept in photoUri,
            // and doPhoto uses it for camera results.
            photoUri = getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            //将拍照结果保存至photoUri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
            // The fragment's own startActivityForResult is used so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, MySecondTabFragment.SELECT_PIC_BY_TACK_PHOTO);
        } else {
            // Shown when external storage is not mounted, since the capture record is created on
            // external media.
            Toast.makeText(getActivity(), "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中获取图片
     */
    private void pickPhoto(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }


    /**
     * 处理拍照或相册返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled camera or picker leaves the dialog open
        // and the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            doPhoto(requestCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择图片后，获取图片的路径
     * @param requestCode
     * @param data
     */
    private void doPhoto(int requestCode,Intent data){
        // Only gallery results read the returned intent; camera results skip this block and use
        // the photoUri stored by takePhoto.
        if(requestCode == SELECT_PIC_BY_PICK_PHOTO ){  //从相册取图片，有些手机有异常情况，请注意
            if(data == null){
                Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            photoUri = data.getData();
            if(photoUri == null ){
                Toast.makeText(getActivity(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        String[] pojo = {MediaStore.Images.Media.DATA};
        // The DATA column is queried to turn the content Uri into a file system path.
        Cursor cursor = getActivity().managedQuery(photoUri, pojo, null, null,null);
        if(cursor != null ){
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read, because one Uri maps to a single image.
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            // The cursor is closed only below API 14, because managed cursors on newer versions
            // are closed by the activity, and closing one early can cause errors when it is
            // requeried.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
        // The suffix check is case-sensitive and covers just four endings; a path such as "a.jpeg"
        // or "a.Png" falls to the else branch.
        if (picPath != null && ( picPath.endsWith(".png") || picPath.endsWith(".PNG") ||picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            // Decodes the file at full size straight from the resolved path.
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            iv_photo.setImageBitmap(bm);
            headDialog.dismiss();

        } else {
            // When no usable file path is found, the image is loaded through the content resolver
            // from photoUri instead.
            try {
                ContentResolver cr = context.getContentResolver();
                // getBitmap opens the Uri as a stream, so it also works for Uris with no file path
                // behind them.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, photoUri);/* 将Bitmap设定到ImageView */
                iv_photo.setImageBitmap(bitmap);
                headDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
