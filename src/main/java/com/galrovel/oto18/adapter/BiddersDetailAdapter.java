/*
 * Plugs the bidder's case items into the shared CasePhotoAdapter row logic, which shows each
 * item's title and loads its photo from the server image base URL.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;

import com.galrovel.oto18.entities.BiddersDetailEntity;
import com.galrovel.oto18.utils.URLUtil;

import java.util.List;

/**
 * 竞标者（工长）详情页的案例列表: one photo and title per case.
 */
public class BiddersDetailAdapter extends CasePhotoAdapter<BiddersDetailEntity.ItemsEntity> {

    public BiddersDetailAdapter(Context context, List<BiddersDetailEntity.ItemsEntity> items) {
        super(context, items);
    }

    @Override
    String getTitle(BiddersDetailEntity.ItemsEntity item) {
        return item.getTitle();
    }

    @Override
    String getPhotoUrl(BiddersDetailEntity.ItemsEntity item) {
        // The photo path is appended to the base unchanged, so it must be relative to
        // URLUtil.SERVER_IMAGES_URL.
        return URLUtil.SERVER_IMAGES_URL + item.getPhoto();
    }
}
