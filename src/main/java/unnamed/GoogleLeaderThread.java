/*
 * Prepares a Looper, reads PubFun._google_leader, then quits the looper before looping, so the
 * thread ends promptly.
 */
package unnamed;

import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 在带Looper的线程中读取Google Leader.
 */
public final class GoogleLeaderThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        GoogleLeader leader = PubFun._google_leader;

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
