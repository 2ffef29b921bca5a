package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.AroundEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.BannerEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.BrandEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.DailyEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.SelectedEntity;
import com.galrovel.oto18.entities.MallSecondTabFragmentPSCEntity.ShopsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * Screen that fills fixed promotional slots from several entity lists. Each slot is one image
 * view, sometimes with a title or row layout, and each is wired by hand to one list index.
 */
public class MallActivity extends BaseActivity {
	private TextView psc_tv_dianputuijian_title4;
	private TextView psc_tv_dianputuijian_title3;
	private TextView psc_tv_dianputuijian_title2;
	private ImageView psc_iv_dianputuijian_photo4;
	private ImageView psc_iv_dianputuijian_photo3;
	private ImageView psc_iv_dianputuijian_photo2;
	private ImageView psc_iv_meirituijian_photo2;
	private ImageView psc_iv_dianputuijian_photo1;
	private LinearLayout psc_ll_dianputuijian_total_4;
	private LinearLayout psc_ll_dianputuijian_total_3;
	private LinearLayout psc_ll_dianputuijian_total_2;
	private ImageView psc_iv_meirituijian_photo3;
	private ImageView psc_iv_meirituijian_photo1;
	private ImageView psc_iv_pinpaituijian_photo8;
	private ImageView psc_iv_pinpaituijian_photo7;
	private ImageView psc_iv_pinpaituijian_photo6;
	private ImageView psc_iv_pinpaituijian_photo5;
	private ImageView psc_iv_pinpaituijian_photo4;
	private ImageView psc_iv_pinpaituijian_photo3;
	private ImageView psc_iv_pinpaituijian_photo2;
	private ImageView psc_iv_pinpaituijian_photo1;
	private ImageView psc_iv_jingxuandanpin_photo1;
	private ImageView psc_iv_jingxuandanpin_photo5;
	private ImageView psc_iv_jingxuandanpin_photo2;
	private LinearLayout psc_ll_dianputuijian_total_1;
	private TextView psc_tv_dianputuijian_title1;
	private ImageView psc_iv_jiajuzhoubian_photo3;
	private ImageView psc_iv_jiajuzhoubian_photo2;
	private ImageView psc_iv_jiajuzhoubian_photo1;
	private Context context;
	/**
	 * These lists are filled before initPSCData runs. A list left null makes initPSCData skip that
	 * section entirely.
	 */
	private List<BannerEntity> psc_data_banner;
	private List<DailyEntity> psc_data_daily;// 每日推荐的数据源
	private List<AroundEntity> psc_data_around;
	private List<BrandEntity> psc_data_brand;
	private List<SelectedEntity> psc_data_selected;
	private List<ShopsEntity> psc_data_shops;

