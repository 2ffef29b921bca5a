/*
 * Binds a list of design entries to list rows, each showing a photo, price, title and three
 * toggles: a like counter, a collection counter and a heart that adds the design to the user's
 * design list. getView copies each entity's server flags into its checked booleans, paints the row
 * from the entity and attaches click listeners that post to the server through
 * MyApplication.httpUtils. When the reply matches the expected success value, the callback changes
 * the entity's fields and calls notifyDataSetChanged, so the next getView repaints the row from
 * the entity. The number of designs added is kept under the preferences key
 * "customize_to_decorate_number" and shown in the counter TextView passed in. Collecting and
 * adding a design need a stored token; without one the user is sent to LoginActivity with request
 * code 4.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.CustomizeToDecorateActivity;
import com.galrovel.oto18.activity.ImageDetailActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.entities.CustomizeToDecorateEntity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Stateful adapter: its count fields are shared scratch values, overwritten by whichever row was
 * bound or answered last, so each callback re-reads its own entity before doing arithmetic.
 */
public class CustomizeToDecorateAdapter extends BaseAdapter {
    private String TAG = "CustomizeToDecorateAdapter";
    private final Context context;
    /**
     * Heart image outside the list; it is made visible and animated after a design is added, and
     * hidden again when the animation ends.
     */
    private final ImageView iv_animation_heart;
    /**
     * Counter view for the running number of added designs; the add and remove callbacks make it
     * visible and set its text.
     */
    private final TextView tv_customize_to_decorate;
    /**
     * Held by reference, not copied; callbacks change these entities in place, so the caller's
     * list sees every toggle.
     */
    private final List<CustomizeToDecorateEntity.DesignsEntity> designs;
    private final ListView lv_normal;
    private float x;
    private float y;
    private int width;
    /**
     * Count of added designs; reloaded from preferences on each getView and written back after
     * each successful add or remove.
     */
    private int number = 0;
    /**
     * Scratch collection count, parsed again from the entity's collect string before each use.
     */
    private int collection_number = 0;
    /**
     * Scratch value parsed from the entity's vote string.
     */
    private int click_like_number = 0;//点赞数
    private boolean isFirst = true;
    /**
     * Photo URLs handed to ImageDetailActivity; the photo click handler rebuilds it from the whole
     * list, so index i matches row i.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Replaced on every getView; the add callback starts whichever instance the field holds when
     * the reply arrives.
     */
    private Animation like_animation;

    /**
     * Only stores references; the list must stay the same object the caller later changes and
     * notifies about.
     */
    public CustomizeToDecorateAdapter(Context context, ImageView iv_animation_heart, final TextView tv_customize_to_decorate, List<CustomizeToDecorateEntity.DesignsEntity> designs, ListView lv_normal) {
        this.context = context;
        this.iv_animation_heart = iv_animation_heart;
        this.tv_customize_to_decorate = tv_customize_to_decorate;
        this.designs = designs;
        this.lv_normal = lv_normal;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so any change to the list must be followed by
        // notifyDataSetChanged.
        return designs.size();
    }

