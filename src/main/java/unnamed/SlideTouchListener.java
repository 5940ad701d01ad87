/*
 * Records where a touch starts and ends in the owner's downX and upX, and on release posts a
 * SlideRunnable to the shared handler so the flip runs on that handler's thread. It carries the
 * context, dialog, bound IDs and four animations that SlideRunnable reads to animate the flip and
 * build more ad layouts. A cancelled touch hides the notice and close layouts.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * 滑动事件监听器.
 */
final class SlideTouchListener implements View.OnTouchListener {
    /**
     * 弹出框拥有者.
     */
    final PopupAdManager owner;

    /**
     * 上下文.
     */
    final Context context;

    /**
     * 对话框.
     */
    final Dialog dialog;

    /**
     * 左边框ID.
     */
    final int leftBound;

    /**
     * 右边框ID.
     */
    final int rightBound;

    /**
     * 向前滑入动画.
     */
    final TranslateAnimation prevInAnim;

    /**
     * 向前滑出动画.
     */
    final TranslateAnimation prevOutAnim;

    /**
     * 滑入动画.
     */
    final TranslateAnimation slideInAnim;

    /**
     * 滑出动画.
     */
    final TranslateAnimation slideOutAnim;

    /**
     * 提示文字布局.
     */
    private LinearLayout noticeLayout;

    /**
     * 关闭按钮布局.
     */
    private LinearLayout closeLayout;

    /**
     * 构造方法.
     *
     * @param owner         弹出框拥有者
     * @param noticeLayout  提示文字布局
     * @param closeLayout   关闭按钮布局
     * @param slideInAnim   滑入动画
     * @param slideOutAnim  滑出动画
     * @param context       上下文
     * @param dialog        对话框
     * @param leftBound     左边界
     * @param rightBound    右边界
     * @param prevInAnim    前滑入动画
     * @param prevOutAnim   前滑出动画
     */
    SlideTouchListener(PopupAdManager owner, LinearLayout noticeLayout, LinearLayout closeLayout, TranslateAnimation slideInAnim, TranslateAnimation slideOutAnim, Context context, Dialog dialog, int leftBound, int rightBound, TranslateAnimation prevInAnim, TranslateAnimation prevOutAnim) {
        this.owner = owner;

        this.noticeLayout = noticeLayout;
        this.closeLayout = closeLayout;
        this.slideInAnim = slideInAnim;
        this.slideOutAnim = slideOutAnim;
        this.context = context;
        this.dialog = dialog;
        this.leftBound = leftBound;
        this.rightBound = rightBound;
        this.prevInAnim = prevInAnim;
        this.prevOutAnim = prevOutAnim;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only X is tracked; these owner fields are also read by ConfirmClickListener to
                // tell taps from swipes.
                owner.downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // If the flipper, shown-ID list or ad cache is missing, the release is ignored and
                // upX keeps its old value.
                if (owner.flipper == null || owner.shownAdIds == null || PopupAdManager.cachedAds == null) {
                    break;
                }

                owner.upX = event.getX();
                // Without a handler the release is recorded but no flip runs.
                if (PopupAdManager.handler != null) {
                    PopupAdManager.handler.post(new SlideRunnable(this));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.noticeLayout.setVisibility(View.INVISIBLE);
                this.closeLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        // Returns false so the view's own click handling still sees these events.
        return false;
    }
}
