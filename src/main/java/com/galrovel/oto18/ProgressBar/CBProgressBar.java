/*
 * Draws a grey ring, an orange arc from the top for the shown progress, and the whole percent in
 * the centre. updateProgress clamps the target to 0..max. While rendering is stopped, the shown
 * value jumps straight to the target. While rendering, renderTask moves the shown value a fifth of
 * the remaining gap on each run and reschedules itself until stopRender. The task also stops when
 * the view detaches.
 */
package com.galrovel.oto18.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比。
 * 渲染（reStartRender 到 stopRender 之间）时，显示的进度逐帧平滑地追上 updateProgress 设置的进度；
 * renderRate 为两帧之间的毫秒数，0 表示每一帧都刷新。
 */
public class CBProgressBar extends View {

    private int max = 100;
    /** 目标进度 */
    private int progress;
    /** 当前显示的进度 */
    private float shownProgress;
    private int renderRate;
    /**
     * Checked first by renderTask, so a run already queued when stopRender is called does nothing.
     */
    private boolean rending;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    private final Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            if (!rending) return;
            float diff = progress - shownProgress;
            // Closes 20% of the gap per frame and snaps once within half a point. For example,
            // target 50 from 0 shows 10, 18, 24.4 and so on.
            shownProgress = Math.abs(diff) < 0.5f ? progress : shownProgress + diff * 0.2f;
            invalidate();
            if (renderRate > 0) {
                postDelayed(this, renderRate);
            } else {
                postOnAnimation(this);
            }
        }
    };

    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setRenderRate(int renderRate) {
        this.renderRate = renderRate;
    }

    public boolean isRending() {
        return rending;
    }

    public void reStartRender() {
        // Drops any queued run first, so restarting never leaves two loops scheduling themselves.
        removeCallbacks(renderTask);
        rending = true;
        post(renderTask);
    }

    /** 停止渲染，显示的进度直接跳到目标进度 */
    public void stopRender() {
        rending = false;
        removeCallbacks(renderTask);
        shownProgress = progress;
        invalidate();
    }

    public void updateProgress(int progress) {
        // For example, with max 100, updateProgress(120) stores 100 and updateProgress(-5) stores
        // 0.
        this.progress = Math.max(0, Math.min(progress, max));
        if (!rending) {
            shownProgress = this.progress;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(renderTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by half the stroke keeps the ring inside the view.
        float radius = Math.min(cx, cy) - strokeWidth / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#f47a39"));
        // Guards against division by zero when max is 0 or less.
        float percent = max > 0 ? shownProgress / max : 0;
        // -90 degrees puts the start at 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Truncates rather than rounds, so 49.9 of 100 shows "49%"; the y offset centres the text
        // vertically on cy.
        canvas.drawText((int) (percent * 100) + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
