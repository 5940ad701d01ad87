/*
 * Drives the app the way the device and the engine would: the Activity goes through create, start
 * and resume, ad threads are started directly, and work meant for the popup thread is posted to
 * the static PopupAdManager.handler and then drained. Every result from another thread is observed
 * by polling with await.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * 测试辅助:像应用一样启动AppActivity,再像原生代码一样启动线程.
 */
final class AppRunner {
    /**
     * 等待条件成立,最多10秒.
     *
     * @param condition 条件
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms on wall-clock time, not the Robolectric clock, so advancing
        // SystemClock inside a condition does not shorten the 10 s limit.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * 启动AppActivity(create、start、resume),并等待预加载的广告.
     *
     * @return Activity
     */
    static AppActivity startApp() throws InterruptedException {
        // Cleared first so that the wait below sees only the ads from this start's request, not a
        // static list left by an earlier test.
        PopupAdManager.cachedAds = null;
        // Seeded before the Activity is built, because the PopupAdManager constructor reads
        // ANDROID_ID during onCreate.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        AppRunner.await(() -> PopupAdManager.cachedAds != null);
        return activity;
    }

    /**
     * 启动AdShowThread并等待弹出框显示.
     *
     * @return 弹出框
     */
    static Dialog showPopup() throws InterruptedException {
        new AdShowThread().start();
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 等show()返回、Looper开始
        shadowOf(PopupAdManager.handler.getLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * 在弹出框所在线程执行并等待其空闲.
     *
     * @param action 操作
     */
    static void onPopup(Runnable action) {
        // Views built on the popup thread are touched only there. idle() then waits until that
        // Looper has run the action and anything else already queued.
        PopupAdManager.handler.post(action);
        shadowOf(PopupAdManager.handler.getLooper()).idle();
    }

    /**
     * 等待线程准备好Looper后退出它.
     *
     * @param thread 线程
     */
    static void quit(Thread thread) throws InterruptedException {
        // Waits until the thread owns a Looper, because quitting earlier would find nothing, then
        // quits each Looper of that thread and joins it with a 10 s limit.
        AppRunner.await(() -> ShadowLooper.getAllLoopers().stream().anyMatch(looper -> looper.getThread() == thread));
        ShadowLooper.getAllLoopers().stream().filter(looper -> looper.getThread() == thread).forEach(looper -> looper.quitSafely());
        thread.join(10000);
    }
}
