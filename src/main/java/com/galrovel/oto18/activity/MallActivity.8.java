package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentJJCEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity;
import com.galrovel.oto18.entities.MyShoppingEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.InfiniteShufflingViewPager;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * Hosts three auto-scrolling banner carousels (JCC, JJC, PSC) that share one pattern, plus a clock
 * text driven by a repeating countdown.
 */
public class MallActivity extends BaseActivity {
    private String TAG = "MallActivity";
    private Context context;

    // 自动轮播条显示的数据
    private long jcc_startTime;
    private long jcc_endTime;
    private List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
    private InfiniteShufflingViewPager jcc_vp_viewpager;
    private LinearLayout jcc_ll_point_container;
    private Handler mJCCHandler;
    private int jcc_previousSelectedPosition;
    //与秒杀抢购相关
    // 自动轮播条显示的数据
    private long jjc_startTime;
    private long jjc_endTime;
    private List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
    private LinearLayout jjc_ll_point_container;
    private InfiniteShufflingViewPager jjc_vp_viewpager;
    private int jjc_previousSelectedPosition;
    private Handler mJJCHandler;


    // 自动轮播条显示的数据
    private long psc_startTime;
    private long psc_endTime;
    private List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
    private InfiniteShufflingViewPager psc_vp_viewpager;
    private LinearLayout psc_ll_point_container;
    private Handler mPSCHandler;
    private int psc_previousSelectedPosition;


    private List<MyShoppingEntity.ItemsEntity> myShopping_number_items;
    private RoundCornerDialog roundCornerDialog;
    private TextView jjc_tv_miaoshaqianggou_time;

    /**
     * Starts a 60 s countdown that ticks every second. onFinish calls this again, so the clock
     * text keeps updating for as long as the chain runs.
     */
    private void initTime(){
        MallActivity.TimeCount timeCount = new MallActivity.TimeCount(60 * 1000, 1000);//构造CountDownTimer对象
        timeCount.start();
    }