	/**
	 * Fills the promotional sections (banner, daily, around, selected, shops
	 * and brand) and wires their click handlers.
	 */
	private void initPSCData() {
		// The banner list goes to initPSCViewPager as it is. Unlike the other sections, no minimum
		// size is checked here.
		if (psc_data_banner != null) {
			initPSCViewPager(psc_data_banner);
		}
		if (psc_data_daily != null) {
			// Indexes 0 to 2 are read unconditionally, so at least three entries are required.
			// With fewer, the whole section is skipped rather than partly filled, and the slots
			// keep whatever image and listener they had before. Entries past index 2 are ignored.
			if (psc_data_daily.size() >= 3) {
				DailyEntity daily1 = psc_data_daily.get(0);
				String title_meirituijian1 = daily1.getTitle();
				String product_id_meirituijian1 = daily1.getProduct_id();
				String thumb_meirituijian1 = daily1.getThumb();
				final String photo_meirituijian1 = daily1.getPhoto();
				final String logo_meirituijian1 = daily1.getLogo();
				final String addr_meirituijian1 = (String) daily1.getAddr();
				final String shop_title_meirituijian1 = daily1.getShop_title();
				final String mobile_meirituijian1 = daily1.getMobile();
				// The thumb is appended as-is after the fixed host prefix, which already ends in a
				// slash. For example, thumb "a/b.jpg" is loaded from the prefix followed by
				// "a/b.jpg". A thumb that starts with a slash would give a double slash. A null
				// thumb becomes the text "null" by Java string concatenation.
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian1,
						psc_iv_meirituijian_photo1);
				// Values used inside the anonymous listener must be final locals. The listener
				// therefore keeps the values read at fill time and does not look at the list again
				// when clicked.
				final String product_id_meirituijian1_click = product_id_meirituijian1;
				// A view holds a single click listener, so running initPSCData again replaces this
				// handler and binds the slot to the new entry.
				psc_iv_meirituijian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The Intent is built only when the user clicks, so context must
								// be non-null by then, not just when this method runs.
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								// These extra keys must match the names the detail screen reads.
								// Null values are still put and arrive as null on the other side.
								intent.putExtra("product_id",
										product_id_meirituijian1_click);
								intent.putExtra("photo", photo_meirituijian1);
								intent.putExtra("logo", logo_meirituijian1);
								intent.putExtra("addr", addr_meirituijian1);
								intent.putExtra("shop_title",
										shop_title_meirituijian1);
								intent.putExtra("mobile", mobile_meirituijian1);
								startActivity(intent);
							}
						});

				// The second entry fills the second slot in the same way as the first.
				DailyEntity daily2 = psc_data_daily.get(1);
				String product_id_meirituijian2 = daily2.getProduct_id();
				String thumb_meirituijian2 = daily2.getThumb();
				final String photo_meirituijian2 = daily2.getPhoto();
				final String logo_meirituijian2 = daily2.getLogo();
				final String addr_meirituijian2 = (String) daily2.getAddr();
				final String shop_title_meirituijian2 = daily2.getShop_title();
				final String mobile_meirituijian2 = daily2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian2,
						psc_iv_meirituijian_photo2);
				final String product_id_meirituijian2_click = product_id_meirituijian2;
				psc_iv_meirituijian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_meirituijian2_click);
								intent.putExtra("photo", photo_meirituijian2);
								intent.putExtra("logo", logo_meirituijian2);
								intent.putExtra("addr", addr_meirituijian2);
								intent.putExtra("shop_title",
										shop_title_meirituijian2);
								intent.putExtra("mobile", mobile_meirituijian2);
								startActivity(intent);
							}
						});

				// The third entry fills the third slot, which is the last one this section reads.
				DailyEntity daily3 = psc_data_daily.get(2);
				String product_id_meirituijian3 = daily3.getProduct_id();
				String thumb_meirituijian3 = daily3.getThumb();
				final String photo_meirituijian3 = daily3.getPhoto();
				final String logo_meirituijian3 = daily3.getLogo();
				final String addr_meirituijian3 = (String) daily3.getAddr();
				final String shop_title_meirituijian3 = daily3.getShop_title();
				final String mobile_meirituijian3 = daily3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_meirituijian3,
						psc_iv_meirituijian_photo3);
				final String product_id_meirituijian3_click = product_id_meirituijian3;
				psc_iv_meirituijian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_meirituijian3_click);
								intent.putExtra("photo", photo_meirituijian3);
								intent.putExtra("logo", logo_meirituijian3);
								intent.putExtra("addr", addr_meirituijian3);
								intent.putExtra("shop_title",
										shop_title_meirituijian3);
								intent.putExtra("mobile", mobile_meirituijian3);
								startActivity(intent);
							}
						});
			}
		}
		if (psc_data_around != null) {
			// The same rule applies here: at least three entries are needed, indexes 0 to 2 are
			// read, and a shorter list leaves the section untouched.
			if (psc_data_around.size() >= 3) {
				AroundEntity around1 = psc_data_around.get(0);
				String product_id_jiajuzhoubian1 = around1.getProduct_id();
				String thumb_jiajuzhoubian1 = around1.getThumb();
				final String photo_jiajuzhoubian1 = (String) around1.getPhoto();
				final String logo_jiajuzhoubian1 = (String) around1.getLogo();
				final String addr_jiajuzhoubian1 = (String) around1.getAddr();
				final String shop_title_jiajuzhoubian1 = (String) around1
						.getShop_title();
				final String mobile_jiajuzhoubian1 = (String) around1.getMobile();
				// The URL is built the same way as in the daily section: the fixed prefix followed
				// by the raw thumb path.
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian1,
						psc_iv_jiajuzhoubian_photo1);
				final String product_id_jiajuzhoubian1_click = product_id_jiajuzhoubian1;
				psc_iv_jiajuzhoubian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The detail screen receives the same six extras as in the daily
								// section, so the receiving side handles both sections with one
								// set of keys.
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian1_click);
								intent.putExtra("photo", photo_jiajuzhoubian1);
								intent.putExtra("logo", logo_jiajuzhoubian1);
								intent.putExtra("addr", addr_jiajuzhoubian1);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian1);
								intent.putExtra("mobile", mobile_jiajuzhoubian1);
								startActivity(intent);
							}
						});

				AroundEntity around2 = psc_data_around.get(1);
				String product_id_jiajuzhoubian2 = around2.getProduct_id();
				String thumb_jiajuzhoubian2 = around2.getThumb();
				final String photo_jiajuzhoubian2 = (String) around2.getPhoto();
				final String logo_jiajuzhoubian2 = (String) around2.getLogo();
				final String addr_jiajuzhoubian2 = (String) around2.getAddr();
				final String shop_title_jiajuzhoubian2 = (String) around2
						.getShop_title();
				final String mobile_jiajuzhoubian2 = (String) around2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian2,
						psc_iv_jiajuzhoubian_photo2);
				final String product_id_jiajuzhoubian2_click = product_id_jiajuzhoubian2;
				psc_iv_jiajuzhoubian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian2_click);
								intent.putExtra("photo", photo_jiajuzhoubian2);
								intent.putExtra("logo", logo_jiajuzhoubian2);
								intent.putExtra("addr", addr_jiajuzhoubian2);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian2);
								intent.putExtra("mobile", mobile_jiajuzhoubian2);
								startActivity(intent);
							}
						});

				AroundEntity around3 = psc_data_around.get(2);
				String product_id_jiajuzhoubian3 = around3.getProduct_id();
				String thumb_jiajuzhoubian3 = around3.getThumb();
				final String photo_jiajuzhoubian3 = (String) around3.getPhoto();
				final String logo_jiajuzhoubian3 = (String) around3.getLogo();
				final String addr_jiajuzhoubian3 = (String) around3.getAddr();
				final String shop_title_jiajuzhoubian3 = (String) around3
						.getShop_title();
				final String mobile_jiajuzhoubian3 = (String) around3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jiajuzhoubian3,
						psc_iv_jiajuzhoubian_photo3);
				final String product_id_jiajuzhoubian3_click = product_id_jiajuzhoubian3;
				psc_iv_jiajuzhoubian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jiajuzhoubian3_click);
								intent.putExtra("photo", photo_jiajuzhoubian3);
								intent.putExtra("logo", logo_jiajuzhoubian3);
								intent.putExtra("addr", addr_jiajuzhoubian3);
								intent.putExtra("shop_title",
										shop_title_jiajuzhoubian3);
								intent.putExtra("mobile", mobile_jiajuzhoubian3);
								startActivity(intent);
							}
						});
			}
		}
		if (psc_data_selected != null) {
			// Again at least three entries are needed, and with fewer the section is skipped as a
			// whole.
			if (psc_data_selected.size() >= 3) {
				SelectedEntity selected1 = psc_data_selected.get(0);
				String product_id_jingxuandanpin1 = selected1.getProduct_id();
				String thumb_jingxuandanpin1 = selected1.getThumb();
				final String photo_jingxuandanpin1 = selected1.getPhoto();
				final String logo_jingxuandanpin1 = selected1.getLogo();
				final String addr_jingxuandanpin1 = (String) selected1.getAddr();
				final String shop_title_jingxuandanpin1 = selected1
						.getShop_title();
				final String mobile_jingxuandanpin1 = selected1.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin1,
						psc_iv_jingxuandanpin_photo1);
				final String product_id_jingxuandanpin1_click = product_id_jingxuandanpin1;
				psc_iv_jingxuandanpin_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// This opens the same detail screen with the same extras as the
								// other product sections.
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin1_click);
								intent.putExtra("photo", photo_jingxuandanpin1);
								intent.putExtra("logo", logo_jingxuandanpin1);
								intent.putExtra("addr", addr_jingxuandanpin1);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin1);
								intent.putExtra("mobile",
										mobile_jingxuandanpin1);
								startActivity(intent);
							}
						});

				SelectedEntity selected2 = psc_data_selected.get(1);
				String product_id_jingxuandanpin2 = selected2.getProduct_id();
				String thumb_jingxuandanpin2 = selected2.getThumb();
				final String photo_jingxuandanpin2 = selected2.getPhoto();
				final String logo_jingxuandanpin2 = selected2.getLogo();
				final String addr_jingxuandanpin2 = (String) selected2.getAddr();
				final String shop_title_jingxuandanpin2 = selected2.getShop_title();
				final String mobile_jingxuandanpin2 = selected2.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin2,
						psc_iv_jingxuandanpin_photo2);
				final String product_id_jingxuandanpin2_click = product_id_jingxuandanpin2;
				psc_iv_jingxuandanpin_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin2_click);
								intent.putExtra("photo", photo_jingxuandanpin2);
								intent.putExtra("logo", logo_jingxuandanpin2);
								intent.putExtra("addr", addr_jingxuandanpin2);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin2);
								intent.putExtra("mobile",
										mobile_jingxuandanpin2);
								startActivity(intent);
							}
						});

				SelectedEntity selected3 = psc_data_selected.get(2);
				String product_id_jingxuandanpin3 = selected3.getProduct_id();
				String thumb_jingxuandanpin3 = selected3.getThumb();
				final String photo_jingxuandanpin3 = selected3.getPhoto();
				final String logo_jingxuandanpin3 = selected3.getLogo();
				final String addr_jingxuandanpin3 = (String) selected3.getAddr();
				final String shop_title_jingxuandanpin3 = selected3
						.getShop_title();
				final String mobile_jingxuandanpin3 = selected3.getMobile();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_jingxuandanpin3,
						psc_iv_jingxuandanpin_photo5);
				final String product_id_jingxuandanpin3_click = product_id_jingxuandanpin3;
				psc_iv_jingxuandanpin_photo5
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopDetailActivity.class);
								intent.putExtra("product_id",
										product_id_jingxuandanpin3_click);
								intent.putExtra("photo", photo_jingxuandanpin3);
								intent.putExtra("logo", logo_jingxuandanpin3);
								intent.putExtra("addr", addr_jingxuandanpin3);
								intent.putExtra("shop_title",
										shop_title_jingxuandanpin3);
								intent.putExtra("mobile",
										mobile_jingxuandanpin3);
								startActivity(intent);
							}
						});
			}
		}
		if (psc_data_shops != null) {
			// The shop section reads indexes 0 to 3, so it needs at least four entries. With
			// fewer, none of the four rows is updated.
			if (psc_data_shops.size() >= 4) {
				ShopsEntity shops1 = psc_data_shops.get(0);
				// Only the shop id is passed on the click. The thumb and title are used for
				// display only.
				final String shop_id_dianputuijian1 = shops1.getShop_id();
				String thumb_dianputuijian1 = shops1.getThumb();
				String title_dianputuijian1 = shops1.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian1,
						psc_iv_dianputuijian_photo1);
				// A null title is skipped, so the row keeps its previous text instead of being
				// cleared.
				if (title_dianputuijian1 != null) {
					psc_tv_dianputuijian_title1
							.setText(title_dianputuijian1);
				}
				// The click target is the whole row layout, not only the image, so tapping the
				// title also opens the shop.
				psc_ll_dianputuijian_total_1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Shop rows open the shop screen rather than the product detail
								// screen, and pass a single "shop_id" extra.
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian1);
								startActivity(intent);
							}
						});

				ShopsEntity shops2 = psc_data_shops.get(1);
				final String shop_id_dianputuijian2 = shops2.getShop_id();
				String thumb_dianputuijian2 = shops2.getThumb();
				String title_dianputuijian2 = shops2.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian2,
						psc_iv_dianputuijian_photo2);
				if (title_dianputuijian2 != null) {
					psc_tv_dianputuijian_title2
							.setText(title_dianputuijian2);
				}
				psc_ll_dianputuijian_total_2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian2);
								startActivity(intent);
							}
						});

				ShopsEntity shops3 = psc_data_shops.get(2);
				final String shop_id_dianputuijian3 = shops3.getShop_id();
				String thumb_dianputuijian3 = shops3.getThumb();
				String title_dianputuijian3 = shops3.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian3,
						psc_iv_dianputuijian_photo3);
				if (title_dianputuijian3 != null) {
					psc_tv_dianputuijian_title3
							.setText(title_dianputuijian3);
				}
				psc_ll_dianputuijian_total_3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian3);
								startActivity(intent);
							}
						});

				ShopsEntity shops4 = psc_data_shops.get(3);
				final String shop_id_dianputuijian4 = shops4.getShop_id();
				String thumb_dianputuijian4 = shops4.getThumb();
				String title_dianputuijian4 = shops4.getTitle();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_dianputuijian4,
						psc_iv_dianputuijian_photo4);
				if (title_dianputuijian4 != null) {
					psc_tv_dianputuijian_title4
							.setText(title_dianputuijian4);
				}
				psc_ll_dianputuijian_total_4
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										shop_id_dianputuijian4);
								startActivity(intent);
							}
						});
			}
		}
		if (psc_data_brand != null) {
			// The largest index read in this section is 5, so six entries are the bound that keeps
			// every get() call in range. With fewer than six, none of the brand slots is filled or
			// rewired.
			if (psc_data_brand.size() >= 6) {
				BrandEntity brand1 = psc_data_brand.get(0);
				final String product_id_pinpaituijian1 = brand1.getProduct_id();
				String thumb_pinpaituijian1 = brand1.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian1,
						psc_iv_pinpaituijian_photo1);
				psc_iv_pinpaituijian_photo1
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Brand slots open the shop screen with only the "shop_id" extra.
								// No photo, logo or address is passed.
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian1);
								startActivity(intent);
							}
						});

				BrandEntity brand2 = psc_data_brand.get(1);
				final String product_id_pinpaituijian2 = brand2.getProduct_id();
				String thumb_pinpaituijian2 = brand2.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian2,
						psc_iv_pinpaituijian_photo2);
				psc_iv_pinpaituijian_photo2
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian2);
								startActivity(intent);
							}
						});

				BrandEntity brand3 = psc_data_brand.get(2);
				final String product_id_pinpaituijian3 = brand3.getProduct_id();
				String thumb_pinpaituijian3 = brand3.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian3,
						psc_iv_pinpaituijian_photo3);
				psc_iv_pinpaituijian_photo3
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian3);
								startActivity(intent);
							}
						});

				BrandEntity brand4 = psc_data_brand.get(3);
				final String product_id_pinpaituijian4 = brand4.getProduct_id();
				String thumb_pinpaituijian4 = brand4.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian4,
						psc_iv_pinpaituijian_photo4);
				psc_iv_pinpaituijian_photo4
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian4);
								startActivity(intent);
							}
						});

				BrandEntity brand5 = psc_data_brand.get(4);
				final String product_id_pinpaituijian5 = brand5.getProduct_id();
				String thumb_pinpaituijian5 = brand5.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian5,
						psc_iv_pinpaituijian_photo5);
				psc_iv_pinpaituijian_photo5
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian5);
								startActivity(intent);
							}
						});

				BrandEntity brand6 = psc_data_brand.get(5);
				final String product_id_pinpaituijian6 = brand6.getProduct_id();
				String thumb_pinpaituijian6 = brand6.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian6,
						psc_iv_pinpaituijian_photo6);
				psc_iv_pinpaituijian_photo6
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian6);
								startActivity(intent);
							}
						});

				BrandEntity brand7 = psc_data_brand.get(3);
				final String product_id_pinpaituijian7 = brand7.getProduct_id();
				String thumb_pinpaituijian7 = brand7.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian7,
						psc_iv_pinpaituijian_photo7);
				psc_iv_pinpaituijian_photo7
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian7);
								startActivity(intent);
							}

						});

				BrandEntity brand8 = psc_data_brand.get(3);
				final String product_id_pinpaituijian8 = brand8.getProduct_id();
				String thumb_pinpaituijian8 = brand8.getThumb();
				ImageLoader.getInstance().displayImage(
						"http://www.mall-host.example/" + thumb_pinpaituijian8,
						psc_iv_pinpaituijian_photo8);
				psc_iv_pinpaituijian_photo8
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ThreeCityShopActivity.class);
								intent.putExtra("shop_id",
										product_id_pinpaituijian8);
								startActivity(intent);
							}
						});
			}
		}
	}
}
