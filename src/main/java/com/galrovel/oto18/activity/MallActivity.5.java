package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galrovel.oto18.adapter.MallSecondTabFragmentJCCAdapter;
import com.galrovel.oto18.entities.MallSecondTabFragmentJCCEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;

/**
 * Screen that fills fixed product and shop tiles from the jcc_data_* lists. Each list feeds one
 * group of views with matching pinyin names. For example, jcc_data_bath_room_prod fills the
 * weiyuyongpin views and jcc_data_cook_room_prod fills the chufangyongpin views.
 */
public class MallActivity extends BaseActivity {

    private Context context;
    /**
     * The lists start out null. initJCCData treats null, and for most groups a list with fewer
     * than four entries, as "leave this group untouched".
     */
    private List<MallSecondTabFragmentJCCEntity.BannerEntity> jcc_data_banner;
    private List<MallSecondTabFragmentJCCEntity.BathRoomProdEntity> jcc_data_bath_room_prod;
    private List<MallSecondTabFragmentJCCEntity.CookRoomProdEntity> jcc_data_cook_room_prod;
    private List<MallSecondTabFragmentJCCEntity.DiningRoomProdEntity> jcc_data_dining_room_prod;
    private List<MallSecondTabFragmentJCCEntity.EnvProtProdEntity> jcc_data_env_prot_prod;
    private List<MallSecondTabFragmentJCCEntity.HotProdEntity> jcc_data_hot_prod;
    private List<MallSecondTabFragmentJCCEntity.LivingRoomProdEntity> jcc_data_living_room_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedProdEntity> jcc_data_selected_prod;
    private List<MallSecondTabFragmentJCCEntity.SelectedShopsEntity> jcc_data_selected_shops;
    /**
     * This grid takes every hot product entry through an adapter. The other groups are fixed sets
     * of views that show at most four entries.
     */
    private GridViewForScrollView jcc_gv_tab_mall_second;
    private ImageView jcc_iv_cantingyongpin_photo;
    private ImageView jcc_iv_cantingyongpin_photo1;
    private ImageView jcc_iv_cantingyongpin_photo2;
    private ImageView jcc_iv_cantingyongpin_photo3;
    private ImageView jcc_iv_chufangyongpin_photo;
    private ImageView jcc_iv_chufangyongpin_photo1;
    private ImageView jcc_iv_chufangyongpin_photo2;
    private ImageView jcc_iv_chufangyongpin_photo3;
    private ImageView jcc_iv_huanbaotuliao_photo;
    private ImageView jcc_iv_huanbaotuliao_photo1;
    private ImageView jcc_iv_huanbaotuliao_photo2;
    private ImageView jcc_iv_huanbaotuliao_photo3;
    private ImageView jcc_iv_jingxuantemai_photo1;
    private ImageView jcc_iv_jingxuantemai_photo2;
    private ImageView jcc_iv_jingxuantemai_photo3;
    private ImageView jcc_iv_jingxuantemai_photo4;
    private ImageView jcc_iv_ketingyongpin_photo;
    private ImageView jcc_iv_ketingyongpin_photo1;
    private ImageView jcc_iv_ketingyongpin_photo2;
    private ImageView jcc_iv_ketingyongpin_photo3;
    private ImageView jcc_iv_shangputuijian_photo1;
    private ImageView jcc_iv_shangputuijian_photo2;
    private ImageView jcc_iv_shangputuijian_photo3;
    private ImageView jcc_iv_shangputuijian_photo4;
    private ImageView jcc_iv_weiyuyongpin_photo;
    private ImageView jcc_iv_weiyuyongpin_photo1;
    private ImageView jcc_iv_weiyuyongpin_photo2;
    private ImageView jcc_iv_weiyuyongpin_photo3;
    private LinearLayout jcc_ll_shangputuijian_total_1;
    private LinearLayout jcc_ll_shangputuijian_total_2;
    private LinearLayout jcc_ll_shangputuijian_total_3;
    private LinearLayout jcc_ll_shangputuijian_total_4;
    private RelativeLayout jcc_rl_cantingyongpin_total_1;
    private RelativeLayout jcc_rl_cantingyongpin_total_2;
    private RelativeLayout jcc_rl_cantingyongpin_total_3;
    private RelativeLayout jcc_rl_chufangyongpin_total_1;
    private RelativeLayout jcc_rl_chufangyongpin_total_2;
    private RelativeLayout jcc_rl_chufangyongpin_total_3;
    private RelativeLayout jcc_rl_huanbaotuliao_total_1;
    private RelativeLayout jcc_rl_huanbaotuliao_total_2;
    private RelativeLayout jcc_rl_huanbaotuliao_total_3;
    private RelativeLayout jcc_rl_jingxuantemai_total_1;
    private RelativeLayout jcc_rl_jingxuantemai_total_2;
    private RelativeLayout jcc_rl_jingxuantemai_total_3;
    private RelativeLayout jcc_rl_jingxuantemai_total_4;
    private RelativeLayout jcc_rl_ketingyongpin_total_1;
    private RelativeLayout jcc_rl_ketingyongpin_total_2;
    private RelativeLayout jcc_rl_ketingyongpin_total_3;
    private RelativeLayout jcc_rl_weiyuyongpin_total_1;
    private RelativeLayout jcc_rl_weiyuyongpin_total_2;
    private RelativeLayout jcc_rl_weiyuyongpin_total_3;
    private TextView jcc_tv_cantingyongpin_price1;
    private TextView jcc_tv_cantingyongpin_price2;
    private TextView jcc_tv_cantingyongpin_price3;
    private TextView jcc_tv_cantingyongpin_title1;
    private TextView jcc_tv_cantingyongpin_title2;
    private TextView jcc_tv_cantingyongpin_title3;

