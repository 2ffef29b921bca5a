/*
 * Builds the full HTTP addresses of the backend endpoints as strings, each one a shared base
 * address followed by a fixed path. The host and port come from the oto18.server system property,
 * read when the class is initialized, with a built-in default host and port used when the property
 * is absent. Every method is static, takes no arguments and sends no request, so the caller
 * chooses the HTTP verb and adds any further segments or parameters. Paths fall under a home/ or a
 * user/ prefix, and some methods return identical addresses.
 */
package com.galrovel.oto18.utils;

public class URLUtil {
	private static final String SERVER_URL = "http://" + System.getProperty("oto18.server", "api.server.example:7982") + "/";

	/**
	 * Uses the same property lookup as the base address but adds neither the scheme nor the
	 * trailing slash, so it holds only host and port, for example host:8080.
	 */
	private static final String SERVER_IP = System.getProperty("oto18.server", "api.server.example:7982");

	// 图片接口
	public static final String SERVER_IMAGES_URL = "http://" + System.getProperty("oto18.server", "api.server.example:7982") + "/image/";

	/**
	 * 首页详情
	 */
	public static String homeUrl() {
		return SERVER_URL + "home/home";
	}

	/**
	 * 首页--个性装修的 装修效果图 接口
	 */
	public static String DecorateGalleryUrl() {
		// The path has no trailing slash, so anything a caller appends must begin with its own
		// separator.
		return SERVER_URL + "home/read";
	}

	/**
	 * 首页 -- 个性装修的效果图 中国详情图
	 */
	public static String homeDetailUrl() {
		return SERVER_URL + "home/detail";
	}

	/**
	 * 登录
	 */
	public static String LoginUrl() {
		// Login sits under the user/ prefix, while the home-page feeds above sit under home/.
		return SERVER_URL + "user/login";
	}

	/**
	 * 首页--个性装修(装修效果图) 点赞 或者 抢单 接口
	 */
	public static String homeDetailOrder() {
		// Both actions named above share this one address.
		return SERVER_URL + "user/fix";
	}

	/**
	 * MainActivity--MyPage--my--initData方法地址
	 */
	public static String myUrl() {
		return SERVER_URL + "user/info";
	}

	/**
	 * MsgsActivity--initData方法地址 列出某个用户的联系人摘要--列出的联系人排在列表头部
	 */
	public static String msgsURL() {
		// Differs from contactsURL below only in its last segment: lmsgs versus contacts.
		return SERVER_URL + "user/lmsgs";
	}

	/**
	 * concatsActivity--initData方法地址 列出某个用户的联系人
	 */
	public static String contactsURL() {
		return SERVER_URL + "user/contacts";
	}

	/**
	 * MsgsDetailActivity--setContact()方法地址 用于将某人添加到联系人列表
	 */
	public static String addContactURL() {
		return SERVER_URL + "user/addContact";
	}
	
	/**
	 * MsgsDetailActivity--setContact()方法地址 用于将某人从联系人列表删除
	 */
	public static String DeleteContactsURL() {
		// The path is the all-lowercase delcontact, not the camel-case form used by addContact,
		// and it has to be kept exactly as written.
		return SERVER_URL + "user/delcontact";
	}

	/**
	 * 消息详情URL msgsDetailActivity--initData服务器地址
	 */
	public static String msgsDetailURL() {
		return SERVER_URL + "user/umsgs";
	}

	/**
	 * 发送消息 msgsDetailActivity--setMSG服务器地址
	 */
	public static String msgsDetailSetURL() {
		// umsgs reads messages and nmsg sends one; the two are separate paths under user/.
		return SERVER_URL + "user/nmsg";
	}

	/**
	 * 发布招标 TendersMainActivity--ButtonAdd--init--sendTenders服务器地址
	 */
	public static String zhaoBiaoURL() {
		// Tender paths follow a pattern: ntender creates, utender lists the user's own tenders,
		// and dtender, further down, deletes.
		return SERVER_URL + "user/ntender";
	}

	/**
	 * TendersMainActivity--ButtonMyBidding--init--initData服务器地址
	 */
	public static String myBiddingURL() {
		return SERVER_URL + "user/utender";
	}

