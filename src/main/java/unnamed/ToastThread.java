package unnamed;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * 弹出消息线程.
 */
public final class ToastThread extends Thread {
    /**
     * 活动上下文.
     */
    private final Context context;

    /**
     * 消息字符串.
     */
    private final String message;

    /**
     * 构造方法.
     *
     * @param ctx 上下文
     * @param str 消息字符串
     */
    public ToastThread(Context ctx, String str) {
        this.context = ctx;
        this.message = str;
    }

    @Override
    public void run() {
        Looper.prepare();

        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();

        Looper.loop();
    }
}
