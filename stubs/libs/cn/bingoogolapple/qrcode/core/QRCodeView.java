package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's QRCodeView (the library is not served by any registry here): the
 * camera is a device this build has no code for, so the view only keeps the state the activity
 * sets (delegate, camera on, spotting) and never reports a result by itself.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;
    private int spotDelay;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    /** Starts looking for a code delay ms from now (with no camera, nothing is found). */
    public void startSpotDelay(int delay) {
        spotDelay = delay;
        spotting = true;
    }

    /** Stops spotting and the camera. */
    public void stopCamera() {
        spotting = false;
        cameraStarted = false;
    }

    /** Stops spotting and the camera and lets go of the delegate. */
    public void onDestroy() {
        spotting = false;
        cameraStarted = false;
        delegate = null;
    }
}
