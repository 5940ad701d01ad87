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
     * 隐藏布局.
     */
    private LinearLayout hideLayoutA;

    /**
     * 隐藏布局.
     */
    private LinearLayout hideLayoutB;

    /**
     * 构造方法.
     *
     * @param owner         弹出框拥有者
     * @param hideLayoutA   隐藏布局
     * @param hideLayoutB   隐藏布局
     * @param slideInAnim   滑入动画
     * @param slideOutAnim  滑出动画
     * @param context       上下文
     * @param dialog        对话框
     * @param leftBound     左边界
     * @param rightBound    右边界
     * @param prevInAnim    前滑入动画
     * @param prevOutAnim   前滑出动画
     */
    SlideTouchListener(PopupAdManager owner, LinearLayout hideLayoutA, LinearLayout hideLayoutB, TranslateAnimation slideInAnim, TranslateAnimation slideOutAnim, Context context, Dialog dialog, int leftBound, int rightBound, TranslateAnimation prevInAnim, TranslateAnimation prevOutAnim) {
        this.owner = owner;

        this.hideLayoutA = hideLayoutA;
        this.hideLayoutB = hideLayoutB;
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
                owner.downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (owner.flipper == null || owner.shownAdIds == null || PopupAdManager.cachedAds == null) {
                    break;
                }

                owner.upX = event.getX();
                if (PopupAdManager.handler != null) {
                    PopupAdManager.handler.post(new SlideRunnable(this));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.hideLayoutA.setVisibility(View.INVISIBLE);
                this.hideLayoutB.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        return false;
    }
}
