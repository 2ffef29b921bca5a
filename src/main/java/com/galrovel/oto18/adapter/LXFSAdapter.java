package com.galrovel.oto18.adapter;

import android.content.Context;

/**
 * 招标页的下拉选项（联系方式）: same rows as GejuAdapter, one picture per drawable id.
 */
public class LXFSAdapter extends GejuAdapter {

    public LXFSAdapter(Context context, int[] drawables) {
        super(context, drawables);
    }
}
