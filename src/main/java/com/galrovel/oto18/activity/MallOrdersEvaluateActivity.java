/*
 * Runs a screen where the user rates each product of a mall order, with one list row per product
 * from the "prods" intent extra and that row's state held at the same index in all_photo (a bitmap
 * list, a describe text and a star value). Two rows of five star images, for shipping speed and
 * service attitude, are redrawn on click so that stars 1 to n show as checked. Adding a photo runs
 * the adapter's onPhoto callback, then the bottom dialog, then the camera or gallery, then
 * onActivityResult and doPhoto, which inserts the bitmap at the front of the chosen row and
 * rebuilds the adapter. photoUri and the target row index are saved and restored so that a result
 * arriving after the activity is recreated still has both. Pressing back asks for confirmation
 * before finishing.
 */
package com.galrovel.oto18.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.MallOrdersEvaluateListViewAdapter;
import com.galrovel.oto18.entities.MallOrdersEntity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.CustomLayoutDialog;
import com.galrovel.oto18.views.ListViewForScrollView;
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
import java.util.HashMap;
import java.util.List;

/**
 * 商城订单评价
 */

public class MallOrdersEvaluateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefix for the log lines written by the upload callbacks in setDataToServer.
     */
    private String TAG = "MallOrdersEvaluateActivity";
    private Context context;
    private ListViewForScrollView lv_mall_orders_evaluate;
    /**
     * Products passed in by the caller; when the extra is missing this is null, and then no rows
     * are built and no adapter is set.
     */
    private List<MallOrdersEntity.ItemsEntity.ProdsEntity> prods;
    /**
     * One map per product, in the same order as prods, with keys "list_photo" (a List of Bitmap),
     * "describe" and "star". Each list starts with only the shared placeholder bitmap, and new
     * photos are inserted in front of it, so the placeholder moves toward the end as photos are
     * added.
     */
    private ArrayList<HashMap<Object, Object>> all_photo;
    //发货速度，服务态度,发布
    private ImageView iv_fahuosudu_star1, iv_fahuosudu_star2, iv_fahuosudu_star3, iv_fahuosudu_star4, iv_fahuosudu_star5;
    private ImageView iv_fuwutaidu_star1, iv_fuwutaidu_star2, iv_fuwutaidu_star3, iv_fuwutaidu_star4, iv_fuwutaidu_star5;
    private Button btn_publish;
    //底图path
    private String picPath;
    //传值
    private Intent lastIntent;
    /**
     * Bundle key under which photoUri is stored in the saved instance state.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";
    /**
     * Request codes passed to startActivityForResult by takePhoto and pickPhoto. doPhoto reads the
     * URI from the result Intent only for the pick code; a camera result reuses the photoUri set
     * before launch.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int CROP_CAMEAR_PHOTO = 100;
    public static final int CROP_ALBUM_PHOTO = 200;
    /**
     * For a camera shot, this is the MediaStore row inserted before launch. For a gallery pick, it
     * is replaced by the returned URI. It is saved in onSaveInstanceState because the activity can
     * be recreated while the camera is in front.
     */
    private Uri photoUri;
    /**
     * A new dialog is built on every showHeadDialog call; its three text views send their clicks
     * to this activity's onClick.
     */
    private CustomLayoutDialog headDialog;
    private TextView tv_camera, tv_photo, tv_cancle;
    private Button btn_camera, btn_photo, btn_cancel;
    /**
     * JPEG file written by saveBitmapP1 and then read by setDataToServer as the upload body, so
     * the save must come first.
     */
    private File fileP1;
    /**
     * listPosition_add is the row that gets the next photo and must be set before the dialog
     * opens. The delete pair records the row and photo index from the latest delete callback.
     */
    private int listPosition_add, listPosition_delete, photoPosition_delete;
    /**
     * Display width in pixels, read once in onCreate and handed to the adapter.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_orders_evaluate);
        // Kept as a field so that anonymous listeners and dialogs can use the activity as their
        // context.
        context = MallOrdersEvaluateActivity.this;
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // One placeholder bitmap is decoded once and shared by every row's list, so all rows hold
        // the same object.
        Bitmap bs1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mall_orders_evaluate_photo_bg);
        // Unchecked cast of the serializable extra; a missing extra gives null, which the loop and
        // initListView both check for.
        prods = (List<MallOrdersEntity.ItemsEntity.ProdsEntity>) getIntent().getSerializableExtra("prods");
        all_photo = new ArrayList<HashMap<Object, Object>>();
        // Restores the camera target URI and row before the rows are built, so a pending camera or
        // gallery result lands in the same row after recreation.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO_PATH);
            listPosition_add = savedInstanceState.getInt("list_position_add");
        }
        // Builds one entry per product, each starting with describe "" and star "5".
        for (int i = 0; prods != null && i < prods.size(); i++) {
            HashMap<Object, Object> listitem = new HashMap<Object, Object>();
            ArrayList<Object> list_photo = new ArrayList<Object>();
            list_photo.add(0, bs1);
            listitem.put("list_photo", list_photo);
            listitem.put("describe", "");
            listitem.put("star", "5");
            all_photo.add(listitem);
            // Reads the new entry back and logs it; with the defaults, each line shows a list size
            // of 1, an empty describe and star 5.
            List<Bitmap> list_photop = (List<Bitmap>) all_photo.get(i).get("list_photo");
            String describe = (String) all_photo.get(i).get("describe");
            String star = (String) all_photo.get(i).get("star");
            LogUtil.e("list_photo.size:" + list_photop.size() + "describe:" + describe + "star:" + star + "position:" + i + "");
        }
        // initUI must run first, because initListView sets the adapter on lv_mall_orders_evaluate,
        // which is only assigned in initUI.
        initUI();
        initListView();
    }

    /**
     * Looks up the title bar, the list and the ten star views, and makes this activity the click
     * handler for the stars, the publish button and the back arrow.
     */
    private void initUI() {
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right);

        lv_mall_orders_evaluate = (ListViewForScrollView) findViewById(R.id.lv_mall_orders_evaluate);
        iv_fahuosudu_star1 = (ImageView) findViewById(R.id.iv_fahuosudu_star1);
        iv_fahuosudu_star2 = (ImageView) findViewById(R.id.iv_fahuosudu_star2);
        iv_fahuosudu_star3 = (ImageView) findViewById(R.id.iv_fahuosudu_star3);
        iv_fahuosudu_star4 = (ImageView) findViewById(R.id.iv_fahuosudu_star4);
        iv_fahuosudu_star5 = (ImageView) findViewById(R.id.iv_fahuosudu_star5);
        iv_fuwutaidu_star1 = (ImageView) findViewById(R.id.iv_fuwutaidu_star1);
        iv_fuwutaidu_star2 = (ImageView) findViewById(R.id.iv_fuwutaidu_star2);
        iv_fuwutaidu_star3 = (ImageView) findViewById(R.id.iv_fuwutaidu_star3);
        iv_fuwutaidu_star4 = (ImageView) findViewById(R.id.iv_fuwutaidu_star4);
        iv_fuwutaidu_star5 = (ImageView) findViewById(R.id.iv_fuwutaidu_star5);
        btn_publish = (Button) findViewById(R.id.btn_publish);


        iv_fahuosudu_star1.setOnClickListener(this);
        iv_fahuosudu_star2.setOnClickListener(this);
        iv_fahuosudu_star3.setOnClickListener(this);
        iv_fahuosudu_star4.setOnClickListener(this);
        iv_fahuosudu_star5.setOnClickListener(this);
        iv_fuwutaidu_star1.setOnClickListener(this);
        iv_fuwutaidu_star2.setOnClickListener(this);
        iv_fuwutaidu_star3.setOnClickListener(this);
        iv_fuwutaidu_star4.setOnClickListener(this);
        iv_fuwutaidu_star5.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        //隐藏多余的
        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The star cases take effect only through the background images set
        // here; no rating value is written to a field or to all_photo.
        switch (v.getId()) {
            //标题栏
            case R.id.titlebar_left:
                finish();
                break;
            //发货速度五个五角星
            case R.id.iv_fahuosudu_star5:
                iv_fahuosudu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                break;
            case R.id.iv_fahuosudu_star4:
                iv_fahuosudu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fahuosudu_star3:
                iv_fahuosudu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fahuosudu_star2:
                iv_fahuosudu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fahuosudu_star1:
                iv_fahuosudu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fahuosudu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fahuosudu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;

            //服务态度五个五角星
            case R.id.iv_fuwutaidu_star5:
                iv_fuwutaidu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                break;
            case R.id.iv_fuwutaidu_star4:
                iv_fuwutaidu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fuwutaidu_star3:
                iv_fuwutaidu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fuwutaidu_star2:
                iv_fuwutaidu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            case R.id.iv_fuwutaidu_star1:
                iv_fuwutaidu_star1.setBackgroundResource(R.mipmap.mall_orders_evaluate_star_check);
                iv_fuwutaidu_star2.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star3.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star4.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                iv_fuwutaidu_star5.setBackgroundResource(R.mipmap.mall_orders_evaluate_star);
                break;
            //发布
            case R.id.btn_publish:
                // Shows the toast, then logs each row's photo count, describe text and star value
                // from all_photo.
                ToastUtil.makeText(context, "发表成功--", 2000);
                for (int i = 0; i < all_photo.size(); i++) {
                    List<Bitmap> list_photop = (List<Bitmap>) all_photo.get(i).get("list_photo");
                    String describe = (String) all_photo.get(i).get("describe");
                    String star = (String) all_photo.get(i).get("star");
                    LogUtil.e("list_photo.size:" + list_photop.size() + "describe:" + describe + "star:" + star + "position:" + i + "");
                }
                break;
            // These three ids belong to the bottom dialog's views, which are only registered in
            // showHeadDialog, so headDialog is non-null whenever these cases run.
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
     * Builds a fresh adapter over the same prods and all_photo lists and sets it on the list. It
     * is called again after every photo add or delete, so the list redraws from the current
     * all_photo contents and both listeners are attached again.
     */
    private void initListView() {
        if (prods != null) {
            final MallOrdersEvaluateListViewAdapter mallOrdersEvaluateListViewAdapter = new MallOrdersEvaluateListViewAdapter(context, prods, all_photo, screenWidth);
            lv_mall_orders_evaluate.setAdapter(mallOrdersEvaluateListViewAdapter);

            //adapter里添加图片
            mallOrdersEvaluateListViewAdapter.setOnPhotoListener(new MallOrdersEvaluateListViewAdapter.OnPhotoListener() {
                @Override
                public void onPhoto(int listPosition) {
                    // Records the row before opening the dialog, because the photo result comes
                    // back later through onActivityResult with no row information.
                    listPosition_add = listPosition;
                    showHeadDialog();
                }
            });
            mallOrdersEvaluateListViewAdapter.setOnPhotoDeleteListener(new MallOrdersEvaluateListViewAdapter.OnPhotoDeleteListener() {
                @Override
                public void onPhotoDelete(int listPosition, int photoPosition) {
                    // Removes the tapped bitmap from that row's list and rebuilds the list. For
                    // example, a row holding [photoA, placeholder] with photoPosition 0 becomes
                    // [placeholder].
                    listPosition_delete = listPosition;
                    photoPosition_delete = photoPosition;
                    List<Bitmap> list_photo = (List<Bitmap>) all_photo.get(listPosition_delete).get("list_photo");
                    list_photo.remove(photoPosition_delete);
                    initListView();
                }
            });
        }
    }


    //底部dialog
    private void showHeadDialog() {
        // Creates the photo source dialog pinned to the bottom of the window.
        headDialog = new CustomLayoutDialog(context, R.style.Dialog_withdraw, R.layout.dialog_head);
        headDialog.getWindow().setGravity(Gravity.BOTTOM);
        headDialog.show();
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // The width and height are applied after show(), stretching the dialog to the full display
        // width with a wrap_content height.
        WindowManager.LayoutParams lp = headDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置为WRAP_CONTENT
        headDialog.getWindow().setAttributes(lp);
        // The view lookups go through the dialog, because these views live in dialog_head and not
        // in the activity layout.
        tv_camera = (TextView) headDialog.findViewById(R.id.tv_camera);
        tv_photo = (TextView) headDialog.findViewById(R.id.tv_photo);
        tv_cancle = (TextView) headDialog.findViewById(R.id.tv_cancle);
        tv_camera.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    /**
     * Only when external storage is mounted does this insert an empty JPEG row into MediaStore,
     * keep its URI in photoUri and pass it as EXTRA_OUTPUT, so the camera writes the picture into
     * that row. Otherwise it shows a toast and launches nothing.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //创建具备存储功能的ContentValues
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("图片路径" + photoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), "内存卡不存在",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO_PATH, photoUri);
        outState.putInt("list_position_add", listPosition_add);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick is ignored, and the row and dialog stay as they were. A
        // cancelled camera shot also deletes the empty MediaStore row inserted for it.
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        } else if (requestCode == SELECT_PIC_BY_TACK_PHOTO && photoUri != null) {
            getContentResolver().delete(photoUri, null, null);
        }
        // Runs after the local handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For a gallery result, a null Intent or a null URI shows a toast and stops here; for a camera
     * result, photoUri from takePhoto is used as it is. The bitmap then goes to index 0 of row
     * listPosition_add.
     */
    private void doPhoto(int requestCode, Intent data) {
        // 判断从相册中得到的照片是否有效；
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(getApplicationContext(), "选择图片文件出错", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }

        String[] pojo = {MediaStore.Images.Media.DATA};
        // Resolves the URI to a file path through the DATA column. If no cursor comes back,
        // picPath stays null.
        picPath = null;
        // Asks the content provider for the DATA column of the URI to get a file path. A null
        // cursor leaves picPath null, which sends control to the URI-based branch below.
        Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            // The cursor is closed here only when SDK_INT is below 14.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }

        Bitmap bm = null;
        // Only paths ending in .png, .PNG, .jpg or .JPG are decoded from the file. A path such as
        // "photo.jpeg", or a null path, falls through to loading the bitmap from the URI.
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            bm = BitmapFactory.decodeFile(picPath);
            List<Bitmap> list_photop = (List<Bitmap>) all_photo.get(listPosition_add).get("list_photo");
            list_photop.add(0, bm);
            initListView();
            if (headDialog != null) {
                headDialog.dismiss();
            }
        } else {
            // Any exception in this branch is caught and ignored, so the row, the list and the
            // dialog all stay unchanged.
            try {
                ContentResolver resolver = getContentResolver();
                //使用ContentProvider通过URI获取原始图片
                Bitmap resizeBmp = MediaStore.Images.Media.getBitmap(resolver, photoUri);
                //相册获取的bitmap 添加到list_photo最前面
                List<Bitmap> list_photop = (List<Bitmap>) all_photo.get(listPosition_add).get("list_photo");
                list_photop.add(0, resizeBmp);
                initListView();
                if (headDialog != null) {
                    headDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scales the bitmap to 770x770, writes it to fileP1 and posts it with the stored token ("tk")
     * and the file ("face") to URLUtil.MyAccountManageMentHeadURL().
     */
    private void setDataToServer(Bitmap bitmap) {
        //缩放到770x770
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, 1540x1155
        // gives factors 0.5 and about 0.667, and both sides end up at 770.
        matrix.postScale((float) 770 / bitmap.getWidth(), (float) 770 / bitmap.getHeight());
        //提交服务器p1的bitmap对象
        Bitmap bitmapp1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //保存为图片文件
        saveBitmapP1(bitmapp1, 100l * 1024l);
        //获取本地保存的token值
        String token = SharedPreferencesUtil.getString(context, "token", null);
        //上传头像
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        try {
            // If the file cannot be opened, the exception is printed and the request is still sent
            // without the "face" part.
            params.addBodyParameter("face", new FileInputStream(fileP1), fileP1.length(), fileP1.getName(), "application/octet-stream");
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyAccountManageMentHeadURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e(MallOrdersEvaluateActivity.this.TAG + "上传头像" + result);
                // Only a body equal to "1" counts as success, showing the toast and closing the
                // dialog; any other body is only logged.
                if (result!=null&&result.equals("1")) {
                    ToastUtil.makeText(context, "上传成功", 2000);
                    if (headDialog != null) {
                        headDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(MallOrdersEvaluateActivity.this.TAG + "请求失败");
            }
        });
    }


    //给服务器保存头像bitmap
    private void saveBitmapP1(Bitmap bitmapp1, long size) {
        // The file name uses SystemClock.currentThreadTimeMillis(), the CPU time of the current
        // thread. Any file that already has that name is deleted first.
        fileP1 = new File("/mnt/sdcard/", "head_p1_" + SystemClock.currentThreadTimeMillis() + ".jpg");
        if (fileP1.exists()) {
            fileP1.delete();
        }
        // Compresses at quality 100 and, while the output is larger than size, recompresses 10
        // points lower. For example, with a 102400-byte limit, outputs of 150 KB at 100, 110 KB at
        // 90 and 95 KB at 80 stop at quality 80.
        int quality = 100;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmapp1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
            while (baos.toByteArray().length > size) {
                baos.reset();
                bitmapp1.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            byte[] bts = baos.toByteArray();
            // Writes the final bytes in one piece; an exception during compression or writing is
            // only printed, so fileP1 may be left missing or partly written.
            FileOutputStream outStream = new FileOutputStream(fileP1); //生成文件
            outStream.write(bts);
            outStream.flush();
            outStream.close();
            baos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        showBackPressDialog();
    }

    /**
     * Shows a rounded dialog with the inflated dialog_back_press layout and sets its message.
     * Confirming finishes the activity and dismisses the dialog; cancelling only dismisses it.
     */
    private void showBackPressDialog() {
        View inflate = View.inflate(context, R.layout.dialog_back_press, null);
        final RoundCornerDialog roundCornerDialog = new RoundCornerDialog(context, 0, 0, inflate, R.style.RoundCornerDialog);
        roundCornerDialog.show();

        TextView tv = (TextView) inflate.findViewById(R.id.tv);
        TextView tv_logout_confirm = (TextView) inflate.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = (TextView) inflate.findViewById(R.id.tv_logout_cancel);

        tv.setText("评价还未完成，确定要离开吗？");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
