/*
 * Construction creates a LeaderHandler, so it needs a Looper on the calling thread.
 */
package unnamed;

public final class GoogleLeader {
    /**
     * 构造方法.
     */
    public GoogleLeader() {
        // 实例化处理类对象.
        new LeaderHandler(this);
    }
}
