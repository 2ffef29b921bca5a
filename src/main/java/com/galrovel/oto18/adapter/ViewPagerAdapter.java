/*
 * Supplies an endlessly swipeable banner pager: getCount reports a huge page count and
 * instantiateItem maps each position onto the banner list with a modulo, so banners repeat in
 * order. Each page is a new ImageView whose bitmap is loaded asynchronously from the site host
 * plus the banner's thumb path, and which is hidden if loading fails or is cancelled. Taps are
 * routed by the banner's link: fixed markers open registration, design or butler service screens,
 * one specific link opens a coupon dialog page, a coupon marker posts the stored token and coupon
 * id to the server, and anything else opens a web page activity. A reply of "1" to the coupon post
 * shows the one-button dialog from showZhongqiuDialog.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ButlerServiceActivity;
import com.galrovel.oto18.activity.CustomizeToDecorateActivity;
import com.galrovel.oto18.activity.HeadBannerH5Activity;
import com.galrovel.oto18.activity.HeadDialogH5Activity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.PhoneRegister2Activity;
import com.galrovel.oto18.entities.HomeEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Banner data; its size is the modulo base in instantiateItem, so pages cycle through it in
     * order.
     */
    private final List<HomeEntity.BannersEntity> imgsList;
    private final Context context;
    /**
     * Host placed between the scheme and the thumb path of every banner image address.
     */
    private final String site;
    /**
     * Holds the latest coupon dialog so its button can dismiss it; each showZhongqiuDialog call
     * replaces it.
     */
    private RoundCornerDialog roundCornerDialog;
    private String TAG = "ViewPagerAdapter";

    public ViewPagerAdapter(String site, List<HomeEntity.BannersEntity> imgsList, Context context) {
        this.site = site;
        this.imgsList = imgsList;
        this.context = context;
    }

    /**
     * Overwritten by every instantiateItem call, so it holds only the address of the most recently
     * created page.
     */
    private String imageUrl;

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the user keep swiping one way, and instantiateItem wraps the
        // position. With no banners there are no pages.
        return imgsList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    /**
     * @param container 一个SliderView的容器viewpager
     * @param position  当前的item位置，position增加的变化0，1，2，3，4。。。max
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //取模，比如0,1,2,0,1,2,0
        position = position % imgsList.size();

        // After the modulo, the index is in 0..size-1. For example, with 3 banners, position 7
        // gives index 1. An empty imgsList has no pages, so this is not reached.
        HomeEntity.BannersEntity bannersEntity = imgsList.get(position);
        // Both values are final so the click listener below can capture this banner's link.
        final String link = bannersEntity.getLink();
        final String thumb = bannersEntity.getThumb();

        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to fill the page in both directions, ignoring its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        //请求图片

        imageUrl = "http://" + site + "/" + thumb;
        // loadImage is given no target view, so the listener copies the bitmap into this page's
        // ImageView itself.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed or cancelled load hides this page's view, leaving the page blank.
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                imageView.setVisibility(View.GONE);
            }
        });



        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty link makes the tap do nothing. Checks run in order, so a link
                // containing both "[DESIGN]" and "[coupon:" opens the design screen.
                if (link != null && !link.equals("")){
                    //连接到验证码界面
                    if (link.equals("[REGISTER]")) {
                        // Registration opens only when no token is stored; with a token, a tap on
                        // this banner does nothing.
                        String token = SharedPreferencesUtil.getString(context, "token", null);
                        if (token == null){
                            Intent intent = new Intent(context, PhoneRegister2Activity.class);
                            context.startActivity(intent);
                        }
                    }

                    else {
                        // The design marker may appear anywhere in the link, while the register
                        // and servant markers must equal the whole link.
                        if (link.contains("[DESIGN]")){
                            Intent intent = new Intent(context, CustomizeToDecorateActivity.class);
                            context.startActivity(intent);
                        } else if (link.equals("[SERVANT]")){
                            Intent intent = new Intent(context, ButlerServiceActivity.class);
                            intent.putExtra("head_test_tittle", "管家服务");
                            context.startActivity(intent);

                        } else if (link.equals("http://m.banner-site.example/bj/coupon-coupon_m.html")) {
                            //呼出中秋领取优惠券的弹窗
                            Intent intent = new Intent(context, HeadDialogH5Activity.class);
                            // This one link opens the dialog-style page with a fixed coupon id of
                            // "1".
                            intent.putExtra("url", "http://m.banner-site.example/bj/coupon-coupon_m.html");
                            intent.putExtra("coupon_id", "1");
                            context.startActivity(intent);
                        } else if (link.contains("[coupon:")){
                            // A coupon claim needs a stored token; without one the user gets a
                            // toast and is sent to LoginActivity with requestcode 0.
                            String token = SharedPreferencesUtil.getString(context, "token", null);
                            if (token == null){
                                ToastUtil.makeText(context, "请先登录", 2000);
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("requestcode", 0);
                                context.startActivity(intent);
                            } else {
                                setDataToServer(link);
                            }
                        }
                        else {
                            // Any other link is passed unchanged to the web page activity.
                            Intent intent = new Intent(context, HeadBannerH5Activity.class);
                            intent.putExtra("link", link);
                            context.startActivity(intent);
                        }
                    }
                }


            }
        });
        // The view is added before being returned, because the pager later hands this same object
        // to destroyItem for removal.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it detaches that
        // page.
        container.removeView((View) object);
    }


    /**
     * 显示中秋领取优惠券成功弹窗
     *
     */
    private void showZhongqiuDialog() {
        // 自定义对话框
        View view = View.inflate(context,
                R.layout.dialog_one_button, null);
        // The layout is inflated before the dialog is built so its button can be looked up after
        // show.
        roundCornerDialog = new RoundCornerDialog(context, 0,
                0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }


    /**
     * 发送token和领取优惠券的id到服务器
     */

    private void setDataToServer(String link) {

        String coupon_id = null;
        // Extracts the coupon id from bracket markers: "[coupon:12]" splits on "[" into "" and
        // "coupon:12]", dropping "]" gives "coupon:12", and skipping the seven characters of
        // "coupon:" leaves "12".
        String [] newlinkForToken =  link.split("\\[");
        for (int i = 0; i < newlinkForToken.length; i++) {
            String s = newlinkForToken[i].replace("]", "");
            // When several pieces contain "coupon", the last one longer than seven characters
            // wins; if none qualify, coupon_id stays null and is still sent.
            if (s.contains("coupon")){
                if (s.length()>7){
                    coupon_id = s.substring(7);
                }
            }
        }

        //从本地读取token
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        // The server receives the token as tk and the coupon id as cid.
        params.addBodyParameter("tk", token);
        params.addBodyParameter("cid", coupon_id);
        LogUtil.e(TAG + coupon_id);

        // The POST runs asynchronously; the callbacks only report the outcome, and nothing is
        // retried.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.GetVoucherURL(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Failures are logged and reported to the user with a toast.
                        LogUtil.e(TAG + ":" + "请求失败");
                        ToastUtil.makeText(context, "领取失败，请稍后重试", 2000);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String content = responseInfo.result;
                        // Only "1" counts as a successful claim and shows the dialog; "GOT" means
                        // the user already claimed it; any other reply is logged and otherwise
                        // ignored.
                        if (content != null) {
                            LogUtil.e(TAG + content);
                            if (content.equals("1")) {
                                showZhongqiuDialog();
                            } else if (content.equals("GOT")){
                                ToastUtil.makeText(context, "每个用户只能领取一次！", 2000);
                            }
                        }
                    }
                });


    }

}
