/*
 * Handles a tap on a popup ad. Taps that were really swipes are ignored. Otherwise it either opens
 * the ad through the owner or reveals the notice and close layouts, depending on the pay type, the
 * owner's noticeMode and whether a Downloader reports ready.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 确认方法.
 */
final class ConfirmClickListener implements View.OnClickListener {
    /**
     * 上下文.
     */
    private Context context;

    /**
     * 拥有者.
     */
    private PopupAdManager owner;

    /**
     * 付费类型.
     */
    private String payType;

    /**
     * 广告ID.
     */
    private String adId;

    /**
     * 提示文字布局.
     */
    private LinearLayout noticeLayout;

    /**
     * 关闭按钮布局.
     */
    private LinearLayout closeLayout;

    /**
     * 对话框.
     */
    private Dialog dialog;

    ConfirmClickListener(PopupAdManager owner, String payType, String adId, Dialog dialog, LinearLayout noticeLayout, LinearLayout closeLayout, Context context) {
        this.owner = owner;
        this.payType = payType;
        this.adId = adId;
        this.dialog = dialog;
        this.noticeLayout = noticeLayout;
        this.closeLayout = closeLayout;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // 滑动距离较大时不视为点击
        float diff = this.owner.downX - this.owner.upX;
        // downX and upX come from the owner's touch tracking; only a horizontal move strictly
        // between -50 and 50 pixels counts as a click, e.g. 30 or -30 pass, while 60 or -60
        // return.
        if (!(diff < 50 && diff >= 0 || diff > -50 && diff <= 0)) {
            return;
        }

        // cpc ads open directly; otherwise noticeMode "0" opens directly, "1" always shows the
        // notice, and any other value opens only when the Downloader is ready.
        if ("cpc".equals(payType)) {
            this.owner.openAd(adId, dialog);
        } else if ("0".equals(this.owner.noticeMode)) {
            this.owner.openAd(adId, dialog);
        } else if (!"1".equals(this.owner.noticeMode)) {
            Downloader downloader = new Downloader(this.context);
            if (downloader.isReady()) {
                this.owner.openAd(adId, dialog);
            } else {
                this.noticeLayout.setVisibility(View.VISIBLE);
                this.closeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.noticeLayout.setVisibility(View.VISIBLE);
            this.closeLayout.setVisibility(View.VISIBLE);
        }
    }
}
