/*
 * Holds the addresses of every endpoint the app calls, built as strings when the class first
 * loads. Most paths hang off one main host and the two task paths off a separate task host. The
 * router MAC query uses its own default host. Each of these hosts can be replaced by the
 * passenger.server system property, while the asset pages and the update page are fixed.
 */
package com.work.passenger.utils;

/**
 * 接口
 */
public class API {

	/**
	 * IP and TaskIP must stay above every field that uses them: static fields initialize in text
	 * order, and a field placed earlier would join onto null, giving a string that starts with
	 * "null/".
	 */
	private static String IP=host("http://wifi.example");
	private static String TaskIP=host("http://203.0.113.10:9889");

	/**
	 * Returns the passenger.server property when set and non-empty, otherwise def. It is read only
	 * while static fields initialize, so it must be set before API is first touched. Because all
	 * three hosts read the same property, setting it points the main, task and router addresses at
	 * one server.
	 */
	public static String host(String def) {
		String server = System.getProperty("passenger.server");
		return server == null || server.length() == 0 ? def : server;
	}
	/**
	 * task登录
	 */
	public static String task=TaskIP+"/wifi_task/sdkinterface/login";
	/**
	 * Task paths build on TaskIP, not IP, so they follow the override but default to a different
	 * host and port.
	 */
	public static String taskList=TaskIP+"/wifi_task/sdkinterface/tasklistnew";

	/**
	 * 用户登录后，过期不再重新登录:刷新token
	 */
	public static String refreshToken = IP + "/psgToRefreshToken";
	/**
	 * app更新地址
	 */
	public static String updateUrl = "http://m.example/jump_chk.html";
	/**
	 * 商户冻结跳转
	 */
	public static String Suberr = IP + "/comm/suberr";

	/**
	 * 获取路由mac接口
	 */
	public static String GetMac = host("http://192.168.1.1") + "/cgi-bin/ajax.cgi?which_cgi=ajax_get_mac";

	/**
	 * 关于我们、使用协议、常见问题
	 */
	public static String aboutUs = "file:///android_asset/gywm.html";
	/**
	 * Local asset pages from the app package; they never depend on any host.
	 */
	public static String yhxy = "file:///android_asset/xy.html";
	public static String question = "file:///android_asset/cjwt.html";

	/**
	 * 活动
	 */
	public static String ActivityFragment = IP + "/huodong";

	/**
	 * 点击mac
	 */
	public static String Submac = IP + "/comm/submac";
	/**
	 * 查询首页马上分享活动内容
	 */
	public static String queryShare = IP + "/comm/queryShare";
	/**
	 * 首次连接
	 */
	public static String navigation = IP + "/txt/navigation";
	/**
	 * 首次连接以后
	 */
	public static String refresh = IP + "/comm/refresh";

	public static String nRefresh = IP + "/comm/nrefresh";
	/**
	 * 意见反馈
	 */
	public static String feedback = IP + "/comm/feedback";
	// 注册获取验证码
	public static String sendCode = IP + "/comm/sendCode";
	// 修改密码获取验证码
	public static String forgetSendCode = IP + "/comm/forgetSendCode";
	// 登录界面广告
	public static String notice = IP + "/comm/notice";
	/**
	 * 开屏广告
	 */
	public static String getOpenAd = IP + "/comm/getOpenAd";

	/**
	 * This is a server path on IP, unlike updateUrl above, which is a fixed page that ignores the
	 * host override.
	 */
	public static String update = IP + "/comm/update";
	/**
	 * 连接时，通知服务器
	 */
	public static String activeDevice = IP + "/comm/activeDevice";
	/**
	 * 图片上传
	 */
	public static String upload = IP + "/psg/upload";
	/**
	 * 乘客登录
	 */
	public static String login = IP + "/psglogin";

	// 乘客导航界面
	public static String home = IP + "/passenger/home";

	// 乘客注册
	public static String regist = IP + "/psgregist";

	// 乘客忘记密码
	public static String forgotpass = IP + "/comm/passengerforgot";

	// 乘客修改个人资料
	public static String modifyInfo = IP + "/passenger/modifyInfo";

	// 乘客修改密码
	public static String changpwd = IP + "/passenger/changpwd";

	// 查询司机数量
	public static String queryDrvInfo = IP + "/passenger/queryDrvInfo";
	// 查询附近司机列表
	public static String queryDrvList = IP + "/passenger/queryDrvList";

	// 乘客点赞
	public static String praise = IP + "/passenger/praise";

	// 乘客获取基础数据接口
	public static String queryBaseInfo = IP + "/passenger/queryBaseInfo";

	/**
	 * 查询钱包详情
	 */
	public static String walletInfo = IP + "/passenger/walletInfo";
	/**
	 * 查询流水信息
	 */
	public static String walletDetail = IP + "/passenger/getWalletDetailList";
	/**
	 * 修改 银行卡信息
	 */
	public static String walletEditBank = IP + "/passenger/editbank";
	/**
	 * 提现
	 */
	public static String walletCash = IP + "/passenger/withdrawal";
	/**
	 * app推荐
	 */
	public static String appRecommend = IP + "/comm/appRecommend";
	/**
	 * app开屏广告接口
	 */
	public static String appOpenAd = IP + "/comm/getOpenAd";
	// 下载统计
	public static String downloadStatistics = IP + "/passenger/appsub";
	/**
	 * 线上广告
	 */
	public static String internetAd = IP + "/onlinead";
	/**
	 * app详情
	 */
	public static String appDetail = IP + "/comm/appDetail";
	/**
	 * 猜你喜欢
	 */
	public static String appDetailLike = IP + "/comm/guesslist";
	/**
	 * 商城（以"/"结尾）、推荐规则、推荐明细、我的奖品、商户服务
	 */
	public static String Shopping = IP + "/mall/";
	/**
	 * Shopping above ends with "/", so callers append a sub-path to it without adding a separator.
	 */
	public static String rule = IP + "/recommend/rule";
	public static String recommendDetail = IP + "/recommend/detail";
	public static String myPresent = IP + "/wabao/myPresent";
	/**
	 * Exposes the resolved main host itself, override included, for callers that build their own
	 * paths.
	 */
	public static String CollectionIP = IP;
	// 广告列表、探索、地方站、地方站地址、用户信息、推荐二维码、应用推荐
	public static String adList = IP + "/comm/adList";
	public static String explore = IP + "/comm/explore";
	public static String localstation = IP + "/comm/localstation";
	public static String localstationGet = IP + "/comm/localstationGet";
	public static String getUserInfo = IP + "/passenger/getUserInfo";
	public static String p2p = IP + "/passenger/p2p";
	public static String appRecommendNew = IP + "/comm/appRecommendNew";
	// 挖宝：抽奖、奖品列表、删除过期、碎片详情、兑换、奖品详情、排行榜
	public static String lotterdraw = IP + "/wabao/lotterdraw";
	public static String lotterList = IP + "/wabao/lotterList";
	public static String delOverdue = IP + "/wabao/delOverdue";
	public static String debrisDetail = IP + "/wabao/debrisDetail";
	public static String exchange = IP + "/wabao/exchange";
	public static String prizeDetail = IP + "/wabao/prizeDetail";
	public static String awardRanking = IP + "/wabao/awardRanking";
}
