package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galrovel.oto18.entities.MallSecondTabFragmentJJCEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * Mall home screen that keeps one list per section and binds each list to a fixed set of tiles in
 * initJJCData. The lists start null, and a section is bound only once its list is non-null and
 * long enough.
 */
public class MallActivity extends BaseActivity {
	

	private List<MallSecondTabFragmentJJCEntity.BannerEntity> jjc_data_banner;//顶上轮播图数据
	
	private List<MallSecondTabFragmentJJCEntity.PanicBuyEntity> jjc_data_panic_buy;//秒杀 抢购数据
	
	private List<MallSecondTabFragmentJJCEntity.HotEntity> jjc_data_hot;//， 潮搜 逛数据
	
	private List<MallSecondTabFragmentJJCEntity.SelectedEntity> jjc_data_selected;//精选商品数据
	
	private List<MallSecondTabFragmentJJCEntity.EconomicalEntity> jjc_data_economical;//超市会 数据
	
	private List<MallSecondTabFragmentJJCEntity.SelectedShopsEntity> jjc_data_selected_shops;//店铺推荐 数据
	
	private List<MallSecondTabFragmentJJCEntity.ExclusiveEntity> jjc_data_exclusive;//专属推荐数据
	
	
	/**
	 * Source context for every Intent built from a tile tap. It has to be set before any tile can
	 * be tapped.
	 */
	private Context context;
	