	/**
	 * tendersDetailActivity--ButtonTenders- init, sendData()服务器地址
	 */
	public static String biddersURL() {
		return SERVER_URL + "user/ubid";
	}

	/**
	 * TendersDetailActivity--initData方法地址 监理信息详情
	 */
	public static String biddersDetailURL() {
		// Returns exactly the same address as gzDetailURL, home/gzinfo. Editing the path here does
		// not change the other method.
		return SERVER_URL + "home/gzinfo";
	}

	/**
	 * GJListDetailActivity--TextView--init--submits服务器地址
	 */
	public static String yuyueURL() {
		return SERVER_URL + "user/yuyue_gz";
	}

	/**
	 * GJListDetailActivity--myOrderActivity--initData方法地址 列出某人的所有预约
	 */
	public static String myOrderURL() {
		return SERVER_URL + "user/lyuyue";
	}

	/**
	 * GJListDetailActivity--myConstructionActivity--myConstructionUpdateLayout(
	 * lbefore)--initData服务器地址
	 */
	public static String myConstructionBeforeURL() {
		// The before-stage list is served by ldecr, and the next method's running-work list by
		// sdecr; only the first letter of the segment differs.
		return SERVER_URL + "user/ldecr";
	}

	/**
	 * GJListDetailActivity------ProgressOfWorksAfterFragment-----initData方法
	 * 列出某个工程的正在执行
	 */
	public static String myConstructionURL() {
		return SERVER_URL + "user/sdecr";
	}

	/**
	 * 首页--init--initData()服务器地址 HomeDetailFragment
	 */
	public static String shejishiURL() {
		// This method and gzURL are documented for the same caller and differ only in path: ldess
		// versus lgzs.
		return SERVER_URL + "home/ldess";
	}

	/**
	 * 首页--init--initData()服务器地址 HomeDetailFragment
	 */
	public static String gzURL() {
		return SERVER_URL + "home/lgzs";
	}

	/**
	 * ShejishiDetailActivity--initData()服务器地址
	 */
	public static String shejishiDetailURL() {
		return SERVER_URL + "home/desinfo";
	}

	/**
	 * GZListDetailActivity--initData方法地址 监理信息详情
	 */
	public static String gzDetailURL() {
		// The same string as biddersDetailURL; both resolve to home/gzinfo.
		return SERVER_URL + "home/gzinfo";
	}

	/**
	 * ShopFragment--LunboData方法地址 服务器正在上架的菜单
	 */
	public static String shopsURL() {
		return SERVER_URL + "home/lshops";
	}

	/**
	 * ShopListDetailActivity--initData()服务器地址 ShopFragment-- 拿出单店的所有商品
	 */
	public static String shangchengDetailURL() {
		// Despite its shop-style name, this method lists products through lprods, while shopsURL
		// above lists shops through lshops.
		return SERVER_URL + "home/lprods";
	}

	/**
	 * ShopDetailActivity--initData()服务器地址 ShopListDetailActivity
	 * ===========itemOnClickLitener===========拿出单品的所有商品
	 */
	public static String shopDetailURL() {
		return SERVER_URL + "home/prdinfo";
	}

	/**
	 * 列出某人的所有订单 MyAccountActivityWAIT_PAY_AddPanelFragment--WAIT_PAY_initData
	 * 方法地址 商城订单
	 */
	public static String myAccountURL() {
		// uorder lists orders here, and luorder, further down in MallOrdersURL, is a separate
		// path.
		return SERVER_URL + "user/uorder";
	}

	/**
	 * 参照商品 tbl_order_prod-select-> myAccountDetailActivity--initData
	 * 方法地址 商城订单
	 */
	public static String myAccountDetailURL() {
		return SERVER_URL + "user/loprod";
	}

	/**
	 * 商品预售 tbl_cart-select-> shopActivity--initData 方法地址 商城订单
	 */
	public static String myShoppingURL() {
		return SERVER_URL + "user/lcart";
	}

