/*
 * Manual run that starts the app and the popup with the shared helpers, then prints the package,
 * the number of cached ads, and which page and ad the dialog shows.
 */
package unnamed;

import android.app.Dialog;

import com.flydream.pub.PubFun;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动应用:在Robolectric下运行AppActivity,再像引擎的原生代码一样启动AdShowThread,打印屏幕上的内容.
 * 运行:mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * 启动并显示弹出广告.
     */
    @Test
    public void run() throws Exception {
        AppActivity activity = AppRunner.startApp();
        System.out.println("started " + activity.getPackageName() + ", ads cached: " + PopupAdManager.cachedAds.size());

        Dialog dialog = AppRunner.showPopup();
        PopupAdManager ad = PubFun._ad;
        int page = ad.flipper.getDisplayedChild();
        System.out.println("popup showing: " + dialog.isShowing() + ", page " + (page + 1) + " of " + ad.flipper.getChildCount() + ", ad " + ad.shownAdIds.get(page));
        // The dialog stays open, so quitting the popup Looper is what lets that thread leave its
        // message loop.
        PopupAdManager.handler.getLooper().quitSafely();
    }
}
