/*
 * Prepares the app process: multidex support is installed when the base context attaches, then
 * creation logs startup and hands the application to the game SDK.
 */
package com.melvirex.hero.an;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * Application配置<br/>
 */
public class MyApplication extends MultiDexApplication {
    public static final String TAG = "111MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "程序启动");
        // Application.onCreate runs before any activity is created, so this setup comes before the
        // activities' own GameMethod calls.
        GameMethod.getInstance(this).applicationInit(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //安装多dex分包支持
        MultiDex.install(this);
    }
}