	/**
	 * 注册 == 电话注册 loginOrRegisterActivity--registerRandomCode 服务器地址
	 */
	public static String phoneRegisterURL() {
		// This verification-code step sits under home/, while the confirm step, registerURL, sits
		// under user/.
		return SERVER_URL + "home/svc";
	}

	/**
	 * 注册 == 确定注册 loginOrRegisterActivity--registerSubmitDataNet--initData
	 * 方法地址
	 */
	public static String registerURL() {
		return SERVER_URL + "user/reg";
	}

	/**
	 * 预约工程 tbl_cart-select-> myOrderDetailActivity--initData方法地址
	 * 我的投标的点击记录
	 */
	public static String myOrderDetailURL() {
		// quote and squote, in the next method, differ only by the leading s.
		return SERVER_URL + "user/quote";
	}

	/**
	 * 预约投标-》我的投标预约的点击 tbl_yuyue-select-> myOrderDetailActivity--initData
	 * 服务器地址
	 */
	public static String myOrderDetailQuoteURL() {
		return SERVER_URL + "user/squote";
	}

	/**
	 * 确定投标 tbl_Contract-select-> myOrderContractFragment--initData 方法地址
	 */
	public static String myOrderContractURL() {
		return SERVER_URL + "user/cont";
	}

	/**
	 * 暂时搜索界面的商铺的搜索 搜索列表 ShopSearchActivity--initContent--initData() 获得商铺
	 */
	public static String shangchengSearchURL() {
		return SERVER_URL + "home/fshops";
	}

	/**
	 * 商城中去付款的中去支付宝的破接口 tbl_order_paytype-select-> myOrderPayActivity--Litener--
	 * onClick Case Alipay 服务器地址
	 */
	public static String myConstructionPayURL() {
		// The path pdecr belongs to the same decr family as ldecr and sdecr above.
		return SERVER_URL + "user/pdecr";
	}

	/**
	 * 商城中去付款的中去余额支付的破接口 tbl_order_paytype-select
	 * ->myAccountPayBalanceActivity--Litener-- onClick Case Alipay 服务器地址
	 */
	public static String myShoppingBalanceURL() {
		// myShoppingOfflineBalanceURL appends _off to this same pprod path.
		return SERVER_URL + "user/pprod";
	}

	/**
	 * 商城中去付款的中去余额支付的破接口 tbl_order_paytype-select ->ShopChecklistFragment-- 服务器地址
	 */
	public static String myShoppingListURL() {
		return SERVER_URL + "user/ucart";
	}

	/**
	 * ShopDetailActivity Fragment tbl_order_paytype-select
	 * 服务器地址数具 SP
	 */
	public static String shopDetailAddURL() {
		// Cart paths under user/: acart adds, lcart lists and ucart is used by the checklist.
		return SERVER_URL + "user/acart";
	}

	/**
	 * HSC 点击oto小助手ModelActivity tbl_otoHelper select 历史信息接口
	 * HistoryModelActivity
	 */
	public static String OTOHelperURL() {
		// adv sits under home/, so it needs no user-specific path segment.
		return SERVER_URL + "home/adv";
	}

	/**
	 * WantBidFragment-----initData()---------- 获取可以修改报价单的菜单列表
	 */
	public static String MyOrderDetailListPaymentURL() {

		// The second bid fragment uses the same segments with a 2 suffix: sqmenu2 and mqmenu2.
		return SERVER_URL + "user/sqmenu";
	}

	/**
	 * WantBidFragment-----sumbmits()---- 获取可以修改报价单的菜单列表 提交修改的报价单价格信息
	 */
	public static String MyOrderDetailListPaymentSubmitURL() {
		return SERVER_URL + "user/mqmenu";
	}

	/**
	 * 四级地址 选择的地址===》城市的二级列表 Province==chooseCityCityAdapter
	 */
	public static String getCityURL() {
		// lcity is the only city-list path here; the comment above describes a list several levels
		// deep.
		return SERVER_URL + "home/lcity";
	}

	/**
	 * My监理Pre===》初始化监理 UpdateGJActivity---UpdateGJFragment---intData 监理初始化
	 */
	public static String updateURL() {
		return SERVER_URL + "home/update";

	}
	
