/*
 * Robolectric tests that start AppActivity through AppRunner and then start the helper threads
 * directly, observing their effects through shadows: toasts, process kills, started activities and
 * dialogs. Each test begins with AppRunner.startApp, which resets the static ad cache and waits
 * for the preloaded ads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.widget.Toast;

import com.flydream.pub.PubFun;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动与原生代码启动的线程.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * 启动时设置PubFun,并预加载广告.
     */
    @Test
    public void startSetsUpPubFunAndPreloadsAds() throws Exception {
        // startApp seeds ANDROID_ID as a1b2c3d4e5f6, so publisherUserId must equal it. The first
        // recorded request pairs the placement with parameters built from the app ID, the device
        // ID and the extra parameters, in that order.
        AppActivity activity = AppRunner.startApp();

        assertSame(activity, PubFun._activity);
        assertNotNull(PubFun._google_leader);
        assertEquals("a1b2c3d4e5f6", PubFun._ad.publisherUserId);
        String[] request = PubFun._ad.adConfig.requests.get(0);
        assertEquals("popup_main", request[0]);
        assertEquals("&publisher_app_id=10001&publisher_user_id=a1b2c3d4e5f6&channel=android", request[1]);
        assertEquals(4, PopupAdManager.cachedAds.size());
    }

    /**
     * ToastThread显示长消息,消息显示完(3.5秒)后线程结束.
     */
    @Test
    public void toastThreadShowsLongToast() throws Exception {
        AppActivity activity = AppRunner.startApp();
        ToastThread thread = new ToastThread(activity, "你好");
        thread.start();
        AppRunner.await(() -> ShadowToast.shownToastCount() == 1);
        // Read on the Robolectric clock. The loop below advances that clock 100 ms per check until
        // the thread ends, so the elapsed time shows that the thread waited at least the 3.5 s of
        // a long toast.
        long shown = SystemClock.uptimeMillis();

        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        AppRunner.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return !thread.isAlive();
        });
        assertTrue(SystemClock.uptimeMillis() - shown >= 3500);
    }

    /**
     * KillProcessThread杀掉本进程.
     */
    @Test
    public void killProcessThreadKillsOwnProcess() throws Exception {
        AppRunner.startApp();
        KillProcessThread thread = new KillProcessThread();
        thread.start();
        // ShadowProcess records killProcess instead of ending the test JVM. The thread's Looper is
        // then quit so that the thread can finish.
        AppRunner.await(() -> ShadowProcess.wasKilled(Process.myPid()));

        AppRunner.quit(thread);
    }

    /**
     * MarketOpenThread打开本应用在商店的页面;没有能打开商店链接的应用时线程不抛出异常.
     */
    @Test
    public void marketOpenThreadOpensOwnStorePage() throws Exception {
        AppActivity activity = AppRunner.startApp();
        MarketOpenThread thread = new MarketOpenThread();
        thread.start();
        thread.join(10000);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which stands for a device without a store app; the second thread must swallow that,
        // leaving uncaught empty.
        shadowOf(activity.getApplication()).checkActivities(true);
        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        MarketOpenThread noStore = new MarketOpenThread();
        noStore.setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        noStore.start();
        noStore.join(10000);
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    /**
     * 没有缓存广告时AdShowThread不显示弹出框.
     */
    @Test
    public void adShowThreadWithoutCachedAdShowsNothing() throws Exception {
        AppRunner.startApp();
        // An empty cache makes show() build no page. Nulling handler lets the await detect the one
        // the new thread creates, and joining its Looper's thread waits for that thread to end.
        PopupAdManager.cachedAds = new ArrayList<AdItem>();
        PopupAdManager.handler = null;
        new AdShowThread().start();
        AppRunner.await(() -> PopupAdManager.handler != null);
        PopupAdManager.handler.getLooper().getThread().join(10000);

        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * 代码未给出密钥:许可证码无法解码,也无法编码设备ID.
     */
    @Test
    public void licenseCodecWithoutKeyRefuses() throws Exception {
        AppRunner.startApp();

        assertEquals(-1, LicenseCodec.decodeValue("00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff"));
        assertEquals("", LicenseCodec.encodeDeviceId(7));
    }
}
