/*
 * Waits on its own thread for the ad layout to go away, then quits the shared handler's looper. If
 * any ad IDs were recorded, it recycles the owner's cached bitmaps and reports those IDs, joined
 * with semicolons, through adConfig.sendRequest together with the placement ID and the publisher
 * app, user and extra parameters. All the state it uses lives on the owner and is read and changed
 * directly.
 */
package unnamed;

import java.util.Iterator;

/**
 * 广告加载线程.
 */
final class AdLoadThread extends Thread {
    /**
     * 请求.
     */
    private AdLoadRunnable request;

    /**
     * 构造方法.
     *
     * @param r 请求
     */
    AdLoadThread(AdLoadRunnable r) {
        this.request = r;
    }

    @Override
    public void run() {
        // 等待广告布局不再显示.
        while (true) {
            try {
                // Checks every 100 ms; an interrupt is printed and polling continues.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null container counts as closed; isShown turns false once the view or an ancestor
            // is hidden or it leaves the window.
            if (this.request.adContainer == null || !this.request.adContainer.isShown()) {
                break;
            }
        }

        // 弹出框已关闭,结束其线程的Looper
        PopupAdManager.handler.getLooper().quitSafely();

        if (this.request.owner.shownAdIds != null && !this.request.owner.shownAdIds.isEmpty()) {
            // 当对话框关闭时,清理资源.
            try {
                if (this.request.owner.bitmaps != null && !this.request.owner.bitmaps.isEmpty()) {
                    for (int i = 0; i < this.request.owner.bitmaps.size(); i++) {
                        if (this.request.owner.bitmaps.get(i) != null && !this.request.owner.bitmaps.get(i).isRecycled()) {
                            this.request.owner.bitmaps.get(i).recycle();
                        }
                    }

                    this.request.owner.bitmaps.clear();
                    this.request.owner.bitmaps = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 未记录有效ID时去掉最后一个
            if ((AppUtils.isEmpty(this.request.owner.lastShownId) || this.request.owner.shownAdIds.lastIndexOf(this.request.owner.lastShownId) == -1) && this.request.owner.shownAdIds.size() > 1) {
                this.request.owner.shownAdIds.remove(this.request.owner.shownAdIds.size() - 1);
            }

            // 拼接有效ID
            String adIds = "";
            // IDs [a, b] build "a;b;", which the trim below turns into "a;b".
            Iterator<String> it = this.request.owner.shownAdIds.iterator();
            while (it.hasNext()) {
                String item = it.next();
                adIds = adIds + item + ";";
            }

            // 去掉末尾的分号
            int idx = adIds.lastIndexOf(";");
            if (idx != -1) {
                adIds = adIds.substring(0, adIds.length() - 1);
            }

            String extra = "&ad_ids=" + adIds + "&publisher_app_id=" + this.request.owner.publisherAppId + "&publisher_user_id=" + this.request.owner.publisherUserId + "&" + this.request.owner.extraParams;
            this.request.owner.adConfig.sendRequest(this.request.placementId, extra);
        }
    }
}
