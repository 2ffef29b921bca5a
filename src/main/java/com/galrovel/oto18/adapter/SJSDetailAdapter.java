/*
 * Plugs the designer's case items into the shared CasePhotoAdapter rows, each showing a title and
 * a photo loaded from the server image base URL.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;

import com.galrovel.oto18.entities.ShejishiDetailEntity;
import com.galrovel.oto18.utils.URLUtil;

import java.util.List;

/**
 * 设计师详情页的案例列表: one photo and title per case.
 */
public class SJSDetailAdapter extends CasePhotoAdapter<ShejishiDetailEntity.ItemsEntity> {

    public SJSDetailAdapter(Context context, List<ShejishiDetailEntity.ItemsEntity> items) {
        super(context, items);
    }

    @Override
    String getTitle(ShejishiDetailEntity.ItemsEntity item) {
        return item.getTitle();
    }

    @Override
    String getPhotoUrl(ShejishiDetailEntity.ItemsEntity item) {
        // The photo path is appended unchanged, so it must be relative to
        // URLUtil.SERVER_IMAGES_URL.
        return URLUtil.SERVER_IMAGES_URL + item.getPhoto();
    }
}
