/*
 * Sets up a Looper, reads PubFun._activity into a local variable, and runs the message loop until
 * it is quit.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 在带Looper的线程中读取当前Activity.
 */
public final class ActivityHoldThreadO extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        Activity activity = PubFun._activity;

        Looper.loop();
    }
}
