package unnamed;

/**
 * 广告请求Runnable.
 */
final class AdRequestRunnable implements Runnable {
    /**
     * 主对象.
     */
    final PopupAdManager owner;

    /**
     * 广告查询实体.
     */
    AdItem adRecord;

    /**
     * 构造方法.
     *
     * @param owner 拥有者
     * @param ad    广告对象
     */
    AdRequestRunnable(PopupAdManager owner, AdItem ad) {
        this.owner = owner;
        this.adRecord = ad;
    }

    @Override
    public void run() {
        new AdRequestThread(this).start();
    }
}
