/*
 * Shows one bidder's profile, chosen by the "gzid" extra, and lets the user book that bidder or
 * phone them. onCreate starts a detail request whose callback copies the profile fields and sends
 * message 0 to handler, which then fills the list, avatar, name, description and rank label. When
 * a token is stored it also asks whether this user has already booked the bidder, and if so
 * relabels the confirm button and stops it taking clicks. The confirm button shows a popup and
 * sends the add-contact and booking requests side by side. The phone icon opens a second popup
 * whose confirm path runs callPhone and its runtime-permission round trip, and both popups share
 * the popupWindow field.
 */
package com.galrovel.oto18.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.BiddersDetailAdapter;
import com.galrovel.oto18.entities.BiddersDetailEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.ExpandListView;
import com.galrovel.oto18.views.RoundCornerImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BiddersDetailActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "BiddersDetailActivity";
    private Context context;
    private RoundCornerImageView iv_head;
    private ExpandListView lv_bidders_detail;
    private RelativeLayout rl_head_bg;
    private TextView tv_detail,tv_realname,tv_type;
    /**
     * Filled by the detail response and read only in that callback; stays null until a valid
     * response arrives.
     */
    private List<BiddersDetailEntity.InfoEntity> info;
    /**
     * Rows for the list adapter, taken from the same detail response; null means initListView
     * leaves the list empty.
     */
    private List<BiddersDetailEntity.ItemsEntity>items;
    /**
     * Holds whichever popup was shown last, either the booking confirmation or the phone popup;
     * each show replaces the reference.
     */
    private PopupWindow popupWindow;
    private Button btn_confirm;
    /**
     * Everything except realname and uid stays null until the detail response is parsed; a null
     * mobile makes the phone icon show a toast instead of the popup.
     */
    private String realname,uid,about,face,group_id,mobile,name;//face:头像URL
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_detail);
        context = this;
        // The launching intent must carry extras with "realname" and "gzid"; uid holds the gzid
        // value and is the bidder id in every request.
        realname=(String)getIntent().getExtras().get("realname");
        uid=(String)getIntent().getExtras().get("gzid");
        // Both requests only start here, so initUI still runs right after them; their results
        // reach the views later, through the callbacks.
        getDataFromServer();
        String token= SharedPreferencesUtil.getString(context,"token",null);
        if (token!=null){
            getIsYYDataFromServer(uid);
        }
        initUI();
    }
    private void initListView() {
        // Without items there is no adapter, so the list stays as the layout left it.
        if (items!=null){
            BiddersDetailAdapter adapter=new BiddersDetailAdapter(context,items);
            lv_bidders_detail.setAdapter(adapter);
        }
    }

    /**
     * 获取数据
     * 参数：uid
     */
    private void getDataFromServer(){
        SharedPreferencesUtil.getString(context,"token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("uid",uid);
        // Posts the bidder id as "uid"; the token read on the line above is not sent.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.biddersDetailURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                LogUtil.e("竞标者个人详情页："+result);
                if (result!=null){
                    // Text that fails validation is only logged, and no message is sent, so the
                    // views keep their layout defaults.
                    boolean validate= MyApplication.jsonUtils.validate(result);
                    if (!validate){
                        LogUtil.e(TAG +":数据格式错误");
                        return;
                    }
                     BiddersDetailEntity biddersDetailEntity = MyApplication.gson.fromJson(result, BiddersDetailEntity.class);
                    info=biddersDetailEntity.getInfo();
                    items=biddersDetailEntity.getItems();
                    // Each pass overwrites the same fields, so with several entries the last one's
                    // values are kept; one entry gives just its own values.
                    if (info!=null){
                        for (int i=0;i<info.size();i++){
                            BiddersDetailEntity.InfoEntity infoEntity=info.get(i);
                            about=  infoEntity.getAbout();
                            face=infoEntity.getFace();
                            group_id=infoEntity.getGroup_id();
                            mobile=infoEntity.getMobile();
                            name=  infoEntity.getName();

                        }
                    }
                    // Sent even when info is null, so the handler then shows whatever the fields
                    // already held.
                    handler.sendEmptyMessage(0);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }
    /**
     * Built with the default constructor while the activity is constructed, so it is bound to that
     * thread's looper; msg.what is not checked.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView();
            //IamgeLoader图片加载
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.msgs_contacts_head_bg) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.mipmap.msgs_contacts_head_bg)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.msgs_contacts_head_bg) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build();
            // The face path is appended to a fixed base address; the same placeholder shows while
            // loading, for an empty URI and on failure.
            ImageLoader.getInstance().displayImage("http://www.appserver.example/"+face,iv_head,options);
            if (name!=null){
                tv_realname.setText(name);
            }
            if (about!=null){
                tv_detail.setText(Html.fromHtml(about).toString().trim());
            }
            // Eight ids map to rank labels, e.g. "9" gives 四星级工长 and "13" gives 设计总监; any other id
            // leaves tv_type unchanged.
            if (group_id!=null){
                if (group_id.equals("13")){
                    tv_type.setText("设计总监");
                }else if (group_id.equals("14")){
                    tv_type.setText("主任设计师");
                }else if (group_id.equals("15")){
                    tv_type.setText("精品设计师");
                }else if (group_id.equals("6")){
                    tv_type.setText("五星级工长");
                }else if (group_id.equals("9")) {
                    tv_type.setText("四星级工长");
                }else if (group_id.equals("10")) {
                    tv_type.setText("三星级工长");
                }else if (group_id.equals("11")) {
                    tv_type.setText("二星级工长");
                }else if (group_id.equals("12")) {
                    tv_type.setText("一星级工长");
                }
            }
        };
    };
    private void initUI(){
        TextView title_realname= (TextView) findViewById(R.id.title_realname);
        ImageView titlebar_right= (ImageView) findViewById(R.id.titlebar_right);
        ImageView titlebar_left= (ImageView) findViewById(R.id.titlebar_left);
        ImageView head_detail_right= (ImageView) findViewById(R.id.head_detail_right);
        ImageView bidders_detail_phone= (ImageView) findViewById(R.id.bidders_detail_phone);
        tv_realname= (TextView) findViewById(R.id.tv_realname);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_detail= (TextView) findViewById(R.id.tv_detail);
        iv_head= (RoundCornerImageView) findViewById(R.id.iv_head);
        rl_head_bg= (RelativeLayout) findViewById(R.id.rl_head_bg);
        btn_confirm= (Button) findViewById(R.id.btn_confirm);
        lv_bidders_detail= (ExpandListView) findViewById(R.id.lv_bidders_detail);
        // The title uses the realname extra, while tv_realname later gets the name from the
        // server.
        title_realname.setText(realname);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        bidders_detail_phone.setVisibility(View.VISIBLE);
        bidders_detail_phone.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup is shown first, then both requests go out at once; neither waits for the
            // other or for the popup.
            case R.id.btn_confirm:
                showPopupWindow();

                setDataToServer();
                yuyuegzToServer();
                break;
            case R.id.titlebar_left:
                finish();
                break;
            // tv_confirm and tv_cancel only exist in the phone popup, which registers this
            // activity as their listener, so popupWindow is that popup here.
            case R.id.tv_confirm:
                popupWindow.dismiss();
                callPhone();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.bidders_detail_phone:
                // mobile comes only from the detail response, so a tap before it arrives gets the
                // toast.
                if (mobile!=null){
                    showPhonePopupWindow();
                }else {
                    ToastUtil.makeText(context,"没有此用户电话",2000);
                }

                break;
        }
    }

    /**
     * 发起预约业务（预约工长）
     * 参数：tk,uid
     * tk:我的账号token
     * uid:工长ID
     */
    private void yuyuegzToServer() {
        // The token is read again on each call and sent as "tk" even when null.
        String token=SharedPreferencesUtil.getString(context,"token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk",token);
        params.addBodyParameter("uid",uid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.yuyueURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                if (result!=null){
                 // "EX" and "FUL" are reported by toast, "INV1" and "INV2" are only logged, and
                 // any other text is taken as the new booking id.
                 if (result.equals("EX")){
                     ToastUtil.makeText(context,"已预约",2000);
                 }else if (result.equals("FUL")){
                     ToastUtil.makeText(context,"预约数超上限",2000);
                 }else if (result.equals("INV1")){
                    LogUtil.e("工长不存在");
                }else if (result.equals("INV2")){
                    LogUtil.e("用户不存在");
                }else{
                     // Waits 1000 ms on a new thread, then opens MyOrderDetailActivity with the
                     // booking id as "yid" and status "0" and closes this page; an interrupt skips
                     // the navigation.
                     new Thread(){
                      @Override
                          public void run() {
                          super.run();
                          try {
                              sleep(1000);
                              Intent intent=new Intent(context, MyOrderDetailActivity.class);
                              intent.putExtra("yid",result);
                              intent.putExtra("status","0");
                              startActivity(intent);
                              finish();
                          } catch (InterruptedException e) {
                              e.printStackTrace();
                          }
                     }
                 }.start();
                }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }

    /**
     * 竞标者联系方式（电话）
     */
    private void setDataToServer() {
        // Sends the token and the bidder's mobile, so it relies on a detail response that has
        // already set mobile.
        String token=SharedPreferencesUtil.getString(context,"token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk",token);
        params.addBodyParameter("mobile",mobile);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.addContactURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                if (result!=null){
                    // Only the exact text "true" counts as success; it reloads the details, which
                    // sends message 0 again and builds a fresh adapter.
                    if (result.equals("true")){
                        getDataFromServer();
                    }else {
                        ToastUtil.makeText(context,"没有此用户或电话输入错误",2000);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }

    /**
     * 是否预约工长
     * 参数：tk,gzid
     * 返回：1为已经预约
     */
    private void getIsYYDataFromServer(String uid){
        // The uid parameter shadows the field but holds the same value and is posted as "gzid".
        String token=SharedPreferencesUtil.getString(context,"token",null);
        RequestParams params=new RequestParams();
        params.addBodyParameter("tk",token);
        params.addBodyParameter("gzid",uid);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.IsGZYYURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                LogUtil.e(TAG+"是否预约："+result);
                if (result!=null){
                    // Only "1" changes the button; any other answer leaves it clickable.
                    if (result.equals("1")){
                        btn_confirm.setText("已预约");
                        btn_confirm.setClickable(false);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":请求失败");
            }
        });
    }
    /**
     * The close icon dismisses this popup; it is shown centred, anchored on the freshly inflated
     * view's window token lookup.
     */
    private void showPopupWindow() {
        View view=View.inflate(context,R.layout.confirm_popupwindow,null);
        ImageView iv_confirm_popupwindow= (ImageView) view.findViewById(R.id.iv_confirm_popupwindow);
        iv_confirm_popupwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background together with setOutsideTouchable lets a touch outside the window dismiss
        // it; focusable lets it take key events such as back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }
    private void showPhonePopupWindow() {
        View view=View.inflate(context,R.layout.callphone_popupwindow,null);
        TextView tv_confirm,tv_cancel,tv_phone;
        tv_confirm= (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);
        tv_phone= (TextView) view.findViewById(R.id.tv_phone);
        if (mobile!=null){
            tv_phone.setText(mobile);
        }
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Replaces popupWindow, so a later tv_confirm or tv_cancel dismisses this phone popup.
        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    /**
     * Any request code is accepted; the only request sent here uses code 1 from callPhone, and
     * only the first result is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // a grant makes the call that asked for it; a refusal tells where to grant it later
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        } else {
            Toast.makeText(context, "星云居已被禁止权限:拨打电话。可在设置-权限管理中重新授权。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        //6.0运行时权限检查
        if (Build.VERSION.SDK_INT>=23){
            // On API 23 and up, a missing CALL_PHONE grant is asked for and the call waits for it.
            int checkPermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (checkPermission!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            }
        }
        // ACTION_CALL dials straight away; when mobile is null the intent carries no tel: data.
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_CALL);
        if (mobile!=null){
            Uri data=Uri.parse("tel:"+mobile);
            intent.setData(data);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the stats service can time each visit to this page.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    @Override
    public void onDestroy() {
        // Dismisses whichever popup was shown last so it does not stay attached after the activity
        // is destroyed.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
