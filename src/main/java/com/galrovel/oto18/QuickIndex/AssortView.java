/*
 * Draws the letters in equal slices of the view's height and maps a touch's y to a slice. A down
 * or move reports the letter through the listener only when the slice changes, and it highlights
 * that letter over a dimmed background. Up or cancel clears the highlight and calls
 * onTouchAssortUP.
 */
package com.galrovel.oto18.QuickIndex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的字母索引条（# A-Z），按下或滑到某个字母时回调该字母，抬起时回调 onTouchAssortUP。
 */
public class AssortView extends View {

    /**
     * 27 slices, including I, U and V.
     */
    private static final String[] ASSORT = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);

        void onTouchAssortUP();
    }

    private OnTouchAssortListener onTouch;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按下的字母下标，-1 表示没有按下 */
    private int selectIndex = -1;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim background shows only while a finger is on the bar.
        if (selectIndex != -1) {
            canvas.drawColor(Color.parseColor("#33000000"));
        }
        float itemHeight = (float) getHeight() / ASSORT.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < ASSORT.length; i++) {
            paint.setColor(i == selectIndex ? Color.parseColor("#f47a39") : Color.parseColor("#666666"));
            // Centres each letter's baseline in its slice using the font's ascent and descent.
            float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(ASSORT[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, a height of 540 gives slices of 20 px, and y 45 maps to 2.25, so index 2,
        // "B". Moving past the ends is clamped to "#" or "Z".
        int index = (int) (event.getY() / getHeight() * ASSORT.length);
        index = Math.max(0, Math.min(index, ASSORT.length - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moving within one slice makes no repeat callback.
                if (index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (onTouch != null) {
                        onTouch.onTouchAssortListener(ASSORT[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectIndex = -1;
                invalidate();
                if (onTouch != null) {
                    onTouch.onTouchAssortUP();
                }
                break;
        }
        // Always consumes, so the bar keeps getting moves and the up even when no listener is set.
        return true;
    }
}
