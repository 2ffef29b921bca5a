/*
 * Image view whose height follows the drawable's aspect ratio: the width comes from the layout and
 * the height is scaled from it, so the whole picture fits without empty bands.
 */
package com.galrovel.oto18.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自适应高度的ImageView：宽度按布局给定，高度按图片宽高比算出，图片完整显示不留白。
 */
public class AdapterImageView extends ImageView {

    public AdapterImageView(Context context) {
        super(context);
    }

    public AdapterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Falls back to normal measuring when there is no drawable, its size is unknown, or the
        // width is unconstrained and so cannot drive the height.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer math truncates: width 600 with a 400x300 image gives 600*300/400 = 450.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