	/**
	 * View fields are named by section plus slot number. In the selected and economical sections
	 * the unnumbered image is bound to list position 0, and slots 1 and 2 to positions 1 and 2. In
	 * the other sections slot n is position n-1.
	 */
	private ImageView jjc_iv_chaoshihui_photo;
	private ImageView jjc_iv_chaoshihui_photo1;
	private ImageView jjc_iv_chaoshihui_photo2;
	private ImageView jjc_iv_jingxuanshangpin_photo;
	private ImageView jjc_iv_jingxuanshangpin_photo1;
	private ImageView jjc_iv_jingxuanshangpin_photo2;
	private ImageView jjc_iv_miaoshaqianggou_photo1;
	private ImageView jjc_iv_miaoshaqianggou_photo2;
	private ImageView jjc_iv_miaoshaqianggou_photo3;
	private ImageView jjc_iv_shangputuijian_photo1;
	private ImageView jjc_iv_shangputuijian_photo2;
	private ImageView jjc_iv_shangputuijian_photo3;
	private ImageView jjc_iv_shangputuijian_photo4;
	private ImageView jjc_iv_xiaooubiguang_photo1;
	private ImageView jjc_iv_xiaooubiguang_photo2;
	private ImageView jjc_iv_xiaooubiguang_photo3;
	private ImageView jjc_iv_xiaooubiguang_photo4;
	private ImageView jjc_iv_zhuangshutuijian_photo1;
	private ImageView jjc_iv_zhuangshutuijian_photo2;
	private ImageView jjc_iv_zhuangshutuijian_photo3;
	private ImageView jjc_iv_zhuangshutuijian_photo4;
	/**
	 * The LinearLayout and RelativeLayout fields are whole-tile tap targets. Images inside those
	 * tiles get no listener of their own, so a tap anywhere on the tile opens the same screen.
	 */
	private LinearLayout jjc_ll_shangputuijian_total_1;
	private LinearLayout jjc_ll_shangputuijian_total_2;
	private LinearLayout jjc_ll_shangputuijian_total_3;
	private LinearLayout jjc_ll_shangputuijian_total_4;
	private LinearLayout jjc_ll_xiaooubiguang_total_1;
	private LinearLayout jjc_ll_xiaooubiguang_total_2;
	private LinearLayout jjc_ll_xiaooubiguang_total_3;
	private LinearLayout jjc_ll_xiaooubiguang_total_4;
	private LinearLayout jjc_ll_zhuangshutuijian_total_1;
	private LinearLayout jjc_ll_zhuangshutuijian_total_2;
	private LinearLayout jjc_ll_zhuangshutuijian_total_3;
	private LinearLayout jjc_ll_zhuangshutuijian_total_4;
	private RelativeLayout jjc_rl_chaoshihui_total_1;
	private RelativeLayout jjc_rl_chaoshihui_total_2;
	private RelativeLayout jjc_rl_jingxuanshangpin_total_1;
	private RelativeLayout jjc_rl_jingxuanshangpin_total_2;
	private TextView jjc_tv_chaoshihui_price1;
	private TextView jjc_tv_chaoshihui_price2;
	private TextView jjc_tv_chaoshihui_title1;
	private TextView jjc_tv_chaoshihui_title2;
	private TextView jjc_tv_jingxuanshangpin_price1;
	private TextView jjc_tv_jingxuanshangpin_price2;
	private TextView jjc_tv_jingxuanshangpin_title1;
	private TextView jjc_tv_jingxuanshangpin_title2;
	private TextView jjc_tv_shangputuijian_title1;
	private TextView jjc_tv_shangputuijian_title2;
	private TextView jjc_tv_shangputuijian_title3;
	private TextView jjc_tv_shangputuijian_title4;
	private TextView jjc_tv_xiaooubiguang_price1;
	private TextView jjc_tv_xiaooubiguang_price2;
	private TextView jjc_tv_xiaooubiguang_price3;
	private TextView jjc_tv_xiaooubiguang_price4;
	private TextView jjc_tv_xiaooubiguang_title1;
	private TextView jjc_tv_xiaooubiguang_title2;
	private TextView jjc_tv_xiaooubiguang_title3;
	private TextView jjc_tv_xiaooubiguang_title4;
	private TextView jjc_tv_zhuangshutuijian_price1;
	private TextView jjc_tv_zhuangshutuijian_price2;
	private TextView jjc_tv_zhuangshutuijian_price3;
	private TextView jjc_tv_zhuangshutuijian_price4;
	private TextView jjc_tv_zhuangshutuijian_title1;
	private TextView jjc_tv_zhuangshutuijian_title2;
	private TextView jjc_tv_zhuangshutuijian_title3;
	
	
	// Fills the mall home-page sections with the loaded data and opens the product or shop screen on tap.
	private void initJJCData() {
		
		// This runs on the main thread because it sets text and listeners on views. Unlike the
		// other sections, any non-null banner list is passed on, including an empty one.
		if(jjc_data_banner!=null){
			
			initJJCViewPager(jjc_data_banner);
			
		}
		
		// This section needs at least three entries and shows only their thumbnails. These three
		// images get no text and no click listener here. A list of two or fewer leaves the whole
		// row untouched.
		if(jjc_data_panic_buy!=null && jjc_data_panic_buy.size()>=3){
			
				MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity = jjc_data_panic_buy.get(0);
				String  thumb  = panic_buy_entity.getThumb();
				
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_miaoshaqianggou_photo1);
				
					MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity1 = jjc_data_panic_buy.get(1);
					String  thumb1  = panic_buy_entity1.getThumb();
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_miaoshaqianggou_photo2);
					
