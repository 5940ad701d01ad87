/*
 * Shows the pressed drawable as a layout's background when a touch goes down, and puts the normal
 * drawable back when the touch is released or cancelled.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 按下时切换背景.
 */
final class PressBackgroundTouchListener implements View.OnTouchListener {
    /**
     * 布局.
     */
    private LinearLayout layout;

    /**
     * 按下背景.
     */
    private GradientDrawable pressedBackground;

    /**
     * 正常背景.
     */
    private GradientDrawable normalBackground;

    /**
     * 构造方法.
     *
     * @param owner 弹出框主人
     * @param p     布局
     * @param pb    按下背景
     * @param nb    普通背景
     */
    PressBackgroundTouchListener(PopupAdManager owner, LinearLayout p, GradientDrawable pb, GradientDrawable nb) {
        // The owner argument is not kept.
        this.layout = p;
        this.pressedBackground = pb;
        this.normalBackground = nb;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.layout.setBackgroundDrawable(this.pressedBackground);
                break;
            case MotionEvent.ACTION_UP:
                this.layout.setBackgroundDrawable(this.normalBackground);
                break;
            // Cancel also restores the normal drawable, so a press cut short by a parent taking
            // the gesture does not leave the pressed look.
            case MotionEvent.ACTION_CANCEL:
                this.layout.setBackgroundDrawable(this.normalBackground);
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // click listeners, still receives it.
        return false;
    }
}