    /**
     * 活动尚未开始弹窗
     */
    private void showMiaoshaqianggouDialog() {
        final View view = View.inflate(context, R.layout.dialog_one_button, null);
        //初始化自定义圆角对话框
        roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        TextView tv_logout_cancel = (TextView) findViewById(R.id.tv_logout_cancel);
        TextView tv = (TextView) findViewById(R.id.tv);
        TextView tv_1 = (TextView) findViewById(R.id.tv_1);
        tv.setVisibility(View.GONE);
        tv_1.setText("活动尚未开始！");
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roundCornerDialog.dismiss();
            }
        });

    }

    /**
     * Binds the banner list to the pager. With more than one banner it also wires the indicator
     * dots, an auto-advance loop and touch pausing. With one banner, swiping is turned off.
     */
    private void initJCCViewPager(final List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner) {

        // The adapter takes position modulo the list size, so the list must not be empty.
        MallActivity.MyJCCViewPager myJCCViewPager = new MallActivity.MyJCCViewPager(jcc_data_banner, context);
        //设置给ViewPager的adapter
        jcc_vp_viewpager.setAdapter(myJCCViewPager);
        if (jcc_data_banner.size() > 1) {
            if (jcc_ll_point_container.getChildCount() > 0) {
                // Starts far from 0 so the user can swipe both ways, on an index that is a
                // multiple of the dot count, so modulo maps it to the first dot. For 3 dots:
                // 5000000 % 3 = 2, giving 3 + 5000000 - 2 = 5000001, and 5000001 % 3 = 0.
                jcc_vp_viewpager.setCurrentItem(jcc_ll_point_container.getChildCount() + 5000000 - 5000000 % jcc_ll_point_container.getChildCount());
                //默认显示第一个点
                jcc_ll_point_container.getChildAt(0).setEnabled(true);
                jcc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            jcc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the huge pager position back to a list index. The same index picks a
                    // dot, so the dot container needs at least as many children as there are
                    // banners.
                    int newPosition = position % jcc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    jcc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    jcc_ll_point_container.getChildAt(jcc_previousSelectedPosition).setEnabled(false);

                    jcc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    jcc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Created only once, so calling this method again does not start a second auto-advance
            // loop.
            if (mJCCHandler == null) {
                mJCCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        jcc_endTime = System.currentTimeMillis();
                        // Advances only if at least 2 s have passed since the last page selection.
                        // Otherwise nothing is requeued, and the loop resumes only when a touch up
                        // or cancel posts a new message.
                        if (jcc_endTime - jcc_startTime >= 2000) {
                            // Moving one item forward never reaches the end in practice because
                            // getCount is Integer.MAX_VALUE.
                            jcc_vp_viewpager.setCurrentItem(jcc_vp_viewpager.getCurrentItem() + 1);
                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                // The first message is posted from a new thread. handleMessage still runs on the
                // looper of the thread that created the handler.
                new Thread() {

                    public void run() {
                        mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            jcc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            // Clears the pending advance so the carousel does not jump while the
                            // finger is down.
                            mJCCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            // Restarts the loop 3 s after the finger lifts. DOWN has already
                            // cleared the queue, so normally only this one message is pending.
                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            // Handled like UP, so a cancelled gesture (for example one taken over
                            // by a parent) does not leave the loop stopped.
                            mJCCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    // Returning false leaves the event to the ViewPager so swiping still works.
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            jcc_vp_viewpager.setScanScroll(false);
        }

    }
    /**
     * Same setup as the JCC carousel, applied to the JJC banners, dots and handler.
     */
    private void initJJCViewPager(final List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner) {

        MallActivity.MyJJCViewPager myJJCViewPager = new MallActivity.MyJJCViewPager(jjc_data_banner, context);
        //设置给ViewPager的adapter
        jjc_vp_viewpager.setAdapter(myJJCViewPager);
        if (jjc_data_banner.size() > 1) {
            if (jjc_ll_point_container.getChildCount() > 0) {
                // Multiple of the dot count, so the initial position maps to dot 0. See the JCC
                // worked example.
                jjc_vp_viewpager.setCurrentItem(jjc_ll_point_container.getChildCount() + 5000000 - 5000000 % jjc_ll_point_container.getChildCount());
                //默认显示第一个点
                jjc_ll_point_container.getChildAt(0).setEnabled(true);
                jjc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            jjc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int newPosition = position % jjc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    jjc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    jjc_ll_point_container.getChildAt(jjc_previousSelectedPosition).setEnabled(false);

                    jjc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    jjc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (mJJCHandler == null) {
                mJJCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        jjc_endTime = System.currentTimeMillis();
                        // Fewer than 2 s since the last selection means no reschedule. Touch up or
                        // cancel restarts the loop.
                        if (jjc_endTime - jjc_startTime >= 2000) {
                            jjc_vp_viewpager.setCurrentItem(jjc_vp_viewpager.getCurrentItem() + 1);
                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                new Thread() {

                    public void run() {
                        mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            jjc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mJJCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            mJJCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            jjc_vp_viewpager.setScanScroll(false);
        }

    }
    /**
     * Same setup as the JCC carousel, applied to the PSC banners, dots and handler.
     */
    private void initPSCViewPager(final List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner) {

        MallActivity.MyPSCViewPager myPSCViewPager = new MallActivity.MyPSCViewPager(psc_data_banner, context);
        //设置给ViewPager的adapter
        psc_vp_viewpager.setAdapter(myPSCViewPager);
        if (psc_data_banner.size() > 1) {
            if (psc_ll_point_container.getChildCount() > 0) {
                // Multiple of the dot count, so the initial position maps to dot 0. See the JCC
                // worked example.
                psc_vp_viewpager.setCurrentItem(psc_ll_point_container.getChildCount() + 5000000 - 5000000 % psc_ll_point_container.getChildCount());
                //默认显示第一个点
                psc_ll_point_container.getChildAt(0).setEnabled(true);
                psc_previousSelectedPosition = 0;
            }
            //监听页面的切换
            psc_vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int newPosition = position % psc_data_banner.size();

                    //把当前选中的点给切换了， 把上一个点给切换成未选中。
                    psc_ll_point_container.getChildAt(newPosition).setEnabled(true);
                    psc_ll_point_container.getChildAt(psc_previousSelectedPosition).setEnabled(false);

                    psc_previousSelectedPosition = newPosition;
                    //记录开始时间
                    psc_startTime = System.currentTimeMillis();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (mPSCHandler == null) {
                mPSCHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //超过2s
                        psc_endTime = System.currentTimeMillis();
                        // Fewer than 2 s since the last selection means no reschedule. Touch up or
                        // cancel restarts the loop.
                        if (psc_endTime - psc_startTime >= 2000) {
                            psc_vp_viewpager.setCurrentItem(psc_vp_viewpager.getCurrentItem() + 1);
                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                    }
                };
                new Thread() {

                    public void run() {
                        mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                    }

                    ;
                }.start();
            }
            //设置触摸事件
            psc_vp_viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mPSCHandler.removeCallbacksAndMessages(null);//去掉所有的消息和回调
                            break;
                        case MotionEvent.ACTION_UP:
                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                        case MotionEvent.ACTION_CANCEL:

                            mPSCHandler.sendEmptyMessageDelayed(0, 3000);
                            break;
                    }
                    return false;
                }
            });

        } else {

            //让ViewPager 不能左右滑动
            psc_vp_viewpager.setScanScroll(false);
        }

    }

    /**
     * Endless-looking adapter: positions run to Integer.MAX_VALUE and are folded onto the banner
     * list with modulo.
     */
    public class MyJCCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
        private final Context context;

        public MyJCCViewPager(List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner, Context context) {
            this.jcc_data_banner = jcc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            // Reports an effectively unlimited page count. The real index comes from position
            // modulo the list size.
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Throws ArithmeticException on an empty list, so callers must pass at least one
            // banner.
            int newPosition = position % jcc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentJCCEntity.BannerEntity bannerEntity = jcc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            // thumb is treated as a path relative to the fixed base URL.
            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem. The key object is that view.
            container.removeView((View) object);
        }
    }
    /**
     * Same paging scheme as MyJCCViewPager, over JJC banners.
     */
    public class MyJJCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;
        private final Context context;

        public MyJJCViewPager(List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner, Context context) {
            this.jjc_data_banner = jjc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Requires a non-empty list, as the modulo divides by its size.
            int newPosition = position % jjc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentJJCEntity.BannerEntity bannerEntity = jjc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * Same paging scheme as MyJCCViewPager, over PSC banners.
     */
    public class MyPSCViewPager extends PagerAdapter {
        private final List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner;
        private final Context context;

        public MyPSCViewPager(List<MallSecondTabFragmentPSCEntity.BannerEntity> psc_data_banner, Context context) {
            this.psc_data_banner = psc_data_banner;
            this.context = context;
        }
        //返回view对象的个数
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
        //判断  是否由对象生成出来的View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        //初始化item
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Requires a non-empty list, as the modulo divides by its size.
            int newPosition = position % psc_data_banner.size();
            //2.给item填充数据
            MallSecondTabFragmentPSCEntity.BannerEntity bannerEntity = psc_data_banner.get(newPosition);
            String thumb = bannerEntity.getThumb();

            //3.生成一个View对象，给他设置图片，加到之前的容器中
            ImageView imageView = new ImageView(context);
            //拉伸填满显示
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片显示

            ImageLoader.getInstance().displayImage("http://www.mall.example/"+thumb, imageView);

            //添加
            container.addView(imageView);
            return imageView;
        }
        //销毁item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * 获取购物车数据
     */
    private void getMyShoppingDataFromServer() {
        // Defaults to null when no token has been stored, and the request is still sent.
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myShoppingURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("我的购物车："+result);
                // Only a non-null result that passes validate is parsed. Other results are logged
                // or ignored, and message 10 is not sent.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        //解析封装，生成一个javabean
                        MyShoppingEntity myShoppingEntity = MyApplication.gson.fromJson(result, MyShoppingEntity.class);
                        // Stored before message 10 is sent, so the code handling message 10 can
                        // read the items.
                        myShopping_number_items = myShoppingEntity.getItems();
                        handler.sendEmptyMessage(10);
                    } else {
                        LogUtil.e(TAG+":数据格式错误");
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
     * Countdown used only as a one-second ticker. The remaining time is not shown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发


            // Restarts a fresh 60 s countdown, so the ticking continues after each minute.
            initTime();
        }

        @Override
        public void onTick(long millisUntilFinished){//计时过程显示

            //显示当前时间
            Time t = new Time();
            t.setToNow(); // 取得系统时间。
            int hour = t.hour; // 0-23
            int minute = t.minute;
            int second = t.second;
            String end_hour,end_minute,end_second;
            // Zero-pads each field to two digits, e.g. 9:5:3 becomes "09:05:03".
            if(hour<10){
                end_hour = "0"+hour;
            }else {
                end_hour = hour+"";
            }
            if(minute<10){
                end_minute = "0"+minute;
            }else {
                end_minute = minute+"";
            }
            if(second<10){
                end_second = "0"+second;
            }else {
                end_second = second+"";
            }
            jjc_tv_miaoshaqianggou_time.setText(end_hour+":"+end_minute+":"+end_second);

        }

    }
}
