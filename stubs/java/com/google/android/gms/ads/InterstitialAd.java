// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: a loaded
// interstitial shows a placeholder dialog, which closes on the main looper after show() returns.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Nothing is fetched and the ad unit id is ignored: every load succeeds on the next main-loop
 * turn, and a shown placeholder closes on its own, where the real ad waits for the user.
 */
public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Google interstitial ad placeholder");
        dialog.setContentView(text);
        dialog.show();
        if (adListener != null) {
            adListener.onAdOpened();
        }
        handler.post(() -> {
            dialog.dismiss();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
