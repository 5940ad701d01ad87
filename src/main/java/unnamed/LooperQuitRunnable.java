/*
 * Quits the running thread's Looper once messages already due are handled.
 */
package unnamed;

import android.os.Looper;

/**
 * 退出当前线程的Looper.
 */
final class LooperQuitRunnable implements Runnable {
    @Override
    public void run() {
        Looper.myLooper().quitSafely();
    }
}
