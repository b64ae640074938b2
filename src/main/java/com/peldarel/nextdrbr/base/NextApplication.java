/*
 * Holds process-wide state for the app: the application instance, a KJDB database handle, a shared
 * string cache map and the logged-in user. onCreate restores the user from preferences, preferring
 * the stored JSON and falling back to separate keys, then drops the database when the installed
 * version code rises. setLoginUser and logout write and clear the same preference keys that
 * onCreate reads, so all three must change together when a key changes.
 */
package com.peldarel.nextdrbr.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.peldarel.nextdrbr.model.LoginUser;
import com.google.gson.Gson;
import com.bratarel.android.lib.app.TemplateApplication;
import com.makeapp.android.util.PreferencesUtil;
import com.makeapp.javase.lang.StringUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;

public class NextApplication extends TemplateApplication {

    private static final String TAG = "NextApplication";
    /**
     * Set in onCreate; getInstance returns null until the platform has created the application.
     */
    private static NextApplication instance = null;

    /**
     * Null until onCreate; getDB hands every caller this one shared handle.
     */
    private static KJDB db = null;
    /**
     * Static HashMap returned as is by getMap, so every caller reads and mutates one
     * unsynchronized map; callers on different threads must coordinate among themselves.
     */
    private static final Map<String, String> CACHE_PARTS_QUERY_MAP = new HashMap<>();
    public static KJDB getDB() {
        return db;

    }
    public static NextApplication getInstance() {
        return instance;
    }

    private LoginUser loginUser = null;

    private static final String VERSION_KEY = "VERSION_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化工具类库
        Utils.init(this);

        instance = this;

        closeAndroidPDialog();

        // Must come before isNewVersion, which may call dropDb on this database.
        db = KJDB.create(getApplicationContext());
        //读取LoginUser信息
        String userInfoJson = PreferencesUtil.getString(getApplicationContext(), "userInfo", "");
        // The JSON written by setLoginUser takes priority; an empty string, as left by logout or a
        // fresh install, sends control to the per-key fallback.
        if (!userInfoJson.isEmpty()) {
            loginUser = new Gson().fromJson(userInfoJson, LoginUser.class);
        } else {
            String userId = PreferencesUtil.getString(getApplicationContext(), "USRID");
            Logger.i(TAG,"NextApplication---userId---"+userId);
            // The per-key copy is built only when a user id was stored; otherwise loginUser stays
            // null and getUserIdOrBlank returns an empty string.
            if (StringUtil.isValid(userId)) {
                LoginUser loginUserTmp = new LoginUser();
                loginUserTmp.setSE_CD(PreferencesUtil.getString(getApplicationContext(), "SE_CD"));
                loginUserTmp.setUSR_NM(PreferencesUtil.getString(getApplicationContext(), "USR_NM"));
                loginUserTmp.setUSRID(PreferencesUtil.getString(getApplicationContext(), "USRID"));
                loginUserTmp.setSS_WHS_CD(PreferencesUtil.getString(getApplicationContext(), "SS_WHS_CD"));
                loginUserTmp.setAUTHID(PreferencesUtil.getString(getApplicationContext(), "AUTHID"));
                this.loginUser = loginUserTmp;
            }
        }

        // A NameNotFoundException for the app's own package is printed and startup continues
        // without the version check.
        try {
            isNewVersion();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //启动检查网络变化的服务
        startService(new Intent(this, NetworkStateService.class));

        Logger.addLogAdapter(new AndroidLogAdapter());

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

    }


    public LoginUser getLoginUser() {
        return loginUser;
    }

    /**
     * Returns the stored USRID when a user is loaded and StringUtil.isValid accepts it, otherwise
     * an empty string, so callers never get null from here.
     */
    public String getUserIdOrBlank() {
        if (loginUser != null) {
            String temp = StringUtil.isValid(loginUser.getUSRID()) ? loginUser.getUSRID() : "";
            return temp;
        }else {
            return "";
        }
    }

    /**
     * Writes each field under its own key and the whole object as JSON under userInfo, matching
     * both branches that onCreate reads.
     */
    public void setLoginUser(LoginUser loginUser, String token) {
        PreferencesUtil.put(getApplicationContext(), "SE_CD", loginUser.getSE_CD());
        String USR_NM = loginUser.getUSR_NM();
        try {
            // The decoded name goes only to the USR_NM key; the object and its JSON keep the
            // original value, and if decoding throws the key is left unchanged.
            USR_NM = URLDecoder.decode(USR_NM, "UTF-8");
            PreferencesUtil.put(getApplicationContext(), "USR_NM", USR_NM);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PreferencesUtil.put(getApplicationContext(), "USRID", loginUser.getUSRID());
        PreferencesUtil.put(getApplicationContext(), "SS_WHS_CD", loginUser.getSS_WHS_CD());
        PreferencesUtil.put(getApplicationContext(), "AUTHID", loginUser.getAUTHID());

        // Clears the password on the passed object itself before serialising, so userInfo holds no
        // password and the caller's object is changed as well.
        loginUser.setPWD("");
        PreferencesUtil.put(getApplicationContext(), "token", token);
        PreferencesUtil.put(getApplicationContext(), "userInfo", new Gson().toJson(loginUser));
        this.loginUser = loginUser;
    }

    /**
     * Blanks every key that setLoginUser writes, so the next onCreate finds userInfo empty and
     * skips the JSON branch.
     */
    public void logout(){
        PreferencesUtil.put(getApplicationContext(), "SE_CD", "");
        PreferencesUtil.put(getApplicationContext(), "USR_NM", "");
        PreferencesUtil.put(getApplicationContext(), "USRID", "");
        PreferencesUtil.put(getApplicationContext(), "SS_WHS_CD", "");
        PreferencesUtil.put(getApplicationContext(), "AUTHID", "");
        PreferencesUtil.put(getApplicationContext(), "userInfo", "");
        PreferencesUtil.put(getApplicationContext(), "token", "");
        this.loginUser = null;
    }
    /******
     * 判断应用的版本是否发生变更，如果发生变更则自动删除数据库
     *
     *******/
    private void isNewVersion() throws PackageManager.NameNotFoundException {
        PackageManager manager = getPackageManager();
        // 获取packageInfo
        PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
        // 获取应用版本号
        int versionCode = packageInfo.versionCode;

        // 获取SharedPreferences
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // 获取之前保存的版本号，默认为0
        int lastVersionCode = preferences.getInt(VERSION_KEY, 0);
        // With no stored value lastVersionCode is 0, so a first run with versionCode 5 stores 5
        // and drops the database; a later start at 5 keeps it, an update to 6 drops it again, and
        // a lower code never does.
        if (versionCode > lastVersionCode ) {
            //更新版本号
            preferences.edit().putInt(VERSION_KEY, versionCode).commit();
            db.dropDb();
        }
    }

    public static Map<String ,String> getMap(){
        return CACHE_PARTS_QUERY_MAP;
    }

    /**
     * 在Application的oncreate方法中执行此方法，用来绕过弹框的存在
     */
    @SuppressLint("PrivateApi")
    private void closeAndroidPDialog() {
        // Each reflective step has its own try, so a failure in the first does not skip the
        // second; exceptions are only printed.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
