/*
 * Dialog whose content is a layout resource set at construction with the given theme; callers find
 * its views afterwards.
 */
package com.galrovel.oto18.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 以布局资源为内容的对话框，调用方通过 findViewById 取其中的控件。
 */
public class CustomLayoutDialog extends Dialog {

    public CustomLayoutDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