	/**
	 * 支付成功 tbl_order-select===set get
	 */
	public static String payedURL() {
		// payed is a user/ path that is separate from every payment-submission path above.
		return SERVER_URL + "user/payed";
	}

	/**
	 * 收货信息 ToBeDeliveredOrderFragment--initDate get data
	 */
	public static String receiverGoodsInfoURL() {
		return SERVER_URL + "user/oaddr";
	}

	/**
	 * ReceiverDialogActivity--editOrDelete--initData==================
	 * 提交收货号码 edit
	 */
	public static String myAccountConfirmReceiverURL() {
		// gotp belongs to the receiving flow that begins with oaddr above.
		return SERVER_URL + "user/gotp";
	}

	/**
	 * loginOrRegisterActivity--click==================忘记密码-短信验证 服务器地址
	 */
	public static String ForgetPasswordURL() {
		return SERVER_URL + "user/usvc";
	}

	/**
	 * loginOrRegisterActivity--click==================忘记密码-重置密码 服务器地址
	 */
	public static String ForgetPasswordSecondURL() {
		// The forgot-password flow uses two user/ paths: usvc for the SMS code and then cpw.
		return SERVER_URL + "user/cpw";
	}

	/**
	 * 发现 顶部分类 DiscoveryFragment--initMenuUrl-> 分类信息
	 */
	public static String BuildingMaterialsCityURL() {
		// lcate here and lacate in MallClassificationURL differ by a single letter.
		return SERVER_URL + "home/lcate";
	}

	/**
	 * 设计定制 CustomizeToDecorateFragment--init-> 默认显示----找搜索
	 */
	public static String CustomizeToDecorateURL() {
		// home/seldes shares its last segment with the user/seldes of CustomizeToDecorateTokenURL;
		// only the prefix tells them apart.
		return SERVER_URL + "home/seldes";
	}

	/**
	 * 设计定制 CustomizeToDecorateFragment--init-> 默认显示 点赞接口
	 */
	public static String CustomizeToDecorateClickLikeURL() {
		// The undo counterpart adds Cancel to this segment: home/vtDesCancel, in
		// CustomizeToDecorateClickLikeCancelURL.
		return SERVER_URL + "home/vtDes";
	}


	/**
	 * 设计定制 CustomizeToDecorateFragment--init-> 默认显示 收藏效果图=== post获取tokkey 加入购物车
	 */
	public static String CustomizeToDecorateCollectAndDesignsCartURL() {
		return SERVER_URL + "user/addUsDes";
	}

	/**
	 * 设计定制 CustomizeToDecorateFragment----》 收藏中接口 ===get
	 */
	public static String DesignCustomizeCartAndCollectURL() {
		// Returns the same address as MyDesigns2URL, user/lsUsDes.
		return SERVER_URL + "user/lsUsDes";
	}

	/**
	 * 设计定制 DesignCustomizeCartAndCollectLVAdapter--> 确认设计 接口==put
	 */
	public static String DesignCustomizeCartConfirmURL() {
		return SERVER_URL + "user/adDesDoc";
	}

	/**
	 * 设计定制 DesignCustomizeCartAndCollectLVAdapter--> 删除接口==delete
	 */
	public static String DesignCustomizeCartDeleteURL() {
		// Returns the same address as MyDesigns2DeleteURL, user/deUsDes.
		return SERVER_URL + "user/deUsDes";
	}

	/**
	 * MyDesignsOrderNotPayingFragment-->列出可以确认的定制设计信息 getActivity-》initData
	 * updDesOne的
	 */
	public static String MyDesignsURL() {
		// lsDesDoc lists and chDesDoc confirms design documents, while adDesDoc above adds one.
		return SERVER_URL + "user/lsDesDoc";
	}

	/**
	 * MyDesignsOrderNotPayingFragment-->列出可以确认的定制设计信息 MyDesignsLVAdapter->
	 * 确认设计
	 */
	public static String MyDesignsConfirmURL() {
		return SERVER_URL + "user/chDesDoc";
	}

