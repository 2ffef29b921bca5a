/*
 * Supplies a ViewPager with eight order-status pages, each built from a layout holding an order
 * ListView and an empty-state panel. Every page receives the same items list, together with its
 * page index, through a MallOrdersListViewAdapter, and that adapter's cancel events are passed up
 * to a single listener set on this class.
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

import java.util.List;

public class MallOrdersViewPagerAdapter extends PagerAdapter {

	private final Context context;
	private final List<MallOrdersEntity.ItemsEntity> items;

	public MallOrdersViewPagerAdapter(Context context, List<MallOrdersEntity.ItemsEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The count is fixed at 8 to match the eight message branches in instantiateItem; a new
		// page needs a new branch, or it keeps the layout's default text.
		return 8;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.item_mall_orders_viewpager, null);
		ListView lv_mall_orders = (ListView) view.findViewById(R.id.lv_mall_orders);
		LinearLayout ll_online_payment_bg = (LinearLayout) view.findViewById(R.id.ll_online_payment_bg);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		if (position == 0) {
			tv.setText("您还没有自己的订单");
		} else if (position == 1) {
			tv.setText("您还没有自己的待付款订单");
		} else if (position == 2) {
			tv.setText("您还没有自己的待发货订单");
		} else if (position == 3) {
			tv.setText("您还没有自己的待收货订单");
		} else if (position == 4) {
			tv.setText("您还没有自己的待评价订单");
		} else if (position == 5) {
			tv.setText("您还没有自己的退货订单");
		} else if (position == 6) {
			tv.setText("您还没有自己的退款订单");
		} else if (position == 7) {
			tv.setText("您还没有自己的售后订单");
		}

		// The empty-state panel is chosen from the whole items list, not from this page's
		// position, so when any order exists every page gets a list adapter.
		if (items != null && items.size() > 0) {
			// 我的订单数据
			MallOrdersListViewAdapter mallOrdersListViewAdapter = new MallOrdersListViewAdapter(context, position, items);
			lv_mall_orders.setAdapter(mallOrdersListViewAdapter);

			mallOrdersListViewAdapter.setOnQuxiaodingdanListener(new MallOrdersListViewAdapter.OnQuxiaodingdanListener() {

				@Override
				public void OnQuxiaodingdan(int order_status) {

					if (mQuxiaodingdan_Listener != null) {
						// The status is passed up unchanged, and nothing happens while no listener
						// is set.
						mQuxiaodingdan_Listener.OnQuxiaodingdan(order_status);
					}
				}
			});

		} else {
			ll_online_payment_bg.setVisibility(View.VISIBLE);
		}

		// 把当前条目添加到ViewPager对象中
		container.addView(view);

		// The view itself is the page key, which is why isViewFromObject compares by identity and
		// destroyItem can cast the object back to a View.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);// 从容器移除
	}

	private OnQuxiaodingdanListener mQuxiaodingdan_Listener;

	// 定义接口
	public interface OnQuxiaodingdanListener {
		void OnQuxiaodingdan(int order_status);
	}

	// 提供一个设置接口监听的方法
	public void setOnQuxiaodingdanListener(OnQuxiaodingdanListener listener) {
		this.mQuxiaodingdan_Listener = listener;
	}
}
