/*
 * Supplies a fixed two-page ViewPager for the online payment screen: page 0 lists
 * construction-site payments and page 1 lists mall orders. Each page inflates the same layout. It
 * either attaches a list adapter over the matching list from the constructor or, when that list is
 * null or empty, shows a message on the placeholder background. Page 1 passes order-cancel events
 * from its list adapter on to the listener set on this pager. Pages are added to the container
 * when instantiated and removed when destroyed, and the page view itself serves as the key object.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.entities.MyConstructionBeforeEntity;

import java.util.List;

/**
 * 在线支付页的ViewPager：第一页为工地支付，第二页为商城支付
 */
public class OnlinePaymentAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The lists are stored by reference and read each time a page is built, and the child list
     * adapters receive the same references.
     */
    private final List<MyConstructionBeforeEntity.ItemsEntity> gongdi_items;
    private final List<MallOrdersEntity.ItemsEntity> shangcheng_items;
    /**
     * Optional and may be null, in which case a cancel in the mall list goes no further. It can be
     * set after pages exist, because the forwarding listener reads this field only at call time.
     */
    private OnQuxiaodingdanListener mQuxiaodingdan_Listener;

    public OnlinePaymentAdapter(Context context, List<MyConstructionBeforeEntity.ItemsEntity> gongdi_items, List<MallOrdersEntity.ItemsEntity> shangcheng_items) {
        this.context = context;
        this.gongdi_items = gongdi_items;
        this.shangcheng_items = shangcheng_items;
    }

    @Override
    public int getCount() {
        // Only positions 0 and 1 are filled by instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is also the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //新建一个View布局进行关联
        View view = View.inflate(context, R.layout.vp_online_payment, null);

        ListView lv = (ListView) view.findViewById(R.id.lv);
        LinearLayout ll_online_payment_bg = (LinearLayout) view.findViewById(R.id.ll_online_payment_bg);
        TextView tv = (TextView) view.findViewById(R.id.tv);

        // For example, gongdi_items of size 3 gives page 0 a three-row list. A null or empty list
        // leaves the ListView with no adapter and makes the background with the message visible.
        if (position == 0) {
            if (gongdi_items != null && gongdi_items.size() > 0) {
                OnlinePaymentGongdiAdapter onlinePaymentGongdiAdapter = new OnlinePaymentGongdiAdapter(context, gongdi_items);
                lv.setAdapter(onlinePaymentGongdiAdapter);
            } else {
                tv.setText("您还没有自己的工地支付");
                ll_online_payment_bg.setVisibility(View.VISIBLE);
            }

        } else if (position == 1) {
            if (shangcheng_items != null && shangcheng_items.size() > 0) {
                OnlinePaymentShangchengAdapter onlinePaymentShangchengAdapter = new OnlinePaymentShangchengAdapter(context, shangcheng_items);
                lv.setAdapter(onlinePaymentShangchengAdapter);
                // This inner listener reads mQuxiaodingdan_Listener only when a cancel succeeds,
                // so a listener registered after this page was built still gets the call.
                onlinePaymentShangchengAdapter.setOnQuxiaodingdanListener(new OnlinePaymentShangchengAdapter.OnQuxiaodingdanListener() {
                    @Override
                    public void OnQuxiaodingdan() {
                        if (mQuxiaodingdan_Listener != null) {
                            mQuxiaodingdan_Listener.OnQuxiaodingdan();
                        }
                    }
                });
            } else {
                tv.setText("您还没有自己的商城支付");
                ll_online_payment_bg.setVisibility(View.VISIBLE);
            }
        }
        //添加到容器中
        container.addView(view);
        // The page view is returned as the key object that isViewFromObject and destroyItem
        // expect.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the page View.
        container.removeView((View) object);
    }


    /**
     * 取消订单接口回调接口
     */
    public interface OnQuxiaodingdanListener {
        void OnQuxiaodingdan();

    }


    /**
     * 提供给Activity使用的接口回调
     *
     * @param listener
     */
    public void setOnQuxiaodingdanListener(OnQuxiaodingdanListener listener) {
        mQuxiaodingdan_Listener = listener;
    }


}
