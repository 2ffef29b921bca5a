/*
 * Tapping the signature image or its label opens a WritePadDialog, and the bitmap it returns
 * through DialogListener is saved and then shown in place of the label. saveBitmapP1 encodes JPEG
 * at falling quality until the bytes fit a size limit. It then writes them to a file named after
 * the thread's CPU time in milliseconds. A failed write is reported by a toast, and the signature
 * is still shown.
 */
package com.galrovel.oto18.HandWriting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandwritingActivity extends Activity {
	
	/** cache signature */
	private File fileP1;
	private Bitmap mSignBitmap;
	/** UI widgets */
	private ImageView ivSign;
	private TextView tvSign;
	private WebView wv;
	
	private String signPath;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handwriting);
		setTitle("欢迎使用手写签名");
		
		ivSign = (ImageView) findViewById(R.id.iv_sign);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		wv= (WebView) findViewById(R.id.wv);
		ivSign.setOnClickListener(signListener);
		tvSign.setOnClickListener(signListener);
	}
	
	/**
	 * create and show hand-writing board
	 */
	private OnClickListener signListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tap builds a new dialog, and its callback runs once the pad hands back a
			// signature.
			WritePadDialog writeTabletDialog = new WritePadDialog(HandwritingActivity.this,
					new DialogListener() {
						
						@Override
						public void refreshActivity(Object object) {
							// The dialog must pass a Bitmap, because any other object makes this
							// cast throw ClassCastException.
							mSignBitmap = (Bitmap)object;
							Log.e("开始保存", "已经保存了");
							//压缩图片
							int wWidth = 770;
							int wHeight = 770;
							//原图片大小
							int sWidth = mSignBitmap.getWidth();
							int sHeight = mSignBitmap.getHeight();
							Matrix matrix = new Matrix();
							// Example: a 385x385 signature gives factors 2.0 and 2.0, so the
							// scaled copy is 770x770.
							float scaleWidht=((float)wWidth/sWidth);
							float scaleHeight=((float)wHeight/sHeight); 
							matrix.postScale(scaleWidht, scaleHeight);
							Bitmap newbmp = Bitmap.createBitmap(mSignBitmap, 0, 0, sWidth, sHeight,matrix, true);
							// The unscaled bitmap is saved and displayed, with a limit of 850 *
							// 1024 = 870400 bytes.
							saveBitmapP1(mSignBitmap, 850 *1024);
							ivSign.setImageBitmap(mSignBitmap);
							tvSign.setVisibility(View.GONE);
						}
					});
			writeTabletDialog.show();
		}
	};
	
	/**
	 * save signature as file; compress to at most size bytes
	 * 
	 * @param bitmapp1
	 */
	private void saveBitmapP1(Bitmap bitmapp1,long size) {
		Log.e("进来了", "已经保存了");
		fileP1 = new File("/mnt/sdcard/",
				"handwriting_p1_" + SystemClock.currentThreadTimeMillis() + ".jpg");
		// A file with the same name is removed first, so the new bytes replace it.
		if (fileP1.exists()) {
			fileP1.delete();
		}
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// First try quality 100, and while the result is over the limit, clear the buffer and
			// retry at 90, 80 and so on. Example: if 100 and 90 are both too large, the third
			// encode uses 80 and options drops to 70.
			bitmapp1.compress(CompressFormat.JPEG, 100, baos);
			int options = 90;
			while (baos.toByteArray().length > size) {
				baos.reset();
				bitmapp1.compress(CompressFormat.JPEG, options, baos);
				options -= 10;
			}

			byte[] bts = baos.toByteArray();

			FileOutputStream out = new FileOutputStream(fileP1);
			try {
				Log.e("已经保存了", "已经保存了");
				out.write(bts);
				out.flush();
			} finally {
				// The finally block closes the stream even if the write throws.
				out.close();
			}
			baos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e("异常1", "已经保存了");
			Toast.makeText(HandwritingActivity.this, "签名保存失败", Toast.LENGTH_SHORT).show();
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.e("异常2", "已经保存了");
			Toast.makeText(HandwritingActivity.this, "签名保存失败", Toast.LENGTH_SHORT).show();
		}
		
	}

}
