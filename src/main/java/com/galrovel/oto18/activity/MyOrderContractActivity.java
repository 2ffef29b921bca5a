/*
 * Downloads a reservation's contract PDF to external storage and hands it to a PDF viewer, and
 * offers a title-bar action that opens ContractSigningActivity. onCreate reads status and yid from
 * the launching intent, warns when status is 0, wires the clicks and starts the download. The
 * signing screen is started for a result with request code 1, and any return with that code
 * downloads and opens the file again. The download request carries the stored token and yid as
 * form fields, and status and yid are forwarded to the signing screen.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class MyOrderContractActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "MyOrderContractActivity" ;
    private Context context ;
    private String status ;
    private String yid ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_contract2);
        context = this ;

        // getExtras() must be non-null, so the launcher has to supply extras. Both values must be
        // Strings or the cast fails; a missing key yields null.
        status = (String) getIntent().getExtras().get("status") ;
        yid = (String) getIntent().getExtras().get("yid") ;

        if (status != null) {
            // Status 0 only triggers a toast; the screen still builds and the download still runs.
            if (status.equals("0")) {
                ToastUtil.makeText(context,"您还未报价，请报价完成后，再签订合同！",2000) ;
            }
        }

        initUI() ;
        downloadAndOpenPDF();
    }

    private void initUI() {

        ImageView titlebar_left = (ImageView) findViewById(R.id.titlebar_left) ;
        ImageView titlebar_right = (ImageView) findViewById(R.id.titlebar_right) ;
        ImageView head_detail_right = (ImageView) findViewById(R.id.head_detail_right) ;
        TextView tv_title_right = (TextView) findViewById(R.id.tv_my_bidding_release) ;
        Button btn_add = (Button) findViewById(R.id.btn_add) ;
        tv_title_right.setText("合同签订");

        titlebar_right.setVisibility(View.GONE) ;
        head_detail_right.setVisibility(View.GONE) ;
        tv_title_right.setVisibility(View.VISIBLE) ;
        tv_title_right.setOnClickListener(this);
        titlebar_left.setOnClickListener(this);
        btn_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left:
                this.finish() ;
                break;
            case R.id.tv_my_bidding_release:
                Intent intent = new Intent(context,ContractSigningActivity.class) ;
                intent.putExtra("status",status) ;
                intent.putExtra("yid",yid) ;
                // Request code 1 ties this launch to the branch in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so even backing out of the signing screen fetches the
        // contract again.
        if (requestCode == 1) {

            downloadAndOpenPDF() ;
        }
    }

    private void downloadAndOpenPDF() {

        // Without mounted external storage nothing is downloaded and no message is shown.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            // Every download targets the same final.pdf at the storage root, whatever the yid.
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "final.pdf" ;
            // A fresh HttpUtils is created here instead of using the shared MyApplication
            // instance.
            HttpUtils httpUtils = new HttpUtils() ;
            String token = SharedPreferencesUtil.getString(context,"token",null) ;
            RequestParams params = new RequestParams() ;
            params.addBodyParameter("tk",token) ;
            params.addBodyParameter("yid",yid) ;
            // Sends the form parameters by POST and writes the response body to path; the
            // callback's result is the written File.
            httpUtils.download(HttpRequest.HttpMethod.POST, URLUtil.myOrderContract2URL(), path, params, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    LogUtil.e("下载成功");
                    File file = responseInfo.result ;

                    Intent intent = new Intent();
                    //执行动作
                    intent.setAction(Intent.ACTION_VIEW);
                    //执行的数据类型
                    intent.setDataAndType(Uri.fromFile(file),"application/pdf");
                    // Needs an app that handles application/pdf. If none is installed, or the
                    // platform refuses the file URI, a hint is shown instead.
                    try {
                        startActivity(intent);
                    } catch (RuntimeException e) {
                        LogUtil.e("打开合同失败：" + e);
                        ToastUtil.makeText(context,"无法打开合同文件",2000) ;
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtil.e("下载失败");
                }

                @Override
                public void onStart() {
                    LogUtil.e("刚刚开始下载");
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                    LogUtil.e("下载中") ;

                    // total and current are the progress figures xUtils reports; they are only
                    // logged, never shown on screen.
                    LogUtil.e("total=" + total) ;
                    LogUtil.e("current=" + current) ;
                    super.onLoading(total, current, isUploading);
                }
            });

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
