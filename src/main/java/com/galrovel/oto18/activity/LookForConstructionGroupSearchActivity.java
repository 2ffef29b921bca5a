/*
 * Filters two lists of people by the text typed into a search box and shows the matches in one
 * list with a total count; the lists arrive from the launching screen as intent extras. onCreate
 * reads both source lists and creates the empty result lists before initUI attaches the text
 * watcher, because the watcher clears and refills them on every edit. After each edit the watcher
 * calls initListView, which rebuilds the adapter and the count from the result lists. Matching is
 * a case-sensitive substring test on each item's name.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.LookForConstructionGroupSearchAdapter;
import com.galrovel.oto18.entities.GZEntity;
import com.galrovel.oto18.entities.ShejishiEntity;

import java.util.ArrayList;
import java.util.List;

public class LookForConstructionGroupSearchActivity extends BaseActivity {

    private String TAG = "LookForConstructionGroupSearchActivity";
    private ListView lv_add_listview;
    private Context context;
    private ImageView titlebar_left;
    private ImageView titlebar_right;
    private ImageView head_detail_right;
    private int[] imgs;
    private String[] desc;
    private EditText et_search;
    /**
     * Full source lists; they are read once from the extras and never changed here.
     */
    private  List<ShejishiEntity.ItemsEntity> sjsItems;
    private  List<GZEntity.ItemsEntity> gzItems;
        /**
         * Current matches; they are cleared and refilled on every edit, so they only reflect the
         * latest text.
         */
        private List<ShejishiEntity.ItemsEntity> sjsList;
        private List<GZEntity.ItemsEntity>gzList;
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_for_construction_group_search);

        context = this;
        // The extras must hold the lists under these exact keys, as the caller puts them; the
        // unchecked cast only fails later, when an element is used, if another type was stored.
        sjsItems = (List<ShejishiEntity.ItemsEntity>) getIntent().getExtras().get("SJSItems");
        gzItems = (List<GZEntity.ItemsEntity>) getIntent().getExtras().get("GZItems");

        sjsList = new ArrayList<>();
        gzList = new ArrayList<>();
        initUI();

    }

    /**
     * Called after each filter pass; it builds a new adapter over both match lists and writes
     * their combined size, so 2 designer matches and 3 others show "5".
     */
    private void initListView() {
        if (sjsList != null && gzList != null) {
            tv_number.setText("" + (sjsList.size() + gzList.size()));
            LookForConstructionGroupSearchAdapter lookForConstructionGroupSearchAdapter = new LookForConstructionGroupSearchAdapter(context, sjsList,gzList);
            lv_add_listview.setAdapter(lookForConstructionGroupSearchAdapter);

        }
    }


    private void initUI() {
        titlebar_left = (ImageView) findViewById(R.id.titlebar_left);
        titlebar_right = (ImageView) findViewById(R.id.titlebar_right);
        head_detail_right = (ImageView) findViewById(R.id.head_detail_right);
        et_search = (EditText) findViewById(R.id.et_search);
        lv_add_listview = (ListView) findViewById(R.id.lv_add_listview);
        tv_number = (TextView) findViewById(R.id.tv_number);

        titlebar_right.setVisibility(View.GONE);
        head_detail_right.setVisibility(View.GONE);
        titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //1.清空集合
                sjsList.clear();
                gzList.clear();
                //2.遍历全部集合
                String searchContent = et_search.getText().toString().trim();
                for (int i = 0; i < sjsItems.size(); i++) {
                    ShejishiEntity.ItemsEntity itemsEntity = sjsItems.get(i);
                    //3.判断是否包含,是:保存到新集合
                    String name = itemsEntity.getName();
                    // Items with a null name are skipped rather than tested.
                    if (name != null && searchContent != null && !searchContent.equals("")) {
                        // contains is case sensitive: "Li" matches "Li Ming", but "li" does not.
                        if (name.contains(searchContent)) {
                            sjsList.add(itemsEntity);
                        }
                    }
                }
                for (int i = 0; i < gzItems.size(); i++) {
                    GZEntity.ItemsEntity itemsEntity = gzItems.get(i);
                    //3.判断是否包含,是:保存到新集合
                    String name = itemsEntity.getName();
                    if (name != null && searchContent != null && !searchContent.equals("")) {
                        if (name.contains(searchContent)) {
                            gzList.add(itemsEntity);
                        }
                    }
                }
                    // Runs even when nothing matched, so the list and the count are reset to
                    // empty.
                    initListView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面开始
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束
        StatService.onPause(this);
    }
}
