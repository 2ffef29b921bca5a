/*
 * A two-page ViewPager adapter in which each page holds a ListView. Page 0 lists the GZ items
 * through ReceptionCarGZAdapter and page 1 lists the SJS items through ReceptionCarSJSAdapter.
 * Both pages are inflated from the same layout, and each page hides its empty-state background
 * once its list holds at least one item. Cancel and edit callbacks raised by the inner list
 * adapters are forwarded to listeners registered here, so the host only deals with this class.
 */
package com.galrovel.oto18.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.R;
import com.galrovel.oto18.entities.MyOrderEntity;
import com.galrovel.oto18.entities.MyOrderSJSEntity;

import java.util.List;

public class ReceptionCarAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Either list may be null. The matching page is then inflated but gets no list adapter, text
     * or listeners, so it shows the layout as declared.
     */
    private final List<MyOrderEntity.ItemsEntity> gz_items;
    private final List<MyOrderSJSEntity.ItemsEntity> sjs_items;
    /**
     * The forwarders built in instantiateItem read these fields when a callback fires, not when
     * the page is built. Setting or replacing a listener after the pages exist therefore still
     * takes effect.
     */
    private OnQuxiaoyuyueGZListener mQuxiaoyuyueGZ_Listener;
    private OnEditGZListener mEditGZ_Listener;
    private OnQuxiaoyuyueSJSListener mQuxiaoyuyueSJS_Listener;
    private OnEditSJSListener mEditSJS_Listener;

    public ReceptionCarAdapter(Context context, List<MyOrderEntity.ItemsEntity> gz_items, List<MyOrderSJSEntity.ItemsEntity> sjs_items) {
        this.context = context;
        this.gz_items = gz_items;
        this.sjs_items = sjs_items;
    }

    @Override
    public int getCount() {
        // The page count is fixed: position 0 is the GZ page and 1 is the SJS page, matching the
        // two branches in instantiateItem.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.vp_reception_car, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        LinearLayout ll_progress_of_works_before_bg = (LinearLayout) view.findViewById(R.id.ll_progress_of_works_before_bg);
        TextView tv = (TextView) view.findViewById(R.id.tv);

        if (position == 0) {
            if (gz_items != null) {
                // A new inner adapter is created each time the pager instantiates this page, so
                // its forwarding listeners are registered again every time.
                ReceptionCarGZAdapter receptionCarGZAdapter = new ReceptionCarGZAdapter(context, gz_items);
                lv.setAdapter(receptionCarGZAdapter);

                // The message is always set. The background holding it stays visible only while
                // the list is empty, so a size of 0 leaves it shown.
                tv.setText("您还没有自己的预约工长");
                if (gz_items.size() > 0) {
                    ll_progress_of_works_before_bg.setVisibility(View.GONE);
                }

                //取消预约
                receptionCarGZAdapter.setOnQuxiaoyuyueGZListener(new ReceptionCarGZAdapter.OnQuxiaoyuyueGZListener() {
                    @Override
                    public void OnQuxiaoyuyueGZ(String yid) {
                        if (mQuxiaoyuyueGZ_Listener != null) {
                            mQuxiaoyuyueGZ_Listener.OnQuxiaoyuyueGZ(yid);
                        }
                    }
                });

                receptionCarGZAdapter.setOnEditGZListener(new ReceptionCarGZAdapter.OnEditGZListener() {
                    @Override
                    public void OnEditGZ() {
                        if (mEditGZ_Listener != null) {
                            mEditGZ_Listener.OnEditGZ();
                        }
                    }
                });
            }
        } else if (position == 1) {
            if (sjs_items != null) {
                ReceptionCarSJSAdapter receptionCarSJSAdapter = new ReceptionCarSJSAdapter(context, sjs_items);
                lv.setAdapter(receptionCarSJSAdapter);

                tv.setText("您还没有自己的预约设计师");
                if (sjs_items.size() > 0) {
                    ll_progress_of_works_before_bg.setVisibility(View.GONE);
                }

                //取消预约---SJS
                receptionCarSJSAdapter.setOnQuxiaoyuyueSJSListener(new ReceptionCarSJSAdapter.OnQuxiaoyuyueSJSListener() {
                    @Override
                    public void OnQuxiaoyuyueSJS(String yid) {
                        if (mQuxiaoyuyueSJS_Listener != null) {
                            mQuxiaoyuyueSJS_Listener.OnQuxiaoyuyueSJS(yid);
                        }
                    }
                });

                receptionCarSJSAdapter.setOnEditSJSListener(new ReceptionCarSJSAdapter.OnEditSJSListener() {
                    @Override
                    public void OnEditSJS() {
                        if (mEditSJS_Listener != null) {
                            mEditSJS_Listener.OnEditSJS();
                        }
                    }
                });
            }
        }

        // The page is added to the container here and returned as its own key. destroyItem later
        // removes that same object, which is why it casts it back to View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //取消预约---GZ
    public interface OnQuxiaoyuyueGZListener {
        /**
         * Receives the yid passed up by the inner list adapter's cancel callback.
         */
        void OnQuxiaoyuyueGZ(String yid);
    }

    //编辑GZ
    public interface OnEditGZListener {
        void OnEditGZ();
    }

    //取消预约----SJS
    public interface OnQuxiaoyuyueSJSListener {
        void OnQuxiaoyuyueSJS(String yid);
    }

    //编辑SJS
    public interface OnEditSJSListener {
        void OnEditSJS();
    }

    //取消预约----GZ
    public void setOnQuxiaoyuyueGZListener(OnQuxiaoyuyueGZListener listener){
        // Passing null turns forwarding off, since every forwarder checks for null before calling.
        mQuxiaoyuyueGZ_Listener = listener;
    }

    //编辑GZ
    public void setOnEditGZListener(OnEditGZListener listener) {
        mEditGZ_Listener = listener;
    }

    //取消预约---SJS
    public void setOnQuxiaoyuyueSJSListener(OnQuxiaoyuyueSJSListener listener) {
        mQuxiaoyuyueSJS_Listener = listener;
    }

    //编辑SJS
    public void setOnEditSJSListener(OnEditSJSListener listener) {
        mEditSJS_Listener = listener;
    }
}
