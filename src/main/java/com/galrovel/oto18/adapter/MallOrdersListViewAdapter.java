/*
 * Binds a list of mall orders to ListView rows. Each row shows the shop name, a status label, a
 * count-and-total line and one inflated child view per product. It reveals only the action
 * containers that suit the order's status code. Taps do one of four things: show a placeholder
 * toast, open a confirmation dialog, post to the server through the xUtils HTTP client, or start
 * another activity with the order's fields as extras. After the server answers exactly "1" to a
 * cancel, delete or receipt request, the registered OnQuxiaodingdanListener gets a code (0, 3 or
 * 2) so the host can refresh.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.ZFBPay.ZFBPayTestActivity;
import com.galrovel.oto18.activity.MallOrdersDetailActivity;
import com.galrovel.oto18.activity.MallOrdersRefundActivity;
import com.galrovel.oto18.activity.MallOrdersSalesReturnActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.entities.MallOrdersEntity.ItemsEntity;
import com.galrovel.oto18.entities.MallOrdersEntity.ItemsEntity.ProdsEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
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

import java.io.Serializable;
import java.util.List;

/**
 * Rows are recycled through a ViewHolder kept in each view's tag, and there is one row per
 * ItemsEntity in the list passed to the constructor.
 */
public class MallOrdersListViewAdapter extends BaseAdapter
{
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show once the host
	 * calls notifyDataSetChanged; getCount, getItem and getView all index straight into it.
	 */
	private final List<ItemsEntity> items;
	private final int vp_position;
	/**
	 * Used for every inflation, toast, activity start and shared-preference token read in this
	 * adapter.
	 */
	private final Context context;
	/**
	 * Log prefix that is joined to the message with no separator, e.g. TAG+result, so a reply of
	 * "1" logs as the tag immediately followed by 1.
	 */
	private String TAG = "MallOrdersListViewAdapter";
	/**
	 * The single callback told about server-confirmed changes; it may be null, and every call site
	 * checks before calling it.
	 */
	private OnQuxiaodingdanListener mQuxiaodingdan_Listener;
	/**
	 * Each dialog field holds the instance most recently created by its show method. The button
	 * listeners read the field when clicked, not when created, and dismiss whatever it holds then.
	 */
	private RoundCornerDialog daifukuan_quxiaoyuyue_roundCornerDialog ;//待付款取消订单Dialog
	private RoundCornerDialog daifahuo_tuikuan_roundCornerDialog ;//待发货退款Dialog
	private RoundCornerDialog daishouhuo_tuikuan_roundCornerDialog ;//待收货退款Dialog
	private RoundCornerDialog daishouhuo_tuihuo_roundCornerDialog ;//待收货退货Dialog
	private RoundCornerDialog daishouhuo_querenshouhuo_roundCornerDialog ;//待收货确认收货Dialog
	private RoundCornerDialog daipingjia_shanchudingdan_roundCornerDialog ;//待评价删除订单Dialog
	private String toServerString;

