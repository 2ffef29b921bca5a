/*
 * Zoomable image view. Once enable() is called, the shown transform is baseMatrix (fit-center of
 * the drawable in the view) followed by suppMatrix (the user's pinch, drag and double-tap
 * changes). Gesture callbacks only edit suppMatrix and then call applyMatrix. applyMatrix shifts
 * suppMatrix so the image never leaves a gap, then pushes the combined drawMatrix to the
 * ImageView. resetMatrix rebuilds the base and clears the user part whenever the drawable or view
 * size changes.
 */
package com.galrovel.oto18.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的ImageView：enable() 之后图片先按 FIT_CENTER 居中显示，可双指缩放（1~4倍）、拖动、双击放大/还原。
 */
public class PhotoView extends ImageView {

    /**
     * Upper zoom limit relative to the fitted size; the lower limit of 1 is applied in onScale.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean isEnable;
    /** 图片适配控件（FIT_CENTER）的矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户缩放、拖动叠加的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch for base followed by supp; it is the matrix actually handed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Reused by getScale so reading the zoom allocates nothing per touch event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在 1 ~ MAX_SCALE 之间
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch is running, so the pinch focus point alone moves
                // the image.
                if (!scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: any zoom above 1 returns to the fitted view, otherwise the
                // image zooms to 2x around the tap point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 开启缩放功能
     */
    public void enable() {
        isEnable = true;
        // Calls super directly because this class's own setScaleType ignores changes once isEnable
        // is true.
        super.setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 开启缩放后由矩阵显示，初始效果即 FIT_CENTER
        if (!isEnable) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (isEnable) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isEnable) {
            resetMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大后拖动图片时不让父控件抢走事件
        if (getScale() > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private float getScale() {
        // Reads only the x scale of suppMatrix, i.e. the zoom relative to the fitted size; this is
        // enough because every scale applied here is uniform.
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        suppMatrix.reset();
        // Without a drawable, a laid-out width or a positive intrinsic size there is nothing to
        // fit, so the base becomes identity.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            baseMatrix.reset();
        } else {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** 修正越界（图片比控件小时居中，比控件大时不露出空白）后设置给ImageView */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // Measures where the image currently lands and adds the correction from fix on each
            // axis to suppMatrix, so the bounds rule keeps holding after every gesture.
            suppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift that centers an image no larger than the view, or removes a gap at either
     * edge of a larger one. Example: view 1000 and image from 100 to 700 gives (1000-600)/2-100 =
     * 100, moving it to 200..800; image from 50 to 2050 gives -50, pinning it to the left edge.
     */
    private static float fix(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) return (viewSize - size) / 2 - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0;
    }
}
