/*
 * Plugs the foreman's case items into the shared CasePhotoAdapter rows, each showing a title and a
 * photo loaded from the server image base URL.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;

import com.galrovel.oto18.entities.GZDetailEntity;
import com.galrovel.oto18.utils.URLUtil;

import java.util.List;

/**
 * 工长详情页的案例列表: one photo and title per case.
 */
public class GZDetailAdapter extends CasePhotoAdapter<GZDetailEntity.ItemsEntity> {

    public GZDetailAdapter(Context context, List<GZDetailEntity.ItemsEntity> items) {
        super(context, items);
    }

    @Override
    String getTitle(GZDetailEntity.ItemsEntity item) {
        return item.getTitle();
    }

    @Override
    String getPhotoUrl(GZDetailEntity.ItemsEntity item) {
        // The photo path is appended unchanged, so it must be relative to
        // URLUtil.SERVER_IMAGES_URL.
        return URLUtil.SERVER_IMAGES_URL + item.getPhoto();
    }
}
