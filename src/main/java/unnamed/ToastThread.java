/*
 * Shows a long toast from a background thread by giving the thread its own Looper, then posts a
 * LooperQuitRunnable to that looper 4000 ms later, after the toast's display time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 弹出消息线程.
 */
public final class ToastThread extends Thread {
    /**
     * 长消息显示3.5秒,之后再退出Looper的时间.
     */
    private static final long QUIT_DELAY_MILLIS = 4000;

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
        // Toast.makeText needs a Looper on the calling thread, so prepare must run first.
        Looper.prepare();

        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
        // 消息显示完后退出Looper,结束线程
        new Handler(Looper.myLooper()).postDelayed(new LooperQuitRunnable(), ToastThread.QUIT_DELAY_MILLIS);

        // Blocks here handling the toast's messages and the delayed runnable.
        Looper.loop();
    }
}
