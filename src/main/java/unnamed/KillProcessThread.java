/*
 * Prepares a Looper, then kills its own process by PID, which ends the whole app.
 */
package unnamed;

import android.os.Looper;
import android.os.Process;

/**
 * 杀掉当前进程.
 */
public final class KillProcessThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        Process.killProcess(Process.myPid());

        Looper.loop();
    }
}
