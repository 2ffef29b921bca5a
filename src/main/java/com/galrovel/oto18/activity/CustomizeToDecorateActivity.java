/*
 * Shows a paged list of decoration designs that can be filtered through three drop-down tabs,
 * loading everything over xUtils POST requests. The filter values live in SharedPreferences under
 * "lv", "style", "space" and "ord": tab selections write them, most requests read them, and
 * onDestroy resets them to their defaults. Network callbacks fill the fields designs, conds,
 * spaces and styles and the KeyValueBean lists, then post message 1 (first full load), 2 (filtered
 * reload) or 3 (count the user's designs) to the handler, which builds the UI. A stored "token"
 * value selects the token endpoints throughout, and reaching the list bottom appends further pages
 * keyed by the last design's id.
 */
package com.galrovel.oto18.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.galrovel.oto18.ExpandPopTab.ConfigAreaDTO;
import com.galrovel.oto18.ExpandPopTab.ConfigsDTO;
import com.galrovel.oto18.ExpandPopTab.ConfigsMessageDTO;
import com.galrovel.oto18.MyApplication;
import com.galrovel.oto18.R;
import com.galrovel.oto18.adapter.CustomizeToDecorateAdapter;
import com.galrovel.oto18.entities.CustomizeToDecorateEntity;
import com.galrovel.oto18.entities.MyDesigns2Entity;
import com.galrovel.oto18.utils.LogUtil;
import com.galrovel.oto18.utils.SharedPreferencesUtil;
import com.galrovel.oto18.utils.ToastUtil;
import com.galrovel.oto18.utils.URLUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.warmtel.expandtab.ExpandPopTabView;
import com.warmtel.expandtab.KeyValueBean;
import com.warmtel.expandtab.PopOneListView;
import com.warmtel.expandtab.PopTwoListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 自选装修
 */