	/**
	 * Only stores its arguments; nothing is inflated or fetched until the ListView calls getView.
	 */
	public MallOrdersListViewAdapter(Context context, int position, List<ItemsEntity> items)
	{
		this.context = context;
		this.vp_position = position;
		this.items = items;
	}
	/**
	 * One row per order; the list must not be null, since size is called on it directly.
	 */
	@Override
	public int getCount()
	{
		return items.size();
	}
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	/**
	 * The row position doubles as the id, so ids shift when orders are added or removed.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Binds one order to a row. It reuses the holder of a recycled view or inflates
	 * item_mall_orders and looks up every child once, then sets the texts, the status-driven
	 * visibility, the click listeners and the product child views. Every listener is reassigned on
	 * each call, so a recycled row never keeps listeners that captured the previous order's ids.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_mall_orders, null);
			holder = new ViewHolder();
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.rl_enter_shop = (RelativeLayout) convertView.findViewById(R.id.rl_enter_shop);//进店
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//店名
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);//订单状态
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);//价格
			holder.rl_daifukuan_fukuan =  (RelativeLayout) convertView.findViewById(R.id.rl_daifukuan_fukuan);//待付款付款
			holder.rl_daifukuan_quxiaodingdan =  (RelativeLayout) convertView.findViewById(R.id.rl_daifukuan_quxiaodingdan);//待付款取消订单
			holder.rl_daifahuo_tuikuan =  (RelativeLayout) convertView.findViewById(R.id.rl_daifahuo_tuikuan);//待发货退款
			holder.rl_daishouhuo_querenshouhuo =  (RelativeLayout) convertView.findViewById(R.id.rl_daishouhuo_querenshouhuo);//待收货确认收货
			holder.rl_daishouhuo_chakanwuliu =  (RelativeLayout) convertView.findViewById(R.id.rl_daishouhuo_chakanwuliu);//待收货查看物流
			holder.rl_daishouhuo_tuikuan =  (RelativeLayout) convertView.findViewById(R.id.rl_daishouhuo_tuikuan);//待收货退款
			holder.rl_daishouhuo_tuihuo =  (RelativeLayout) convertView.findViewById(R.id.rl_daishouhuo_tuihuo);//待收货退货
			holder.rl_daipingjia_pingjia =  (RelativeLayout) convertView.findViewById(R.id.rl_daipingjia_pingjia);//待评价评价
			holder.rl_daipingjia_shenqingshouhou =  (RelativeLayout) convertView.findViewById(R.id.rl_daipingjia_shenqingshouhou);//待评价申请售后
			holder.rl_daipingjia_shanchudingdan =  (RelativeLayout) convertView.findViewById(R.id.rl_daipingjia_shanchudingdan);//待评价删除订单
			holder.rl_tuihuo_huowuquxiang =  (RelativeLayout) convertView.findViewById(R.id.rl_tuihuo_huowuquxiang);//退货货物去向
			holder.rl_tuikuan_qiankuanquxiang =  (RelativeLayout) convertView.findViewById(R.id.rl_tuikuan_qiankuanquxiang);//退款钱款去向
			holder.btn_daifukuan_fukuan =  (Button) convertView.findViewById(R.id.btn_daifukuan_fukuan);//待付款付款
			holder.btn_daifukuan_quxiaodingdan =  (Button) convertView.findViewById(R.id.btn_daifukuan_quxiaodingdan);//待付款取消订单
			holder.btn_daifahuo_tuikuan =  (Button) convertView.findViewById(R.id.btn_daifahuo_tuikuan);//待发货退款
			holder.btn_daishouhuo_querenshouhuo =  (Button) convertView.findViewById(R.id.btn_daishouhuo_querenshouhuo);//待收货确认收货
			holder.btn_daishouhuo_chakanwuliu =  (Button) convertView.findViewById(R.id.btn_daishouhuo_chakanwuliu);//待收货查看物流
			holder.btn_daishouhuo_tuikuan =  (Button) convertView.findViewById(R.id.btn_daishouhuo_tuikuan);//待收货退款
			holder.btn_daishouhuo_tuihuo =  (Button) convertView.findViewById(R.id.btn_daishouhuo_tuihuo);//待收货退货
			holder.btn_daipingjia_pingjia =  (Button) convertView.findViewById(R.id.btn_daipingjia_pingjia);//待评价评价
			holder.btn_daipingjia_shenqingshouhou =  (Button) convertView.findViewById(R.id.btn_daipingjia_shenqingshouhou);//待评价申请售后
			holder.btn_daipingjia_shanchudingdan =  (Button) convertView.findViewById(R.id.btn_daipingjia_shanchudingdan);//待评价删除订单
			holder.btn_tuihuo_huowuquxiang =  (Button) convertView.findViewById(R.id.btn_tuihuo_huowuquxiang);//退货货物去向
			holder.btn_tuikuan_qiankuanquxiang =  (Button) convertView.findViewById(R.id.btn_tuikuan_qiankuanquxiang);//退款钱款去向
			holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);//存放产品的容器

			// Storing the holder in the tag is what lets the else branch skip every findViewById
			// call when the ListView hands this view back for another position.
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The values below are final because the anonymous click listeners capture them; each
		// listener therefore acts on the order bound in this call, not on whatever the row shows
		// later.
		final ItemsEntity itemsEntity = items.get(position);
		String amount = itemsEntity.getAmount() ;//总价格
		String name = itemsEntity.getName();//店名
		final String order_id = itemsEntity.getOrder_id();//oid
		final String order_no = itemsEntity.getOrder_no();//onums
		final String order_status = itemsEntity.getOrder_status();
		final List<ProdsEntity> prods = itemsEntity.getProds();
		String product_count = itemsEntity.getProduct_count();//产品数量
		final String shop_id = itemsEntity.getShop_id();
		final String orpid =itemsEntity.getOrpid();

		// Both parts must be present or the line is cleared; e.g. product_count "3" and amount
		// "59.00" give "共3件商品     合计：¥ 59.00(含运费¥0.00)", with the freight part always fixed text.
		if (amount != null && product_count != null)
		{
			holder.tv_price.setText("共"+product_count+"件商品     合计：¥ "+amount+"(含运费¥0.00)");
		} else
		{
			holder.tv_price.setText("");
		}
		if (name != null)
		{
			holder.tv_name.setText(name);
		} else
		{
			holder.tv_name.setText("");
		}
		if (order_status != null)
		{
			// Each branch sets all twelve action containers, because a recycled row may still show
			// another status's buttons. Status "6" takes the fallback.
			if (order_status.equals("0"))
			{
				//待付款
				holder.tv_type.setText("等待买家付款");
				//显示
				holder.rl_daifukuan_fukuan.setVisibility(View.VISIBLE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}else if(order_status.equals("1"))
			{
				//付款
				holder.tv_type.setText("买家已付款");
				//显示
				holder.rl_daifahuo_tuikuan.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}else if(order_status.equals("2"))
			{
				//已发货(待收货)
				holder.tv_type.setText("卖家已发货");
				//显示
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.VISIBLE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.VISIBLE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.VISIBLE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}else if(order_status.equals("3"))
			{
				//已收货(待评价)
				holder.tv_type.setText("交易成功");
				//显示
				holder.rl_daipingjia_pingjia.setVisibility(View.VISIBLE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.VISIBLE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}else if(order_status.equals("4"))
			{
				//退货
				holder.tv_type.setText("退货中");
				//显示
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}else if(order_status.equals("5"))
			{
				//退款
				holder.tv_type.setText("退款中");
				//显示
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.VISIBLE);
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
			}else
			{
				// Any other status, "6" included, clears the label and hides every action.
				holder.tv_type.setText("");
				//隐藏
				holder.rl_daifukuan_fukuan.setVisibility(View.GONE);
				holder.rl_daifukuan_quxiaodingdan.setVisibility(View.GONE);
				holder.rl_daifahuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_chakanwuliu.setVisibility(View.GONE);
				holder.rl_daishouhuo_querenshouhuo.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuikuan.setVisibility(View.GONE);
				holder.rl_daishouhuo_tuihuo.setVisibility(View.GONE);
				holder.rl_daipingjia_pingjia.setVisibility(View.GONE);
				holder.rl_daipingjia_shanchudingdan.setVisibility(View.GONE);
				holder.rl_daipingjia_shenqingshouhou.setVisibility(View.GONE);
				holder.rl_tuihuo_huowuquxiang.setVisibility(View.GONE);
				holder.rl_tuikuan_qiankuanquxiang.setVisibility(View.GONE);
			}
		}

		//待付款付款
		holder.btn_daifukuan_fukuan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Payment posts at once, with no confirmation dialog, unlike cancel, delete and
				// confirm receipt.
				setFukuanDataToServer(order_no);
			}
		});
		//待付款取消订单
		holder.btn_daifukuan_quxiaodingdan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel, delete and confirm receipt identify the order by order_id; only payment
				// sends order_no.
				showDaifukuanQuxiaoDingdanDialog(order_id);
			}
		});
		//待发货退款
		holder.btn_daifahuo_tuikuan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// This and the other toast-only listeners below send no request and change
				// nothing.
				ToastUtil.makeText(context,"敬请期待",2000);

			}
		});
		//待收货退货
		holder.btn_daishouhuo_tuihuo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//待收货退款
		holder.btn_daishouhuo_tuikuan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//待收货查看物流
		holder.btn_daishouhuo_chakanwuliu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//待收货确认收货
		holder.btn_daishouhuo_querenshouhuo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens a confirmation dialog; the receipt request is only sent when its confirm
				// button is tapped.
				showDaishouhuoQuerenshouhuoDialog(order_id);
			}
		});
		//待评价删除
		holder.btn_daipingjia_shanchudingdan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDaipingjiaShanchudingdanDialog(order_id);
			}
		});
		//待评价申请售后
		holder.btn_daipingjia_shenqingshouhou.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//待评价评价
		holder.btn_daipingjia_pingjia.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//退货货物去向
		holder.btn_tuihuo_huowuquxiang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		//退款钱款去向
		holder.btn_tuikuan_qiankuanquxiang.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToastUtil.makeText(context,"敬请期待",2000);
			}
		});
		// Clearing first is required because recycled rows still hold the previous order's product
		// views; without it products would pile up on every scroll.
		holder.ll_container.removeAllViews();
		if(prods != null)
		{
			// A fresh child view is inflated for each product on every bind, so a row with 3
			// products gets 3 new views each time it is shown; a null product list leaves the
			// container empty.
			for (int i = 0; i < prods.size(); i++)
			{
				View view = View.inflate(context, R.layout.item_mall_orders_child, null);
				TextView tv_price_before = (TextView) view.findViewById(R.id.tv_price_before);//原来的价格
				// The strike-through flag is set on the paint of a TextView just inflated for this
				// product, so it applies only to this child's original-price text.
				tv_price_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
				ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
				TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
				TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

				// The product's photo path is appended to a fixed base URL and handed to
				// ImageLoader, which shows mall_orders_product_bg through the default display
				// options.
				ProdsEntity prodsEntity = prods.get(i);
				String number = prodsEntity.getNumber();//产品数量
				String photo = prodsEntity.getPhoto();//图片路径
				prodsEntity.getProduct_id();//商品id
				String product_name = prodsEntity.getProduct_name() ;
				String product_price = prodsEntity.getProduct_price();


				if(number != null)
				{
					tv_number.setText("x" + number);
				}else
				{
					tv_number.setText("");
				}
				//加载图片
				ImageLoader.getInstance().displayImage("http://www.mall.example/"+photo,iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_orders_product_bg));

				if(product_name != null)
				{
					//商品名字
					tv_name.setText(product_name);

				}else
				{
					tv_name.setText("");
				}

				// Both the current and the struck-through price show the same product_price, e.g.
				// "12.50" yields "¥ 12.50" in each; a missing price clears both.
				if(product_price != null)
				{//商品价格
					tv_price.setText("¥ " + product_price);
					tv_price_before.setText("¥ " + product_price);
				}else
				{
					tv_price.setText("");
					tv_price_before.setText("");
				}
				holder.ll_container.addView(view);

			}
		}

		//点击进店
		holder.rl_enter_shop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// shop_id is passed as is, including when it is null.
				Intent intent = new Intent(context, ThreeCityShopActivity.class);
				intent.putExtra("shop_id", shop_id);
				context.startActivity(intent);
			}
		});
		//点击LinearLayout
		holder.ll_container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// order_id goes out twice, under "oid" and "order_id". prods is cast to
				// Serializable, so the list's runtime class must implement Serializable or this
				// click throws ClassCastException.
				Intent intent = new Intent(context,MallOrdersDetailActivity.class);
				intent.putExtra("oid",order_id);
				intent.putExtra("order_status",order_status);
				intent.putExtra("order_no", order_no);
				intent.putExtra("order_id", order_id);
				intent.putExtra("orpid", orpid);
				intent.putExtra("prods", (Serializable) prods);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * 待付款付款URL
	 */
	private void setFukuanDataToServer(final String order_no)
	{
		// The token defaults to null when none is stored, and it is sent without a check.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("onums", order_no);

		// The send is asynchronous: this method returns at once, and one of the two callbacks runs
		// when the reply or error arrives.
		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrdersFukuanURL(), params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				LogUtil.e(TAG+result);
				LogUtil.e(TAG+"onums:"+order_no);
				// Any non-null body is handed whole to the payment activity as srv_payInfo,
				// whatever it says; unlike the cancel and receipt requests, no "1" is expected
				// here.
				if (result != null)
				{
					Intent intent = new Intent(context, ZFBPayTestActivity.class);
					intent.putExtra("srv_payInfo", result);
					context.startActivity(intent);
				}
			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				// A failure is only logged; the user gets no toast and no screen change.
				LogUtil.e(TAG+":请求失败");
			}
		});


	}
	/**
	 * Caches a row's child views so a recycled row is rebound without repeated lookups; one
	 * instance lives in the tag of each inflated row.
	 */
	class ViewHolder
	{
		RelativeLayout rl,rl_enter_shop,rl_daifukuan_fukuan,rl_daifukuan_quxiaodingdan,
				rl_daifahuo_tuikuan, rl_daishouhuo_querenshouhuo, rl_daishouhuo_chakanwuliu,
				rl_daishouhuo_tuikuan, rl_daishouhuo_tuihuo, rl_daipingjia_pingjia,
				rl_daipingjia_shenqingshouhou,rl_daipingjia_shanchudingdan,rl_tuihuo_huowuquxiang,rl_tuikuan_qiankuanquxiang;
		TextView tv_name, tv_type,tv_price ;
		LinearLayout ll_container;
		Button btn_daifukuan_fukuan,btn_daifukuan_quxiaodingdan,btn_daifahuo_tuikuan,btn_daishouhuo_querenshouhuo,
				btn_daishouhuo_chakanwuliu,btn_daishouhuo_tuikuan,btn_daishouhuo_tuihuo,btn_daipingjia_pingjia,
				btn_daipingjia_shenqingshouhou,btn_daipingjia_shanchudingdan,btn_tuihuo_huowuquxiang,btn_tuikuan_qiankuanquxiang;

	}

	/**
	 * 待付款取消订单Dialog
	 */
	private void showDaifukuanQuxiaoDingdanDialog(final String order_id)
	{
		// Every call inflates a new dialog_cancel layout and replaces the field with a new dialog;
		// the prompt text and listeners are set on the inflated view after show.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daifukuan_quxiaoyuyue_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daifukuan_quxiaoyuyue_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要取消订单吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Confirm sends the cancel request with code 0 and dismisses at once without
				// waiting; the toast and listener call come later from the request callback.
				setDeleteDataToServer(order_id,0);
				daifukuan_quxiaoyuyue_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				daifukuan_quxiaoyuyue_roundCornerDialog.dismiss();
			}
		});
	}
	/**
	 * 待发货退款Dialog
	 */
	private void showDaifahuoTuikuanDialog()
	{
		// Same dialog layout as cancel. Confirm starts MallOrdersRefundActivity with an intent
		// that carries no extras.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daifahuo_tuikuan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daifahuo_tuikuan_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要退款吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				context.startActivity(new Intent(context,MallOrdersRefundActivity.class));
				daifahuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				daifahuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
	}

	/**
	 * 待收货退货Dialog
	 */
	private void showDaishouhuoTuihuoDialog(final String order_id,final String pids)
	{
		// Confirm passes order_id as "oid" and pids as "pids" to MallOrdersSalesReturnActivity,
		// then dismisses.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_tuihuo_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_tuihuo_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要退货吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, MallOrdersSalesReturnActivity.class);
				intent.putExtra("oid",order_id);
				intent.putExtra("pids",pids);
				context.startActivity(intent);
				daishouhuo_tuihuo_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				daishouhuo_tuihuo_roundCornerDialog.dismiss();
			}
		});
	}

	/**
	 * 待收货退款Dialog
	 */
	private void showDaishouhuoTuikuanDialog()
	{
		// Same flow as the refund dialog above: confirm starts MallOrdersRefundActivity with no
		// extras, and cancel only dismisses.
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_tuikuan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_tuikuan_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要退款吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				context.startActivity(new Intent(context,MallOrdersRefundActivity.class));
				daishouhuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				daishouhuo_tuikuan_roundCornerDialog.dismiss();
			}
		});
	}
	/**
	 * 待收货确认收货Dialog
	 */
	private void showDaishouhuoQuerenshouhuoDialog(final String order_id)
	{
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daishouhuo_querenshouhuo_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daishouhuo_querenshouhuo_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要确认收货吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismisses straight after sending; the reply is handled later in
				// setConfirmReceiverDataToServer's callback.
				setConfirmReceiverDataToServer(order_id);
				daishouhuo_querenshouhuo_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				daishouhuo_querenshouhuo_roundCornerDialog.dismiss();
			}
		});
	}

	/**
	 * 待收货确认收货URL
	 * 2=卖家已发货
	 */
	private void setConfirmReceiverDataToServer(final String order_id)
	{
		// Posts tk and oid. Only a body exactly equal to "1" counts as success; any other body,
		// such as "0" or an error text, leaves no toast and no listener call.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("oid",order_id);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myAccountConfirmReceiverURL(), params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				if(result != null)
				{
					if (result.equals("1"))
					{
						ToastUtil.makeText(context,"已确认收货",2000);
						// The success path also dismisses the dialog that the field holds when the
						// reply arrives.
						daishouhuo_querenshouhuo_roundCornerDialog.dismiss();

						if(mQuxiaodingdan_Listener != null)
						{
							// A confirmed receipt tells the listener 2, the status the method's
							// note pairs with shipped orders.
							mQuxiaodingdan_Listener.OnQuxiaodingdan(2);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				LogUtil.e(TAG+":请求失败");
			}
		});
	}
	/**
	 * 待评价删除Dialog
	 */
	private void showDaipingjiaShanchudingdanDialog(final String order_id)
	{
		View view = View.inflate(context, R.layout.dialog_cancel, null);
		daipingjia_shanchudingdan_roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
		daipingjia_shanchudingdan_roundCornerDialog.show();

		TextView tv = (TextView) view.findViewById(R.id.tv);
		TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
		TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
		tv.setText("确定要删除订单吗？");
		tv_logout_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Delete reuses the cancel request with code 3. The code is never sent to the
				// server; it only picks the toast text and is forwarded to the listener.
				setDeleteDataToServer(order_id,3);
				daipingjia_shanchudingdan_roundCornerDialog.dismiss();
			}
		});
		tv_logout_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				daipingjia_shanchudingdan_roundCornerDialog.dismiss();
			}
		});
	}

	/**
	 * 取消订单URL
	 */
	private void setDeleteDataToServer(final String order_id , final int order_status)
	{
		// Cancel and delete both post only tk and oid to MallOrderCancelURL, so the server gets
		// the same request for either.
		String token = SharedPreferencesUtil.getString(context, "token", null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tk", token);
		params.addBodyParameter("oid",order_id);

		MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MallOrderCancelURL(), params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				String result = responseInfo.result;
				LogUtil.e(TAG+result);
				LogUtil.e(TAG+"oid:"+order_id);
				if(result != null)
				{
					// Success is an exact match on "1"; e.g. a body of "1\n" or "true" is treated
					// as not done.
					if (result.equals("1"))
					{
						// The text follows the tab passed in: 0 for cancel, otherwise delete.
						ToastUtil.makeText(context,order_status == 0 ? "取消订单成功" : "删除订单成功",2000);
						if (mQuxiaodingdan_Listener != null)
						{
							// The listener receives the same code the caller chose, e.g. 0 after a
							// cancel and 3 after a delete.
							mQuxiaodingdan_Listener.OnQuxiaodingdan(order_status);
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				LogUtil.e(TAG+":请求失败");
			}
		});
	}
	/**
	 * Receives the code chosen by the path that finished: 0 after cancel, 3 after delete, 2 after
	 * confirmed receipt, each only after the server returned "1".
	 */
	public interface OnQuxiaodingdanListener
	{
		void OnQuxiaodingdan(int order_status);
	}
	/**
	 * Replaces any earlier listener. Passing null turns notifications off, since every call site
	 * checks for null.
	 */
	public void setOnQuxiaodingdanListener(OnQuxiaodingdanListener listener)
	{
		this.mQuxiaodingdan_Listener = listener;
	}


}
