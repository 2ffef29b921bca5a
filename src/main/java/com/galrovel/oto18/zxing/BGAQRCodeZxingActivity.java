/*
 * Hosts a ZXing camera view that scans QR codes. It opens the shop screen when a code carries an
 * 11-character prefix followed by an id that registerUtil.isNumber accepts, passing the id as the
 * "shop_id" extra and finishing. Any other non-null result shows a toast and starts a 2-second
 * TimeCount, whose onFinish restarts the camera and spot detection after a 500 ms delay. The timer
 * is shared state: countDown cancels any earlier one, and onPause and onDestroy cancel it so it
 * cannot restart the camera after the activity leaves the foreground.
 */
package com.galrovel.oto18.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.activity.ThreeCityShopActivity;
import com.galrovel.oto18.utils.ToastUtil;

public class BGAQRCodeZxingActivity extends Activity implements QRCodeView.Delegate {
    private ZXingView zxingview;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bga_qrcode_zxing);
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        zxingview.startCamera();
        zxingview.startSpotDelay(500);
        zxingview.setDelegate(this);
    }

    /**
     * Restarts the camera and spotting each time the activity returns, pairing with the stopCamera
     * call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        zxingview.startCamera();
        zxingview.startSpotDelay(500);
    }

    @Override
    protected void onPause() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        zxingview.stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        String shop_id = "";//商家id
        if (result != null) {
            if(result.length() >11){
                String temp_key = result.substring(0,11);
                if(temp_key.equals("OTO18_SHOP:")){
                    shop_id = result.substring(11);
                    if(shop_id != null){
                        if(MyApplication.registerUtil.isNumber(shop_id)){
                            Intent intent = new Intent(getApplicationContext(),ThreeCityShopActivity.class);
                            intent.putExtra("shop_id",shop_id);
                            startActivity(intent);
                            finish();
                        }else{
                            ToastUtil.makeText(getApplicationContext(), "请扫鸥土鸥商家二维码", 2000);
                            countDown();
                        }
                    }else{
                        ToastUtil.makeText(getApplicationContext(), "请扫鸥土鸥商家二维码", 2000);
                        countDown();
                    }
                }else{
                    ToastUtil.makeText(getApplicationContext(), "请扫鸥土鸥商家二维码", 2000);
                    countDown();
                }
            }else{
                ToastUtil.makeText(getApplicationContext(), "请扫鸥土鸥商家二维码", 2000);
                countDown();
            }

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "打开相机出错！", Toast.LENGTH_SHORT).show();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Cancelling first keeps only one pending restart when another failure arrives before the
     * previous timer ends.
     */
    private void countDown() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        // Runs 2000 ms in total with 1000 ms ticks; onTick does nothing, so only the total
        // duration matters.
        timeCount = new TimeCount(2000, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            zxingview.startCamera();
            zxingview.startSpotDelay(500);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
