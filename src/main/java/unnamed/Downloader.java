/*
 * Reports whether the active network, looked up through the stored Context's ConnectivityManager,
 * is a connected Wi-Fi link.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 下载器,判断下载是否无需提示.
 */
final class Downloader {
    /**
     * 上下文.
     */
    private Context context;

    /**
     * 构造方法.
     *
     * @param context 上下文
     */
    Downloader(Context context) {
        this.context = context;
    }

    /**
     * 是否已连接Wi-Fi.
     *
     * @return 当前网络为已连接的Wi-Fi时为true
     */
    boolean isReady() {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and so false, and a connected mobile link also gives false;
        // only a connected TYPE_WIFI network gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
