/*
 * An ImageView that catches exceptions thrown while drawing, cancels its dialog if one was given
 * and is showing, and logs the message as a warning instead of letting the draw fail.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

/**
 * 安全图片绘制.
 */
final class SafeImageView extends ImageView {
    /**
     * 对话框.
     */
    private Dialog dialog;

    /**
     * This constructor leaves dialog null, so a draw failure is only logged.
     */
    public SafeImageView(PopupAdManager owner, Context context) {
        super(context);
    }

    /**
     * 构造方法.
     *
     * @param owner 弹出框,绘制拥有者
     * @param ctx   上下文
     * @param dlg   对话框
     */
    public SafeImageView(PopupAdManager owner, Context ctx, Dialog dlg) {
        super(ctx);

        this.dialog = dlg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.cancel();
            }

            String msg = e.getMessage();
            if (!AppUtils.isEmpty(msg)) {
                Log.w("System.err", msg);
            }
        }
    }
}
