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

    public static int NavigationFragment=1000,LoginFragment=1001,FindPwdFragment=1002,EditPwdFragment=1003;

    /**
     * 加密密钥
     */
    public static String Key ="YOUR_ENCRYPTION_KEY";
    /**
     * 正则表达式 校对mac
     */
    public static String dMac = "^[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}:[A-Fa-f0-9]{2}$";
}
