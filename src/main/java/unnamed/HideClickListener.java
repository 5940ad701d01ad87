/*
 * When the view is clicked, makes the notice and close layouts invisible, reversing what
 * ConfirmClickListener reveals.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 隐藏方法.
 */
final class HideClickListener implements View.OnClickListener {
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
     * @param pop          弹出框对象
     * @param noticeLayout 提示文字布局
     * @param closeLayout  关闭按钮布局
     */
    HideClickListener(PopupAdManager pop, LinearLayout noticeLayout, LinearLayout closeLayout) {
        // The PopupAdManager argument is not stored; only the two layouts are kept.
        this.noticeLayout = noticeLayout;
        this.closeLayout = closeLayout;
    }

    @Override
    public void onClick(View view) {
        // INVISIBLE keeps the space the layouts take up, unlike GONE.
        this.noticeLayout.setVisibility(View.INVISIBLE);
        this.closeLayout.setVisibility(View.INVISIBLE);
    }
}
