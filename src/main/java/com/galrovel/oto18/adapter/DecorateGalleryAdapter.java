package com.galrovel.oto18.adapter;

import android.content.Context;

import com.galrovel.oto18.entities.DecorateGalleryEntity;

import java.util.List;

/**
 * 装修图库: one photo and title per case. The reply's site is the picture host, so a photo is
 * loaded from "http://" + site + "/" + photo (the same rule as the home banners). The caller
 * appends pages to the list it passed and then calls notifyDataSetChanged().
 */
public class DecorateGalleryAdapter extends CasePhotoAdapter<DecorateGalleryEntity.PhotosEntity> {
    private final String site;

    public DecorateGalleryAdapter(Context context, List<DecorateGalleryEntity.PhotosEntity> photos, String site) {
        super(context, photos);
        this.site = site;
    }

    @Override
    String getTitle(DecorateGalleryEntity.PhotosEntity item) {
        return item.getTitle();
    }

    @Override
    String getPhotoUrl(DecorateGalleryEntity.PhotosEntity item) {
        return "http://" + site + "/" + item.getPhoto();
    }
}
