/*
 * Holds the popup manager, a placement ID and the ad's layout, and on each run starts a new
 * AdLoadThread that reads them.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * 广告加载Runnable.
 */
final class AdLoadRunnable implements Runnable {
    /**
     * 主对象.
     */
    final PopupAdManager owner;

    /**
     * Placement.
     */
    String placementId;

    /**
     * 广告对应的布局.
     */
    LinearLayout adContainer;

    /**
     * 构造方法.
     *
     * @param owner       弹出框所属者
     * @param placementId 有效ID
     * @param adLayout    广告所在的布局
     */
    AdLoadRunnable(PopupAdManager owner, String placementId, LinearLayout adLayout) {
        this.owner = owner;

        this.placementId = placementId;
        this.adContainer = adLayout;
    }

    @Override
    public void run() {
        try {
            // A failure to start the thread is printed and swallowed, so the handler that runs
            // this keeps going.
            new AdLoadThread(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
