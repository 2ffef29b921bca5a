package com.galrovel.oto18.ClipPicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.BaseActivity;
import com.galrovel.oto18.activity.MyAccountManageMentActivity;
import com.galrovel.oto18.utils.ToastUtil;

import java.io.InputStream;

/**
 * 头像裁剪：把 "photoUri" 指向的图片显示在正方形裁剪框里（居中铺满），确定后把框内的正方形
 * 缩放成 200x200，放在 "bitmap" 里返回。
 * MyAccountManageMentActivity uploads the "bitmap" of result code 100 or 200 alike; the request
 * code (camera 100 / album 200) is not visible here, so the result code is always 100.
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {

    private static final int CLIP_SIZE = 200;
    /**
     * Longest side the picture is decoded at; enough for the frame and the 200x200 result.
     */
    private static final int DECODE_SIZE = 1024;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);

        Uri photoUri = (Uri) getIntent().getExtras().get("photoUri");
        bitmap = decode(photoUri);
        if (bitmap == null) {
            ToastUtil.makeText(this, "选择图片文件出错", 2000);
            finish();
            return;
        }
        ImageView iv_clip = (ImageView) findViewById(R.id.iv_clip);
        iv_clip.setImageBitmap(bitmap);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // 取居中的正方形，和裁剪框（centerCrop）里看到的一样
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
                Bitmap clipped = Bitmap.createScaledBitmap(square, CLIP_SIZE, CLIP_SIZE, true);
                Intent data = new Intent();
                data.putExtra("bitmap", clipped);
                setResult(MyAccountManageMentActivity.CROP_CAMEAR_PHOTO, data);
                finish();
                break;
        }
    }

    /**
     * Decodes the picture behind uri, sampled down so its longest side is near DECODE_SIZE; null
     * when it cannot be read.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