					MallSecondTabFragmentJJCEntity.PanicBuyEntity panic_buy_entity2 = jjc_data_panic_buy.get(2);
					String  thumb2  = panic_buy_entity2.getThumb();
					ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_miaoshaqianggou_photo3);
			
		}
		
		
		// Each section is all-or-nothing. If the list has fewer entries than the section has
		// tiles, the block is skipped and every tile keeps what it showed before, so a short list
		// never fills some tiles and leaves others blank. Entries beyond the tile count are
		// ignored.
		if(jjc_data_hot!=null  &&jjc_data_hot.size()>=4){
			
			MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity1 = 
					(MallSecondTabFragmentJJCEntity.HotEntity) jjc_data_hot.get(0);
			// Fields are copied into final locals because the anonymous listener can only capture
			// final variables. Each listener therefore keeps the values read at bind time, even if
			// the list field is later replaced.
			final String xiaooubiguang_price = (String) xiaooubiguang_entity1.getPrice();
			final String product_id = xiaooubiguang_entity1.getProduct_id();
			String  thumb = xiaooubiguang_entity1.getThumb();
			String title = (String)xiaooubiguang_entity1.getTitle();
			final String  photo  =  (String)xiaooubiguang_entity1.getPhoto();
			final String  logo  =  (String)xiaooubiguang_entity1.getLogo();
			final String  addr  =  (String)xiaooubiguang_entity1.getAddr();
			final String  shop_title =  (String)xiaooubiguang_entity1.getShop_title();
			final String  mobile =  (String)xiaooubiguang_entity1.getMobile();
			
				// A null price or title leaves the earlier text in place instead of clearing it,
				// so a rebind with a missing field still shows the old value. The price is the yen
				// sign followed by the raw string: "12.50" is shown as "¥12.50".
				if(xiaooubiguang_price!=null){
					jjc_tv_xiaooubiguang_price1.setText("¥"+xiaooubiguang_price);
				}
				// The thumb path is appended to a fixed host without a check, so a null thumb is
				// concatenated as the text "null". ImageLoader loads the image asynchronously. It
				// must have been initialised with a configuration before this runs, or it throws
				// IllegalStateException.
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_xiaooubiguang_photo1);
				if(title!=null){
					jjc_tv_xiaooubiguang_title1.setText(title);
				}
				
				// setOnClickListener replaces any earlier listener. Calling initJJCData again
				// therefore rebinds each tile to its new entry instead of stacking handlers.
				jjc_ll_xiaooubiguang_total_1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						// Every product tile in every section sends these same six extra keys to
						// ThreeCityShopDetailActivity, so a new product tile should send the same
						// set. context must be non-null by the time of the tap because the
						// intent's component is built from it.
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id);
						intent.putExtra("photo", photo);
						intent.putExtra("logo", logo);
						intent.putExtra("addr", addr);
						intent.putExtra("shop_title", shop_title);
						intent.putExtra("mobile", mobile);
						
						startActivity(intent);
					}
				});
				
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity2 = 
						jjc_data_hot.get(1);
				final String xiaooubiguang_price2 = (String) xiaooubiguang_entity2.getPrice();
				final String product_id2 = xiaooubiguang_entity2.getProduct_id();
				String  thumb2 = xiaooubiguang_entity2.getThumb();
				String title2 = (String)xiaooubiguang_entity2.getTitle();
				final String  photo2  =  (String)xiaooubiguang_entity2.getPhoto();
				final String  logo2   =  (String)xiaooubiguang_entity2.getLogo();
				final String  addr2   =  (String)xiaooubiguang_entity2.getAddr();
				final String  shop_title2 =  (String)xiaooubiguang_entity2.getShop_title();
				final String  mobile2 =  (String)xiaooubiguang_entity2.getMobile();
				
				if(xiaooubiguang_price2!=null){
					jjc_tv_xiaooubiguang_price2.setText("¥"+xiaooubiguang_price2);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_xiaooubiguang_photo2);
				if(title2!=null){
					jjc_tv_xiaooubiguang_title2.setText(title2);
				}
				
				
				jjc_ll_xiaooubiguang_total_2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id2);
						intent.putExtra("photo", photo2);
						intent.putExtra("logo", logo2);
						intent.putExtra("addr", addr2);
						intent.putExtra("shop_title", shop_title2);
						intent.putExtra("mobile", mobile2);
						
						startActivity(intent);
					}
				});
				
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity3 = 
						jjc_data_hot.get(2);
				final String xiaooubiguang_price3 = (String) xiaooubiguang_entity3.getPrice();
				final String product_id3 = xiaooubiguang_entity3.getProduct_id();
				String  thumb3 = xiaooubiguang_entity3.getThumb();
				String title3 = (String)xiaooubiguang_entity3.getTitle();
				final String  photo3  =  (String)xiaooubiguang_entity3.getPhoto();
				final String  logo3   =  (String)xiaooubiguang_entity3.getLogo();
				final String  addr3   =  (String)xiaooubiguang_entity3.getAddr();
				final String  shop_title3 =  (String)xiaooubiguang_entity3.getShop_title();
				final String  mobile3 =  (String)xiaooubiguang_entity3.getMobile();
				
				if(xiaooubiguang_price3!=null){
					jjc_tv_xiaooubiguang_price3.setText("¥"+xiaooubiguang_price3);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_xiaooubiguang_photo3);
				if(title3!=null){
					jjc_tv_xiaooubiguang_title3.setText(title3);
				}
				
				
				jjc_ll_xiaooubiguang_total_3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id3);
						intent.putExtra("photo", photo3);
						intent.putExtra("logo", logo3);
						intent.putExtra("addr", addr3);
						intent.putExtra("shop_title", shop_title3);
						intent.putExtra("mobile", mobile3);
						
						startActivity(intent);
					}
				});
				
				MallSecondTabFragmentJJCEntity.HotEntity xiaooubiguang_entity4 = 
						jjc_data_hot.get(3);
				final String xiaooubiguang_price4 = (String) xiaooubiguang_entity4.getPrice();
				final String product_id4 = xiaooubiguang_entity4.getProduct_id();
				String  thumb4 = xiaooubiguang_entity4.getThumb();
				String title4 = (String)xiaooubiguang_entity4.getTitle();
				final String  photo4  =  (String)xiaooubiguang_entity4.getPhoto();
				final String  logo4   =  (String)xiaooubiguang_entity4.getLogo();
				final String  addr4   =  (String)xiaooubiguang_entity4.getAddr();
				final String  shop_title4 =  (String)xiaooubiguang_entity4.getShop_title();
				final String  mobile4 = (String)xiaooubiguang_entity4.getMobile();
				
				if(xiaooubiguang_price4!=null){
					jjc_tv_xiaooubiguang_price4.setText("¥"+xiaooubiguang_price4);
				}
				ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_xiaooubiguang_photo4);
				if(title4!=null){
					jjc_tv_xiaooubiguang_title4.setText(title4);
				}
				jjc_ll_xiaooubiguang_total_4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
						intent.putExtra("product_id", product_id4);
						intent.putExtra("photo", photo4);
						intent.putExtra("logo", logo4);
						intent.putExtra("addr", addr4);
						intent.putExtra("shop_title", shop_title4);
						intent.putExtra("mobile", mobile4);
						
						startActivity(intent);
					}
				});
			
		}
	
		
		// The first selected entry fills only the large image and makes that image the tap target,
		// with no price or title. List positions 1 and 2 fill the views suffixed 1 and 2, so in
		// this section the view suffix is one lower than the list position.
		if(jjc_data_selected!=null&&jjc_data_selected.size()>=3){
			
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity1 = 
					jjc_data_selected.get(0);
			final String product_id = jingxuanshangpin_entity1.getProduct_id();
			String  thumb = jingxuanshangpin_entity1.getThumb();
			final String  photo  =  (String)jingxuanshangpin_entity1.getPhoto();
			final String  logo  =  (String)jingxuanshangpin_entity1.getLogo();
			final String  addr  =  (String)jingxuanshangpin_entity1.getAddr();
			final String  shop_title =  (String)jingxuanshangpin_entity1.getShop_title();
			final String  mobile =  (String)jingxuanshangpin_entity1.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_jingxuanshangpin_photo);
			// Here the ImageView itself is the tap target because this slot is bound without a
			// container layout.
			jjc_iv_jingxuanshangpin_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id);
					intent.putExtra("photo", photo);
					intent.putExtra("logo", logo);
					intent.putExtra("addr", addr);
					intent.putExtra("shop_title", shop_title);
					intent.putExtra("mobile", mobile);
					
					startActivity(intent);
				}
			});
			
			// List position 1 fills the views suffixed 1.
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity2 = 
					jjc_data_selected.get(1);
			String  thumb1 = jingxuanshangpin_entity2.getThumb();
			String jingxuanshangpin_price1 = jingxuanshangpin_entity2.getPrice();
			final String product_id1 = jingxuanshangpin_entity2.getProduct_id();
			String jingxuanshangpin_title1 = jingxuanshangpin_entity2.getTitle();
			final String  photo1  =  (String)jingxuanshangpin_entity2.getPhoto();
			final String  logo1   =  (String)jingxuanshangpin_entity2.getLogo();
			final String  addr1   =  (String)jingxuanshangpin_entity2.getAddr();
			final String  shop_title1 =  (String)jingxuanshangpin_entity2.getShop_title();
			final String  mobile1 =  (String)jingxuanshangpin_entity2.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_jingxuanshangpin_photo1);
			if(jingxuanshangpin_price1!=null){
				jjc_tv_jingxuanshangpin_price1.setText("¥"+jingxuanshangpin_price1);
			}
			if(jingxuanshangpin_title1!=null){
				
				jjc_tv_jingxuanshangpin_title1.setText(jingxuanshangpin_title1);
			}
			
			// The tap target is the surrounding RelativeLayout, so a tap on the image, price or
			// title opens the detail screen.
			jjc_rl_jingxuanshangpin_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			
			// List position 2 fills the views suffixed 2.
			MallSecondTabFragmentJJCEntity.SelectedEntity jingxuanshangpin_entity3 = 
					jjc_data_selected.get(2);
			String  thumb2 = jingxuanshangpin_entity3.getThumb();
			String jingxuanshangpin_price2 = jingxuanshangpin_entity3.getPrice();
			final String product_id2 = jingxuanshangpin_entity3.getProduct_id();
			String jingxuanshangpin_title2 = jingxuanshangpin_entity3.getTitle();
			final String  photo2  =  (String)jingxuanshangpin_entity3.getPhoto();
			final String  logo2   =  (String)jingxuanshangpin_entity3.getLogo();
			final String  addr2   =  (String)jingxuanshangpin_entity3.getAddr();
			final String  shop_title2 =  (String)jingxuanshangpin_entity3.getShop_title();
			final String  mobile2 =  (String)jingxuanshangpin_entity3.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_jingxuanshangpin_photo2);
			
			if(jingxuanshangpin_price2!=null){
				jjc_tv_jingxuanshangpin_price2.setText("¥"+jingxuanshangpin_price2);
			}
			if(jingxuanshangpin_title2!=null){
				
				jjc_tv_jingxuanshangpin_title2.setText(jingxuanshangpin_title2);
			}
			
			jjc_rl_jingxuanshangpin_total_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					startActivity(intent);
				}
			});
			
			
			
		}
		
	
		
		// This section uses the same layout as the selected section. Position 0 drives the
		// unnumbered jjc_iv_chaoshihui_photo as image and tap target. Positions 1 and 2 drive the
		// views suffixed 1 and 2, each with a price, a title and a RelativeLayout tap target.
		if(jjc_data_economical!=null &&jjc_data_economical.size()>=3){
			
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity1 =
					jjc_data_economical.get(0);
			 String thumb = chaoshihui_entity1.getThumb();
			final String product_id = chaoshihui_entity1.getProduct_id();
			final String  photo  =  (String)chaoshihui_entity1.getPhoto();
			final String  logo  =  (String)chaoshihui_entity1.getLogo();
			final String  addr  =  (String)chaoshihui_entity1.getAddr();
			final String  shop_title =  (String)chaoshihui_entity1.getShop_title();
			final String  mobile =  (String)chaoshihui_entity1.getMobile();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb,jjc_iv_chaoshihui_photo);
			
			jjc_iv_chaoshihui_photo.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id);
					intent.putExtra("photo", photo);
					intent.putExtra("logo", logo);
					intent.putExtra("addr", addr);
					intent.putExtra("shop_title", shop_title);
					intent.putExtra("mobile", mobile);
					
					startActivity(intent);
				}
			});
			
			// List position 1 fills the views suffixed 1, matching the selected section.
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity2 =
					jjc_data_economical.get(1);
			 String thumb1 = chaoshihui_entity2.getThumb();
			String  price1 = chaoshihui_entity2.getPrice();
			final String product_id1 = chaoshihui_entity2.getProduct_id();
			String title1 = chaoshihui_entity2.getTitle();
			final String  photo1  =  (String)chaoshihui_entity2.getPhoto();
			final String  logo1   =  (String)chaoshihui_entity2.getLogo();
			final String  addr1   =  (String)chaoshihui_entity2.getAddr();
			final String  shop_title1 =  (String)chaoshihui_entity2.getShop_title();
			final String  mobile1 =  (String)chaoshihui_entity2.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_chaoshihui_photo1);
			
			if(price1!=null){
				jjc_tv_chaoshihui_price1.setText("¥"+price1);
			}
			
			if(title1!=null){
				jjc_tv_chaoshihui_title1.setText(title1);
			}
			
			jjc_rl_chaoshihui_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			MallSecondTabFragmentJJCEntity.EconomicalEntity chaoshihui_entity3 =
					jjc_data_economical.get(2);
			 String thumb2 = chaoshihui_entity3.getThumb();
			
			String  price2 = chaoshihui_entity3.getPrice();
			
			final String product_id2 = chaoshihui_entity3.getProduct_id();
			
			String title2 = chaoshihui_entity3.getTitle();
			
			final String  photo2  =  (String)chaoshihui_entity3.getPhoto();
			final String  logo2   =  (String)chaoshihui_entity3.getLogo();
			final String  addr2   =  (String)chaoshihui_entity3.getAddr();
			final String  shop_title2 =  (String)chaoshihui_entity3.getShop_title();
			final String  mobile2 =  (String)chaoshihui_entity3.getMobile();
			
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_chaoshihui_photo2);
			
			if(price2!=null){
				jjc_tv_chaoshihui_price2.setText("¥"+price2);
			}
			
			if(title2!=null){
				jjc_tv_chaoshihui_title2.setText(title2);
			}
			
			
			jjc_rl_chaoshihui_total_2.setOnClickListener(new OnClickListener() {
				
				

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					startActivity(intent);
				}
			});
			
		}
		
		
		
		// Shop tiles open ThreeCityShopActivity instead of the product detail screen. They need
		// four entries and pass only shop_id; the title and thumbnail are used only on this
		// screen.
		if(jjc_data_selected_shops!=null &&jjc_data_selected_shops.size()>=4){
			
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity1 =
					jjc_data_selected_shops.get(0);
			 String thumb1 = shangputuijian_entity1.getThumb();
			final String shop_id1 = (String)shangputuijian_entity1.getShop_id();
			String title1 = (String)shangputuijian_entity1.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_shangputuijian_photo1);
			
			if(title1!=null){
				
				jjc_tv_shangputuijian_title1.setText(title1);
			}
			
			jjc_ll_shangputuijian_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// Only the shop id travels with this intent, unlike the six extras sent by
					// product tiles.
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id1);
					
					startActivity(intent);
					
				}
			});
			// Each shop slot reads its shop_id once here, and its listener keeps that value for
			// every later tap.
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity2 =
					jjc_data_selected_shops.get(1);
			 String thumb2 = shangputuijian_entity2.getThumb();
			final String shop_id2 = (String)shangputuijian_entity2.getShop_id();
			String  title2 = (String)shangputuijian_entity2.getTitle();
			
			
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_shangputuijian_photo2);
			
			if(title2!=null){
				jjc_tv_shangputuijian_title2.setText(title2);
			}
			
			jjc_ll_shangputuijian_total_2.setOnClickListener(new OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id2);
					
					startActivity(intent);
					
				}
			});
			
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity3 =
					jjc_data_selected_shops.get(2);
			 String thumb3 = shangputuijian_entity3.getThumb();
			final String shop_id3 = (String)shangputuijian_entity3.getShop_id();
			String  title3 = (String)shangputuijian_entity3.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_shangputuijian_photo3);
			
			if(title3!=null){
				jjc_tv_shangputuijian_title3.setText(title3);
			}
			
			jjc_ll_shangputuijian_total_3.setOnClickListener(new OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					intent.putExtra("shop_id", shop_id3);
					
					startActivity(intent);
					
				}
			});
			
			
			
			MallSecondTabFragmentJJCEntity.SelectedShopsEntity shangputuijian_entity4 =
					jjc_data_selected_shops.get(3);
			 String thumb4 = shangputuijian_entity4.getThumb();
			final String shop_id4 = (String)shangputuijian_entity4.getShop_id();
			String  title4 = (String)shangputuijian_entity4.getTitle();
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_shangputuijian_photo4);
			
			if(title4!=null){
				jjc_tv_shangputuijian_title4.setText(title4);
			}
			
			jjc_ll_shangputuijian_total_4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopActivity.class);
					
					intent.putExtra("shop_id", shop_id4);
					
					startActivity(intent);
					
				}
			});
			
		}
		
		
		// This section needs four entries. All four tiles show price and title, and they open the
		// product detail screen with the same extras as the other product sections.
		if(jjc_data_exclusive!=null && jjc_data_exclusive.size()>=4){
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity1 =
					jjc_data_exclusive.get(0);
			 String thumb1 = zhuangshutuijian_entity1.getThumb();
			String price1 = zhuangshutuijian_entity1.getPrice();
			final String product_id1 = zhuangshutuijian_entity1.getProduct_id();
			String title1 = zhuangshutuijian_entity1.getTitle();
			
			final String  photo1  =  (String)zhuangshutuijian_entity1.getPhoto();
			final String  logo1   =  (String)zhuangshutuijian_entity1.getLogo();
			final String  addr1   =  (String)zhuangshutuijian_entity1.getAddr();
			final String  shop_title1 =  (String)zhuangshutuijian_entity1.getShop_title();
			final String  mobile1 =  (String)zhuangshutuijian_entity1.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb1,jjc_iv_zhuangshutuijian_photo1);
			
			if(price1!=null){
				jjc_tv_zhuangshutuijian_price1.setText("¥"+price1);
			}
			
			if(title1!=null){
				
				jjc_tv_zhuangshutuijian_title1.setText(title1);
			}
			
			jjc_ll_zhuangshutuijian_total_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id1);
					intent.putExtra("photo", photo1);
					intent.putExtra("logo", logo1);
					intent.putExtra("addr", addr1);
					intent.putExtra("shop_title", shop_title1);
					intent.putExtra("mobile", mobile1);
					
					startActivity(intent);
				}
			});
			
			// In this section the view suffix equals list position plus one, as in the hot and
			// shop sections.
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity2 =
					jjc_data_exclusive.get(1);
			 String thumb2 = zhuangshutuijian_entity2.getThumb();
			String  price2 = zhuangshutuijian_entity2.getPrice();
			final String product_id2 = zhuangshutuijian_entity2.getProduct_id();
			String  title2  = zhuangshutuijian_entity2.getTitle();
			
			final String  photo2  =  (String)zhuangshutuijian_entity2.getPhoto();
			final String  logo2   =  (String)zhuangshutuijian_entity2.getLogo();
			final String  addr2   =  (String)zhuangshutuijian_entity2.getAddr();
			final String  shop_title2 =  (String)zhuangshutuijian_entity2.getShop_title();
			final String  mobile2 =  (String)zhuangshutuijian_entity2.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb2,jjc_iv_zhuangshutuijian_photo2);
			
			if(price2!=null){
				jjc_tv_zhuangshutuijian_price2.setText("¥"+price2);
			}
			
			if(title2!=null){
				jjc_tv_zhuangshutuijian_title2.setText(title2);
			}
			
			jjc_ll_zhuangshutuijian_total_2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id2);
					intent.putExtra("photo", photo2);
					intent.putExtra("logo", logo2);
					intent.putExtra("addr", addr2);
					intent.putExtra("shop_title", shop_title2);
					intent.putExtra("mobile", mobile2);
					
					
					startActivity(intent);
				}
			});
			
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity3 =
					jjc_data_exclusive.get(2);
			 String thumb3 = zhuangshutuijian_entity3.getThumb();
			String price3 = zhuangshutuijian_entity3.getPrice();
			final String product_id3 = zhuangshutuijian_entity3.getProduct_id();
			String title3 = zhuangshutuijian_entity3.getTitle();
			
			final String  photo3  =  (String)zhuangshutuijian_entity3.getPhoto();
			final String  logo3   =  (String)zhuangshutuijian_entity3.getLogo();
			final String  addr3   =  (String)zhuangshutuijian_entity3.getAddr();
			final String  shop_title3 =  (String)zhuangshutuijian_entity3.getShop_title();
			final String  mobile3 =  (String)zhuangshutuijian_entity3.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb3,jjc_iv_zhuangshutuijian_photo3);
			
			if(price3!=null){
				jjc_tv_zhuangshutuijian_price3.setText("¥"+price3);
			}
			if(title3!=null){
				jjc_tv_zhuangshutuijian_title3.setText(title3);
			}
			
			jjc_ll_zhuangshutuijian_total_3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id3);
					intent.putExtra("photo", photo3);
					intent.putExtra("logo", logo3);
					intent.putExtra("addr", addr3);
					intent.putExtra("shop_title", shop_title3);
					intent.putExtra("mobile", mobile3);
					
					startActivity(intent);
				}
			});
			
			
			MallSecondTabFragmentJJCEntity.ExclusiveEntity zhuangshutuijian_entity4 =
					jjc_data_exclusive.get(3);
			 String thumb4 = zhuangshutuijian_entity4.getThumb();
			String  price4 = zhuangshutuijian_entity4.getPrice();
			final String product_id4 = zhuangshutuijian_entity4.getProduct_id();
			String title4 = zhuangshutuijian_entity4.getTitle();
			
			final String  photo4  =  (String)zhuangshutuijian_entity4.getPhoto();
			final String  logo4   =  (String)zhuangshutuijian_entity4.getLogo();
			final String  addr4   =  (String)zhuangshutuijian_entity4.getAddr();
			final String  shop_title4 =  (String)zhuangshutuijian_entity4.getShop_title();
			final String  mobile4 =  (String)zhuangshutuijian_entity4.getMobile();
			
			
			ImageLoader.getInstance().displayImage("http://img.mall.example/"+thumb4,jjc_iv_zhuangshutuijian_photo4);
			
			if(price4!=null){
				jjc_tv_zhuangshutuijian_price4.setText("¥"+price4);
			}
			if(title4!=null){
				jjc_tv_zhuangshutuijian_title4.setText(title4);
			}
			
			jjc_ll_zhuangshutuijian_total_4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(context,ThreeCityShopDetailActivity.class);
					intent.putExtra("product_id", product_id4);
					intent.putExtra("photo", photo4);
					intent.putExtra("logo", logo4);
					intent.putExtra("addr", addr4);
					intent.putExtra("shop_title", shop_title4);
					intent.putExtra("mobile", mobile4);
					
					startActivity(intent);
				}
			});
		}
		
	}

	
}
