package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 隐藏方法.
 */
final class HideClickListener implements View.OnClickListener {
    /**
     * 布局A.
     */
    private LinearLayout layoutA;

    /**
     * 布局B.
     */
    private LinearLayout layoutB;

    /**
     * 构造方法.
     *
     * @param pop 弹出框对象
     * @param a   布局A
     * @param b   布局B
     */
    HideClickListener(PopupAdManager pop, LinearLayout a, LinearLayout b) {
        this.layoutA = a;
        this.layoutB = b;
    }

    @Override
    public void onClick(View view) {
        this.layoutA.setVisibility(View.INVISIBLE);
        this.layoutB.setVisibility(View.INVISIBLE);
    }
}
