/*
 * Dialog showing a given view with a given theme; a positive width or height in pixels sets that
 * window dimension, while zero or less leaves it to the theme and content.
 */
package com.galrovel.oto18.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 以传入的View为内容的对话框，外观（圆角背景等）由主题决定。
 * width、height 大于0时作为窗口宽高（像素），为0时按主题/内容大小。
 */
public class RoundCornerDialog extends Dialog {

    public RoundCornerDialog(Context context, int width, int height, View view, int theme) {
        super(context, theme);
        setContentView(view);
        if (width > 0 || height > 0) {
            // The window attributes are only changed when at least one size is given.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (width > 0) lp.width = width;
            if (height > 0) lp.height = height;
            getWindow().setAttributes(lp);
        }
    }
}
