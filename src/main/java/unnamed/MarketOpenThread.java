/*
 * Opens this app's own page in an app store on a background thread by launching a view intent for
 * a market URI built from the activity's package name.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.flydream.pub.PubFun;

/**
 * 打开应用商店的应用页面.
 */
public final class MarketOpenThread extends Thread {
    @Override
    public void run() {
        Looper.prepare();

        Uri uri = Uri.parse("market://details?id=" + PubFun._activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            PubFun._activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles market links, the error is only printed and the thread
            // still ends normally.
            e.printStackTrace();
        }

        // Quitting before loop() makes loop() return at once, so the thread finishes.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
