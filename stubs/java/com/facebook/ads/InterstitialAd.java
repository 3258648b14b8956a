// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: a loaded
// interstitial shows a placeholder dialog, which is dismissed on the main looper after show()
// returns.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.EnumSet;

/**
 * Nothing is fetched and the placement id is ignored: a load succeeds on the next main-loop turn
 * only if a listener is set, and a shown placeholder closes on its own, where the real ad waits
 * for the user.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        handler.post(() -> {
            if (adListener != null) {
                loaded = true;
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Facebook interstitial ad placeholder");
        dialog.setContentView(text);
        dialog.show();
        adListener.onInterstitialDisplayed(this);
        handler.post(() -> {
            dialog.dismiss();
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
