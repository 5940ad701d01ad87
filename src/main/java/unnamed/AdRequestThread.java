/*
 * Sends one request through the owner's adConfig, passing the ad record's extra field and a
 * query-string suffix built from the publisher app and user IDs plus extraParams.
 */
package unnamed;

/**
 * 广告请求线程.
 */
final class AdRequestThread extends Thread {
    /**
     * 请求.
     */
    private AdRequestRunnable request;

    /**
     * 构造方法.
     *
     * @param r 请求
     */
    AdRequestThread(AdRequestRunnable r) {
        this.request = r;
    }

    @Override
    public void run() {
        String extra = "&publisher_app_id=" + this.request.owner.publisherAppId + "&publisher_user_id=" + this.request.owner.publisherUserId + "&" + this.request.owner.extraParams;
        this.request.owner.adConfig.sendRequest(this.request.adRecord.extra, extra);
    }
}
