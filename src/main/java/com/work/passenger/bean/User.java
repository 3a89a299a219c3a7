/*
 * Reads and writes the user's settings and session values in SharedPre storage, with one static
 * getter and setter per key. Each call builds a new SharedPre on the given Context, and no
 * instance is kept here. Name and password pass through DesUtil encryption on save and decryption
 * on read, while rtoken is decrypted with K.Key on read only. clearLogin resets the session keys,
 * clears cookies through the App object and then calls clear to drop the profile fields.
 */
package com.work.passenger.bean;

import android.content.Context;

import com.library.app.instrument.DesUtil;
import com.library.app.storage.SharedPre;
import com.work.passenger.App;
import com.work.passenger.utils.K;

public class User {

    /**
     * Key strings for SharedPre; they are public static but not final, so reassigning one changes
     * which stored entry every matching getter and setter uses.
     */
    public static String name = "name";
    public static String pwd = "pwd";
    public static String email = "email";
    public static String sex = "sex";
    public static String nname = "nname";
    public static String area = "area";
    public static String auto_push = "auto_push";
    public static String auto_connect = "auto_connect";
    public static String state = "state";
    public static String isRem = "isRem";
    public static String msgId = "msgId";
    public static String isExit = "Exit";
    public static String content = "content";
    public static String img = "img";
    public static String url = "url";
    public static String show = "show";
    public static String imgPath = "imgpath";
    public static String imgDownUrl = "imgdownurl";
    public static String imgLink = "imglink";
    public static String token = "token";
    public static String rtoken = "rtoken";

