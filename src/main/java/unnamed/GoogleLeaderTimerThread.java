/*
 * Stores a delay and an interval; its run method prepares a Looper, reads PubFun._google_leader
 * and both stored values, and then stays in Looper.loop until the looper is quit.
 */
package unnamed;

import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 在带Looper的线程中读取Google Leader.
 */
public final class GoogleLeaderTimerThread extends Thread {
    /**
     * 延迟时间.
     */
    private final long delayMillis;

    /**
     * 间隔时间.
     */
    private final long intervalMillis;

    /**
     * 构造方法.
     *
     * @param delay    延迟启动时间
     * @param interval 间隔时间
     */
    public GoogleLeaderTimerThread(long delay, long interval) {
        this.delayMillis = delay;
        this.intervalMillis = interval;
    }

    @Override
    public void run() {
        Looper.prepare();

        GoogleLeader leader = PubFun._google_leader;
        long delay = this.delayMillis;
        Long.valueOf(this.intervalMillis);

        Looper.loop();
    }
}
