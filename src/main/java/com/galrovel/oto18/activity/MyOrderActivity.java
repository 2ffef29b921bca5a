/*
 * Shows the signed-in user's reservations in a swipe-menu list and lets the user delete one.
 * getDataFromServer posts the stored token, parses the reply into items on the network callback,
 * and posts an empty message to handler, whose handleMessage calls initListView on the main thread
 * to rebuild the adapter and listeners. Deletion starts either from the swipe menu or from a
 * long-press dialog, and both go through setDeleteDataToServer. Its success path dismisses any
 * dialog and calls getDataFromServer again, so the list reflects the server. The list is fetched
 * in both onCreate and onResume.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.SwipeMenu.ISwipeMenuCreator;
import com.galrovel.oto18.SwipeMenu.SwipeMenu;
import com.galrovel.oto18.SwipeMenu.SwipeMenuItem;
import com.galrovel.oto18.SwipeMenu.SwipeMenuListView;
import com.galrovel.oto18.adapter.MyOrderAdapter;
import com.galrovel.oto18.entities.MyOrderEntity;
import com.galrovel.oto18.utils.DensityUtil;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.galrovel.oto18.views.RoundCornerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class MyOrderActivity extends BaseActivity{
    private String TAG = "MyOrderActivity" ;
    private Context context ;
    /**
     * Assigned in onCreate and cleared in onDestroy, so it points at the most recently created
     * instance while that instance is alive.
     */
    public static MyOrderActivity instance = null;

    private SwipeMenuListView lv_my_order ;
    /**
     * Replaced on each successful load and then handed to a new adapter, so the positions passed
     * to the swipe and long-press listeners index into this list.
     */
    private List<MyOrderEntity.ItemsEntity> items ;

    /**
     * Holds the most recent long-press dialog so both its own button and the delete callback can
     * dismiss it; it is not cleared after dismissal.
     */
    private RoundCornerDialog dialog ;
    private boolean isFirst = true ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        instance = this ;
        context = this ;

        // The request is asynchronous and its result reaches the list through handler, whose
        // messages cannot run until onCreate returns on the main thread, so initUI has assigned
        // lv_my_order before initListView uses it.
        getDataFromServer() ;
        initUI() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so a new activity
        // sends two load requests; whichever answer arrives last sets items and the adapter.
        getDataFromServer() ;
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this object, so a newer
        // instance created before this one is destroyed keeps its entry.
        if (instance == this) {
            instance = null ;
        }
    }

    private void initUI() {

        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right) ;
        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left) ;
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right) ;

        lv_my_order = (SwipeMenuListView) findViewById(R.id.lv_my_order) ;

        titlebar_right.setVisibility(View.GONE) ;
        head_detail_right.setVisibility(View.GONE) ;

        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderActivity.this.finish() ;
            }
        });

    }

    /**
     * 获取数据
     */
    private void getDataFromServer() {

        // With no stored token this reads null, which is still passed as the tk parameter.
        String token = SharedPreferencesUtil.getString(context,"token",null) ;
        RequestParams params = new RequestParams() ;
        params.addBodyParameter("tk",token) ;
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.myOrderURL(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result ;
                LogUtil.e("我的预约：" + result);
                // A null body, or one that fails jsonUtils.validate, is only logged, and items and
                // the current list stay unchanged.
                if (result != null){
                    if (MyApplication.jsonUtils.validate(result)) {

                        MyOrderEntity myOrderEntity = MyApplication.gson.fromJson(result,MyOrderEntity.class) ;
                        items = myOrderEntity.getItems() ;
                        // The message's what value is never inspected; any message triggers
                        // initListView.
                        handler.sendEmptyMessage(0) ;
                        
                    } else {
                        LogUtil.e(TAG + ":数据格式错误");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG + ":请求失败");
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so handleMessage runs on that thread and may touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initListView() ;
        }
    } ;

    /**
     * 初始化ListView
     */
    private void initListView() {
        // If the reply carried no items this stays null and the list is left as it was.
        if (items != null) {

            // Each load installs a new adapter and new listeners rather than updating the previous
            // adapter.
            MyOrderAdapter myOrderAdapter = new MyOrderAdapter(context, items);
            lv_my_order.setAdapter(myOrderAdapter) ;

            /**
             * 侧滑删除我的预约
             */
            ISwipeMenuCreator creator = new ISwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF,
                            0x52, 0x52)));
                    // set item width
                    deleteItem.setWidth(DensityUtil.dip2px(80, context));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(17);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);

                }
            };

            // set creator
            lv_my_order.setMenuCreator(creator);

            lv_my_order.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // index is the item's position inside the swipe menu; the creator adds only
                    // the delete item, so 0 is the only case.
                    switch (index) {

                        case 0:
                            // delete
                            String yuyue_id = items.get(position).getYuyue_id() ;
                            // Swipe deletion sends the request at once, without the confirmation
                            // dialog used for a long press.
                            setDeleteDataToServer(yuyue_id) ;
                            break;
                    }

                }
            });

            /**
             * 长按某一item删除预约
             */
            lv_my_order.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {

                    String yuyue_id = items.get(position).getYuyue_id() ;
                    showDeleteAlertDialog(yuyue_id) ;

                    // Returning true consumes the long press, so no ordinary item click follows
                    // it.
                    return true;
                }
            });

        }
    }

    private void showDeleteAlertDialog(final String yuyue_id) {

        View view = View.inflate(context,R.layout.dialog_msgs_contacts_delete,null) ;
        // A new dialog is built for each long press and replaces the field, so only the latest one
        // can be dismissed through it.
        dialog = new RoundCornerDialog(context,0,0,view,R.style.RoundCornerDialog);
        dialog.show();

        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete) ;
        tv_delete.setText("删除该预约");
        // 删除预约
        tv_delete.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The dialog is dismissed right after the request is sent, without waiting for the
                // reply; the success callback's dismiss then finds it already closed.
                setDeleteDataToServer(yuyue_id);

                if (dialog != null) {

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 发送我的预约id
     *
     * @param yuyue_id
     */
    private void setDeleteDataToServer(final String yuyue_id) {
        String token = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("yid", yuyue_id);
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyOrderDeleteURL(),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e(TAG + "我的预约删除yid:" + yuyue_id);
                        LogUtil.e(TAG + "我的预约删除:" + result);
                        if (result != null && !result.equals("")) {
                            // Only a body of exactly 1 counts as success. Any other reply,
                            // including an empty or null one, is ignored and nothing is shown to
                            // the user.
                            if (result.equals("1")) {

                                if (dialog != null) {

                                    dialog.dismiss();
                                }

                                ToastUtil.makeText(context, "删除成功", 2000);
                                // The deleted row disappears only because the list is reloaded
                                // here; the adapter is not edited locally.
                                getDataFromServer();

                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.e(TAG + ":请求失败");
                    }
                });
    }
}
