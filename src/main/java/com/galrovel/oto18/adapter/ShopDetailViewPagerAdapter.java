/*
 * Supplies the pages of a pager, one ImageView per element of the photos list. instantiateItem
 * builds a page on demand, picks its image path, starts an asynchronous load through the
 * ImageLoader singleton and adds the view to the container. destroyItem later removes that same
 * view. Because the page object handed back is the view itself, isViewFromObject can match pages
 * by identity.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.ShopDetailEntity;
import com.galrovel.oto18.utils.InitImageLoaderUtils;
import com.galrovel.oto18.utils.URLUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情页顶部的轮播图: one page per product photo. A photo entry without a path shows the
 * product's main picture (photo_default) instead.
 */
public class ShopDetailViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ShopDetailEntity.PhotosEntity> photos;
    private final String photo_default;

    public ShopDetailViewPagerAdapter(Context context, List<ShopDetailEntity.PhotosEntity> photos, String photo_default) {
        this.context = context;
        this.photos = photos;
        this.photo_default = photo_default;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so its size is read on each call; if the caller changes
        // the list, the pager must be told through notifyDataSetChanged.
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String photo = photos.get(position).getPhoto();
        // A null path and an empty path are treated alike.
        if (photo == null || photo.equals("")) {
            photo = photo_default;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is appended to SERVER_IMAGES_URL, so "a.jpg" loads from SERVER_IMAGES_URL +
        // "a.jpg". The ImageLoader singleton must be initialised before any page is built.
        ImageLoader.getInstance().displayImage(URLUtil.SERVER_IMAGES_URL + photo, imageView,
                InitImageLoaderUtils.getDefaultIconDisplayImageOptions(R.mipmap.three_city_shop_bg));
        // The view has to be attached to the container before it is returned, otherwise the page
        // stays blank; destroyItem undoes this step.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem for this position, which is why the
        // cast to View holds.
        container.removeView((View) object);
    }
}
