/*
 * Collects string keys, action names, server message texts, keys, ad slot names, statistics event
 * ids and a MAC pattern used across the app. PATH is built once, when the class loads, from
 * SDCardTools.SD_PATH and the passenger folder name, with a trailing separator. dMac accepts six
 * colon-separated hex pairs in either letter case, the form RegularUtil.compare can check. All
 * fields are non-final statics, so any class can reassign them.
 */
package com.work.passenger.utils;

import com.library.app.storage.SDCardTools;

import java.io.File;

public class K {
    public static String KEY_URL = "url";
    public static String KEY_boolean = "b";
    public static String KEY_R = "res";
    public static String KEY_ID = "id";//用户id
    public static String KEY_TAG = "tag";//标识
    public static String KEY_Data ="data";
    public static String KEY_WIFI_KEY ="ifreefi";

    //过滤器
    public static String Filter="com.work.passenger";
    //服务
    public static String Service = "com.work.passenger.service";

    //重新登录
    public static String ACTION = "com.work.passenger.server.BackgroundService";
    //重新登录过期标记
    public static String DLGQ="登录过期";
    //无效的认证信息
    public static String WXXX="无效的认证信息";


    //图片文件地址
    public static String PATH = SDCardTools.SD_PATH + ConstantValues.PATH +File.separator;

    /**
     * These ids start at 1000, apart from the small fragment indexes in ConstantValues.
     */
    public static int NavigationFragment=1000,LoginFragment=1001,FindPwdFragment=1002,EditPwdFragment=1003;

    /**
     * 加密密钥
     */
    public static String Key ="YOUR_ENCRYPTION_KEY";
    /**
     * 支付信息密钥
     */
    public static String KeyPay ="YOUR_PAY_KEY";
    /**
     * 广告位：探索、上网、地方站、地方站开屏
     */
    public static String AdPsgExplore = "psg_explore", AdPsgIntenrnet = "psg_internet", AdPsgLocal = "psg_local", AdPsgLocalOpen = "psg_local_open";
    /**
     * 统计事件：天天赚钱、点赞、探店、商旅、周边、上网广告、探索广告、应用推荐
     */
    public static String tiantian = "20000", zan = "20001", explore = "20002", shanglv = "20003", surround = "20004", intenrnetAd = "20005", exploreAd = "20006", appRecommend = "20007";
    /**
     * 正则表达式 校对mac
     */
    public static String dMac = "^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$";
}
