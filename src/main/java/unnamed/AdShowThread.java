package unnamed;

import android.app.Activity;
import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 广告显示.
 */
public final class AdShowThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        Activity activity = PubFun._activity;
        PubFun._ad.show();

        Looper.loop();
    }
}