	/**
	 * MyDesigns2OrderNotPaidFragment-->未付款 getActivity-》initData utDesOne的
	 * udUsDesTwo==============
	 */
	public static String MyDesigns2URL() {
		// Identical to DesignCustomizeCartAndCollectURL; both resolve to user/lsUsDes.
		return SERVER_URL + "user/lsUsDes";
	}

	/**
	 * MyDesigns2LVAdapter-->initView 第一次确认 checkBox 用put
	 */
	public static String MyDesigns2ConfirmURL() {
		return SERVER_URL + "user/chUsDes";
	}

	/**
	 * MyDesigns2LVAdapter-->initView 第一次删除 delete
	 */
	public static String MyDesigns2DeleteURL() {
		// Identical to DesignCustomizeCartDeleteURL; both resolve to user/deUsDes.
		return SERVER_URL + "user/deUsDes";
	}

	/**
	 * myOrderPayDesignActivity-->initData 列出某个用户的二线余额支付
	 */
	public static String myShoppingOfflineBalanceURL() {
		// This is the pprod path of myShoppingBalanceURL with _off appended.
		return SERVER_URL + "user/pprod_off";
	}

	/**
	 * WantBid2Fragment-----initData()---------- 获取可以修改报价单的菜单列表
	 */
	public static String MyOrderDetailListPayment2URL() {
		return SERVER_URL + "user/sqmenu2";
	}

	/**
	 * WantBid2Fragment-----sumbmits()---- 获取可以修改报价单的菜单列表 提交修改的报价单价格信息
	 */
	public static String MyOrderDetailListPaymentSubmit2URL() {
		return SERVER_URL + "user/mqmenu2";
	}

	/**
	 * MyDesigns2ContractFragment-->设计合同的提交按钮 post 签署设计合同
	 */
	public static String myOrderContractSubmit2URL() {
		return SERVER_URL + "user/stcont";
	}

	/**
	 * myOrderContract2Fragment-->签署设计合同的view信息可以填写 不用放置四级地址 get====
	 */
	public static String myOrderContract2URL() {
		// scont here, scontargs in the next method and stcont above are three distinct contract
		// paths.
		return SERVER_URL + "user/scont";
	}

	/**
	 * myOrderContract2Activity-->签署设计合同的view信息 put请求的填写信息url 签名的地址
	 */
	public static String contractSigningGetURL() {
		// scontargs extends the scont segment of myOrderContract2URL with args.
		return SERVER_URL + "user/scontargs";
	}

	/**
	 * MyContractActivity-列出服务设计的合同 get请求
	 */
	public static String MyContractURL() {
		return SERVER_URL + "user/lcont";
	}

	/**
	 * ShopDetailActivity-->setMyCollect() get请求 添加收藏
	 */
	public static String AddCollectURL() {
		return SERVER_URL + "user/acoll";
	}

	/**
	 * MyCollectActivity-->initData() get请求 列出自己的收藏
	 */
	public static String MyCollectURL() {
		// Collection paths are acoll to add, lcoll to list, dcoll to delete, iscoll to check and
		// cancelcoll to cancel.
		return SERVER_URL + "user/lcoll";
	}

	/**
	 * MyCollectAdapter-->btnPresentOnClick() delete请求 删除选择的收藏
	 */
	public static String MyCollectDeleteURL() {
		return SERVER_URL + "user/dcoll";
	}

	/**
	 * MyAccountManageMentExcuteInfoFragment-->initData()
	 * 初始化数据===get
	 */
	public static String MyAccountManageMentminfoURL() {

		// minfo reads the account data and mpd, in the next method, submits changes to it.
		return SERVER_URL + "user/minfo";
	}

	/**
	 * MyAccountManageMentExcuteInfoFragment-->submits()
	 * 点击提交============put
	 */
	public static String MyAccountManageMentmpdURL() {

		return SERVER_URL + "user/mpd";
	}

	/**
	 * myAccountByPreForFragment-->initData() 初始化数据====== get
	 */
	public static String MyAccountManageMentaddrsURL() {

		// addrs lists addresses and maddr, below, submits one; they are separate segments.
		return SERVER_URL + "user/addrs";
	}

	/**
	 * AddAddressDetailActivity--》submit() 提交地址
	 */
	public static String MyAccountManageMentmaddrURL() {

		return SERVER_URL + "user/maddr";
	}