    /**
     * Binds each data list to its views and click handlers. The groups are checked independently,
     * so a missing or short list skips only its own group. Calling this again rebinds text and
     * images and replaces the click listeners, because setOnClickListener keeps only the last
     * listener.
     */
    private void initJCCData() {

        // The banner list is only checked for null. An empty list is still passed on to
        // initJCCViewPager.
        if (jcc_data_banner != null) {
            initJCCViewPager(jcc_data_banner);
        }

        // The four get() calls below need at least four entries. Without this check, a short list
        // would throw IndexOutOfBoundsException partway through, leaving some tiles bound and
        // others not. With three entries the whole group stays as it was. Entries past the fourth
        // are never shown.
        if (jcc_data_selected_prod != null && jcc_data_selected_prod.size() >= 4) {

            // Entry i goes to the views numbered i + 1 (get(0) fills photo1/title1/total_1). The
            // list order decides which tile shows which product.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod1 = jcc_data_selected_prod.get(0);
            String product_id1 = jcc_selected_prod1.getProduct_id();
            String thumb1 = jcc_selected_prod1.getThumb();
            String title1 = jcc_selected_prod1.getTitle();
            final String photo1 = jcc_selected_prod1.getPhoto();
            final String logo1 = jcc_selected_prod1.getLogo();
            // The cast is checked when it runs. If addr holds something other than a String, this
            // throws ClassCastException and the rest of initJCCData does not run. A null addr
            // passes the cast as null.
            final String addr1 = (String) jcc_selected_prod1.getAddr();
            final String shop_title1 = jcc_selected_prod1.getShop_title();
            final String mobile1 = jcc_selected_prod1.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_jingxuantemai_photo1);
            // A null title leaves whatever text the view already had, such as a layout default or
            // text from an earlier bind, instead of clearing it.
            if (title1 != null) {
                jcc_tv_jingxuantemai_title1.setText(title1);
            }
            // The anonymous listener below may only capture final locals. product_id1 is not
            // final, so this final copy is what the listener reads. The other values it sends are
            // already declared final above.
            final String finalProduct_id1 = product_id1;
            // The whole tile layout takes the click, not just the image. The values sent are the
            // ones read now, while binding. A later change to the list does not affect an existing
            // listener until initJCCData runs again.
            jcc_rl_jingxuantemai_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is read when the tap happens, not when the listener is set, so it
                    // has to be assigned by then. The Intent is built from it.
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    // The receiving screen looks each extra up by these exact key strings. A key
                    // renamed here and not there arrives as missing, not as an error. Null values
                    // are stored as null extras.
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Same steps as the first tile, but for the second entry. Only the view numbers and
            // the list index change.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod2 = jcc_data_selected_prod.get(1);
            String product_id2 = jcc_selected_prod2.getProduct_id();
            String thumb2 = jcc_selected_prod2.getThumb();
            String title2 = jcc_selected_prod2.getTitle();
            final String photo2 = jcc_selected_prod2.getPhoto();
            final String logo2 = jcc_selected_prod2.getLogo();
            final String addr2 = (String) jcc_selected_prod2.getAddr();
            final String shop_title2 = jcc_selected_prod2.getShop_title();
            final String mobile2 = jcc_selected_prod2.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_jingxuantemai_photo2);
            if (title2 != null) {
                jcc_tv_jingxuantemai_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_jingxuantemai_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Third entry, bound to the views numbered 3.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod3 = jcc_data_selected_prod.get(2);
            String product_id3 = jcc_selected_prod3.getProduct_id();
            String thumb3 = jcc_selected_prod3.getThumb();
            String title3 = jcc_selected_prod3.getTitle();
            final String photo3 = jcc_selected_prod3.getPhoto();
            final String logo3 = jcc_selected_prod3.getLogo();
            final String addr3 = (String) jcc_selected_prod3.getAddr();
            final String shop_title3 = jcc_selected_prod3.getShop_title();
            final String mobile3 = jcc_selected_prod3.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_jingxuantemai_photo3);
            if (title3 != null) {
                jcc_tv_jingxuantemai_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_jingxuantemai_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
            // Fourth and last entry this group shows. It is the reason the size check above asks
            // for at least four.
            MallSecondTabFragmentJCCEntity.SelectedProdEntity jcc_selected_prod4 = jcc_data_selected_prod.get(3);
            String product_id4 = jcc_selected_prod4.getProduct_id();
            String thumb4 = jcc_selected_prod4.getThumb();
            String title4 = jcc_selected_prod4.getTitle();
            final String photo4 = jcc_selected_prod4.getPhoto();
            final String logo4 = jcc_selected_prod4.getLogo();
            final String addr4 = (String) jcc_selected_prod4.getAddr();
            final String shop_title4 = jcc_selected_prod4.getShop_title();
            final String mobile4 = jcc_selected_prod4.getMobile();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb4, jcc_iv_jingxuantemai_photo4);
            if (title4 != null) {
                jcc_tv_jingxuantemai_title4.setText(title4);
            }
            final String finalProduct_id4 = product_id4;
            jcc_rl_jingxuantemai_total_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id4);
                    intent.putExtra("photo", photo4);
                    intent.putExtra("logo", logo4);
                    intent.putExtra("addr", addr4);
                    intent.putExtra("shop_title", shop_title4);
                    intent.putExtra("mobile", mobile4);
                    startActivity(intent);
                }
            });
        }

        // Room groups use four entries, as the selected products do, but with a different layout.
        // Index 0 is the large picture, and indices 1 to 3 are priced tiles numbered 1 to 3. Fewer
        // than four entries skips the group entirely.
        if (jcc_data_bath_room_prod != null && jcc_data_bath_room_prod.size() >= 4) {

            // the first item is the large picture without title and price
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod = jcc_data_bath_room_prod.get(0);
            String product_id = jcc_bath_room_prod.getProduct_id();
            String thumb = jcc_bath_room_prod.getThumb();
            // These values are final because the listener below captures them. Price and title are
            // not read for index 0, since the large picture has no view for them.
            final String photo = jcc_bath_room_prod.getPhoto();
            final String logo = jcc_bath_room_prod.getLogo();
            final String addr = (String) jcc_bath_room_prod.getAddr();
            final String shop_title = jcc_bath_room_prod.getShop_title();
            final String mobile = jcc_bath_room_prod.getMobile();
            // The large picture uses the un-numbered photo view. The numbered photo views are for
            // indices 1 to 3.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_weiyuyongpin_photo);
            // The listener needs a final copy of the id, for the same reason as in the selected
            // products group.
            final String finalProduct_id = product_id;
            // For the large picture the click goes on the ImageView itself. The tiles for indices
            // 1 to 3 take the click on their surrounding layout.
            jcc_iv_weiyuyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod1 = jcc_data_bath_room_prod.get(1);
            // Price is kept as a String and shown as it arrives. No number parsing or formatting
            // happens here.
            String price1 = jcc_bath_room_prod1.getPrice();
            String product_id1 = jcc_bath_room_prod1.getProduct_id();
            String thumb1 = jcc_bath_room_prod1.getThumb();
            String title1 = jcc_bath_room_prod1.getTitle();
            final String photo1 = jcc_bath_room_prod1.getPhoto();
            final String logo1 = jcc_bath_room_prod1.getLogo();
            final String addr1 = (String) jcc_bath_room_prod1.getAddr();
            final String shop_title1 = jcc_bath_room_prod1.getShop_title();
            final String mobile1 = jcc_bath_room_prod1.getMobile();
            // A null price leaves the old price text in place. Without this check, "¥" + null
            // would show as "¥null".
            if (price1 != null) {
                // The currency sign goes in front of the raw value, so "128.00" shows as
                // "¥128.00". If the value already carries a sign, it will appear twice.
                jcc_tv_weiyuyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_weiyuyongpin_photo1);
            if (title1 != null) {
                jcc_tv_weiyuyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_weiyuyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            // Index 2 fills the views numbered 2, one below its list index, because index 0 went
            // to the large picture.
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod2 = jcc_data_bath_room_prod.get(2);
            String price2 = jcc_bath_room_prod2.getPrice();
            String product_id2 = jcc_bath_room_prod2.getProduct_id();
            String thumb2 = jcc_bath_room_prod2.getThumb();
            String title2 = jcc_bath_room_prod2.getTitle();
            final String photo2 = jcc_bath_room_prod2.getPhoto();
            final String logo2 = jcc_bath_room_prod2.getLogo();
            final String addr2 = (String) jcc_bath_room_prod2.getAddr();
            final String shop_title2 = jcc_bath_room_prod2.getShop_title();
            final String mobile2 = jcc_bath_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_weiyuyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_weiyuyongpin_photo2);
            if (title2 != null) {
                jcc_tv_weiyuyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_weiyuyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            // Index 3 fills the views numbered 3. This is the last entry the bath room group
            // reads.
            MallSecondTabFragmentJCCEntity.BathRoomProdEntity jcc_bath_room_prod3 = jcc_data_bath_room_prod.get(3);
            String price3 = jcc_bath_room_prod3.getPrice();
            String product_id3 = jcc_bath_room_prod3.getProduct_id();
            String thumb3 = jcc_bath_room_prod3.getThumb();
            String title3 = jcc_bath_room_prod3.getTitle();
            final String photo3 = jcc_bath_room_prod3.getPhoto();
            final String logo3 = jcc_bath_room_prod3.getLogo();
            final String addr3 = (String) jcc_bath_room_prod3.getAddr();
            final String shop_title3 = jcc_bath_room_prod3.getShop_title();
            final String mobile3 = jcc_bath_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_weiyuyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_weiyuyongpin_photo3);
            if (title3 != null) {
                jcc_tv_weiyuyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_weiyuyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    LogUtil.e("44444444444444444" + photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Cook room products fill the chufangyongpin views. The layout is the same as the bath
        // room group: index 0 is the large picture and indices 1 to 3 are priced tiles. The same
        // at-least-four rule applies.
        if (jcc_data_cook_room_prod != null && jcc_data_cook_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod = jcc_data_cook_room_prod.get(0);
            String product_id = jcc_cook_room_prod.getProduct_id();
            String thumb = jcc_cook_room_prod.getThumb();
            final String photo = jcc_cook_room_prod.getPhoto();
            final String logo = jcc_cook_room_prod.getLogo();
            final String addr = (String) jcc_cook_room_prod.getAddr();
            final String shop_title = jcc_cook_room_prod.getShop_title();
            final String mobile = jcc_cook_room_prod.getMobile();
            // The large picture of this group uses the un-numbered chufangyongpin photo view,
            // which is also its click target.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_chufangyongpin_photo);
            final String finalProduct_id = product_id;
            jcc_iv_chufangyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Index 1 fills the views numbered 1. Price and title each keep their old text when
            // null.
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod1 = jcc_data_cook_room_prod.get(1);
            String price1 = jcc_cook_room_prod1.getPrice();
            String product_id1 = jcc_cook_room_prod1.getProduct_id();
            String thumb1 = jcc_cook_room_prod1.getThumb();
            String title1 = jcc_cook_room_prod1.getTitle();
            final String photo1 = jcc_cook_room_prod1.getPhoto();
            final String logo1 = jcc_cook_room_prod1.getLogo();
            final String addr1 = (String) jcc_cook_room_prod1.getAddr();
            final String shop_title1 = jcc_cook_room_prod1.getShop_title();
            final String mobile1 = jcc_cook_room_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_chufangyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_chufangyongpin_photo1);
            if (title1 != null) {
                jcc_tv_chufangyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_chufangyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod2 = jcc_data_cook_room_prod.get(2);
            String price2 = jcc_cook_room_prod2.getPrice();
            String product_id2 = jcc_cook_room_prod2.getProduct_id();
            String thumb2 = jcc_cook_room_prod2.getThumb();
            String title2 = jcc_cook_room_prod2.getTitle();
            final String photo2 = jcc_cook_room_prod2.getPhoto();
            final String logo2 = jcc_cook_room_prod2.getLogo();
            final String addr2 = (String) jcc_cook_room_prod2.getAddr();
            final String shop_title2 = jcc_cook_room_prod2.getShop_title();
            final String mobile2 = jcc_cook_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_chufangyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_chufangyongpin_photo2);
            if (title2 != null) {
                jcc_tv_chufangyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_chufangyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.CookRoomProdEntity jcc_cook_room_prod3 = jcc_data_cook_room_prod.get(3);
            String price3 = jcc_cook_room_prod3.getPrice();
            String product_id3 = jcc_cook_room_prod3.getProduct_id();
            String thumb3 = jcc_cook_room_prod3.getThumb();
            String title3 = jcc_cook_room_prod3.getTitle();
            final String photo3 = jcc_cook_room_prod3.getPhoto();
            final String logo3 = jcc_cook_room_prod3.getLogo();
            final String addr3 = (String) jcc_cook_room_prod3.getAddr();
            final String shop_title3 = jcc_cook_room_prod3.getShop_title();
            final String mobile3 = jcc_cook_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_chufangyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_chufangyongpin_photo3);
            if (title3 != null) {
                jcc_tv_chufangyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_chufangyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Dining room products fill the cantingyongpin views. The layout and the at-least-four
        // rule are the same as for bath and cook room products.
        if (jcc_data_dining_room_prod != null && jcc_data_dining_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod = jcc_data_dining_room_prod.get(0);
            String product_id = jcc_dining_room_prod.getProduct_id();
            String thumb = jcc_dining_room_prod.getThumb();
            final String photo = jcc_dining_room_prod.getPhoto();
            final String logo = jcc_dining_room_prod.getLogo();
            final String addr = (String) jcc_dining_room_prod.getAddr();
            final String shop_title = jcc_dining_room_prod.getShop_title();
            final String mobile = jcc_dining_room_prod.getMobile();
            // Index 0 is shown only as the large cantingyongpin picture, with no title or price.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_cantingyongpin_photo);
            final String finalProduct_id = product_id;
            jcc_iv_cantingyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Indices 1 to 3 fill the priced cantingyongpin tiles numbered 1 to 3.
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod1 = jcc_data_dining_room_prod.get(1);
            String price1 = jcc_dining_room_prod1.getPrice();
            String product_id1 = jcc_dining_room_prod1.getProduct_id();
            String thumb1 = jcc_dining_room_prod1.getThumb();
            String title1 = jcc_dining_room_prod1.getTitle();
            final String photo1 = jcc_dining_room_prod1.getPhoto();
            final String logo1 = jcc_dining_room_prod1.getLogo();
            final String addr1 = (String) jcc_dining_room_prod1.getAddr();
            final String shop_title1 = jcc_dining_room_prod1.getShop_title();
            final String mobile1 = jcc_dining_room_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_cantingyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_cantingyongpin_photo1);
            if (title1 != null) {
                jcc_tv_cantingyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_cantingyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod2 = jcc_data_dining_room_prod.get(2);
            String price2 = jcc_dining_room_prod2.getPrice();
            String product_id2 = jcc_dining_room_prod2.getProduct_id();
            String thumb2 = jcc_dining_room_prod2.getThumb();
            String title2 = jcc_dining_room_prod2.getTitle();
            final String photo2 = jcc_dining_room_prod2.getPhoto();
            final String logo2 = jcc_dining_room_prod2.getLogo();
            final String addr2 = (String) jcc_dining_room_prod2.getAddr();
            final String shop_title2 = jcc_dining_room_prod2.getShop_title();
            final String mobile2 = jcc_dining_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_cantingyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_cantingyongpin_photo2);
            if (title2 != null) {
                jcc_tv_cantingyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_cantingyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.DiningRoomProdEntity jcc_dining_room_prod3 = jcc_data_dining_room_prod.get(3);
            String price3 = jcc_dining_room_prod3.getPrice();
            String product_id3 = jcc_dining_room_prod3.getProduct_id();
            String thumb3 = jcc_dining_room_prod3.getThumb();
            String title3 = jcc_dining_room_prod3.getTitle();
            final String photo3 = jcc_dining_room_prod3.getPhoto();
            final String logo3 = jcc_dining_room_prod3.getLogo();
            final String addr3 = (String) jcc_dining_room_prod3.getAddr();
            final String shop_title3 = jcc_dining_room_prod3.getShop_title();
            final String mobile3 = jcc_dining_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_cantingyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_cantingyongpin_photo3);
            if (title3 != null) {
                jcc_tv_cantingyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_cantingyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Living room products fill the ketingyongpin views. The layout is the same: large picture
        // first, then three priced tiles. Fewer than four entries leaves all of them as they were.
        if (jcc_data_living_room_prod != null && jcc_data_living_room_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod = jcc_data_living_room_prod.get(0);
            String product_id = jcc_living_room_prod.getProduct_id();
            String thumb = jcc_living_room_prod.getThumb();
            final String photo = jcc_living_room_prod.getPhoto();
            final String logo = jcc_living_room_prod.getLogo();
            final String addr = (String) jcc_living_room_prod.getAddr();
            final String shop_title = jcc_living_room_prod.getShop_title();
            final String mobile = jcc_living_room_prod.getMobile();
            // Index 0 is shown only as the large ketingyongpin picture, with no title or price.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_ketingyongpin_photo);
            final String finalProduct_id = product_id;
            jcc_iv_ketingyongpin_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Indices 1 to 3 fill the priced ketingyongpin tiles numbered 1 to 3.
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod1 = jcc_data_living_room_prod.get(1);
            String price1 = jcc_living_room_prod1.getPrice();
            String product_id1 = jcc_living_room_prod1.getProduct_id();
            String thumb1 = jcc_living_room_prod1.getThumb();
            String title1 = jcc_living_room_prod1.getTitle();
            final String photo1 = jcc_living_room_prod1.getPhoto();
            final String logo1 = jcc_living_room_prod1.getLogo();
            final String addr1 = (String) jcc_living_room_prod1.getAddr();
            final String shop_title1 = jcc_living_room_prod1.getShop_title();
            final String mobile1 = jcc_living_room_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_ketingyongpin_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_ketingyongpin_photo1);
            if (title1 != null) {
                jcc_tv_ketingyongpin_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_ketingyongpin_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod2 = jcc_data_living_room_prod.get(2);
            String price2 = jcc_living_room_prod2.getPrice();
            String product_id2 = jcc_living_room_prod2.getProduct_id();
            String thumb2 = jcc_living_room_prod2.getThumb();
            String title2 = jcc_living_room_prod2.getTitle();
            final String photo2 = jcc_living_room_prod2.getPhoto();
            final String logo2 = jcc_living_room_prod2.getLogo();
            final String addr2 = (String) jcc_living_room_prod2.getAddr();
            final String shop_title2 = jcc_living_room_prod2.getShop_title();
            final String mobile2 = jcc_living_room_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_ketingyongpin_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_ketingyongpin_photo2);
            if (title2 != null) {
                jcc_tv_ketingyongpin_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_ketingyongpin_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.LivingRoomProdEntity jcc_living_room_prod3 = jcc_data_living_room_prod.get(3);
            String price3 = jcc_living_room_prod3.getPrice();
            String product_id3 = jcc_living_room_prod3.getProduct_id();
            String thumb3 = jcc_living_room_prod3.getThumb();
            String title3 = jcc_living_room_prod3.getTitle();
            final String photo3 = jcc_living_room_prod3.getPhoto();
            final String logo3 = jcc_living_room_prod3.getLogo();
            final String addr3 = (String) jcc_living_room_prod3.getAddr();
            final String shop_title3 = jcc_living_room_prod3.getShop_title();
            final String mobile3 = jcc_living_room_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_ketingyongpin_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_ketingyongpin_photo3);
            if (title3 != null) {
                jcc_tv_ketingyongpin_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_ketingyongpin_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Env prot products fill the huanbaotuliao views. The layout and the at-least-four rule
        // are the same as for the other room groups.
        if (jcc_data_env_prot_prod != null && jcc_data_env_prot_prod.size() >= 4) {

            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod = jcc_data_env_prot_prod.get(0);
            String product_id = jcc_env_prot_prod.getProduct_id();
            String thumb = jcc_env_prot_prod.getThumb();
            final String photo = jcc_env_prot_prod.getPhoto();
            final String logo = jcc_env_prot_prod.getLogo();
            final String addr = (String) jcc_env_prot_prod.getAddr();
            final String shop_title = jcc_env_prot_prod.getShop_title();
            final String mobile = jcc_env_prot_prod.getMobile();
            // Index 0 is shown only as the large huanbaotuliao picture, with no title or price.
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb, jcc_iv_huanbaotuliao_photo);
            final String finalProduct_id = product_id;
            jcc_iv_huanbaotuliao_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id);
                    intent.putExtra("photo", photo);
                    intent.putExtra("logo", logo);
                    intent.putExtra("addr", addr);
                    intent.putExtra("shop_title", shop_title);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            });
            // Indices 1 to 3 fill the priced huanbaotuliao tiles numbered 1 to 3.
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod1 = jcc_data_env_prot_prod.get(1);
            String price1 = jcc_env_prot_prod1.getPrice();
            String product_id1 = jcc_env_prot_prod1.getProduct_id();
            String thumb1 = jcc_env_prot_prod1.getThumb();
            String title1 = jcc_env_prot_prod1.getTitle();
            final String photo1 = jcc_env_prot_prod1.getPhoto();
            final String logo1 = jcc_env_prot_prod1.getLogo();
            final String addr1 = (String) jcc_env_prot_prod1.getAddr();
            final String shop_title1 = jcc_env_prot_prod1.getShop_title();
            final String mobile1 = jcc_env_prot_prod1.getMobile();
            if (price1 != null) {
                jcc_tv_huanbaotuliao_price1.setText("¥" + price1);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_huanbaotuliao_photo1);
            if (title1 != null) {
                jcc_tv_huanbaotuliao_title1.setText(title1);
            }
            final String finalProduct_id1 = product_id1;
            jcc_rl_huanbaotuliao_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id1);
                    intent.putExtra("photo", photo1);
                    intent.putExtra("logo", logo1);
                    intent.putExtra("addr", addr1);
                    intent.putExtra("shop_title", shop_title1);
                    intent.putExtra("mobile", mobile1);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod2 = jcc_data_env_prot_prod.get(2);
            String price2 = jcc_env_prot_prod2.getPrice();
            String product_id2 = jcc_env_prot_prod2.getProduct_id();
            String thumb2 = jcc_env_prot_prod2.getThumb();
            String title2 = jcc_env_prot_prod2.getTitle();
            final String photo2 = jcc_env_prot_prod2.getPhoto();
            final String logo2 = jcc_env_prot_prod2.getLogo();
            final String addr2 = (String) jcc_env_prot_prod2.getAddr();
            final String shop_title2 = jcc_env_prot_prod2.getShop_title();
            final String mobile2 = jcc_env_prot_prod2.getMobile();
            if (price2 != null) {
                jcc_tv_huanbaotuliao_price2.setText("¥" + price2);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_huanbaotuliao_photo2);
            if (title2 != null) {
                jcc_tv_huanbaotuliao_title2.setText(title2);
            }
            final String finalProduct_id2 = product_id2;
            jcc_rl_huanbaotuliao_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id2);
                    intent.putExtra("photo", photo2);
                    intent.putExtra("logo", logo2);
                    intent.putExtra("addr", addr2);
                    intent.putExtra("shop_title", shop_title2);
                    intent.putExtra("mobile", mobile2);
                    startActivity(intent);
                }
            });
            MallSecondTabFragmentJCCEntity.EnvProtProdEntity jcc_env_prot_prod3 = jcc_data_env_prot_prod.get(3);
            String price3 = jcc_env_prot_prod3.getPrice();
            String product_id3 = jcc_env_prot_prod3.getProduct_id();
            String thumb3 = jcc_env_prot_prod3.getThumb();
            String title3 = jcc_env_prot_prod3.getTitle();
            final String photo3 = jcc_env_prot_prod3.getPhoto();
            final String logo3 = jcc_env_prot_prod3.getLogo();
            final String addr3 = (String) jcc_env_prot_prod3.getAddr();
            final String shop_title3 = jcc_env_prot_prod3.getShop_title();
            final String mobile3 = jcc_env_prot_prod3.getMobile();
            if (price3 != null) {
                jcc_tv_huanbaotuliao_price3.setText("¥" + price3);
            }
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_huanbaotuliao_photo3);
            if (title3 != null) {
                jcc_tv_huanbaotuliao_title3.setText(title3);
            }
            final String finalProduct_id3 = product_id3;
            jcc_rl_huanbaotuliao_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                    intent.putExtra("product_id", finalProduct_id3);
                    intent.putExtra("photo", photo3);
                    intent.putExtra("logo", logo3);
                    intent.putExtra("addr", addr3);
                    intent.putExtra("shop_title", shop_title3);
                    intent.putExtra("mobile", mobile3);
                    startActivity(intent);
                }
            });
        }

        // Selected shops use four equal tiles, with index i filling the views numbered i + 1. Like
        // the other groups, fewer than four entries skips them all.
        if (jcc_data_selected_shops != null && jcc_data_selected_shops.size() >= 4) {

            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop1 = jcc_data_selected_shops.get(0);
            // shop_id is declared final right away, so no extra copy is needed for the listener.
            // It is the only value the click passes on.
            final String shop_id1 = jcc_data_selected_shop1.getShop_id();
            String thumb1 = jcc_data_selected_shop1.getThumb();
            // The title is cast from a wider getter type. A non-String value throws
            // ClassCastException here and stops the rest of initJCCData, including the hot product
            // grid. A null title passes the cast and leaves the old text in place.
            String title1 = (String) jcc_data_selected_shop1.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb1, jcc_iv_shangputuijian_photo1);
            if (title1 != null) {
                jcc_tv_shangputuijian_title1.setText(title1);
            }

            // The shop tile takes the click on its LinearLayout, not on the image.
            jcc_ll_shangputuijian_total_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shop tiles open ThreeCityShopActivity with only "shop_id". The product tiles
                    // open ThreeCityShopDetailActivity with six extras.
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id1);

                    startActivity(intent);
                }
            });
            // The second shop entry fills the views numbered 2.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop2 = jcc_data_selected_shops.get(1);
            final String shop_id2 = jcc_data_selected_shop2.getShop_id();
            String thumb2 = jcc_data_selected_shop2.getThumb();
            String title2 = (String) jcc_data_selected_shop2.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb2, jcc_iv_shangputuijian_photo2);
            if (title2 != null) {
                jcc_tv_shangputuijian_title2.setText(title2);
            }

            jcc_ll_shangputuijian_total_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id2);

                    startActivity(intent);
                }
            });
            // The third shop entry fills the views numbered 3.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop3 = jcc_data_selected_shops.get(2);
            final String shop_id3 = jcc_data_selected_shop3.getShop_id();
            String thumb3 = jcc_data_selected_shop3.getThumb();
            String title3 = (String) jcc_data_selected_shop3.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb3, jcc_iv_shangputuijian_photo3);
            if (title3 != null) {
                jcc_tv_shangputuijian_title3.setText(title3);
            }

            jcc_ll_shangputuijian_total_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id3);

                    startActivity(intent);
                }
            });
            // The fourth shop entry fills the views numbered 4, the last shop tile.
            MallSecondTabFragmentJCCEntity.SelectedShopsEntity jcc_data_selected_shop4 = jcc_data_selected_shops.get(3);
            final String shop_id4 = jcc_data_selected_shop4.getShop_id();
            String thumb4 = jcc_data_selected_shop4.getThumb();
            String title4 = (String) jcc_data_selected_shop4.getTitle();
            ImageLoader.getInstance().displayImage("http://www.mall-images.example/" + thumb4, jcc_iv_shangputuijian_photo4);
            if (title4 != null) {
                jcc_tv_shangputuijian_title4.setText(title4);
            }

            jcc_ll_shangputuijian_total_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ThreeCityShopActivity.class);
                    intent.putExtra("shop_id", shop_id4);

                    startActivity(intent);
                }
            });

        }

        // Hot products have no minimum count. Any non-null list, even an empty one, replaces the
        // grid's adapter, and an empty list leaves the grid with no items. A null list keeps
        // whatever adapter was set before.
        if (jcc_data_hot_prod != null) {
            // A new adapter is made on every call and holds this same list object. It is not a
            // copy.
            MallSecondTabFragmentJCCAdapter adapter = new MallSecondTabFragmentJCCAdapter(context, jcc_data_hot_prod);
            jcc_gv_tab_mall_second.setAdapter(adapter);
        }


    }


}
