/*
 * Requests popup ads for one placement and shows them as swipeable pages in a Dialog on the thread
 * that calls show(), which needs a prepared Looper. The constructor stores the publisher settings
 * and runs an AdRequestRunnable for the placement, while show() later reads the static cachedAds
 * list. show() points the static handler at its own thread and builds pages for up to two ads not
 * yet placed. It then either quits that Looper when no page was built, or shows the dialog and
 * posts an AdLoadRunnable.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flydream.pub.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出广告管理器.
 */
public final class PopupAdManager {
    /**
     * 广告服务回答的广告.
     */
    static volatile List<AdItem> cachedAds;

    /**
     * 弹出框所在线程的处理器.
     */
    static Handler handler;

    /**
     * 按下时的x.
     */
    float downX;

    /**
     * 抬起时的x.
     */
    float upX;

    /**
     * 广告页.
     */
    ViewFlipper flipper;

    /**
     * 已放入广告页的广告ID.
     */
    List<String> shownAdIds;

    /**
     * 本次弹出框解码的图片.
     */
    List<Bitmap> bitmaps;

    /**
     * 最后打开的广告ID.
     */
    String lastShownId;

    /**
     * 发布者应用ID.
     */
    String publisherAppId;

    /**
     * 发布者用户ID.
     */
    String publisherUserId;

    /**
     * 附加参数.
     */
    String extraParams;

    /**
     * 提示模式:"0"直接打开,"1"总是提示,其他在Wi-Fi下打开、否则提示.
     */
    String noticeMode;

    /**
     * 广告服务.
     */
    AdConfig adConfig;

    /**
     * 广告位.
     */
    private String placementId;

    /**
     * 构造方法,预加载广告.
     *
     * @param placementId    广告位
     * @param publisherAppId 发布者应用ID
     * @param extraParams    附加参数
     * @param noticeMode     提示模式
     */
    public PopupAdManager(String placementId, String publisherAppId, String extraParams, String noticeMode) {
        this.placementId = placementId;
        this.publisherAppId = publisherAppId;
        this.publisherUserId = PubFun.of_get_device_id();
        this.extraParams = extraParams;
        this.noticeMode = noticeMode;
        this.adConfig = new AdConfig();

        AdItem query = new AdItem();
        query.extra = placementId;
        // Runs on the constructor's own thread rather than a new one; when called from
        // AppActivity.onCreate, that is the main thread.
        new AdRequestRunnable(this, query).run();
    }

    /**
     * 在当前线程显示弹出框,无缓存广告时不显示并结束当前线程的Looper.
     */
    public void show() {
        // Looper.myLooper() is null on a thread without a Looper, and the Handler constructor then
        // throws. The field is static, so a later show() on another thread replaces it.
        PopupAdManager.handler = new Handler(Looper.myLooper());
        // Fresh lists for each popup, so IDs placed and bitmaps decoded by an earlier popup do not
        // carry over; pickCachedAd and buildAdLayout need both lists to be non-null.
        this.shownAdIds = new ArrayList<String>();
        this.bitmaps = new ArrayList<Bitmap>();

        Activity activity = PubFun._activity;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        // 当前页与预加载的下一页,滑动时SlideRunnable再加载一页
        this.flipper = new ViewFlipper(activity);
        // Created once and used by the borders of both pages built here, and passed to each page's
        // slide listener.
        int leftBound = View.generateViewId();
        int rightBound = View.generateViewId();
        // At most two pages, the visible one and one preloaded. With cachedAds ad1 to ad4, the
        // first pass picks ad1, and the second pass picks ad2 because addPopupLayout has already
        // recorded ad1. A null cachedAds skips the loop.
        for (int i = 0; i < 2 && PopupAdManager.cachedAds != null; i++) {
            AdItem ad = this.pickCachedAd(activity, PopupAdManager.cachedAds);
            if (ad != null) {
                this.addPopupLayout(ad, this.flipper, this.buildAdLayout(ad, activity, dialog, leftBound, rightBound));
            }
        }

        // With no page, quitting this Looper lets the showing thread end, as the empty-cache test
        // expects; the Dialog built above is never shown.
        if (this.flipper.getChildCount() == 0) {
            PopupAdManager.handler.getLooper().quitSafely();
            return;
        }

        LinearLayout root = new LinearLayout(activity);
        root.addView(this.flipper);
        dialog.setContentView(root);
        // Posted rather than run here, so AdLoadRunnable executes only after show() returns and
        // this thread's Looper starts processing messages.
        PopupAdManager.handler.post(new AdLoadRunnable(this, this.placementId, root));
        dialog.show();
    }

    /**
     * 取第一个未放入广告页的广告.
     *
     * @param context 上下文
     * @param ads     广告列表
     * @return 广告,没有时为null
     */
    AdItem pickCachedAd(Context context, List<AdItem> ads) {
        // Returns the first ad, in list order, whose ID is not yet in shownAdIds.
        for (AdItem ad : ads) {
            if (!this.shownAdIds.contains(ad.id)) {
                return ad;
            }
        }

        return null;
    }

