package com.galrovel.oto18.adapter;

import android.content.Context;

/**
 * 招标页的下拉选项（装修风格）: same rows as GejuAdapter, one picture per drawable id.
 */
public class ZXFGAdapter extends GejuAdapter {

    public ZXFGAdapter(Context context, int[] drawables) {
        super(context, drawables);
    }
}
