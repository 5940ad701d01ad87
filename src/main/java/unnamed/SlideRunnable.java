/*
 * Runs on the shared handler after a touch ends and turns the horizontal swipe into a flip of the
 * owner's flipper. A leftward move of more than 100 pixels shows the next ad, a rightward move of
 * more than 100 shows the previous one, and shorter moves do nothing. After a flip it may add one
 * more cached ad view.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * 按滑动方向切换广告.
 */
final class SlideRunnable implements Runnable {
    /**
     * 内部持有者.
     */
    private SlideTouchListener holder;

    /**
     * 构造方法.
     *
     * @param tl 内部持有者
     */
    SlideRunnable(SlideTouchListener tl) {
        this.holder = tl;
    }

    @Override
    public void run() {
        // 滑动
        if (this.holder.owner.downX - this.holder.owner.upX > 100) {
            // 滑动完毕

            this.holder.owner.flipper.setInAnimation(this.holder.slideInAnim);
            this.holder.owner.flipper.setOutAnimation(this.holder.slideOutAnim);
            this.holder.owner.flipper.showNext();

            // 是否加载下一个
            if (this.holder.owner.flipper.getChildCount() < PopupAdManager.cachedAds.size()) {
                AdItem nextAd = this.holder.owner.pickCachedAd(this.holder.context, PopupAdManager.cachedAds);
                // When pickCachedAd gives null, no page is added this time.
                if (nextAd != null) {
                    LinearLayout popAdLayout = this.holder.owner.buildAdLayout(nextAd, this.holder.context, this.holder.dialog, this.holder.leftBound, this.holder.rightBound);
                    this.holder.owner.addPopupLayout(nextAd, this.holder.owner.flipper, popAdLayout);
                }
            }
        } else if (this.holder.owner.downX - this.holder.owner.upX < -100) {
            // 滑动完毕

            this.holder.owner.flipper.setInAnimation(this.holder.prevInAnim);
            this.holder.owner.flipper.setOutAnimation(this.holder.prevOutAnim);
            this.holder.owner.flipper.showPrevious();

            // 是否加载下一个
            if (this.holder.owner.flipper.getChildCount() < PopupAdManager.cachedAds.size()) {
                AdItem nextAd = this.holder.owner.pickCachedAd(this.holder.context, PopupAdManager.cachedAds);
                if (nextAd != null) {
                    LinearLayout popAdLayout = this.holder.owner.buildAdLayout(nextAd, this.holder.context, this.holder.dialog, this.holder.leftBound, this.holder.rightBound);
                    this.holder.owner.addPopupLayout(nextAd, this.holder.owner.flipper, popAdLayout);
                }
            }
        }
    }
}
