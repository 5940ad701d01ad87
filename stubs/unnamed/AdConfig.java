/*
 * 替身(stand-in):广告服务不属于本项目,不重建.
 * 本类只让项目的代码能运行:记录并打印收到的每个请求,
 * 再按 stubs/ads.csv 的目录回答,即把目录中的广告(除去参数 ad_ids 列出的ID)放入 PopupAdManager.cachedAds.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告服务的替身.
 */
public final class AdConfig {
    /**
     * 收到的请求,按顺序,每个为{广告位, 参数}.
     */
    public final List<String[]> requests = new CopyOnWriteArrayList<String[]>();

    /**
     * 发送广告请求,回答放入PopupAdManager.cachedAds.
     *
     * @param placementId 广告位
     * @param params      参数
     */
    public void sendRequest(String placementId, String params) {
        this.requests.add(new String[] {placementId, params});
        Log.i("AdConfig", "request " + placementId + " " + params);

        // 参数中已显示的广告ID
        List<String> excluded = new ArrayList<String>();
        for (String param : params.split("&")) {
            if (param.startsWith("ad_ids=")) {
                excluded.addAll(Arrays.asList(param.substring("ad_ids=".length()).split(";")));
            }
        }

        try {
            List<AdItem> ads = new ArrayList<AdItem>();
            // 目录每行:ID,付费类型,链接,图片文件
            for (String line : Files.readAllLines(Paths.get("stubs/ads.csv"), StandardCharsets.UTF_8)) {
                String[] cols = line.split(",");
                if (line.startsWith("#") || excluded.contains(cols[0])) {
                    continue;
                }

                AdItem ad = new AdItem();
                ad.id = cols[0];
                ad.payType = cols[1];
                ad.link = cols[2];
                ad.image = Files.readAllBytes(Paths.get("stubs", cols[3]));
                ad.extra = placementId;
                ads.add(ad);
            }

            PopupAdManager.cachedAds = ads;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
