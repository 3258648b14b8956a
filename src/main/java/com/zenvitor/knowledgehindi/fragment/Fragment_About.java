/*
 * Shows an About screen that puts an ad banner in a layout slot and fills a text view with a
 * description fetched over the network. In onCreateView the stored "app_ads" preference picks the
 * ad network: "fb" builds a Facebook banner and interstitial, and any other value builds a Google
 * banner and replaces the interstitial held statically on MainActivity. The description is then
 * loaded asynchronously through Retrofit. The fragment is also the Facebook banner's listener.
 * From onResume it catches the back key and swaps the container to the menu fragment.
 */
package com.zenvitor.knowledgehindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.Application.SpinnerRoll;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.models.AboutExample;
import com.zenvitor.knowledgehindi.util.ApiHandler;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.EnumSet;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the Facebook AdListener lets facebookads() register the fragment itself on the
 * banner, so the banner's callbacks come to the override methods at the end of this class.
 */
public class Fragment_About extends Fragment implements AdListener {

    LinearLayout linearLayout;
    TextView about;
    GifImageView progressbar;
    AdView mAdView;
    /**
     * Facebook interstitial, destroyed and rebuilt on each facebookads() call and set to null once
     * the ad is dismissed.
     */
    private InterstitialAd mInterstitialAd2;
    private com.facebook.ads.AdView mAdView2;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        progressbar = view.findViewById(R.id.progressbar);
        linearLayout = view.findViewById(R.id.adView);
        about = view.findViewById(R.id.about);

        // Because the default is an empty string, a missing preference and any value other than
        // "fb" (in any letter case) take the Google branch.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {

            facebookads();

        } else {

            loadad(PreferenceHelper.getString("banner", ""));

        }

        // Runs after the views are found, because GetAbout() and its callbacks use progressbar and
        // about.
        GetAbout();

        return view;
    }


    /**
     * Creates a Google banner for the given unit id and appends it to the ad slot. It then builds
     * a new interstitial from the "full" preference into MainActivity's static field. The
     * interstitial is only loaded here, so showing it depends on MainActivity.
     */
    public void loadad(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);




        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));

        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Requests a new ad on the same instance after each close, so the next show has
                // fresh content.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
    }

    /**
     * it is for facebook add
     */
    private void facebookads() {

        // Any earlier banner is destroyed before the field is overwritten, so only one banner
        // instance is held at a time.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        // facebook add banner ***********************

        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The banner is attached to the layout before loadAd(), so it appears as soon as the load
        // completes.
        linearLayout.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        // facebook add Interstitial ************************************
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
// Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
// Interstitial dismissed callback
                // After dismissal the instance is destroyed and cleared. Showing again needs a new
                // one from facebookads().
                mInterstitialAd2.destroy();
                // Clearing the field means the identity checks in onError and onAdLoaded below no
                // longer match this instance.
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
// Ad error callback
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
// Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
            }
        });
        // CacheFlag.VIDEO asks the SDK to cache video assets while it loads, so a video creative
        // can play when it is shown.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

    }

// call api using retrofit

    private void GetAbout() {

        // The spinner is shown before the connectivity check, and only the two Retrofit callbacks
        // hide it again.
        progressbar.setVisibility(View.VISIBLE);

        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {

            Call<AboutExample> call = ApiHandler.getApiService("https://knowledge-api.example/m2/general-knowledge/api/").GetAbout("");

            // enqueue() runs the request off the main thread and delivers onResponse or onFailure
            // back on it, which is why the callbacks can touch views directly.
            call.enqueue(new Callback<AboutExample>() {
                @Override
                public void onResponse(Call<AboutExample> call, Response<AboutExample> response) {
                    // Hidden before the isAdded() check, so the spinner stops even when the
                    // response is then dropped.
                    progressbar.setVisibility(View.GONE);

                    Log.e("Response :", "" + response.message());
                    // Once the user has left the screen there is no activity to show a dialog in.
                    if (!isAdded()) {
                        return;
                    }
                    // Only HTTP 200 counts as success, and only the description of the first
                    // element in data is shown. Any other code, for example 404 or 500, shows a
                    // generic "Error" dialog.
                    if (response.code() == 200) {
// success

                        about.setText(response.body().getData().get(0).getDescription());


                    } else {
// fail

                        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setMessage("Error");
                        alert.show();

                    }
                }

                @Override
                public void onFailure(Call<AboutExample> call, Throwable t) {
                    // A transport failure only hides the spinner and shows the user no message.
                    progressbar.setVisibility(View.GONE);
                }
            });
        } else {
            // With no connection, no request is made and a framework AlertDialog is shown instead
            // of the support version used for HTTP errors.
            final android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
            alert.setMessage("Check your Internet Connectivity");
            alert.show();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // not receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one back press navigates once. Returning
                // true consumes that release, while every other event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Writes the manager and the new menu fragment into MainActivity's static fields before
        // replacing R.id.container. Since nothing is added to the back stack, the About fragment
        // is not kept.
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container,
                        MainActivity.fragment).commit();
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // Only errors from the current banner instance are logged.
        if (ad == mAdView2) {
            Log.d("Ad failed to load: ", adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
// Ad loaded callback
        if (ad == mAdView2) {
            // The identity check ignores callbacks from banners that have already been replaced.
            Log.d("onAdLoaded", ad.toString());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
// Ad clicked callback
        Log.d("Constraints", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
        Log.d("Constraints", "onLoggingImpression");
    }


}
