/*
 * Robolectric tests of the popup ad dialog. setUp starts the app and shows the popup through
 * AdShowThread, and each interaction then runs on the popup thread through AppRunner.onPopup. A
 * swipe is a DOWN and then an UP at the given x positions. Pages are reached by their flipper
 * index, and their parts by fixed child positions. tearDown closes the dialog if it is still shown
 * and waits for the second request, which is the report sent when the popup closes, so that static
 * state settles before the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.flydream.pub.PubFun;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 弹出广告:由AdShowThread显示,在弹出框所在线程上操作.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAdManagerTest {
    /**
     * Activity.
     */
    private AppActivity activity;

    /**
     * 弹出框.
     */
    private Dialog dialog;

    /**
     * 弹出广告管理器.
     */
    private PopupAdManager ad;

    /**
     * 启动应用并显示弹出框.
     */
    @Before
    public void setUp() throws Exception {
        this.activity = AppRunner.startApp();
        this.dialog = AppRunner.showPopup();
        this.ad = PubFun._ad;
    }

    /**
     * 关闭还在显示的弹出框,等待其报告与其线程结束.
     */
    @After
    public void tearDown() throws Exception {
        if (this.dialog.isShowing()) {
            AppRunner.onPopup(() -> this.dialog.cancel());
        }
        // The first request comes from the constructor and the second is the close report; waiting
        // for it stops one test's report from reaching the next test. The join then gives the
        // popup thread up to 10 s to end.
        AppRunner.await(() -> this.ad.adConfig.requests.size() == 2);
        PopupAdManager.handler.getLooper().getThread().join(10000);
    }

    /**
     * AdShowThread显示第一个缓存广告,并预加载下一页.
     */
    @Test
    public void adShowThreadShowsFirstCachedAd() {
        assertTrue(this.dialog.isShowing());
        assertEquals(0, this.ad.flipper.getDisplayedChild());
        // Two IDs, because show() builds the visible page and one preloaded page.
        assertEquals(Arrays.asList("ad1", "ad2"), this.ad.shownAdIds);
    }

    /**
     * 左滑显示下一页并加载下一个广告,右滑显示上一页,短距离滑动不切换.
     */
    @Test
    public void slideShowsNextOrPreviousPage() {
        // A drag from x=300 to x=100, 200 px to the left, moves to page 1 and appends ad3 as a
        // third page.
        this.swipe(this.image(0), 300, 100);
        assertEquals(1, this.ad.flipper.getDisplayedChild());
        assertEquals(Arrays.asList("ad1", "ad2", "ad3"), this.ad.shownAdIds);

        // Dragging right from page 1 returns to page 0; the child count rising from 3 to 4 shows
        // that this swipe also appended a page.
        this.swipe(this.image(1), 100, 300);
        assertEquals(0, this.ad.flipper.getDisplayedChild());
        assertEquals(4, this.ad.flipper.getChildCount());

        // An 80 px drag (300 to 220) stays on page 0, so the switch threshold lies above 80 px and
        // at most 200 px.
        this.swipe(this.image(0), 300, 220);
        assertEquals(0, this.ad.flipper.getDisplayedChild());
    }

    /**
     * 点击cpc广告打开链接并关闭;移动50像素以上不算点击;打开过广告时报告所有ID.
     */
    @Test
    public void tapOnCpcAdOpensItsLink() throws Exception {
        // Moving exactly 50 px (100 to 150) counts as neither a tap nor a page switch, so the
        // dialog stays open.
        this.swipe(this.image(0), 100, 150);
        assertTrue(this.dialog.isShowing());

        // Zero movement counts as a tap; ad1 is the cpc ad here, so it opens at once and the
        // dialog closes.
        this.swipe(this.image(0), 100, 100);
        assertFalse(this.dialog.isShowing());
        assertEquals("https://ads.example.com/ad1", shadowOf(this.activity).getNextStartedActivity().getDataString());
        AppRunner.await(() -> this.ad.adConfig.requests.size() == 2);
        // Because an ad was opened, the report lists every placed ID, ad1;ad2, unlike a plain
        // close, which drops the unseen preloaded ad.
        assertEquals("&ad_ids=ad1;ad2&publisher_app_id=10001&publisher_user_id=a1b2c3d4e5f6&channel=android", this.ad.adConfig.requests.get(1)[1]);
    }

    /**
     * 非cpc广告,移动网络:模式"2"提示,模式"0"打开.
     */
    @Test
    public void tapOnOtherAdOnMobileDataFollowsNoticeMode() {
        // Page 1 holds ad2, which is not cpc, and the default network here is not Wi-Fi; mode 2
        // therefore shows the notice and close layouts instead of opening the ad.
        this.swipe(this.image(0), 300, 100);
        this.swipe(this.image(1), 100, 100);
        assertEquals(View.VISIBLE, this.pageChild(1, 1).getVisibility());
        assertEquals(View.VISIBLE, this.pageChild(1, 2).getVisibility());
        assertTrue(this.dialog.isShowing());

        // Mode 0 opens the ad without a notice, whatever the network.
        this.ad.noticeMode = "0";
        this.swipe(this.image(1), 100, 100);
        assertEquals("https://ads.example.com/ad2", shadowOf(this.activity).getNextStartedActivity().getDataString());
    }

    /**
     * 非cpc广告,Wi-Fi:模式"1"仍提示,模式"2"打开.
     */
    @Test
    public void tapOnOtherAdOnWifiFollowsNoticeMode() {
        ConnectivityManager cm = this.activity.getSystemService(ConnectivityManager.class);
        // Makes the active network a connected Wi-Fi network for the rest of this test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        this.swipe(this.image(0), 300, 100);

        // Mode 1 warns even on Wi-Fi, while mode 2 below opens the ad directly on Wi-Fi.
        this.ad.noticeMode = "1";
        this.swipe(this.image(1), 100, 100);
        assertEquals(View.VISIBLE, this.pageChild(1, 1).getVisibility());
        assertTrue(this.dialog.isShowing());

        this.ad.noticeMode = "2";
        this.swipe(this.image(1), 100, 100);
        assertEquals("https://ads.example.com/ad2", shadowOf(this.activity).getNextStartedActivity().getDataString());
        assertFalse(this.dialog.isShowing());
    }

    /**
     * 提示的关闭按钮:按下换背景,抬起或取消恢复,点击隐藏两个提示;图片上的取消也隐藏提示.
     */
    @Test
    public void noticeCloseButtonHidesNotice() {
        this.swipe(this.image(0), 300, 100);
        this.swipe(this.image(1), 100, 100);
        LinearLayout close = this.pageChild(1, 2);
        // The color is read from the GradientDrawable, so the pressed and normal backgrounds are
        // told apart only by their colors.
        int normal = this.backgroundColor(close);

        this.touch(close, MotionEvent.ACTION_DOWN, 0);
        int pressed = this.backgroundColor(close);
        // CANCEL restores the normal background without producing a click.
        this.touch(close, MotionEvent.ACTION_CANCEL, 0);
        assertEquals(normal, this.backgroundColor(close));
        assertNotEquals(normal, pressed);

        this.touch(close, MotionEvent.ACTION_DOWN, 0);
        // DOWN followed by UP forms a click: the background returns to normal and both layouts
        // hide.
        this.touch(close, MotionEvent.ACTION_UP, 0);
        assertEquals(normal, this.backgroundColor(close));
        assertEquals(View.INVISIBLE, this.pageChild(1, 1).getVisibility());
        assertEquals(View.INVISIBLE, close.getVisibility());

        // A new tap shows the notice again, and an ACTION_CANCEL on the image then hides both
        // layouts as well.
        this.swipe(this.image(1), 100, 100);
        this.touch(this.image(1), MotionEvent.ACTION_CANCEL, 100);
        assertEquals(View.INVISIBLE, this.pageChild(1, 1).getVisibility());
        assertEquals(View.INVISIBLE, close.getVisibility());
    }

    /**
     * 图片绘制失败(位图已回收)时取消弹出框.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageThatFailsToDrawCancelsPopup() {
        View image = this.image(0);
        AppRunner.onPopup(() -> {
            // Drawing a recycled bitmap makes the Canvas throw. Native graphics mode makes the
            // draw real, and the test expects the image view to turn that failure into cancelling
            // the dialog.
            this.ad.bitmaps.get(0).recycle();
            image.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        });

        assertFalse(this.dialog.isShowing());
    }

    /**
     * 关闭弹出框:回收位图,报告看过的广告(去掉未看的最后一个),回答刷新缓存.
     */
    @Test
    public void closingRecyclesBitmapsAndReportsSeenAds() throws Exception {
        // Copied first, because closing sets ad.bitmaps to null, as asserted below.
        List<Bitmap> bitmaps = new ArrayList<Bitmap>(this.ad.bitmaps);
        AppRunner.onPopup(() -> this.dialog.cancel());
        // The answer to the close report replaces cachedAds, and the test waits for three entries
        // to know that it has arrived.
        AppRunner.await(() -> PopupAdManager.cachedAds.size() == 3);

        assertNull(this.ad.bitmaps);
        assertTrue(bitmaps.get(0).isRecycled() && bitmaps.get(1).isRecycled());
        assertEquals("popup_main", this.ad.adConfig.requests.get(1)[0]);
        // Only ad1 is reported, because ad2 was preloaded but never displayed and nothing was
        // opened; the answer leaves out the reported ID, which leaves ad2 to ad4.
        assertEquals("&ad_ids=ad1&publisher_app_id=10001&publisher_user_id=a1b2c3d4e5f6&channel=android", this.ad.adConfig.requests.get(1)[1]);
        assertEquals(Arrays.asList("ad2", "ad3", "ad4"), PopupAdManager.cachedAds.stream().map(item -> item.id).collect(Collectors.toList()));
    }

    /**
     * 第几页的广告图片.
     *
     * @param page 页
     * @return 图片
     */
    private View image(int page) {
        // Child 1 of the image row, between the two border views.
        return this.pageChild(page, 0).getChildAt(1);
    }

    /**
     * 第几页的子布局:0为图片行,1为提示文字,2为关闭按钮.
     *
     * @param page  页
     * @param index 子布局
     * @return 布局
     */
    private LinearLayout pageChild(int page, int index) {
        return (LinearLayout) ((LinearLayout) this.ad.flipper.getChildAt(page)).getChildAt(index);
    }

    /**
     * 背景颜色.
     *
     * @param view 视图
     * @return 颜色
     */
    private int backgroundColor(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /**
     * 在弹出框所在线程上发送触摸事件.
     *
     * @param view   视图
     * @param action 动作
     * @param x      x
     */
    private void touch(View view, int action, float x) {
        // Sent on the popup thread, which owns the views; y is fixed at 10, and both event times
        // are 0.
        AppRunner.onPopup(() -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0)));
    }

    /**
     * 从fromX按下,在toX抬起.
     *
     * @param view  视图
     * @param fromX 按下的x
     * @param toX   抬起的x
     */
    private void swipe(View view, float fromX, float toX) {
        this.touch(view, MotionEvent.ACTION_DOWN, fromX);
        this.touch(view, MotionEvent.ACTION_UP, toX);
    }
}
