/*
 * Binds a list of product search results to list rows, reusing each inflated row through a
 * ViewHolder kept in the row's tag. Every row shows city, a VIP-state background, title, price and
 * photo. Taps on the row, the VIP button or the city button open ThreeCityShopDetailActivity with
 * the product's extras, and the shop area opens ThreeCityShopActivity by shop id. The cart area
 * checks for a stored token: with none it opens LoginActivity, otherwise it posts the product to
 * the server. A response body of "1" shows the shared heart view, plays the animation loaded on
 * that tap and notifies the refresh listener.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.activity.ThreeCityShopDetailActivity;
import com.galrovel.oto18.entities.MallSearchSecondShangpinEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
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

import java.util.List;

public class MallSearchSecondShangpinAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to start every activity launched from a row.
     */
    private final Context                                         context;
    /**
     * Held by reference and read on every getCount and getView call, so changes the caller makes
     * appear after the adapter is notified.
     */
    private final List<MallSearchSecondShangpinEntity.ItmesEntity> shangpin_itmes;
    /**
     * A single view outside the list, shared by all rows: it is made visible when an add to cart
     * succeeds and hidden again when the animation ends.
     */
    private final ImageView                                       iv_animation_heart;
    private       String                                          TAG       = "MallSearchSecondShangpinAdapter：";
    /**
     * Reloaded on every cart tap, and the request callback plays whatever this field holds when
     * the response arrives, so with two quick taps both successes play the later animation.
     */
    private       Animation                                              like_animation;
    /**
     * Optional; while it is null a successful add only plays the heart animation.
     */
    private OnRefreshListener mListener;

    public MallSearchSecondShangpinAdapter(Context context,
                                           ImageView iv_animation_heart,
                                           List<MallSearchSecondShangpinEntity.ItmesEntity> shangpin_itmes
    ) {
        this.context = context;
        this.iv_animation_heart = iv_animation_heart;
        this.shangpin_itmes = shangpin_itmes;
    }

    @Override
    public int getCount() {
        return shangpin_itmes.size();
    }

    @Override
    public Object getItem(int position) {
        return shangpin_itmes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only when there is no recycled row; a recycled row
        // brings its holder back through getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mall_search_second_shangpin, null);

            holder = new ViewHolder();

            holder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.btn_city = (Button) convertView.findViewById(R.id.btn_city);
            holder.btn_vip = (Button) convertView.findViewById(R.id.btn_vip);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);

            holder.ll_collection = (LinearLayout) convertView.findViewById(R.id.ll_collection);
            holder.iv_collection = (ImageView) convertView.findViewById(R.id.iv_collection);
            holder.tv_collection = (TextView) convertView.findViewById(R.id.tv_collection);
            holder.ll_jinrudianpu = (LinearLayout) convertView.findViewById(R.id.ll_jinrudianpu);
            holder.ll_jiarugouwuche = (LinearLayout) convertView.findViewById(R.id.ll_jiarugouwuche);

            holder.view_last = convertView.findViewById(R.id.view_last);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the separator only under the final row; with 5 items only position 4 hides it. The
        // else branch is needed because a recycled row may have been the last one before.
        if (position == shangpin_itmes.size() - 1) {
            holder.view_last.setVisibility(View.GONE);
        } else {
            holder.view_last.setVisibility(View.VISIBLE);
        }

        final MallSearchSecondShangpinEntity.ItmesEntity itmesEntity = shangpin_itmes.get(position);
        final String photo = itmesEntity.getPhoto();
        final String addr = itmesEntity.getAddr();
        String city = itmesEntity.getCity();
        String is_vip = itmesEntity.getIs_vip();
        final String logo = itmesEntity.getLogo();
        final String mobile = itmesEntity.getMobile();
        final String prd_title = itmesEntity.getPrd_title();
        String price = itmesEntity.getPrice();
        final String product_id = itmesEntity.getProduct_id();
        final String shop_id = itmesEntity.getShop_id();
        final String sp_title = itmesEntity.getSp_title();

        // A null city falls back to a fixed default label instead of leaving the text of a
        // previous item.
        if (city != null) {
            holder.btn_city.setText(city);
        } else {
            holder.btn_city.setText("北京");
        }

        // Calling equals on the literal treats a null is_vip as non-VIP; any value other than "1"
        // gets the gray background.
        if ("1".equals(is_vip)) {
            holder.btn_vip.setBackgroundResource(R.drawable.shape_circle_corner_mall_search_second_orange);
        } else {
            holder.btn_vip.setBackgroundResource(R.drawable.shape_circle_corner_mall_search_second_gray);
        }

        // Null values are replaced with an empty string so a recycled row never keeps the previous
        // item's title or price.
        if (prd_title != null) {
            holder.tv_name.setText(prd_title);
        } else {
            holder.tv_name.setText("");
        }

        if (price != null) {
            // For example, a price of "25" is shown as "¥25".
            holder.tv_price.setText("¥" + price);
        } else {
            holder.tv_price.setText("");
        }

        // The photo path is appended to a fixed base, and the options show the placeholder image
        // until the download finishes.
        ImageLoader.getInstance().displayImage("http://www.mall.example/" + photo, holder.iv_photo, InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.mall_search_second_product_bg));

        // The row, the VIP button and the city button all start the same detail screen with the
        // same extras; sp_title travels under the key "shop_title".
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("photo", photo);
                intent.putExtra("logo", logo);
                intent.putExtra("addr", addr);
                intent.putExtra("shop_title", sp_title);
                intent.putExtra("mobile", mobile);
                context.startActivity(intent);
            }
        });

        holder.btn_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("photo", photo);
                intent.putExtra("logo", logo);
                intent.putExtra("addr", addr);
                intent.putExtra("shop_title", sp_title);
                intent.putExtra("mobile", mobile);
                context.startActivity(intent);
            }
        });

        holder.btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopDetailActivity.class);
                intent.putExtra("product_id", product_id);
                intent.putExtra("photo", photo);
                intent.putExtra("logo", logo);
                intent.putExtra("addr", addr);
                intent.putExtra("shop_title", sp_title);
                intent.putExtra("mobile", mobile);
                context.startActivity(intent);
            }
        });

        //进入店铺
        holder.ll_jinrudianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThreeCityShopActivity.class);
                intent.putExtra("shop_id", shop_id);
                context.startActivity(intent);
            }
        });

        //加入购物车
        holder.ll_jiarugouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is loaded before the token check, so it is replaced even when the
                // tap leads to the login screen.
                like_animation = AnimationUtils.loadAnimation(context, R.anim.cart_anim);

                // A missing token means the user is not logged in; the request is sent only when a
                // token exists.
                String token1 = SharedPreferencesUtil.getString(context, "token", null);
                if (token1 == null) {
                    ToastUtil.makeText(context, "请先登录", 2000);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The login screen receives request code 0 as an extra.
                    intent.putExtra("requestcode", 0);
                    context.startActivity(intent);
                } else {
                    setAddDataToServer(product_id);
                }

                // The listener is attached to the newly loaded animation; only onAnimationEnd
                // acts, hiding the heart again.
                like_animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_animation_heart.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        return convertView;
    }

    private void setAddDataToServer(String product_id) {
        // The token is read again here rather than passed in, so the request uses whatever is
        // stored at send time.
        String token2 = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token2);
        params.addBodyParameter("pid", product_id);
        // The count is fixed at 1, so each successful tap adds one unit of the product.
        params.addBodyParameter("cnt", "1");

        // An asynchronous POST through the application's shared httpUtils; the callbacks run after
        // getView has returned.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.shopDetailAddURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result;
                if (result != null) {
                    // Only a body exactly equal to "1" counts as success; any other body, and a
                    // null one, is ignored without feedback.
                    if (result.equals("1")) {
                        iv_animation_heart.setVisibility(View.VISIBLE);
                        iv_animation_heart.startAnimation(like_animation);

                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure is only logged; the user sees no message and the listener is not
                // called.
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Implemented by the host to react after a successful add; it is called once per success.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Caches child views so each row needs findViewById only once; the fields are filled when the
     * row is first inflated.
     */
    class ViewHolder {
        LinearLayout ll_all;
        ImageView iv_photo;
        Button btn_city;
        Button btn_vip;
        TextView tv_name;
        TextView tv_describe;
        TextView tv_price;

        LinearLayout ll_collection;
        ImageView iv_collection;
        TextView tv_collection;
        LinearLayout ll_jinrudianpu;
        LinearLayout ll_jiarugouwuche;

        View view_last;
    }
}
