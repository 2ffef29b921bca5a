/*
 * Collects two handwritten signatures, cus and gz, and uploads them with the contract data.
 * Tapping either signature area opens a WritePadDialog; the returned bitmap is shown in that area,
 * scaled to 770×770 and saved as a JPEG of at most 850×1024 bytes, with fileP1 or fileP2 pointing
 * at the file. The submit button opens a confirm popup, which uploads only when both files exist.
 * A server reply of "1" dismisses the popup, finishes the contract signing screen if it is alive,
 * sets result code 2 and closes this screen.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.HandWriting.DialogListener;
import com.galrovel.oto18.HandWriting.WritePadDialog;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 电子签名界面
 */
public class ElectronicSignatureActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ElectronicSignatureActivity";
    private Context context;
    private TextView tvSign;
    private ImageView ivSign;
    private WebView wv;
    /**
     * Last bitmap returned by either dialog; both listeners overwrite it, so it holds whichever
     * signature was drawn most recently.
     */
    private Bitmap mSignBitmap;
    private String signPath;
    private String args;
    /**
     * JPEG of the cus signature; null until saved, and set back to null by a failed save, which
     * keeps the confirm button from uploading.
     */
    private File fileP1;
    /**
     * JPEG of the gz signature, with the same null rules as fileP1.
     */
    private File fileP2;
    private String yid;
    private TextView tv_sign_cus;
    private ImageView iv_sign_cus;
    private TextView tv_sign_gz;
    private ImageView iv_sign_gz;
    /**
     * Popup from the latest showPopupWindow call; the upload's success path dismisses this one.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_signature);
        context = this;
        // The launching intent must carry extras with String values for "args" and "yid"; both are
        // sent unchanged as body parameters. A missing extras bundle throws here, and a non-String
        // value fails the cast.
        args = (String) getIntent().getExtras().get("args");
        yid = (String) getIntent().getExtras().get("yid");
        initUI();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        // The title bar's release view is reused as the "提交" submit button.
        TextView submit_sign = (TextView) findViewById(R.id.tv_my_bidding_release);
        tv_sign_cus = (TextView) findViewById(R.id.tv_sign_cus);
        iv_sign_cus = (ImageView) findViewById(R.id.iv_sign_cus);
        tv_sign_gz = (TextView) findViewById(R.id.tv_sign_gz);
        iv_sign_gz = (ImageView) findViewById(R.id.iv_sign_gz);
        submit_sign.setText("提交");
        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        submit_sign.setVisibility(View.VISIBLE);
        submit_sign.setOnClickListener(this);
        // Text and image of each signature area share one listener, so tapping either opens the
        // same dialog.
        tv_sign_cus.setOnClickListener(signListener_cus);
        iv_sign_cus.setOnClickListener(signListener_cus);
        tv_sign_gz.setOnClickListener(signListener_gz);
        iv_sign_gz.setOnClickListener(signListener_gz);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                ElectronicSignatureActivity.this.finish();
                break;
            case R.id.tv_my_bidding_release:
                // Submitting only opens the confirmation popup; the upload starts from its confirm
                // button.
                showPopupWindow();
                break;
        }
    }
    private void setDataToServer() {
        // Token read from shared preferences; it is null if never stored and is sent as is.
        final String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yid);
        params.addBodyParameter("args", args);
        // If a file cannot be opened, the exception is printed and nothing is sent.
        try {
            // Each file goes as an octet-stream part named sign1 or sign2, declaring the file's
            // length as its size.
            params.addBodyParameter("sign1", new FileInputStream(fileP1), fileP1.length(), fileP1.getName(), "application/octet-stream");
            params.addBodyParameter("sign2", new FileInputStream(fileP2), fileP2.length(), fileP2.getName(), "application/octet-stream");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myOrderContractSubmit2URL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("gz的签名："+result);
                LogUtil.e("gz的签名yid："+yid);
                LogUtil.e("gz的签名args："+args);
                if (result != null) {
                    // Only the exact body "1" counts as success; any other body is ignored and the
                    // popup stays open.
                    if(result.equals("1")){
                        ToastUtil.makeText(context, "提交成功", 2000);
                        popupWindow.dismiss();
                        // Also closes the contract signing screen through its static instance,
                        // while that screen is alive.
                        if (ContractSigningActivity.instance != null) {
                            ContractSigningActivity.instance.finish();
                        }
                        // Returns result code 2 to the activity that started this screen before
                        // closing it.
                        ElectronicSignatureActivity.this.setResult(2);
                        ElectronicSignatureActivity.this.finish();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    private View.OnClickListener signListener_cus = new View.OnClickListener() {
        public void onClick(View v) {
            WritePadDialog writeTabletDialog = new WritePadDialog(context,
                    new DialogListener() {
                        public void refreshActivity(Object object) {
                            mSignBitmap = (Bitmap) object;
                            Log.e("开始保存", "已经保存了");
                            Matrix matrix = new Matrix();
                            // Each axis is scaled on its own to 770 pixels, so the aspect ratio is
                            // not kept: a 1080×540 bitmap gets factors of about 0.713 and 1.426
                            // and becomes 770×770. The view shows the unscaled bitmap, while the
                            // scaled one is saved and uploaded.
                            matrix.postScale(770 / ((float) mSignBitmap.getWidth()), 770 / ((float) mSignBitmap.getHeight()));
                            Bitmap bitmapp1 = Bitmap.createBitmap(mSignBitmap, 0, 0, mSignBitmap.getWidth(), mSignBitmap.getHeight(), matrix, true);
                            // 850*1024 = 870400 bytes is the upper limit on the saved JPEG.
                            saveBitmapP1_cus(bitmapp1, 850*1024);
                            iv_sign_cus.setImageBitmap(mSignBitmap);
                            tv_sign_cus.setVisibility(View.GONE);
                        }
                    });
            writeTabletDialog.show();
        }
    };
    /**
     * Same flow as the cus listener, but the scaled bitmap goes to saveBitmapP1_gz and fileP2 and
     * the result is shown in the gz area.
     */
    private View.OnClickListener signListener_gz = new View.OnClickListener() {
        public void onClick(View v) {
            WritePadDialog writeTabletDialog = new WritePadDialog(context,
                    new DialogListener() {
                        public void refreshActivity(Object object) {
                            mSignBitmap = (Bitmap) object;
                            Log.e("开始保存", "已经保存了");
                            Matrix matrix = new Matrix();
                            matrix.postScale(770 / ((float) mSignBitmap.getWidth()), 770 / ((float) mSignBitmap.getHeight()));
                            Bitmap bitmapp1 = Bitmap.createBitmap(mSignBitmap, 0, 0, mSignBitmap.getWidth(), mSignBitmap.getHeight(), matrix, true);
                            saveBitmapP1_gz(bitmapp1, 850*1024);
                            iv_sign_gz.setImageBitmap(mSignBitmap);
                            tv_sign_gz.setVisibility(View.GONE);
                        }
                    });
            writeTabletDialog.show();
        }
    };

    /**
     * Writes the bitmap as a JPEG in external storage and points fileP1 at it, replacing the
     * earlier customer file reference.
     */
    private void saveBitmapP1_cus(Bitmap bitmapp1, long maxBytes) {
        String path = "sign1_p1_";
        // The name uses SystemClock.currentThreadTimeMillis, the thread's CPU time rather than
        // wall time; a file already existing under that name is deleted first.
        fileP1 = new File(Environment.getExternalStorageDirectory(), path + SystemClock.currentThreadTimeMillis() + ".jpg");
        if (fileP1.exists()) {
            fileP1.delete();
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality starts at 100; each loop pass recompresses at options and then lowers it by
            // 10. Example: if 100 gives 1.2 MB against 870400 bytes, 90 is tried; if that gives
            // 900 KB, 80 follows, and if 700 KB fits, those bytes are written.
            int options = 90;
            bitmapp1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 逐步降低质量，直到不超过 maxBytes
            while (baos.toByteArray().length > maxBytes) {
                baos.reset();
                bitmapp1.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            byte[] bts = baos.toByteArray();
            FileOutputStream out = new FileOutputStream(fileP1);
            try {
                out.write(bts);
                out.flush();
            } finally {
                out.close();
            }
            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileP1 = null;
        } catch (IOException e) {
            e.printStackTrace();
            fileP1 = null;
        }
    }

    /**
     * Counterpart of saveBitmapP1_cus for the gz signature: same compression loop, sign2_p1_
     * prefix, result in fileP2, null on failure.
     */
    private void saveBitmapP1_gz(Bitmap bitmapp1, long maxBytes) {
        String path = "sign2_p1_";
        fileP2 = new File(Environment.getExternalStorageDirectory(), path + SystemClock.currentThreadTimeMillis() + ".jpg");
        if (fileP2.exists()) {
            fileP2.delete();
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 90;
            bitmapp1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 逐步降低质量，直到不超过 maxBytes
            while (baos.toByteArray().length > maxBytes) {
                baos.reset();
                bitmapp1.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            byte[] bts = baos.toByteArray();
            FileOutputStream out = new FileOutputStream(fileP2);
            try {
                out.write(bts);
                out.flush();
            } finally {
                out.close();
            }
            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileP2 = null;
        } catch (IOException e) {
            e.printStackTrace();
            fileP2 = null;
        }
    }

    private void showPopupWindow() {
        View view = View.inflate(context, R.layout.electronic_signature_popupwindow, null);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // The popup sizes itself to its content and is centered on the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // These listeners replace the activity listener set on the two views above, so confirm and
        // cancel are handled here.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both signatures must have been saved; otherwise a toast is shown and the popup
                // is dismissed without sending. During an upload the popup stays open.
                if(fileP1!=null&&fileP2!=null){
                    setDataToServer();
                }else{
                    ToastUtil.makeText(context, "您还未签名！", 2000);
                    popupWindow.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and stop to the Baidu statistics service, paired with onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
