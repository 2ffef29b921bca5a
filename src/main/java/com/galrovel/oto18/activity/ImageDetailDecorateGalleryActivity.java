/*
 * Shows a decoration picture full screen with pinch zoom, and lets the user share it, add it to or
 * remove it from favorites, or open the free-design application screen. The photo, the favorite
 * state colled ("1" or "0") and the item id arrive as intent extras. When a token is stored, the
 * favorite state is fetched again from the server. colled is the shared state: the collect tap
 * reads it to choose add or cancel, and the three request callbacks rewrite it together with the
 * icon. A copy of the image is compressed to at most 1 MB and written to a fixed file, which the
 * share sheet uses as its image.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.photoview.PhotoView;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 装修效果图，查看大图
 */
public class ImageDetailDecorateGalleryActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private ArrayList<String> mDatas;
    private int mPosition;
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;
    private ImageView iv_image_detail_share;
    /**
     * The same fixed file is rewritten each time a picture loads, so it holds only the last
     * picture opened.
     */
    private File fileP1;
    private ImageView iv_image_detail_collect;
    private PhotoView pv_photo;
    /**
     * "1" means favorited and "0" means not. It must be non-null before the collect icon is
     * tapped, because equals is called on it. Any other value makes the tap do nothing.
     */
    private String colled;
    private String photo;
    private String id;
    private LinearLayout ll_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_decorate_gallery);
        context = this;

        photo = (String) getIntent().getExtras().get("photo");
        colled = (String) getIntent().getExtras().get("colled");
        id = (String) getIntent().getExtras().get("id");

        // The favorite query runs only for a logged-in user and before initUI. The reply arrives
        // through the callback after onCreate returns, by which time iv_image_detail_collect has
        // been assigned.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        if (token != null) {
            getIsCollDataFromServer(id);
        }

        initUI();


        //设置带缩放功能的PhotoView
        pv_photo.enable();
        // FIT_CENTER shows the whole picture scaled into the view before any zoom.
        pv_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //加载图片
        ImageLoader.getInstance().displayImage("http://img.example/" + photo, pv_photo);

        // The image is requested twice: once to display it, and once to obtain the Bitmap that
        // saveBitmapP1 writes for sharing.
        ImageLoader.getInstance().loadImage("http://img.example/" + photo, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // The limit is 1024 * 1024 = 1,048,576 bytes.
                    saveBitmapP1(loadedImage, 1024 * 1024);
                }
            }
        });

    }

    private void initUI() {
        //返回键
        ImageView iv_image_detail_back = (ImageView) findViewById(R.id.iv_image_detail_back);
        //分享
        iv_image_detail_share = (ImageView) findViewById(R.id.iv_image_detail_share);
        iv_image_detail_collect = (ImageView) findViewById(R.id.iv_image_detail_collect);
        pv_photo = (PhotoView) findViewById(R.id.pv_photo);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);


        iv_image_detail_back.setOnClickListener(this);
        iv_image_detail_share.setOnClickListener(this);
        iv_image_detail_collect.setOnClickListener(this);
        ll_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_detail_back:
                finish();
                break;

            case R.id.iv_image_detail_share:
                //分享
                ShareSDK.initSDK(getApplicationContext(), "YOUR_SHARESDK_APP_KEY");
                showShare();

                break;

            //收藏
            case R.id.iv_image_detail_collect:
                String token = SharedPreferencesUtil.getString(context, "token", null);
                if (token == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Login is started with request code 4. onActivityResult checks the result
                    // code, not this request code.
                    intent.putExtra("requestcode", 4);
                    startActivityForResult(intent, 4);
                } else {
                    // The current state picks the request: "1" sends a cancel and "0" sends an
                    // add.
                    if (colled.equals("1")) {
                        setCollectionCancelDataToServer(id);
                    } else if (colled.equals("0")) {
                        setCollectionDataToServer(id);
                    }
                }
                break;

            // 申请免费设计
            case R.id.ll_apply:
                Intent intent_apply = new Intent(context, ApplyFreeDesignActivity.class);
                startActivity(intent_apply);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // When the login screen returns result code 4, the favorite state is queried again so the
        // icon matches the logged-in user.
        if (resultCode == 4) {
            getIsCollDataFromServer(id);
        }
    }

    private static String TAG = "ImageDetailDecorateGalleryActivity";

    /**
     * 判断是否收藏【0：未收藏；１：已收藏】
     */
    private void getIsCollDataFromServer(String shop_id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", shop_id);
        // All three favorite requests send the same "tk", "id" and "type" = "2" fields and differ
        // only in URL.
        params.addBodyParameter("type", "2");

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.IsCollURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                LogUtil.e(TAG + "是否收藏：" + result);
                if (result != null) {
                    // Any non-null reply other than "1" is treated as not favorited and resets
                    // colled and the icon.
                    if (result.equals("1")) {
                        // 用来判断是收藏（0）还是取消收藏（1）
                        colled = "1";
                        iv_image_detail_collect.setImageResource(R.mipmap.image_detail_collect_collected);
                    } else {
                        colled = "0";
                        iv_image_detail_collect.setImageResource(R.mipmap.image_detail_collect);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });

    }

    /**
     * 设置收藏
     */
    private void setCollectionDataToServer(String id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "2");

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.AddCollectURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "收藏：" + result);
                if (result != null) {
                    // Only a "1" reply changes the state. Other replies and failures leave colled
                    // and the icon as they were, and failures are only logged.
                    if (result.equals("1")) {
                        ToastUtil.makeText(context, "收藏成功", 2000);
                        // 用来判断是收藏（0）还是取消收藏（1）
                        colled = "1";
                        iv_image_detail_collect.setImageResource(R.mipmap.image_detail_collect_collected);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });

    }

    /**
     * 取消收藏
     */
    private void setCollectionCancelDataToServer(String id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "2");

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateCollectionCancelURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "取消收藏：" + result);
                if (result != null) {
                    if (result.equals("1")) {
                        // 用来判断是收藏（0）还是取消收藏（1）
                        colled = "0";
                        iv_image_detail_collect.setImageResource(R.mipmap.image_detail_collect);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });

    }


    /*
     * 各种分享
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle("示例装修");
// titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.home-site.example");
// text是分享文本
        oks.setText("示例装修  http://www.home-site.example ");
// imagePath是图片的本地路径
        oks.setImagePath("/mnt/sdcard/ImageDetailDecorateGalleryActivity.jpg");
// url是分享的网页链接
        oks.setUrl("http://www.home-site.example");
// comment是我对这条分享的评论
        oks.setComment("示例装修");
// site是分享此内容的网站名称
        oks.setSite("示例装修");
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.home-site.example");

// 启动分享GUI
        oks.show(this);
    }

    /**
     * 把图片保存到SD卡中
     */
    private void saveBitmapP1(Bitmap bitmapp1, long maxBytes) {
        fileP1 = new File("/mnt/sdcard/", "ImageDetailDecorateGalleryActivity.jpg");
        if (fileP1.exists()) {
            // The old file is removed first, so a failed save leaves no file rather than the
            // previous picture.
            fileP1.delete();
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Quality starts at 100 and then steps down by 10 until the bytes fit. For example, if
            // 100 gives 1.6 MB, 90 gives 1.1 MB and 80 gives 0.8 MB, the loop stops and writes the
            // quality-80 bytes, leaving options at 70.
            bitmapp1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 90;
            while (baos.toByteArray().length > maxBytes) {
                baos.reset();
                bitmapp1.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            byte[] bts = baos.toByteArray();
            FileOutputStream out = new FileOutputStream(fileP1);
            try {
                out.write(bts);
                out.flush();
            } finally {
                // Closing in finally releases the file even if the write throws. The IOException
                // is then caught below.
                out.close();
            }
            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
