/*
 * Entry Activity whose onCreate publishes itself, a GoogleLeader and the popup ad manager through
 * PubFun's static fields.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.flydream.pub.PubFun;

import unnamed.ActivityHolder;
import unnamed.GoogleLeader;
import unnamed.PopupAdManager;

/**
 * 应用的主Activity,应用由此启动.
 */
public class AppActivity extends Activity {
    /**
     * 创建时设置全局对象.
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the PopupAdManager constructor below, which reads the device ID through
        // PubFun._activity.
        PubFun._activity = this;
        new ActivityHolder(this);
        PubFun._google_leader = new GoogleLeader();
        // 广告位、发布者应用ID、附加参数、提示模式(Wi-Fi下直接打开,否则提示)
        PubFun._ad = new PopupAdManager("popup_main", "10001", "channel=android", "2");
    }
}