    /**
     * The token is stored as given, with no encryption, and getToken returns it unchanged.
     */
    public static void saveToken(Context context, String token) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.token, token);
    }

    public static String getToken(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.token);
    }

    public static void saveRToken(Context context, String rtoken) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.rtoken, rtoken);
    }

    /**
     * Decrypts the stored string with K.Key; saveRToken writes its argument unchanged, so the
     * value saved there is what gets decrypted here.
     */
    public static String getRToken(Context context) {
        SharedPre sp = new SharedPre(context);
        String rtoken = sp.getStringValue(User.rtoken);
        return DesUtil.decrypt(rtoken, K.Key);
    }

    /**
     * imgPath, imgLink, content and url are plain string entries with no encoding.
     */
    public static void saveImgPath(Context context, String path) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.imgPath, path);
    }

    public static String getImgPath(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.imgPath);
    }

    public static void saveImgLink(Context context, String path) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.imgLink, path);
    }

    public static String getImgLink(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.imgLink);
    }

    /**
     * Boolean entries such as show, isExit, isRem, auto_connect and auto_push return whatever
     * SharedPre.getBooleanValue gives for their key, including when the key is unset.
     */
    public static void saveIsShow(Context context, boolean flag) {
        SharedPre sp = new SharedPre(context);
        sp.saveBooleanValue(User.show, flag);
    }

    public static boolean getIsShow(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getBooleanValue(User.show);
    }

    /**
     * Stored through DesUtil.encrypt without a key argument, so getPwd must use the matching
     * one-argument decrypt to get the text back.
     */
    public static void savePwd(Context context, String pwd) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.pwd, DesUtil.encrypt(pwd));
    }

    public static String getPwd(Context context) {
        SharedPre sp = new SharedPre(context);
        return DesUtil.decrypt(sp.getStringValue(User.pwd));
    }

    public static void saveContent(Context context, String content) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.content, content);
    }

    public static String getContent(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.content);
    }

    public static void saveUrl(Context context, String url) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.url, url);
    }

    public static String getUrl(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.url);
    }

    /**
     * The name uses the same one-argument DesUtil encryption as the password; saving and reading
     * must stay paired.
     */
    public static void saveName(Context context, String name) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.name, DesUtil.encrypt(name));
    }

    public static String getName(Context context) {
        SharedPre sp = new SharedPre(context);
        return DesUtil.decrypt(sp.getStringValue(User.name));
    }

    /**
     * User.isExit holds the key "Exit", so the stored entry name differs from the field name.
     */
    public static void saveisExit(Context context, boolean flag) {
        SharedPre sp = new SharedPre(context);
        sp.saveBooleanValue(User.isExit, flag);
    }

    public static boolean getIsExit(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getBooleanValue(User.isExit);
    }

    public static void saveIsRem(Context context, boolean flag) {
        SharedPre sp = new SharedPre(context);
        sp.saveBooleanValue(User.isRem, flag);
    }

    public static boolean getIsRem(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getBooleanValue(User.isRem);
    }

    public static void saveAutoConnect(Context context, boolean flag) {
        SharedPre sp = new SharedPre(context);
        sp.saveBooleanValue(User.auto_connect, flag);
    }

    public static boolean getAutoConnect(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getBooleanValue(User.auto_connect);
    }

    public static void saveAutoPush(Context context, boolean flag) {
        SharedPre sp = new SharedPre(context);
        sp.saveBooleanValue(User.auto_push, flag);
    }

    public static boolean getAutoPush(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getBooleanValue(User.auto_push);
    }

    /**
     * Uses the key constant SharedPre.DEVICESESSION instead of a key from this class.
     */
    public static void saveDevicesession(Context context, String devicesession) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(SharedPre.DEVICESESSION, devicesession);
    }

    public static String getDevicesession(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(SharedPre.DEVICESESSION);
    }

    public static void saveEmail(Context context, String email) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.email, email);
    }

    public static String getEmail(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.email);
    }

    /**
     * sex is an int entry; clear resets it to 0.
     */
    public static void saveSex(Context context, int sex) {
        SharedPre sp = new SharedPre(context);
        sp.saveIntValue(User.sex, sex);
    }

    public static int getSex(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getIntValue(User.sex);
    }

    public static void saveNName(Context context, String nname) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.nname, nname);
    }

    public static String getNName(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.nname);
    }

    public static void saveArea(Context context, String area) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.area, area);
    }

    public static String getArea(Context context) {
        SharedPre sp = new SharedPre(context);
        return sp.getStringValue(User.area);
    }

    /**
     * province, city and the local open-ad entries use string literal keys rather than the fields
     * above, so renaming a key means editing both the save and the get method.
     */
    public static void saveProvince(Context context, String province) {
        new SharedPre(context).saveStringValue("province", province);
    }

    public static String getProvince(Context context) {
        return new SharedPre(context).getStringValue("province");
    }

    public static void saveCity(Context context, String city) {
        new SharedPre(context).saveStringValue("city", city);
    }

    public static String getCity(Context context) {
        return new SharedPre(context).getStringValue("city");
    }

    public static void saveLocalstationOpenAd(Context context, String imgUrl) {
        new SharedPre(context).saveStringValue("localOpenAd", imgUrl);
    }

    public static String getLocalstationOpenAd(Context context) {
        return new SharedPre(context).getStringValue("localOpenAd");
    }

    public static void saveLocalstationOpenAdJump(Context context, String jump) {
        new SharedPre(context).saveStringValue("localOpenAdJump", jump);
    }

    public static String getLocalstationOpenAdJump(Context context) {
        return new SharedPre(context).getStringValue("localOpenAdJump");
    }

    public static void saveLocalstationAdDate(Context context, String date) {
        new SharedPre(context).saveStringValue("localAdDate", date);
    }

    public static void saveGuide(Context context, boolean flag) {
        new SharedPre(context).saveBooleanValue("guide", flag);
    }

    /**
     * Resets only profile fields: email, nname and area to null and sex to 0; name, password,
     * tokens and flags are left as they are.
     */
    public static void clear(Context context) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.email, null);
        sp.saveIntValue(User.sex, 0);
        sp.saveStringValue(User.nname, null);
        sp.saveStringValue(User.area, null);
    }

    /**
     * Ends the session: removes msgId and both tokens, marks the user as exited, turns off isRem,
     * clears cookies, then resets the profile through clear; the saved name, password and auto
     * settings stay.
     */
    public static void clearLogin(Context context) {
        SharedPre sp = new SharedPre(context);
        sp.saveStringValue(User.msgId, null);
        // Goes through saveToken and saveRToken so the same keys are used; rtoken becomes null,
        // stored unchanged.
        saveToken(context, null);
        saveRToken(context, null);
        saveisExit(context, true);
        sp.saveBooleanValue(User.isRem, false);
        ((App) context.getApplicationContext()).clearCookie();
        clear(context);
    }
}