public class CustomizeToDecorateActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static handle to the running screen, set in onCreate. onDestroy clears it only while it
	 * still points at this object, so a newer instance is not wiped out by an older one being
	 * destroyed.
	 */
	public static CustomizeToDecorateActivity instance = null;
	private Context context;
	
	/**
	 * Recreated on every initListView call. The load-more callbacks call notifyDataSetChanged on
	 * it; they can only be triggered from the scroll listener installed together with the adapter,
	 * so it exists by then.
	 */
	private CustomizeToDecorateAdapter customizeToDecorateAdapter;
    private ListView lv_normal;
    /**
     * Server lists replaced wholesale on each full load; the filtered reloads replace them too,
     * except conds_lev.
     */
    private List<CustomizeToDecorateEntity.CondsEntity> conds;
    private List<CustomizeToDecorateEntity.CondsLEVEntity> conds_lev;
    private List<CustomizeToDecorateEntity.SpacesEntity> spaces;
    private List<CustomizeToDecorateEntity.StylesEntity> styles;
    /**
     * The list the adapter displays; load-more pages are appended into this same list object, so
     * the adapter sees them after notifyDataSetChanged.
     */
    private List<CustomizeToDecorateEntity.DesignsEntity> designs;
    /**
     * Last page appended by load-more. compare checks each new page against it, so a response
     * identical to the previous page (same items, same order) is not appended a second time.
     */
    private List<CustomizeToDecorateEntity.DesignsEntity> before_designs;
    /**
     * Groups returned by the my-designs endpoint; handler case 3 adds up the item counts of all
     * groups.
     */
    private List<MyDesigns2Entity.DesignsEntity> designs_number_items;
    /**
     * Each parse loop overwrites these with every design in turn, so they end up holding the id,
     * collect, vote and price of the last design in the parsed list, or keep their old values when
     * the list is empty.
     */
    private String select_id,select_collect,select_praise,select_price;
    /**
     * Time of the last load-more trigger; bottom hits within 900 ms of it are ignored by the
     * scroll listener.
     */
    private long loadMoreTime;
    private ExpandPopTabView expandTabView;
    public ImageLoader imageLoader;

    /**
     * Filled by setConfigsDatas from the bundled asset; mFavorLists is filled from the same
     * sort-type list as mSortLists.
     */
    private List<KeyValueBean> mPriceLists;
    private List<KeyValueBean> mSortLists;
    private List<KeyValueBean> mFavorLists;
    /**
     * Parallel lists: entry i of mChildrenListLists holds the children of entry i of mParentLists.
     * setConfigsDatas appends to both without clearing them.
     */
    private List<KeyValueBean> mParentLists = new ArrayList<KeyValueBean>();
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();
    /**
     * Tab data built from the server lists. Each full load clears and refills them, and the level,
     * space and style lists get a leading "全部" entry.
     */
    private List<KeyValueBean> mCondsLists = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> mCondsLEVLists = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> mSpacesLists = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> mStylesLists = new ArrayList<KeyValueBean>();

    /**
     * Set once a load-more page comes back empty, which stops further load-more requests; both
     * filtered reloads set it back to false so paging resumes under the new filters.
     */
    private  boolean isLast = false;
    private String tk_start= null;
    /**
     * True until the first message 1 has added the tabs; later full loads (from onResume or
     * onActivityResult) then only rebuild the list instead of adding duplicate tabs.
     */
    private boolean addItem_first = true;
    private ImageView iv_animation_heart;
    private boolean is_notify = false;
    private TextView tv_customize_to_decorate;
    /**
     * Running total of the user's design items. Case 3 adds onto it, so every refresh path sets it
     * to 0 before requesting the count again.
     */
    private int designs_number=0;
    private String TAG=CustomizeToDecorateActivity.class.getSimpleName();

    /**
     * Created on the main thread, so all tab and list building triggered by the network callbacks
     * runs there through these three message codes.
     */
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// After a full load: reads the asset configuration, adds the tabs once, then shows the
			// list.
			case 1:
                setConfigsDatas();
                // Tabs are added only on the first full load. The order of these addItem calls
                // fixes tab positions 0 (level), 1 (space) and 2 (style), which addItem's listener
                // reads back through ExpandPopTabView.mSelectPosition.
                if (mCondsLists != null && mSpacesLists != null && mStylesLists != null && addItem_first) {
                    addItem(expandTabView, mCondsLEVLists, "全部", "装修档次");
                    addItem(expandTabView, mSpacesLists, "全部", "装修区域");
                    // The stored style chooses the style tab's preselected entry and header. For
                    // example, "4" preselects and shows "简欧", while "-1" (the default) or any
                    // unlisted key falls back to "全部" with the header "设计风格".
                    String customize_to_decorate_type= SharedPreferencesUtil.getString(context, "style", "-1");
                    if (customize_to_decorate_type!=null){
                        if (customize_to_decorate_type.equals("6")){
                            addItem(expandTabView, mStylesLists, "地中海","地中海");
                        }else if (customize_to_decorate_type.equals("4")){
                            addItem(expandTabView, mStylesLists, "简欧","简欧");
                        }else if (customize_to_decorate_type.equals("1")){
                            addItem(expandTabView, mStylesLists, "简约","简约");
                        }else if (customize_to_decorate_type.equals("7")){
                            addItem(expandTabView, mStylesLists, "东南亚","东南亚");
                        }else {
                            addItem(expandTabView, mStylesLists, "全部", "设计风格");
                        }
                    }
                    addItem_first = false;
                }
                initListView();
                break;
			// After a filtered reload only the list is rebuilt; the tabs keep their current
			// entries and selections.
			case 2:
                initListView();
				break;
                // Sums the item counts of all groups. For example, groups holding 2 and 3 items
                // give 5, which is stored under "customize_to_decorate_number" and shown in the
                // badge. Nothing happens when the request produced no groups.
                case 3:
                    if (designs_number_items!=null){
                        for (int i = 0; i < designs_number_items.size(); i++) {
                            MyDesigns2Entity.DesignsEntity designsEntity = designs_number_items.get(i);
                            int size = designsEntity.getItems().size();
                            designs_number += size;
                        }
                        SharedPreferencesUtil.putInt(context,"customize_to_decorate_number",designs_number);
                        tv_customize_to_decorate.setVisibility(View.VISIBLE);
                        tv_customize_to_decorate.setText(""+designs_number);
                    }
                    break;
            }
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_to_decorate);
        instance = this;
		context = this;

        // Starts empty, so compare(empty, firstPage) is false for any non-empty page and the first
        // load-more page is always appended.
        before_designs = new ArrayList<CustomizeToDecorateEntity.DesignsEntity>();

        designs_number = 0;
        // The stored count is zeroed before any request, so until case 3 runs the stored value is
        // 0.
        SharedPreferencesUtil.putInt(context, "customize_to_decorate_number", 0);
        String token=SharedPreferencesUtil.getString(context, "token", null);
        // With a stored token: a token full load plus the design count. Without one: a tokenless
        // full load, and the badge stays hidden.
        if (token != null) {
            tk_start = token;
            getDataFromServerToken();
            getDesignsDataFromServer();
        }else{
            getDataFromServer();
        }

		initUI();
	}

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // A "true" flag under "designs_delete" triggers a reload and a recount. The flag is
        // written back to "false" so the reload happens once per flag set.
        String designs_delete = SharedPreferencesUtil.getString(context, "designs_delete", "false");
        if (designs_delete.equals("true")) {
            designs_number = 0;
            getDataFromServerToken();
            getDesignsDataFromServer();
            SharedPreferencesUtil.putString(context, "designs_delete", "false");
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 (the login screen is started with request code 4 from onClick) triggers
        // the same reset, full token load and recount as the delete flag.
        if (resultCode == 4) {
                designs_number = 0;
                getDataFromServerToken();
                getDesignsDataFromServer(); 
        }
    }

	/**
	 * Looks up the views used later, hides two title-bar icons and shows the designs button. Only
	 * the back icon and the designs button get click listeners.
	 */
	private void initUI() {
		ImageView titlebar_right = ((ImageView) findViewById(R.id.titlebar_right));
		ImageView titlebar_left = ((ImageView) findViewById(R.id.titlebar_left));
        ImageView head_detail_right = (ImageView)findViewById(R.id.head_detail_right);
        ImageView customize_to_decorate_right = (ImageView)findViewById(R.id.customize_to_decorate_right);
        tv_customize_to_decorate = (TextView)findViewById(R.id.tv_customize_to_decorate);
        iv_animation_heart = (ImageView)findViewById(R.id.iv_animation_heart);

        lv_normal = (ListView)findViewById(R.id.lv_normal);
        expandTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);

        head_detail_right.setVisibility(View.GONE);
		titlebar_right.setVisibility(View.GONE);
        customize_to_decorate_right.setVisibility(View.VISIBLE);
		titlebar_left.setOnClickListener(this);
        customize_to_decorate_right.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			finish();
			break;
        // Opening the designs screen needs a stored token. Without one, a toast is shown and the
        // login screen is opened for a result with request code 4, also passed as the
        // "requestcode" extra.
        case R.id.customize_to_decorate_right:
            String tk=SharedPreferencesUtil.getString(context, "token", null);
            if (tk==null){
                ToastUtil.makeText(context, "请先登录", 2000);
                Intent intent=new Intent(context, LoginActivity.class);
                intent.putExtra("requestcode", 4);
                startActivityForResult(intent, 4);
            }else{
                // An already open designs screen is finished first, so the newly started one
                // replaces it.
                if (MyDesignsActivity.instance!=null){
                    MyDesignsActivity.instance.finish();
                }
                Intent intent=new Intent(context, MyDesignsActivity.class);
                startActivity(intent);
            }
            break;
		default:
			break;
		}
	}

    /**
     * Does nothing until designs has been parsed. Each call builds a new adapter over the current
     * designs list, hands it the heart animation view and the badge, and installs a fresh scroll
     * listener.
     */
    private void initListView() {
        if (designs != null) {
            customizeToDecorateAdapter = new CustomizeToDecorateAdapter(context, iv_animation_heart,tv_customize_to_decorate, designs, lv_normal);
            lv_normal.setAdapter(customizeToDecorateAdapter);
            is_notify = true;

            lv_normal.setOnScrollListener(new AbsListView.OnScrollListener() {

                // Checked only when the scroll state changes, and only when the last row is
                // visible. The 900 ms gap throttles repeated triggers. For example, bottom hits at
                // t=1000 and t=1500 fire once (500 is not above 900), and a later hit at t=2000
                // fires again (1000 > 900).
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //下滑到底部刷新
                    if (view.getLastVisiblePosition() == view.getCount() - 1 ) {
                        if (System.currentTimeMillis() - loadMoreTime > 900) {

                            String lv_str = SharedPreferencesUtil.getString(context, "lv", "");
                            String style_str = SharedPreferencesUtil.getString(context, "style", "-1");
                            String space_str = SharedPreferencesUtil.getString(context, "space", "-1");
                            String ord_str = SharedPreferencesUtil.getString(context, "ord", "0");
                            String token=SharedPreferencesUtil.getString(context, "token", null);
                            // Style, space and order come from preferences with the unfiltered
                            // defaults "-1", "-1" and "0"; the stored token chooses the endpoint.
                            if (token != null) {
                                onLoadMoreToken(style_str,space_str,ord_str);
                            }else{
                                onLoadMore(style_str,space_str,ord_str);
                            }
                            loadMoreTime = System.currentTimeMillis();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    /**
     * Full load with the token. All six parameters come from preferences ("id" defaults to "",
     * "lv" to "", "style" and "space" to "-1", "ord" to "0"). The response replaces the server
     * lists, rebuilds the tab lists, posts message 1 and may chain a filtered request.
     */
    private void getDataFromServerToken() {
        String token=SharedPreferencesUtil.getString(context, "token", null);
        String id=SharedPreferencesUtil.getString(context, "id", "");
        String lv=SharedPreferencesUtil.getString(context, "lv", "");
        String style=SharedPreferencesUtil.getString(context, "style", "-1");
        String space=SharedPreferencesUtil.getString(context, "space", "-1");
        String ord=SharedPreferencesUtil.getString(context, "ord", "0");

        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("lv", lv);
        params.addBodyParameter("style", style);
        params.addBodyParameter("space", space);
        params.addBodyParameter("ord", ord);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateTokenURL(), params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("自选装修token：" + result);
                LogUtil.e(TAG+"自选装修token_id" + id);
                LogUtil.e(TAG+"自选装修token_lv" + lv);
                LogUtil.e(TAG+"自选装修token_style" + style);
                LogUtil.e(TAG+"自选装修token_space" + space);
                LogUtil.e(TAG+"自选装修token_ord" + ord);
                // A null body is ignored silently; a body that fails validation is only logged, so
                // the existing list and tabs stay as they are.
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {

                        CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                        conds = customizeToDecorateEntity.getConds();
                        conds_lev = customizeToDecorateEntity.getConds_lev();
                        designs = customizeToDecorateEntity.getDesigns();
                        spaces = customizeToDecorateEntity.getSpaces();
                        styles = customizeToDecorateEntity.getStyles();

                        if (designs!=null) {
                            for (int i = 0; i < designs.size(); i++) {
                                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(i);
                                select_id = designsEntity.getId();
                                select_collect = designsEntity.getCollect();
                                select_praise = designsEntity.getVote();
                                select_price = (String) designsEntity.getPrice();
                            }
                        }

                        // Each tab list is cleared before refilling, so repeat loads do not
                        // accumulate entries. Entries with a null id or name are skipped.
                        if(conds != null){
                            mCondsLists.clear();
                            for (int i = 0; i < conds.size(); i++) {
                                CustomizeToDecorateEntity.CondsEntity condsEntity = conds.get(i);
                                String key = condsEntity.getId();
                                String value = condsEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mCondsLists.add(keyValueBean);
                                }
                            }
                        }

                        if(conds_lev != null){
                            mCondsLEVLists.clear();
                            for (int i = 0; i < conds_lev.size(); i++) {
                                CustomizeToDecorateEntity.CondsLEVEntity condsLEVEntity = conds_lev.get(i);
                                String key = condsLEVEntity.getId();
                                String value = condsLEVEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mCondsLEVLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("");
                            keyValueBeanDefault1.setValue("全部");
                            // The leading "全部" entry gets key "" here but "-1" for space and style
                            // below. These keys equal the preference defaults, so choosing it
                            // sends the unfiltered value.
                            mCondsLEVLists.add(0, keyValueBeanDefault1);
                        }

                        if(spaces != null){
                            mSpacesLists.clear();
                            for (int i = 0; i < spaces.size(); i++) {
                                CustomizeToDecorateEntity.SpacesEntity spacesEntity = spaces.get(i);
                                String key = spacesEntity.getId();
                                String value = spacesEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mSpacesLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("-1");
                            keyValueBeanDefault1.setValue("全部");
                            mSpacesLists.add(0, keyValueBeanDefault1);
                        }

                        if(styles != null){
                            mStylesLists.clear();
                            for (int i = 0; i < styles.size(); i++) {
                                CustomizeToDecorateEntity.StylesEntity stylesEntity = styles.get(i);
                                String key = stylesEntity.getId();
                                String value = stylesEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mStylesLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("-1");
                            keyValueBeanDefault1.setValue("全部");
                            mStylesLists.add(0, keyValueBeanDefault1);
                        }
                        // Message 1 is posted before the follow-up request, so the tabs and list
                        // are built from this response first; the follow-up's message 2 then
                        // rebuilds the list.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);

                        // Read with a null default, so the follow-up runs whenever any style value
                        // is stored, including "-1". It uses that style with space "-1" and order
                        // "0".
                        String customize_to_decorate_type= SharedPreferencesUtil.getString(context, "style", null);
                        if (customize_to_decorate_type!=null){
                            getSelectDataFromServerToken("","",customize_to_decorate_type,"-1","0");
                        }
                    }else{
                        LogUtil.e(TAG+":"+"数据格式错误");
                    }

                }
            }

            // Failures are only logged; nothing is retried and the screen keeps its previous data.
            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":"+"请求失败");
            }
        });
    }

    /**
     * Appends the next page under the current filters. Paging needs isLast to be false and designs
     * to be non-null; an empty designs list shows the no-more toast without sending a request.
     */
    private void onLoadMoreToken(String style_str,String space_str,String ord_str) {

        if (!isLast && designs != null) {
            if (designs.size() > 0) {
                String token=SharedPreferencesUtil.getString(context, "token", null);
                // The last shown design's id is sent as the "id" parameter, so each request
                // follows on from the rows already displayed.
                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(designs.size() - 1);
                String id = designsEntity.getId();
                String OutPrice = (String) designsEntity.getPrice();
                String lv_str=SharedPreferencesUtil.getString(context, "lv", "");

                RequestParams params = new RequestParams();
                params.addBodyParameter("tk", token);
                params.addBodyParameter("id", id);
                params.addBodyParameter("lv", lv_str);
                params.addBodyParameter("style", style_str);
                params.addBodyParameter("space", space_str);
                params.addBodyParameter("ord", ord_str);

                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateTokenURL(), params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String result = responseInfo.result;
                        LogUtil.e("自选装修加载更多token：" + result);
                        if (result != null) {
                            if (MyApplication.jsonUtils.validate(result)) {

                                CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                                customizeToDecorateEntity.getConds();
                                List<CustomizeToDecorateEntity.DesignsEntity>  designs_load = customizeToDecorateEntity.getDesigns();
                                customizeToDecorateEntity.getSpaces();
                                customizeToDecorateEntity.getStyles();

                                if (designs_load!=null) {
                                    for (int i = 0; i < designs_load.size(); i++) {
                                        CustomizeToDecorateEntity.DesignsEntity designsEntity = designs_load.get(i);
                                        select_id = designsEntity.getId();
                                        select_collect = designsEntity.getCollect();
                                        select_praise = designsEntity.getVote();
                                        select_price = (String) designsEntity.getPrice();
                                    }
                                }

                                if (designs_load != null){
                                    // Skips a page equal to the previous one. For example, after
                                    // [A,B] is appended, a second [A,B] response is ignored, while
                                    // [C,D] is appended and becomes the new reference.
                                    if(!compare(before_designs, designs_load)){
                                        designs.addAll(designs_load);
                                        before_designs = designs_load;
                                    }
                                    // An empty page marks the end: the toast appears and isLast
                                    // blocks further load-more until a filtered reload resets it.
                                    if (designs_load.size()<1){
                                        ToastUtil.makeText(context, "没有更多内容了", 2000);
                                        isLast = true;
                                    }
                                }

                                // Redraws the rows, including any appended ones; it runs even when
                                // the page was skipped.
                                customizeToDecorateAdapter.notifyDataSetChanged();
                            }else{
                                LogUtil.e(TAG+":"+"数据格式错误");
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.e(TAG+":"+"请求失败");
                    }
                });
            } else {
                ToastUtil.makeText(context, "没有更多内容了", 2000);
            }
        }
    }

    /**
     * Filtered reload with the token. Callers pass the new filter value directly, because the
     * preference is written only after this call. The response replaces designs (the tab lists are
     * not rebuilt), resets isLast and posts message 2.
     */
    private void getSelectDataFromServerToken(String id,String lv,String style,String space,String ord) {
        String token=SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("lv", lv);
        params.addBodyParameter("style", style);
        params.addBodyParameter("space", space);
        params.addBodyParameter("ord", ord);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateTokenURL(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("自选装修+++token：" + result);
                LogUtil.e(TAG+"自选装修token_select_id" + id);
                LogUtil.e(TAG+"自选装修token_select_lv" + lv);
                LogUtil.e(TAG+"自选装修token_select_style" + style);
                LogUtil.e(TAG+"自选装修token_select_space" + space);
                LogUtil.e(TAG+"自选装修token_select_ord" + ord);
                // Unlike the full loads, an empty body is also ignored here.
                if (result != null && !"".equals(result)) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                        conds = customizeToDecorateEntity.getConds();
                        designs = customizeToDecorateEntity.getDesigns();
                        spaces = customizeToDecorateEntity.getSpaces();
                        styles = customizeToDecorateEntity.getStyles();

                        if (designs!=null) {
                            for (int i = 0; i < designs.size(); i++) {
                                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(i);
                                select_id = designsEntity.getId();
                                select_collect = designsEntity.getCollect();
                                select_praise = designsEntity.getVote();
                                select_price = (String) designsEntity.getPrice();
                            }
                        }

                        isLast = false;

                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }else{
                        LogUtil.e(TAG+":"+"数据格式错误");
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":"+"请求失败");
            }
        });
    }

    /**
     * Tokenless full load. It sends fixed unfiltered values instead of the stored filters, then
     * parses exactly like getDataFromServerToken and chains getSelectDataFromServer when a style
     * is stored.
     */
    private void getDataFromServer() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "");
        params.addBodyParameter("lv", "");
        params.addBodyParameter("style", "-1");
        params.addBodyParameter("space", "-1");
        params.addBodyParameter("ord", "0");

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateURL(), params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("自选装修：" + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {

                        CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                        conds = customizeToDecorateEntity.getConds();
                        conds_lev = customizeToDecorateEntity.getConds_lev();
                        designs = customizeToDecorateEntity.getDesigns();
                        spaces = customizeToDecorateEntity.getSpaces();
                        styles = customizeToDecorateEntity.getStyles();

                        if (designs!=null) {
                            for (int i = 0; i < designs.size(); i++) {
                                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(i);
                                select_id = designsEntity.getId();
                                select_collect = designsEntity.getCollect();
                                select_praise = designsEntity.getVote();
                                select_price = (String) designsEntity.getPrice();
                            }
                        }

                        if(conds != null){
                            mCondsLists.clear();
                            for (int i = 0; i < conds.size(); i++) {
                                CustomizeToDecorateEntity.CondsEntity condsEntity = conds.get(i);
                                String key = condsEntity.getId();
                                String value = condsEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mCondsLists.add(keyValueBean);
                                }
                            }
                        }

                        if(conds_lev != null) {
                            mCondsLEVLists.clear();
                            for (int i = 0; i < conds_lev.size(); i++) {
                                CustomizeToDecorateEntity.CondsLEVEntity condsLEVEntity = conds_lev.get(i);
                                String key = condsLEVEntity.getId();
                                String value = condsLEVEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mCondsLEVLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("");
                            keyValueBeanDefault1.setValue("全部");
                            mCondsLEVLists.add(0, keyValueBeanDefault1);
                        }


                        if(spaces != null){
                            mSpacesLists.clear();
                            for (int i = 0; i < spaces.size(); i++) {
                                CustomizeToDecorateEntity.SpacesEntity spacesEntity = spaces.get(i);
                                String key = spacesEntity.getId();
                                String value = spacesEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mSpacesLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("-1");
                            keyValueBeanDefault1.setValue("全部");
                            mSpacesLists.add(0, keyValueBeanDefault1);
                        }


                        if(styles != null){
                            mStylesLists.clear();
                            for (int i = 0; i < styles.size(); i++) {
                                CustomizeToDecorateEntity.StylesEntity stylesEntity = styles.get(i);
                                String key = stylesEntity.getId();
                                String value = stylesEntity.getName();
                                if (key != null && value != null) {
                                    KeyValueBean keyValueBean = new KeyValueBean();
                                    keyValueBean.setKey(key);
                                    keyValueBean.setValue(value);
                                    mStylesLists.add(keyValueBean);
                                }
                            }
                            // 加入"全部"
                            KeyValueBean keyValueBeanDefault1 = new KeyValueBean();
                            keyValueBeanDefault1.setKey("-1");
                            keyValueBeanDefault1.setValue("全部");
                            mStylesLists.add(0, keyValueBeanDefault1);
                        }
                        // As in the token version, the tabs and list are built from this response
                        // before the style follow-up replaces the list.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);

                        String customize_to_decorate_type= SharedPreferencesUtil.getString(context, "style", null);
                        if (customize_to_decorate_type!=null){
                            getSelectDataFromServer("","",customize_to_decorate_type,"-1","0");
                        }
                    }else{
                        LogUtil.e(TAG+":"+"数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":"+"请求失败");
            }
        });
    }

    /**
     * Tokenless counterpart of onLoadMoreToken: same preconditions, the last design's id as the
     * cursor, the same duplicate-page check and the same end-of-list handling, sent to the
     * tokenless endpoint.
     */
    private void onLoadMore(String style_str,String space_str,String ord_str) {

        if (!isLast && designs != null) {
            if (designs.size() > 0) {
                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(designs.size() - 1);
                String id = designsEntity.getId();
                String OutPrice = (String) designsEntity.getPrice();
                String lv_str=SharedPreferencesUtil.getString(context, "lv", "");
                
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", id);
                params.addBodyParameter("lv", lv_str);
                params.addBodyParameter("style", style_str);
                params.addBodyParameter("space", space_str);
                params.addBodyParameter("ord", ord_str);

                LogUtil.e(TAG+"自选装修加载更多id"+id);
                LogUtil.e(TAG+"自选装修加载更多lv"+lv_str);
                LogUtil.e(TAG+"自选装修加载更多style"+style_str);
                LogUtil.e(TAG+"自选装修加载更多space"+space_str);
                LogUtil.e(TAG+"自选装修加载更多ord"+ord_str);

                MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateURL(), params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtil.e("自选装修加载更多："+result);

                        if (result != null) {
                            if (MyApplication.jsonUtils.validate(result)) {

                                CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                                customizeToDecorateEntity.getConds();
                                List<CustomizeToDecorateEntity.DesignsEntity> designs_load = customizeToDecorateEntity.getDesigns();
                                customizeToDecorateEntity.getSpaces();
                                customizeToDecorateEntity.getStyles();

                                if (designs_load != null) {
                                    for (int i = 0; i < designs_load.size(); i++) {
                                        CustomizeToDecorateEntity.DesignsEntity designsEntity = designs_load.get(i);
                                        select_id = designsEntity.getId();
                                        select_collect = designsEntity.getCollect();
                                        select_praise = designsEntity.getVote();
                                        select_price = (String) designsEntity.getPrice();
                                    }
                                }

                                if (designs_load != null) {
                                    if (!compare(before_designs, designs_load)) {
                                        designs.addAll(designs_load);
                                        before_designs = designs_load;
                                    }
                                    if (designs_load.size() < 1) {
                                        ToastUtil.makeText(context, "没有更多内容了", 2000);
                                        isLast = true;
                                    }
                                }
                                customizeToDecorateAdapter.notifyDataSetChanged();
                            } else {
                                LogUtil.e(TAG+":" + "数据格式错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.e(TAG+":"+"请求失败");
                    }
                });
            } else {
                ToastUtil.makeText(context, "没有更多内容了", 2000);
            }
        }

    }

    /**
     * Tokenless counterpart of getSelectDataFromServerToken: it replaces designs, resets isLast
     * and posts message 2, leaving the tabs untouched.
     */
    private void getSelectDataFromServer(String id,String lv,String style,String space,String ord) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("lv", lv);
        params.addBodyParameter("style", style);
        params.addBodyParameter("space", space);
        params.addBodyParameter("ord", ord);

        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.CustomizeToDecorateURL(), params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("自选装修+++：" + result);
                LogUtil.e(TAG+"自选装修select_id" + id);
                LogUtil.e(TAG+"自选装修select_lv" + lv);
                LogUtil.e(TAG+"自选装修select_style" + style);
                LogUtil.e(TAG+"自选装修select_space" + space);
                LogUtil.e(TAG+"自选装修select_ord" + ord);
                if (result != null && !"".equals(result)) {
                    if (MyApplication.jsonUtils.validate(result)) {

                        CustomizeToDecorateEntity customizeToDecorateEntity=MyApplication.gson.fromJson(result, CustomizeToDecorateEntity.class);
                        conds = customizeToDecorateEntity.getConds();
                        designs = customizeToDecorateEntity.getDesigns();
                        spaces = customizeToDecorateEntity.getSpaces();
                        styles = customizeToDecorateEntity.getStyles();

                        if (designs!=null) {
                            for (int i = 0; i < designs.size(); i++) {
                                CustomizeToDecorateEntity.DesignsEntity designsEntity = designs.get(i);
                                select_id = designsEntity.getId();
                                select_collect = designsEntity.getCollect();
                                select_praise = designsEntity.getVote();
                                select_price = (String) designsEntity.getPrice();
                            }
                        }

                        isLast = false;

                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }else{
                        LogUtil.e(TAG+":"+"数据格式错误");
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":"+"请求失败");
            }
        });
    }

    /**
     * Adds one single-list drop-down tab. The listener passed with the data only logs. The
     * listener set afterwards sends a filtered request whose contents depend on which tab position
     * is open.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> lists,
                        String defaultSelect, String defaultShowText) {
        final PopOneListView pop1 = new PopOneListView(this);
        pop1.setDefaultSelectByValue(defaultSelect);
        pop1.setCallBackAndData(lists, expandTabView,
                new PopOneListView.OnSelectListener() {
                    @Override
                    public void getValue(String key, String value) {
                        Log.e("tag", "key :" + key + " ,value :" + value);
                    }
                });
        expandTabView.addItemToExpandTab(defaultShowText, pop1);

        pop1.setOnSelectListener(expandTabView, new PopOneListView.OnSelectListener() {

            @Override
            public void getValue(String key, String value) {

                // Level tab. Key "" sends order "0"; keys "1", "2" and "3" send order "4"; any
                // other key sends nothing. For example, choosing "2" with stored space "-1" and
                // style "6" sends id "0", lv "2", style "6", space "-1", ord "4". The new lv and
                // ord are then stored for later paging.
                if(ExpandPopTabView.mSelectPosition == 0){
                    if(key.equals("")){
                        String space = SharedPreferencesUtil.getString(context, "space", "-1");
                        String style = SharedPreferencesUtil.getString(context, "style", "-1");
                        String token=SharedPreferencesUtil.getString(context, "token", null);
                        if (token != null) {
                            getSelectDataFromServerToken("0",key,style,space,"0");
                        }else{
                            getSelectDataFromServer("0",key,style,space,"0");
                        }
                        SharedPreferencesUtil.putString(context, "lv", key);
                        SharedPreferencesUtil.putString(context, "ord", "0");
                    }else if(key.equals("1")){
                        String space = SharedPreferencesUtil.getString(context, "space", "-1");
                        String style = SharedPreferencesUtil.getString(context, "style", "-1");
                        String token=SharedPreferencesUtil.getString(context, "token", null);
                        if (token != null) {
                            getSelectDataFromServerToken("0",key,style,space,"4");
                        }else{
                            getSelectDataFromServer("0",key,style,space,"4");
                        }
                        SharedPreferencesUtil.putString(context, "lv", key);
                        SharedPreferencesUtil.putString(context, "ord", "4");
                    }else if(key.equals("2")){
                        String space = SharedPreferencesUtil.getString(context, "space", "-1");
                        String style = SharedPreferencesUtil.getString(context, "style", "-1");
                        String token=SharedPreferencesUtil.getString(context, "token", null);
                        if (token != null) {
                            getSelectDataFromServerToken("0",key,style,space,"4");
                        }else{
                            getSelectDataFromServer("0",key,style,space,"4");
                        }
                        SharedPreferencesUtil.putString(context, "lv", key);
                        SharedPreferencesUtil.putString(context, "ord", "4");
                    }else if(key.equals("3")){
                        String space = SharedPreferencesUtil.getString(context, "space", "-1");
                        String style = SharedPreferencesUtil.getString(context, "style", "-1");
                        String token=SharedPreferencesUtil.getString(context, "token", null);
                        if (token != null) {
                            getSelectDataFromServerToken("0",key,style,space,"4");
                        }else{
                            getSelectDataFromServer("0",key,style,space,"4");
                        }
                        SharedPreferencesUtil.putString(context, "lv", key);
                        SharedPreferencesUtil.putString(context, "ord", "4");
                    }
                }else if(ExpandPopTabView.mSelectPosition == 1){
                    String lv = SharedPreferencesUtil.getString(context, "lv", "");
                    String ord = SharedPreferencesUtil.getString(context, "ord", "0");
                    String style = SharedPreferencesUtil.getString(context, "style", "-1");
                    String token=SharedPreferencesUtil.getString(context, "token", null);
                    if (token != null) {
                        getSelectDataFromServerToken("0",lv,style,key,ord);
                    }else{
                        getSelectDataFromServer("0",lv,style,key,ord);
                    }
                    SharedPreferencesUtil.putString(context, "space", key);
                }else if(ExpandPopTabView.mSelectPosition == 2){
                    String token=SharedPreferencesUtil.getString(context, "token", null);
                    String lv = SharedPreferencesUtil.getString(context, "lv", "");
                    String ord = SharedPreferencesUtil.getString(context, "ord", "0");
                    String space = SharedPreferencesUtil.getString(context, "space", "-1");
                    if (token != null) {
                        getSelectDataFromServerToken("0",lv,key,space,ord);
                    }else{
                        getSelectDataFromServer("0",lv,key,space,ord);
                    }
                    SharedPreferencesUtil.putString(context, "style", key);
                }

                // Moves the list view back to its origin after any selection.
                lv_normal.scrollTo(0,0);
            }
        });


    }
    /**
     * Two-level variant built from parallel parent and child lists. Both of its listeners only log
     * or do nothing, so selections in such a tab send no request.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> parentLists, List<ArrayList<KeyValueBean>> childrenListLists,
                        String defaultParentSelect, String defaultChildSelect,
                        String defaultShowText) {
        final PopTwoListView pop2 = new PopTwoListView(this);
        pop2.setDefaultSelectByValue(defaultParentSelect,defaultChildSelect);
        pop2.setCallBackAndData(expandTabView, parentLists, childrenListLists, new PopTwoListView.OnSelectListener() {
            @Override
            public void getValue(String showText, String parentKey, String childrenKey) {
                Log.e("tag", "showText :" + showText
                        + " ,parentKey :" + parentKey
                        + " ,childrenKey :" + childrenKey);
            }
        });

        expandTabView.addItemToExpandTab(defaultShowText, pop2);
        pop2.setOnSelectListener(new PopTwoListView.OnSelectListener() {

            @Override
            public void getValue(String showText, String parentKey, String childrenKey) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only while it still refers to this object.
        if (instance == this) {
            instance = null;
        }
        if (expandTabView != null) {
            expandTabView.onExpandPopView();
        }
        // Resets the four filters to their unfiltered defaults, so the next visit starts without
        // filters.
        SharedPreferencesUtil.putString(context, "lv", "");
        SharedPreferencesUtil.putString(context, "style", "-1");
        SharedPreferencesUtil.putString(context, "space", "-1");
        SharedPreferencesUtil.putString(context, "ord", "0");
    }

    /**
     * Parses the bundled asset with fastjson into price, sort and area lists, turning each area
     * into a parent entry plus a child list at the same index. It runs on every message 1 and
     * appends each time. An IOException is only printed and leaves the lists as they were.
     */
    private  void setConfigsDatas(){
        try {
            InputStream is = getAssets().open("searchTypeyuanban");
            String searchTypeJson = readStream(is);
            is.close();
            ConfigsMessageDTO messageDTO = JSONObject.parseObject(searchTypeJson,ConfigsMessageDTO.class);
            ConfigsDTO configsDTO = messageDTO.getInfo();
            mPriceLists = configsDTO.getPriceType();
            mSortLists =  configsDTO.getSortType();
            mFavorLists = configsDTO.getSortType();
            List<ConfigAreaDTO> configAreaListDTO = configsDTO.getCantonAndCircle();
            for(ConfigAreaDTO configAreaDTO:configAreaListDTO){
                KeyValueBean keyValueBean = new KeyValueBean();
                keyValueBean.setKey(configAreaDTO.getKey());
                keyValueBean.setValue(configAreaDTO.getValue());
                mParentLists.add(keyValueBean);
                ArrayList<KeyValueBean> childrenLists = new ArrayList<KeyValueBean>();
                for(KeyValueBean keyValueBean1:configAreaDTO.getBusinessCircle()){
                    childrenLists.add(keyValueBean1);
                }
                mChildrenListLists.add(childrenLists);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream one byte at a time until -1, then decodes it with the platform default
     * charset. Any IOException yields "". The stream is left open; setConfigsDatas closes it.
     */
    public String readStream(InputStream is) {
        String s="";
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            int i = is.read();
            while(i != -1) {
                bo.write(i);
                i = is.read();
            }
            s = bo.toString();
        } catch (IOException e) {
            return "";
        }
        return s;
    }

    /**
     * True only when both lists have the same size and the items at each index are equal under
     * DesignsEntity.equals. Order matters: [A,B] against [B,A] is false, and two empty lists are
     * true. Neither argument may be null, since size() is called on both.
     */
    public static boolean compare(List<CustomizeToDecorateEntity.DesignsEntity> list1, List<CustomizeToDecorateEntity.DesignsEntity> list2) {
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Asks the my-designs endpoint for type "1" with the stored token, stores the returned groups
     * and posts message 3 to update the count. Invalid bodies are logged and failures are only
     * logged, so the badge keeps its last value.
     */
    private void getDesignsDataFromServer() {
        String tk = SharedPreferencesUtil.getString(context, "token", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tk", tk);
        params.addBodyParameter("type", "1");
        MyApplication.httpUtils.send(HttpRequest.HttpMethod.POST, URLUtil.MyDesigns2URL(), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtil.e("我的设计：" + result);
                if (result != null) {
                    if (MyApplication.jsonUtils.validate(result)) {
                        MyDesigns2Entity myDesigns2Entity=MyApplication.gson.fromJson(result, MyDesigns2Entity.class);
                        // Case 3 adds onto designs_number, so callers reset it to 0 before this
                        // request.
                        designs_number_items = myDesigns2Entity.getDesigns();
                        myDesigns2Entity.getAll();
                        handler.sendEmptyMessage(3);
                    }else{
                        LogUtil.e(TAG+":"+"数据格式错误");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.e(TAG+":"+"请求失败");
            }
        });
    }
}
