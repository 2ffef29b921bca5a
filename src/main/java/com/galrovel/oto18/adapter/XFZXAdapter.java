package com.galrovel.oto18.adapter;

import android.content.Context;

/**
 * 招标页的下拉选项（新房装修 / 旧房改造）: same rows as GejuAdapter, one picture per drawable id.
 */
public class XFZXAdapter extends GejuAdapter {

    public XFZXAdapter(Context context, int[] drawables) {
        super(context, drawables);
    }
}
