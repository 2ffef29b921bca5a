/*
 * Builds the screen for requesting after-sales service on one order: it shows the order number
 * from the launching intent, keeps one choice among three option rows and one among two, and
 * collects photos in a grid. Tapping the grid's add entry opens a bottom dialog that starts the
 * camera or a gallery picker. Either result comes back through onActivityResult and doPhoto, which
 * decode the image, prepend it to list_photo and rebuild the grid through initGridView. photoUri
 * carries the camera's target across activity recreation, and the back key asks for confirmation
 * before the screen closes. A separate path scales a bitmap, compresses it to a file and posts it
 * with the stored token.
 */
package com.galrovel.oto18.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallOrdersApplyForAfterSalesAdapter;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.CustomLayoutDialog;
import com.galrovel.oto18.views.GridViewForScrollView;
import com.galrovel.oto18.views.RoundCornerDialog;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks: onClick serves the title bar, the option rows, the commit button and the
 * three entries of the photo-source dialog.
 */
public class MallOrdersApplyForAfterSalesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefix for log lines written by the upload callbacks.
     */
    private String TAG = "MallOrdersApplyForAfterSalesActivity:";

    private GridViewForScrollView gv_mall_orders_apply_for_after_sales;
    private TextView tv_order_number;
    private LinearLayout ll_weixiu;
    private LinearLayout ll_huanhuo;
    private LinearLayout ll_tousu;
    private LinearLayout ll_pingtaijieru;
    private LinearLayout ll_pingtaiweijieru;
    private EditText et_shouhouyaoqiu;
    private Button btn_commit;
    private Context context;
    private Intent lastIntent;
    private String order_no;
    /**
     * Starts with one placeholder bitmap; each new photo is inserted at index 0, so the
     * placeholder ends up after every added photo.
     */
    private List<Bitmap> list_photo;
    /**
     * Set by saveBitmapP1 and read by setDataToServer, so the save must run first or the upload
     * reads a missing or stale file.
     */
    private File fileP1;
    /**
     * Null until the first showHeadDialog call, which replaces it with a new dialog each time; the
     * dialog's entries and doPhoto dismiss whichever instance is current.
     */
    private CustomLayoutDialog headDialog;
    private ImageView iv_weixiu;
    private ImageView iv_huanhuo;
    private ImageView iv_tousu;
    private TextView tv_weixiu;
    private TextView tv_huanhuo;
    private TextView tv_tousu;
    private TextView tv_pingtaijieru;
    private TextView tv_pingtaiweijieru;

    /**
     * 相机拍照
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * 相册选择
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    /**
     * 相机拍照上传
     */
    public static final int CROP_CAMEAR_PHOTO = 100;
    /**
     * 相册选择上传
     */
    public static final int CROP_ALBUM_PHOTO = 200;
    /**
     * 图片路径
     */
    private String picPath;
    private TextView tv_camera;
    private TextView tv_photo;
    private TextView tv_cancle;
    private Button btn_camera;
    private Button btn_photo;
    private Button btn_cancel;
    /**
     * 头像图片保存的路径名称
     */
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Holds the MediaStore row the camera writes into, or the uri a gallery pick returns; saved in
     * onSaveInstanceState so a camera result can still be found if the activity is recreated while
     * the camera app is in front.
     */
    private Uri photoUri;

    /**
     * Passed to the adapter and used in doPhoto as the width bound for downsampling.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders_apply_for_after_sales);
        context = this;
        if (savedInstanceState != null) {
            // Restores the pending camera uri; without it doPhoto would query a null uri after
            // recreation.
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO_PATH);
        }
        // The launching intent must carry an extras bundle, or getExtras() returns null and this
        // call throws; the order_no value itself may be absent, which initUI checks.
        order_no = (String) getIntent().getExtras().get("order_no");

        //获取屏幕宽度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Measured once here and reused for both the grid and image decoding.
        screenWidth = display.getWidth();

        //初始化照片数据
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mall_orders_evaluate_photo_bg);
        list_photo = new ArrayList<>();
        // The placeholder occupies the only slot, so the grid starts showing just this image.
        list_photo.add(0, bitmap);

        initUI();
        initGridView();
    }

    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);

        tv_order_number = (TextView) findViewById(R.id.tv_order_number);

        ll_weixiu = (LinearLayout) findViewById(R.id.ll_weixiu);
        iv_weixiu = (ImageView) findViewById(R.id.iv_weixiu);
        tv_weixiu = (TextView) findViewById(R.id.tv_weixiu);
        ll_huanhuo = (LinearLayout) findViewById(R.id.ll_huanhuo);
        iv_huanhuo = (ImageView) findViewById(R.id.iv_huanhuo);
        tv_huanhuo = (TextView) findViewById(R.id.tv_huanhuo);
        ll_tousu = (LinearLayout) findViewById(R.id.ll_tousu);
        iv_tousu = (ImageView) findViewById(R.id.iv_tousu);
        tv_tousu = (TextView) findViewById(R.id.tv_tousu);
        ll_pingtaijieru = (LinearLayout) findViewById(R.id.ll_pingtaijieru);
        tv_pingtaijieru = (TextView) findViewById(R.id.tv_pingtaijieru);
        ll_pingtaiweijieru = (LinearLayout) findViewById(R.id.ll_pingtaiweijieru);
        tv_pingtaiweijieru = (TextView) findViewById(R.id.tv_pingtaiweijieru);

        et_shouhouyaoqiu = (EditText) findViewById(R.id.et_shouhouyaoqiu);

        gv_mall_orders_apply_for_after_sales = (GridViewForScrollView) findViewById(R.id.gv_mall_orders_apply_for_after_sales);

        btn_commit = (Button) findViewById(R.id.btn_commit);


        // The five option rows and the commit button are routed to onClick below.
        ll_weixiu.setOnClickListener(this);
        ll_huanhuo.setOnClickListener(this);
        ll_tousu.setOnClickListener(this);
        ll_pingtaijieru.setOnClickListener(this);
        ll_pingtaiweijieru.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        titlebar_left.setOnClickListener(this);
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);


        // With no order number, the text view keeps the layout's text.
        if (order_no != null) {
            tv_order_number.setText(order_no);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            // The three rows form one single-choice group: the tapped row gets the checked icon
            // and orange text, the other two the plain icon and gray text. The choice lives only
            // in these views; no field records it.
            case R.id.ll_weixiu:
                iv_weixiu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou_check);
                tv_weixiu.setTextColor(Color.parseColor("#f47a39"));
                iv_huanhuo.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_huanhuo.setTextColor(Color.parseColor("#999999"));
                iv_tousu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_tousu.setTextColor(Color.parseColor("#999999"));


                break;
            case R.id.ll_huanhuo:
                iv_weixiu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_weixiu.setTextColor(Color.parseColor("#999999"));
                iv_huanhuo.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou_check);
                tv_huanhuo.setTextColor(Color.parseColor("#f47a39"));
                iv_tousu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_tousu.setTextColor(Color.parseColor("#999999"));

                break;
            case R.id.ll_tousu:
                iv_weixiu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_weixiu.setTextColor(Color.parseColor("#999999"));
                iv_huanhuo.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou);
                tv_huanhuo.setTextColor(Color.parseColor("#999999"));
                iv_tousu.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_duigou_check);
                tv_tousu.setTextColor(Color.parseColor("#f47a39"));

                break;
            // A second two-way group working the same way, but by swapping the whole row's
            // background instead of an icon.
            case R.id.ll_pingtaijieru:
                ll_pingtaijieru.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_kuang_check);
                tv_pingtaijieru.setTextColor(Color.parseColor("#f47a39"));
                ll_pingtaiweijieru.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_kuang);
                tv_pingtaiweijieru.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.ll_pingtaiweijieru:
                ll_pingtaijieru.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_kuang);
                tv_pingtaijieru.setTextColor(Color.parseColor("#999999"));
                ll_pingtaiweijieru.setBackgroundResource(R.mipmap.mall_orders_apply_for_after_sales_kuang_check);
                tv_pingtaiweijieru.setTextColor(Color.parseColor("#f47a39"));
                break;
            // Only shows a toast; nothing is read from the form here.
            case R.id.btn_commit:
                ToastUtil.makeText(context, "提交申请成功---", 2000);
                break;
            // These three ids get this listener only in showHeadDialog, so headDialog is set
            // whenever these cases run.
            case R.id.tv_camera:
                takePhoto();
                headDialog.dismiss();

                break;
            case R.id.tv_photo:
                pickPhoto();
                headDialog.dismiss();

                break;
            case R.id.tv_cancle:
                headDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 展示图片集的适配器
     */
    private void initGridView() {
        // Builds a new adapter over the shared list on each call, which is how every add or delete
        // becomes visible; both callbacks are attached again each time.
        if (list_photo != null) {
            final MallOrdersApplyForAfterSalesAdapter mallOrdersApplyForAfterSalesAdapter = new MallOrdersApplyForAfterSalesAdapter(context, list_photo, screenWidth);
            gv_mall_orders_apply_for_after_sales.setAdapter(mallOrdersApplyForAfterSalesAdapter);

            //添加照片的点击事件的回调接口
            mallOrdersApplyForAfterSalesAdapter.setOnPhotoListener(new MallOrdersApplyForAfterSalesAdapter.OnPhotoListener() {
                @Override
                public void onPhoto() {
                    showHeadDialog();

                }
            });

            //删除照片时的点击事件的回调接口
            mallOrdersApplyForAfterSalesAdapter.setOnPhotoDeleteListener(new MallOrdersApplyForAfterSalesAdapter.OnPhotoDeleteListener() {
                @Override
                public void onPhotoDelete(int photoPosition) {
                    // Removes by the adapter's position; rebuilding afterwards keeps the grid's
                    // positions aligned with the list.
                    list_photo.remove(photoPosition);
                    initGridView();
                }
            });
        }

    }


    /**
     * 展示选择图片的dialog
     */
    private void showHeadDialog() {
        // A fresh dialog per tap; the previous instance, if any, is no longer referenced by the
        // field.
        headDialog = new CustomLayoutDialog(context, R.style.Dialog_withdraw, R.layout.dialog_head);
        headDialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        headDialog.show();

        //防止dialog宽度显示不完全
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = headDialog.getWindow().getAttributes();
        // Widens the window to the full display width once it is shown, with height wrapping its
        // content, so the bottom sheet spans the screen.
        lp.width = display.getWidth(); //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        headDialog.getWindow().setAttributes(lp);


        tv_camera = (TextView) headDialog.findViewById(R.id.tv_camera);
        tv_photo = (TextView) headDialog.findViewById(R.id.tv_photo);
        tv_cancle = (TextView) headDialog.findViewById(R.id.tv_cancle);

        tv_camera.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }


    /**
     * 拍照
     */
    private void takePhoto() {
        // Requires mounted external storage, because the photo goes into a new row of the external
        // image store.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 下面这句指定调用相机拍照后的照片存储的路径，并重写onActivityResult
            // 声明ContentValues对象
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // 调用系统相机拍照，并将照片的路径保存在photoUri中
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // 打印图片路径
            System.out.println("图片路径" + photoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从图库选择图片
     */
    private void pickPhoto() {
        // Any image type is accepted; the chosen item's uri comes back in the result intent rather
        // than in photoUri.
        Intent intent = new Intent();
        // 如果要限制上传到服务器的图片类型时可以直接写如:image/jpeg 、 image/png等的类型
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return super.onTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the pending camera uri, which may be null, before the base class saves view
        // state.
        outState.putParcelable(KEY_PHOTO_PATH, photoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the photo list unchanged. A cancelled camera shot also
        // deletes the empty MediaStore row inserted for it.
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
        }

        // The base call runs for every request code, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 选择图片后，获取图片的路径
     */
    private void doPhoto(int requestCode, Intent data) {
        // For a camera result, photoUri already points at the written image; for a gallery result
        // it is replaced by the returned uri, or the method stops with a toast.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO)  //从相册取图片
        {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String[] pojo = {MediaStore.Images.Media.DATA};
        picPath = null;
        // Asks the provider for the file path column of the chosen image; managedQuery ties the
        // cursor to the activity, and it is closed here only below API 14.
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // picPath is cleared before the query, so it is set only when the query returns a
            // cursor; otherwise it stays null.
            picPath = cursor.getString(columnIndex);
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }

        // Only a known path ending in .png or .jpg (either case) is decoded from the file; a null
        // path or any other ending, such as .jpeg, goes to the uri-based branch.
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // Reads only the dimensions into opts, without allocating pixels.
            BitmapFactory.decodeFile(picPath, opts);
            opts.inSampleSize = 1;
            // Doubles the sample size while halving again would still stay at or above the screen
            // width. Example: width 4000, screen 1080: 4000/2=2000 passes, giving 2; 4000/4=1000
            // fails, so the image decodes about 2000 pixels wide. Widths under twice the screen
            // width keep a size of 1.
            while (opts.outWidth / (opts.inSampleSize * 2) >= screenWidth) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(picPath, opts);
            // Prepending keeps the placeholder last, and rebuilding the grid shows the new photo.
            list_photo.add(0, bm);
            initGridView();
            // headDialog may be null if the activity was recreated. It was already dismissed
            // before the picker started, so this call has no visible effect.
            if (headDialog != null) {
                headDialog.dismiss();
            }
        } else //路径不可用时直接通过uri读取图片
        {
            try {
                ContentResolver resolver = getContentResolver();
                // If the uri cannot be read, an error message is shown and no photo is added.
                Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, photoUri);
                // Decoded at full size; no sampling is applied on this branch.
                list_photo.add(0, bm);
                initGridView();
                if (headDialog != null) {
                    headDialog.dismiss();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT).show();
            }

        }

    }


    //上传头像
    private void setDataToServer(Bitmap bitmap) {

        Matrix matrixP1 = new Matrix();
        // Scales each axis separately to 770 pixels, so the output is always 770x770; e.g.
        // 1540x770 uses factors 0.5 and 1.0.
        matrixP1.postScale(770.0f / bitmap.getWidth(), 770.0f / bitmap.getHeight());
        Bitmap bitmapP1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixP1, true);

        // Targets at most 100 KB of JPEG data in fileP1, which the request below reads.
        saveBitmapP1(bitmapP1, 100 * 1024);

        // The token may be null if none was stored; it is sent as the tk field either way.
        String token = SharedPreferencesUtil.getString(context, "token", null);

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        try {
            // If the file cannot be opened, the trace is printed and the request is still sent
            // without the face part.
            params.addBodyParameter("face", new FileInputStream(fileP1), fileP1.length(), fileP1.getName(), "application/octet-stream");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // POSTs through the shared client; only a body of exactly "1" counts as success, and any
        // other body is just logged.
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentHeadURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(TAG + "上传头像" + result);
                if (result != null) {
                    if (result.equals("1")) {
                        ToastUtil.makeText(context, "上传成功", 2000);
                        if (headDialog != null) {
                            headDialog.dismiss();
                        }

                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + "请求失败");
            }
        });


    }

    /**
     * 保存图片到本地，用于上传到服务器
     *
     * @param bitmapP1，要保存的图片
     * @param size，       压缩后的图片大小
     */
    private void saveBitmapP1(Bitmap bitmapP1, long size) {
        // Named with the thread's CPU time in milliseconds, so successive saves normally get
        // distinct names.
        fileP1 = new File("/mnt/sdcard/", "head_p1_" + SystemClock.currentThreadTimeMillis() + ".jpg");

        if (fileP1.exists()) {
            fileP1.delete();
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass uses quality 100; the loop then retries from 90 down in steps of 10
            // until the size fits. Example: 250 KB at 100, 140 KB at 90, 95 KB at 80 stops, and
            // the quality-80 bytes are written.
            bitmapP1.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            int options = 90;
            while (baos.toByteArray().length > size) {  //循环判断压缩后图片是否大于size,大于继续压缩
                baos.reset();//重置baos即清空baos
                bitmapP1.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;

            }

            byte[] bts = baos.toByteArray();
            FileOutputStream out = new FileOutputStream(fileP1);
            try {
                out.write(bts);
                out.flush();
            } finally {
                // Closing in finally releases the file even if the write or flush throws.
                out.close();
            }
            baos.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The back key never finishes directly; leaving goes through the confirmation dialog.
        showBackPressDialog();
    }

    //自定义返回键对话框
    private void showBackPressDialog() {

        View view = View.inflate(context, R.layout.dialog_back_press, null);
        // Built from a layout inflated here, so its buttons are looked up on that view rather than
        // on the activity.
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) view.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) view.findViewById(R.id.tv_logout_cancel);
        tv.setText("申请售后还未完成，确定要离开吗？");

        //确定退出
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first and then dismissing closes the dialog together with the screen;
                // the cancel button below only dismisses it.
                finish();
                roundCornerDialog.dismiss();
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roundCornerDialog.dismiss();
            }
        });
    }
}