    /**
     * 生成一页广告:边框、图片与两个提示布局.
     *
     * @param ad         广告
     * @param context    上下文
     * @param dialog     对话框
     * @param leftBound  左边框ID
     * @param rightBound 右边框ID
     * @return 广告页
     */
    LinearLayout buildAdLayout(AdItem ad, Context context, Dialog dialog, int leftBound, int rightBound) {
        // 提示文字布局
        LinearLayout noticeLayout = new LinearLayout(context);
        noticeLayout.setBackgroundColor(Color.DKGRAY);
        TextView notice = new TextView(context);
        notice.setText("当前不是Wi-Fi网络,打开广告将消耗流量");
        notice.setTextColor(Color.WHITE);
        noticeLayout.addView(notice);
        noticeLayout.setVisibility(View.INVISIBLE);

        // 关闭按钮布局,按下与正常两种背景
        LinearLayout closeLayout = new LinearLayout(context);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(0xFF1F4E79);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFF4A90D9);
        closeLayout.setBackgroundDrawable(normal);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        closeLayout.addView(close);
        closeLayout.setOnClickListener(new HideClickListener(this, noticeLayout, closeLayout));
        closeLayout.setOnTouchListener(new PressBackgroundTouchListener(this, closeLayout, pressed, normal));
        // Notice and close layouts start hidden. The tests show that an ad tap that needs a
        // warning makes both visible, and that the close button hides them again.
        closeLayout.setVisibility(View.INVISIBLE);

        // 广告图片
        Bitmap bitmap = BitmapFactory.decodeByteArray(ad.image, 0, ad.image.length);
        // Kept so that every bitmap decoded for this popup can be recycled when the popup closes;
        // the closing test expects this and expects the list to be nulled.
        this.bitmaps.add(bitmap);
        SafeImageView image = new SafeImageView(this, context, dialog);
        image.setImageBitmap(bitmap);
        // Four 300 ms animations measured in screen widths: (1,0) with (0,-1) slides in from the
        // right and out to the left, and (-1,0) with (0,1) does the reverse, giving one pair for
        // each swipe direction.
        image.setOnTouchListener(new SlideTouchListener(this, noticeLayout, closeLayout, this.slideAnimation(1, 0), this.slideAnimation(0, -1), context, dialog, leftBound, rightBound, this.slideAnimation(-1, 0), this.slideAnimation(0, 1)));
        // Per the tests, tapping a cpc ad opens it at once, while other ads follow noticeMode and
        // the Wi-Fi state.
        image.setOnClickListener(new ConfirmClickListener(this, ad.payType, ad.id, dialog, noticeLayout, closeLayout, context));

        // 左右边框与图片
        LinearLayout row = new LinearLayout(context);
        // Adds the left border, then the right one, each 8 px wide and full height; inserting the
        // image at index 1 puts it between them, where the tests look for it.
        for (int boundId : new int[] {leftBound, rightBound}) {
            View border = new View(context);
            border.setId(boundId);
            border.setBackgroundColor(Color.GRAY);
            row.addView(border, new LinearLayout.LayoutParams(8, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        row.addView(image, 1);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(row);
        page.addView(noticeLayout);
        page.addView(closeLayout);
        return page;
    }

    /**
     * 横向滑动动画.
     *
     * @param fromX 起点,屏幕宽度的倍数
     * @param toX   终点,屏幕宽度的倍数
     * @return 动画
     */
    private TranslateAnimation slideAnimation(float fromX, float toX) {
        // With a 1080 px screen, fromX 1 starts the view 1080 px to the right; Y stays at 0
        // throughout.
        int width = PubFun._activity.getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(fromX * width, toX * width, 0, 0);
        animation.setDuration(300);
        return animation;
    }

    /**
     * 把广告页加入切换器,并记录广告ID.
     *
     * @param ad      广告
     * @param flipper 切换器
     * @param layout  广告页
     */
    void addPopupLayout(AdItem ad, ViewFlipper flipper, LinearLayout layout) {
        // Recording the ID here is what stops pickCachedAd from picking the same ad twice for this
        // popup.
        flipper.addView(layout);
        this.shownAdIds.add(ad.id);
    }

    /**
     * 打开广告链接并关闭对话框.
     *
     * @param adId   广告ID
     * @param dialog 对话框
     */
    void openAd(String adId, Dialog dialog) {
        this.lastShownId = adId;
        // Every cached ad with a matching ID starts an ACTION_VIEW for its link through
        // PubFun._activity. The dialog is cancelled whether or not any ad matched.
        for (AdItem ad : PopupAdManager.cachedAds) {
            if (ad.id.equals(adId)) {
                PubFun._activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
            }
        }

        dialog.cancel();
    }
}
