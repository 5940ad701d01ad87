/*
 * Static fields shared across the app; AppActivity.onCreate assigns them, and other classes read
 * them without holding references of their own.
 */
package com.flydream.pub;

import android.app.Activity;
import android.provider.Settings;

import unnamed.GoogleLeader;
import unnamed.PopupAdManager;

/**
 * 公共函数与全局对象,供引擎的原生代码启动的线程读取.
 */
public final class PubFun {
    /**
     * 当前Activity.
     */
    public static Activity _activity;

    /**
     * 弹出广告.
     */
    public static PopupAdManager _ad;

    /**
     * Google Leader.
     */
    public static GoogleLeader _google_leader;

    /**
     * 取设备ID.
     *
     * @return 设备的ANDROID_ID
     */
    public static String of_get_device_id() {
        // Dereferences _activity, so this needs AppActivity.onCreate to have assigned it first, or
        // it throws a NullPointerException.
        return Settings.Secure.getString(PubFun._activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
