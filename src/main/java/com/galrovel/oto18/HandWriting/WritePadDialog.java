/*
 * Shows a white signing pad above three equal buttons in a title-less dialog that spans the screen
 * width. PaintView keeps an off-screen bitmap sized to the pad. Each finished stroke is drawn into
 * that bitmap, while the stroke still under the finger lives only in a Path drawn on top. "Clear"
 * wipes both. "OK" hands the bitmap to DialogListener.refreshActivity and then dismisses the
 * dialog.
 */
package com.galrovel.oto18.HandWriting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 手写签名板：在白底画板上用手指书写，“清除”重写，“取消”关闭，“确定”把签名Bitmap交给 DialogListener。
 */
public class WritePadDialog extends Dialog {

    private final DialogListener dialogListener;
    private PaintView paintView;

    public WritePadDialog(Context context, DialogListener dialogListener) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView further down, because the window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // The stroke is 3 dp wide; the pad is 250 dp high, and that height becomes the bitmap
        // height in onSizeChanged.
        paintView = new PaintView(context, 3 * density);
        root.addView(paintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (250 * density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addButton(buttons, "清除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.clear();
            }
        });
        addButton(buttons, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(buttons, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the pad's own buffer, not a copy, before the dialog goes away.
                dialogListener.refreshActivity(paintView.getBitmap());
                dismiss();
            }
        });

        setContentView(root);
        // Called after setContentView so the dialog window is widened to the full screen width
        // with its height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the row evenly among the three buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 画板：手指轨迹画在白底Bitmap上
     */
    private static class PaintView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private Bitmap bitmap;
        private Canvas cacheCanvas;
        /**
         * Previous touch point, kept for every event so the first move after a down curves from
         * the down point.
         */
        private float lastX;
        private float lastY;

        PaintView(Context context, float strokeWidth) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        /**
         * Null until the view is laid out. A stroke whose finger is still down is not in it yet.
         */
        Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Repaints the buffer white and drops any unfinished stroke. Before layout there is no
         * buffer, so only the path is reset.
         */
        void clear() {
            if (cacheCanvas != null) {
                cacheCanvas.drawColor(Color.WHITE);
            }
            path.reset();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new buffer on every size change, so anything drawn at the old size is dropped.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(bitmap);
            // 白底，保存成JPEG时不会变黑
            cacheCanvas.drawColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The committed strokes come first, then the live stroke over them.
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Smooths the line: the curve runs to the midpoint of the previous and current
                    // points, with the previous point as control. For example, previous (10,10)
                    // and current (20,30) end the curve at (15,20).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    path.lineTo(x, y);
                    // On lift or cancel the stroke is finished to the last point, burned into the
                    // buffer, and cleared from the live path.
                    cacheCanvas.drawPath(path, paint);
                    path.reset();
                    break;
            }
            lastX = x;
            lastY = y;
            invalidate();
            // Claiming the down event is what makes the view receive the moves and the up.
            return true;
        }
    }
}