	/**
	 * AdapterView.OnItemClickListener点赞的取消点赞 put请求
	 */
	public static String CustomizeToDecorateClickLikeCancelURL() {

		return SERVER_URL + "home/vtDesCancel";
	}

	/**
	 * DesignCustomizeCartAndCollectLVAdapter=====保存=====删除====put 初始化数据
	 */
	public static String CustomizeToDecorateDesignsCancelURL() {

		// cancelUsDes sits beside addUsDes and deUsDes in the same UsDes family of paths.
		return SERVER_URL + "user/cancelUsDes";
	}

	/**
	 * MyCollectAdapter 取消收藏 cancelcoll
	 */
	public static String CustomizeToDecorateCollectionCancelURL() {

		return SERVER_URL + "user/cancelcoll";
	}

	/**
	 * AdapterView.OnItemClickListener点赞获取Token 点赞和收藏 请求使用
	 */
	public static String CustomizeToDecorateTokenURL() {

		// Same last segment as CustomizeToDecorateURL, but under user/ instead of home/.
		return SERVER_URL + "user/seldes";
	}

	/**
	 * 删除消息 delete 请求===dmsg/{uid}/{token}/{若干mid分隔的/}
	 */
	public static String DeleteMsgsURL() {

		// Because the path has no trailing slash, the segments described above are appended with
		// leading slashes, giving user/dmsg/uid/token/mid.
		return SERVER_URL + "user/dmsg";
	}

	/**
	 * 是否收藏iscoll get
	 */
	public static String IsCollURL() {

		return SERVER_URL + "user/iscoll";
	}

	/**
	 * 是否预约监理isgzyy GEt请求
	 */
	public static String IsGZYYURL() {

		// The designer equivalent, IsSJSYYURL, uses isdesyy.
		return SERVER_URL + "user/isgzyy";
	}

	/**
	 * MyAccountManageMentActivity-->uploadHeadURL 上传头像
	 */
	public static String MyAccountManageMentHeadURL() {

		// mface is the only upload path here.
		return SERVER_URL + "user/mface";
	}

	/**
	 * 1.用户首次进入聊天界面，首先获取最后一条回复信息显示在第一页 home/oservreply get
	 */
	public static String CustomerServicesTabFragmentURL() {

		// Reading uses oservreply and sending uses oservquest; both are under home/.
		return SERVER_URL + "home/oservreply";
	}

	/**
	 * 2.用户第二次提交信息 home/oservquest post
	 */
	public static String CustomerServicesTabFragmentSendURL() {

		return SERVER_URL + "home/oservquest";

	}
	
	/**
	 * 优惠券===Mine->refreshImg get
	 */
	public static String GetVoucherURL(){
		// gtcoup fetches a coupon, and lscp, in the next method, lists the user's coupons.
		return SERVER_URL + "user/gtcoup";
	}
	
	/**
	 * 列出归属自己的一般优惠券
	 * 获取优惠券（现金券）列表URL
	 */
	public static String MyVoucherURL() {

		return SERVER_URL + "user/lscp";
	}
	
	/**
	 * 删除招标
	 */
	public static String MyBiddingDeleteURL() {

		return SERVER_URL + "user/dtender";
	}
	
	
	/**
	 * 取消预约工长
	 */
	public static String MyOrderDeleteURL() {

		// Foreman bookings use yuyue_gz, lyuyue, eyuyue and dyuyue. The designer ones are
		// yuyue_des, lyuyuedes, eyuyuedes and dyuyuedes.
		return SERVER_URL + "user/dyuyue";
	}
	
	
	/**
	 * 监理之前的监理+无标题正在
	 */
	public static String ProgressOfWorksBeforeURL() {
		return SERVER_URL + "user/lulogs";
	}
	
	
	/**
	 * 首页的监理
	 */
	public static String ProgressOfWorksURL() {

		// lulogs above and gulogs here differ only by their first letter.
		return SERVER_URL + "user/gulogs";
	}
	
