/*
 * Prepares a Looper, calls show on PubFun._ad from this thread, then loops until the looper quits.
 */
package unnamed;

import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 广告显示.
 */
public final class AdShowThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        PubFun._ad.show();

        Looper.loop();
    }
}
