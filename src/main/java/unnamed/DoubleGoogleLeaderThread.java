/*
 * Prepares a Looper, reads PubFun._google_leader twice into locals, then loops until the looper
 * quits.
 */
package unnamed;

import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 在带Looper的线程中两次读取Google Leader.
 */
public final class DoubleGoogleLeaderThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        GoogleLeader leader = PubFun._google_leader;
        GoogleLeader leader2 = PubFun._google_leader;

        Looper.loop();
    }
}