	/**
	 * GJListDetailActivity--设计师预约
	 */
	public static String YuyueSJSURL() {
		
		return SERVER_URL + "user/yuyue_des";
		
	}
	
	/**
	 * 是否预约设计师
	 */
	public static String IsSJSYYURL() {
		// isdesyy is the designer counterpart of isgzyy.
		return SERVER_URL + "user/isdesyy";
		
	}
	
	
	/**
	 * 我的预约设计师
	 */
	public static String myOrderSJSURL() {
		return SERVER_URL + "user/lyuyuedes";
	}
	
	/**
	 * 删除设计的预约
	 */
	public static String MyOrderDeleteSJSURL() {
		return SERVER_URL + "user/dyuyuedes";
	}
	
	
	/**
	 * 编辑预约工长
	 */
	public static String MyOrderEditGZURL() {
		return SERVER_URL + "user/eyuyue";
	}
	
	
	/**
	 * 编辑预约设计师
	 */
	public static String MyOrderEditSJSURL() {
		return SERVER_URL + "user/eyuyuedes";
	}
	
	/**
	 * 已下单
	 */
	public static String MallOrdersURL() {
		return SERVER_URL + "user/luorder";
	}
	
	
	
	/**
	 * 取消已下单的订单
	 */
	public static String MallOrderCancelURL() {
		// luorder lists placed orders and cuorder cancels one.
		return SERVER_URL + "user/cuorder";
	}
	
	/**
	 * 下单列出未支付的产品
	 */
	public static String WriteAccountURL() {
		return SERVER_URL + "user/prdtree";
	}
	
	/**
	 * 选择订单生成订单
	 */
	public static String WriteAccountCommitURL() {
		// prdtree lists the unpaid products, and crtord creates the order from the selection.
		return SERVER_URL + "user/crtord";
	}
	
	
	/**
	 * 商城的支付
	 */
	public static String MallOrdersFukuanURL() {
		// porder pays for mall orders, while pprod and pprod_off above serve other payment flows.
		return SERVER_URL + "user/porder";
	}
	
	/**
	 * tbl_request_prod===商城===退货(商城)
	 */
	public static String MallOrdersTuihuoURL() {
		return SERVER_URL + "user/roprd";
	}
	
	/**
	 * tbl_request_prod===商城===退货列表(商城)
	 */
	public static String MallOrdersTuihuoDetailURL() {
		// roprd submits a return and luorprod lists returns.
		return SERVER_URL + "user/luorprod";
	}
	
	
	/**
	 * tbl_refund===商城===退款(商城)
	 */
	public static String MallOrdersTuikuanURL() {
		return SERVER_URL + "";
	}
	
	
	/**
	 * 建议 && 反馈
	 */
	public static String SuggestionFeedbackURL(){
		// fdback is reached under the user/ prefix.
		return SERVER_URL + "user/fdback";
	}
	
	
	/**
	 * SecondTabFragment=====请求的URL地址
	 */
	public static String MallSecondTabFragmentURL(){
		return SERVER_URL + "home/mall";
	}
	
	
	/**
	 * SecondTabFragment=====Sencond tab====商城获取的分类的地址 lacate
	 */
	public static String MallClassificationURL(){
		// lacate differs by one letter from lcate in BuildingMaterialsCityURL.
		return SERVER_URL + "home/lacate";
	}
	
	/**
	 * SearchTwoShangpuActivity搜索====商铺
	 */
	public static String MallSearchSecondShangpuURL(){
		return SERVER_URL + "home/sshop";
	}
	
	/**
	 * SearchTwoShangpinActivity搜索===商品
	 */
	public static String MallSearchSecondShangpinURL(){
		// The shop search uses sshop and the product search uses sprod, distinct from the fshops
		// search above.
		return SERVER_URL + "home/sprod";
	}
	
	/**
	 * ApplayForOTO申请
	 */
	public static String ApplyFreeDesignNumURL(){
		// applycnt and apply, in the next method, are both under home/.
		return SERVER_URL + "home/applycnt";
	}
	
	
	/**
	 * HeadTestActivity测试用例URL
	 */
	public static String HeadTestURL(){
		return SERVER_URL + "home/apply";
	}
	
	
}