    @Override
    public Object getItem(int position) {
        return designs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View-holder pattern: a row is inflated and its children looked up only once, and the
        // holder is kept as the view's tag for recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_customize_to_decorate, null);
            holder = new ViewHolder();
            holder.ll = convertView.findViewById(R.id.ll);
            holder.ll_collection = convertView.findViewById(R.id.ll_collection);
            holder.ll_click_like = convertView.findViewById(R.id.ll_click_like);
            holder.iv_bg = convertView.findViewById(R.id.iv_bg);
            holder.tv_unit_price = convertView.findViewById(R.id.tv_unit_price);
            holder.iv_like = convertView.findViewById(R.id.iv_like);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.iv_collection = convertView.findViewById(R.id.iv_collection);
            holder.tv_collection = convertView.findViewById(R.id.tv_collection);
            holder.iv_click_like = convertView.findViewById(R.id.iv_click_like);
            holder.tv_click_like = convertView.findViewById(R.id.tv_click_like);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the stored count, using the current value as the default, so a count saved by
        // another screen is picked up on the next bind.
        number = SharedPreferencesUtil.getInt(context, "customize_to_decorate_number", number);
        final CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(position);
        // A server flag of "1" means checked; any other value clears it. Setting both branches
        // each bind keeps the boolean in step with the strings the callbacks write.
        String colled = designsEntity.getColled();
        if (colled.equals("1")) {
            designsEntity.setCollection_checked(true);
        } else {
            designsEntity.setCollection_checked(false);
        }
        String faver = designsEntity.getFaver();
        if (faver.equals("1")) {
            designsEntity.setDesigns_checked(true);
        } else {
            designsEntity.setDesigns_checked(false);
        }
        final String space = designsEntity.getSpace();
        final String style = designsEntity.getStyle();
        final String mat = designsEntity.getMat();
        final String id = designsEntity.getId();
        String collect = designsEntity.getCollect();
        // Parsed only for the arithmetic in the callbacks; the label below shows the raw string.
        collection_number = Integer.parseInt(collect);
        final String photo = designsEntity.getPhoto();
        String praise = designsEntity.getVote();
        // A null vote leaves both this value and the like label untouched.
        if (praise != null) {
            click_like_number = Integer.parseInt(praise);
        }
        final String price = (String) designsEntity.getPrice();
        designsEntity.getSpace_id();
        designsEntity.getStyle_id();
        designsEntity.getTitle();
        // In this adapter this flag is not derived from a server string; only the like callbacks
        // set it on the entity.
        final boolean click_like_checked = designsEntity.getClick_like_checked();
        // Every branch sets the icon and color for both states, because a recycled row still
        // carries the look of the row it last showed. Checked uses orange #f47a39, unchecked grey
        // #888888.
        if (click_like_checked) {
            holder.iv_click_like.setBackgroundResource(R.mipmap.click_like_checked);
            holder.tv_click_like.setTextColor(Color.parseColor("#f47a39"));
        } else {
            holder.iv_click_like.setBackgroundResource(R.mipmap.click_like);
            holder.tv_click_like.setTextColor(Color.parseColor("#888888"));
        }
        final boolean collection_checked = designsEntity.getCollection_checked();
        if (collection_checked) {
            holder.iv_collection.setBackgroundResource(R.mipmap.collection_checked);
            holder.tv_collection.setTextColor(Color.parseColor("#f47a39"));
        } else {
            holder.iv_collection.setBackgroundResource(R.mipmap.collection);
            holder.tv_collection.setTextColor(Color.parseColor("#888888"));
        }
        // The heart icon follows the faver flag set just above.
        final boolean designs_checked = designsEntity.getDesigns_checked();
        if (designs_checked) {
            holder.iv_like.setBackgroundResource(R.mipmap.like);
        } else {
            holder.iv_like.setBackgroundResource(R.mipmap.like_no_checked);
        }
        if (collect != null) {
            holder.tv_collection.setText(collect);
        }
        if (praise != null) {
            holder.tv_click_like.setText(praise);
        }
        if (price != null) {
            holder.tv_unit_price.setText(price);
        }
        // The title is set only when both parts exist; for example space "Kitchen" and style
        // "Modern" give "Kitchen[Modern]".
        if (space != null && style != null) {
            holder.tv_title.setText(space + "[" + style + "]");
        }
        // ImageLoader loads the photo into the view asynchronously from the base URL joined with
        // the photo path.
        ImageLoader.getInstance().displayImage("http://www.decor-gallery.example/" + photo, holder.iv_bg);
        // Final copy so the anonymous listeners can reach this row's views.
        final ViewHolder finalHolder = holder;
        // Each listener captures the checked state from this bind. Because the callbacks call
        // notifyDataSetChanged, the next bind installs a listener with the new state, so a second
        // tap sends the opposite request.
        holder.ll_click_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_like_checked) {
                    setClickLikeCancelDataToServer(id, designsEntity, finalHolder);
                } else {
                    setClickLikeDataToServer(id, designsEntity, finalHolder);
                }
            }
        });
        holder.ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collection_checked) {
                    setCollectionCancelDataToServer(id, designsEntity, finalHolder);
                } else {
                    // Collecting needs a token; liking does not read one.
                    String token = SharedPreferencesUtil.getString(context, "token", null);
                    if (token == null) {
                        ToastUtil.makeText(context, "请先登录", 2000);
                        // The request code 4 is sent both as an extra and as the result code. The
                        // context must be a CustomizeToDecorateActivity, or the cast throws
                        // ClassCastException.
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("requestcode", 4);
                        ((CustomizeToDecorateActivity) context).startActivityForResult(intent, 4);
                    } else {
                        setCollectionDataToServer(id, designsEntity, finalHolder);
                    }
                }
            }
        });
        // Appended on every bind; the click handler below clears and rebuilds the list before it
        // is used.
        datas.add("http://www.decor-gallery.example/" + photo);
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageDetailActivity.class);
                // One URL per design in list order. For example, with three designs and a tap on
                // row 1, images has three entries and position is 1.
                datas.clear();
                for (CustomizeToDecorateEntity.DesignsEntity entity : designs) {
                    datas.add("http://www.decor-gallery.example/" + entity.getPhoto());
                }
                // The cast is needed to pass the list as an ArrayList extra; it holds because
                // datas is created as an ArrayList.
                intent.putExtra("images", (ArrayList<String>) datas);
                intent.putExtra("position", position);
                intent.putExtra("photo", photo);
                intent.putExtra("mat", mat);
                intent.putExtra("price", price);
                intent.putExtra("style", style);
                intent.putExtra("space", space);
                // The thumbnail's absolute screen position and size are passed so the detail
                // screen knows where and how large the tapped image was.
                int[] location = new int[2];
                finalHolder.iv_bg.getLocationOnScreen(location);//获取当前控件在屏幕中的绝对位置
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", finalHolder.iv_bg.getWidth());//获取控件的宽高
                intent.putExtra("height", finalHolder.iv_bg.getHeight());
                context.startActivity(intent);
            }
        });
        // A fresh animation from R.anim.cart_anim is loaded for each bound row.
        like_animation = AnimationUtils.loadAnimation(context, R.anim.cart_anim);
        holder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (designs_checked) {
                    setDesignsCartCancelDataToServer(id, designsEntity, finalHolder);
                } else {
                    // Adding to the design list needs a token, just as collecting does.
                    String token = SharedPreferencesUtil.getString(context, "token", null);
                    if (token == null) {
                        ToastUtil.makeText(context, "请先登录", 2000);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("requestcode", 4);
                        ((CustomizeToDecorateActivity) context).startActivityForResult(intent, 4);
                    } else {
                        setDesignsCartDataToServer(id, designsEntity, finalHolder);
                    }
                }
            }
        });
        // Hides the heart as soon as the animation finishes, so it is visible only while the
        // animation plays.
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
        return convertView;
    }

    /**
     * Posts the token, the design id and type "2". On the reply "1" it marks the entity collected
     * and raises its count by one, for example "12" to "13". Any other reply or a failure only
     * logs and leaves the row as it was.
     */
    private void setCollectionDataToServer(final String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "2");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.AddCollectURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "收藏：" + result);
                        if (result != null) {
                            if (result.equals("1")) {
                                ToastUtil.makeText(context, "收藏成功", 2000);
                                designsEntity.setColled("1");
                                String collect = designsEntity.getCollect();
                                // Parsed from this entity, not taken from the field, because the
                                // field holds whichever row was bound last.
                                collection_number = Integer.parseInt(collect);
                                collection_number = collection_number + 1;
                                holder.iv_collection.setBackgroundResource(R.mipmap.collection_checked);
                                holder.tv_collection.setTextColor(Color.parseColor("#f47a39"));
                                designsEntity.setCollect(collection_number + "");

                                // Rebinding makes getView read colled "1" and reinstall the
                                // listener, so the next tap cancels the collection.
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    /**
     * Same parameters as collecting, sent to the cancel URL; on the reply "1" it clears colled and
     * lowers the count by one.
     */
    private void setCollectionCancelDataToServer(String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "2");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateCollectionCancelURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "取消收藏：" + result);
                        if (result != null) {
                            if (result.equals("1")) {
                                designsEntity.setColled("0");
                                String collect = designsEntity.getCollect();
                                collection_number = Integer.parseInt(collect);
                                collection_number = collection_number - 1;
                                holder.iv_collection.setBackgroundResource(R.mipmap.collection);
                                holder.tv_collection.setTextColor(Color.parseColor("#888888"));
                                // The count never goes below zero: "0" becomes -1 here and is
                                // stored as "0".
                                if (collection_number >= 0) {
                                    designsEntity.setCollect(collection_number + "");
                                } else {
                                    designsEntity.setCollect("0");
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    /**
     * Uses the key "did" and type "1". On the reply "1" it sets faver, raises the shared count,
     * stores it, shows the counter and plays the heart animation.
     */
    private void setDesignsCartDataToServer(final String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("did", id);
        params.addBodyParameter("type", "1");
        LogUtil.e("did++++++++++++++:" + id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateCollectAndDesignsCartURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "添加到我的设计：" + result);
                        if (result != null) {
                            if (result.equals("1")) {
                                designsEntity.setFaver("1");
                                number = number + 1;
                                tv_customize_to_decorate.setVisibility(View.VISIBLE);
                                tv_customize_to_decorate.setText(number + "");
                                // Stored so the next getView, which reloads the count, sees the
                                // new value.
                                SharedPreferencesUtil.putInt(context, "customize_to_decorate_number", number);
                                holder.iv_like.setBackgroundResource(R.mipmap.like);
                                iv_animation_heart.setVisibility(View.VISIBLE);
                                iv_animation_heart.startAnimation(like_animation);
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    /**
     * No type parameter is sent, and success here is the reply "true", not "1".
     */
    private void setDesignsCartCancelDataToServer(String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("did", id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateDesignsCancelURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "我的设计删除：" + result);
                        if (result != null) {
                            if (result.equals("true")) {
                                designsEntity.setFaver("0");
                                number = number - 1;
                                // The counter text changes only while the count is not negative;
                                // the stored value is written either way.
                                if (number >= 0) {
                                    tv_customize_to_decorate.setVisibility(View.VISIBLE);
                                    tv_customize_to_decorate.setText(number + "");
                                }
                                SharedPreferencesUtil.putInt(context, "customize_to_decorate_number", number);
                                holder.iv_like.setBackgroundResource(R.mipmap.like_no_checked);
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    /**
     * 点赞
     */
    private void setClickLikeDataToServer(String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        // Sends only the design id, with no token. On the reply "1" it marks the like and raises
        // the vote by one, for example from a null vote counted as 0 to "1".
        RequestParams params = new RequestParams();
        params.addBodyParameter("did", id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateClickLikeURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (result != null) {
                            if (result.equals("1")) {
                                designsEntity.setClick_like_checked(true);
                                String praise = designsEntity.getVote();
                                // A missing vote counts as 0 here.
                                click_like_number = praise != null ? Integer.parseInt(praise) : 0;
                                holder.iv_click_like.setBackgroundResource(R.mipmap.click_like_checked);
                                click_like_number = click_like_number + 1;
                                holder.tv_click_like.setTextColor(Color.parseColor("#f47a39"));
                                designsEntity.setVote(click_like_number + "");
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    private void setClickLikeCancelDataToServer(String id, final CustomizeToDecorateEntity.DesignsEntity designsEntity, final ViewHolder holder) {
        // On the reply "1" it clears the like and lowers the vote by one, for example "5" to "4",
        // then rebinds.
        RequestParams params = new RequestParams();
        params.addBodyParameter("did", id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateClickLikeCancelURL(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "取消点赞：" + result);
                        if (result != null) {
                            if (result.equals("1")) {
                                designsEntity.setClick_like_checked(false);
                                String praise = designsEntity.getVote();
                                click_like_number = Integer.parseInt(praise);
                                holder.iv_click_like.setBackgroundResource(R.mipmap.click_like);
                                click_like_number = click_like_number - 1;
                                holder.tv_click_like.setTextColor(Color.parseColor("#888888"));
                                designsEntity.setVote(click_like_number + "");
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtil.e(TAG + ":请求失败");

                    }
                });
    }

    /**
     * Child views of one inflated row, filled once and kept as the row's tag so recycled rows skip
     * the lookups.
     */
    static class ViewHolder {
        LinearLayout ll_collection;
        ImageView iv_collection;
        ImageView iv_bg;
        ImageView iv_like;
        LinearLayout ll;
        LinearLayout ll_click_like;
        ImageView iv_click_like;
        TextView tv_click_like;
        TextView tv_unit_price;
        TextView tv_title;
        TextView tv_collection;

    }
}
