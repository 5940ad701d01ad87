/*
 * A Handler whose implicit no-argument super call needs a Looper on the constructing thread.
 */
package unnamed;

import android.os.Handler;

/**
 * Leader事务处理.
 */
final class LeaderHandler extends Handler {
    LeaderHandler(GoogleLeader leader) {
    }
}
