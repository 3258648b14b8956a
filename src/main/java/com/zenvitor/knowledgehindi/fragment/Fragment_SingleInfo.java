/*
 * Shows one knowledge entry: onCreateView reads the entry id from its arguments, GetSingleinfo
 * fetches it with Retrofit and renders its HTML description in a WebView above a horizontal list
 * of related entries, and a banner plus an interstitial are loaded from one of two ad networks
 * picked by a stored preference. Liking posts the user id and entry id. Long-pressing an image
 * offers a Share item that downloads the image and hands it, with the description text, to a share
 * chooser. The back key, caught in onResume, swaps this fragment out through MainActivity's static
 * fragment fields.
 */
package com.zenvitor.knowledgehindi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.Application.SpinnerRoll;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.adapter.RelatedcontentViewAdapter;
import com.zenvitor.knowledgehindi.models.Like.Example_Like;
import com.zenvitor.knowledgehindi.models.SingleInfoExample;
import com.zenvitor.knowledgehindi.util.ApiHandler;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Audience Network AdListener so the banner built in facebookads reports to the
 * fragment itself; those callbacks only log.
 */
public class Fragment_SingleInfo extends Fragment implements AdListener {


    WebView webview;

    AdView mAdView;

    LinearLayout linearLayout;


    /**
     * Audience Network banner and interstitial, used only when the "app_ads" preference is "fb";
     * facebookads destroys and replaces both each time it runs.
     */
    private com.facebook.ads.AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    RelatedcontentViewAdapter relatedcontentViewAdapter;


    TextView related;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Passed to FileProvider.getUriForFile when sharing; it must equal the authority of a
     * FileProvider declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.example.shareprovider";
    /**
     * Folder under the external storage root where images are saved before sharing.
     */
    public static final String DIRECTORY_temp = "temp";

    /**
     * Start empty and are filled according to the argument layout: with the "info_id" layout
     * category_id stays empty, with the other layout gotomain and Name stay empty.
     */
    String category_id = "", Info_id = "", gotomain = "", Name = "";
    LikeButton btn_cmnt, btn_like, btn_dislike;
    GifImageView progressbar;
    /**
     * Processed description HTML; the context menu reuses it as share text, and it is null until a
     * fetch succeeds.
     */
    String newString;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singleinfo, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Two argument layouts are accepted: "info_id" (lower case) with "GoToMAnin" and
            // "name", or "category_id" with "Info_id" (capital I).
            if (bundle.containsKey("info_id")) {
                Info_id = bundle.getString("info_id");
                gotomain = bundle.getString("GoToMAnin");
                Name = getArguments().getString("name");

                // Only this layout sets the title in MainActivity's static title view.
                MainActivity.tvmain.setText(Name);

            } else {
                category_id = getArguments().getString("category_id");
                Info_id = getArguments().getString("Info_id");

            }
        }
        btn_cmnt = view.findViewById(R.id.btn_cmnt);
        btn_like = view.findViewById(R.id.btn_like);
        btn_dislike = view.findViewById(R.id.btn_dislike);

        related = view.findViewById(R.id.related);
        webview = view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webview.setHorizontalScrollBarEnabled(false);

        // Without this registration a long press on the WebView would never reach
        // onCreateContextMenu.
        registerForContextMenu(webview);

        recyclerView = view.findViewById(R.id.recycler_view);
        // Related entries scroll sideways in one row.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayout = view.findViewById(R.id.adView);
        progressbar = view.findViewById(R.id.progressbar);
        // Runs after every view it touches has been bound, because its callbacks set progressbar,
        // webview, related and recyclerView.
        GetSingleinfo();
        // "fb" in any letter case selects Audience Network; any other value, including the empty
        // default, selects AdMob, and both read the unit ids from the same "banner" and "full"
        // keys.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

        btn_like.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                // Only the transition to liked sends a request; unliking sends nothing.
                LikeApiCall();
            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }
        });
        btn_dislike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }
        });

        return view;
    }

    private void LikeApiCall() {
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {


            // enqueue returns at once and Retrofit delivers the callback later on the main thread.
            ApiHandler.getApiService("https://knowledge-api.example/m2/general-knowledge/api/").GetLike(
                    likedparamter()
            ).enqueue(new Callback<Example_Like>() {
                @Override
                public void onResponse(Call<Example_Like> call, Response<Example_Like> response) {
                    Log.e("LikeResponse :", "" + response.message());
                    // Once the user has left the screen there is no activity to show a dialog in.
                    if (!isAdded()) {
                        return;
                    }
                    // Success needs both HTTP 200 and a body status of exactly "success"; any
                    // other status or code gives the same generic dialog.
                    if (response.code() == 200) {
                        if (!response.body().getStatus().equals("success")) {
                            AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                            a_builder.setMessage("Something went wrong");

                            a_builder.show();
                        }

                    } else {

                        AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                        a_builder.setMessage("Something went wrong");

                        a_builder.show();
                    }
                }

                @Override
                public void onFailure(Call<Example_Like> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                    a_builder.setMessage("Error");

                    a_builder.show();
                }
            });
        } else {
            // With no connection nothing is sent and the dialog appears at once.
            AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

            a_builder.setMessage("Check your Internet Connectivity");

            a_builder.show();
        }
    }

    /**
     * Form fields for the like call: the stored user id (empty if none is saved) and the entry id
     * of this screen.
     */
    private Map<String, String> likedparamter() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("user_id", PreferenceHelper.getString("id", ""));
        mapData.put("info_id", Info_id);
        Log.e("Map", mapData.toString());
        return mapData;
    }

    public void loadad(String adUnitId) {
        final AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner is created and appended to the container on each call.
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);

        // Kept in MainActivity's static field, so it is shared with other screens and replaced
        // each time this fragment builds its view.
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
                // Requests a fresh ad as soon as the shown one closes, so the next display has one
                // ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    private void facebookads() {

        // The old banner is destroyed before a new one takes its place, so its resources are
        // released.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        linearLayout.addView(mAdView2);

        // Request an ad
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        // Create the interstitial unit with a placement ID.
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));

        // Set a listener to get notified on changes or when the user interact with the ad.
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
                // After dismissal the interstitial is gone; only another facebookads call creates
                // a new one.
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

        // CacheFlag.VIDEO asks the SDK to preload video assets along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    private void GetSingleinfo() {
        progressbar.setVisibility(View.VISIBLE);
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {


            ApiHandler.getApiService("https://knowledge-api.example/m2/general-knowledge/api/").GetSingleinfo(
                    Info_id
            ).enqueue(new Callback<SingleInfoExample>() {
                @Override
                public void onResponse(Call<SingleInfoExample> call, Response<SingleInfoExample> response) {
                    // Hidden before the isAdded check so the spinner stops even when the fragment
                    // is detached.
                    progressbar.setVisibility(View.GONE);
                    Log.e("Response :", "" + response.message());
                    if (!isAdded()) {
                        return;
                    }
                    if (response.code() == 200) {
                        // The server signals success through its message text, so the content is
                        // rendered only when the message equals one of three exact strings; any
                        // other message is shown to the user unchanged.
                        if (response.body().getMessage().equals("\u0ab8\u0ac2\u0a9a\u0abf \u0ab8\u0aab\u0ab3\u0aa4\u0abe\u0aaa\u0ac2\u0ab0\u0acd\u0ab5\u0a95 \u0aae\u0ac7\u0ab3\u0ab5\u0acb!") || response.body().getMessage().equals("List Get successfully!") || response.body().getMessage().equals("\u0938\u0942\u091a\u0940 \u0938\u092b\u0932\u0924\u093e\u092a\u0942\u0930\u094d\u0935\u0915 \u092a\u094d\u0930\u093e\u092a\u094d\u0924 \u0915\u0930\u0947\u0902!")) {
                            // Swaps every "<pre>" for "<body>" so the text wraps as normal HTML
                            // instead of preformatted lines.
                            newString = response.body().getData().getDescription().replaceAll("<pre>", "<body>");
                            Log.d("newstring", newString);
                            // The prepended style shrinks images to the WebView width while
                            // keeping their aspect ratio; the base URL and history URL are empty.
                            webview.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + newString, "text/html", "UTF-8", "");
                            // An empty related list hides only the heading; the adapter is still
                            // set below with that empty list.
                            if (response.body().getData().getRelated().size() > 0) {

                                related.setVisibility(View.VISIBLE);
                            } else {
                                related.setVisibility(View.GONE);
                            }
                            // The adapter receives this fragment and category_id, which is empty
                            // when the entry was opened by "info_id".
                            relatedcontentViewAdapter = new RelatedcontentViewAdapter(response.body().getData().getRelated(), Fragment_SingleInfo.this, category_id);
                            recyclerView.setAdapter(relatedcontentViewAdapter);
                        } else {
                            AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                            a_builder.setMessage(response.body().getMessage());

                            a_builder.show();
                        }

                    } else {

                        AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                        a_builder.setMessage("Error");

                        a_builder.show();
                    }
                }

                @Override
                public void onFailure(Call<SingleInfoExample> call, Throwable t) {
                    progressbar.setVisibility(View.GONE);
                    if (!isAdded()) {
                        return;
                    }
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

                    a_builder.setMessage("Record not found for this request. Please try with another Or contact to admin!");

                    a_builder.show();
                }
            });
        } else {

            AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());

            a_builder.setMessage("Check your Internet Connectivity");

            a_builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; this runs on every
        // resume because focus can move while the fragment is paused.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP only stops one press from firing twice, and returning true
                // consumes it so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();

                    return true;
                }
                return false;
            }
        });

    }


    public void onBackPressed() {
        // The literal "GoToMAnin" passed in the arguments returns to the menu; any other value
        // goes back to the entry list for category_id, titled with Name.
        if (gotomain.equals("GoToMAnin")) {
            // Overwrites MainActivity's static manager and fragment so the activity tracks what is
            // now in the container.
            MainActivity.fragmentManager = getFragmentManager();
            MainActivity.fragment = new Fragment_Menu();
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        } else {
            MainActivity.fragmentManager = getFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("category_id", category_id);
            bundle.putString("name", Name);
            MainActivity.fragment = new Fragment_InfoList();
            MainActivity.fragment.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }

    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the current banner is logged; events from banners already destroyed are ignored.
        if (ad == mAdView2) {
            Log.d("Ad failed to load: ", adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == mAdView2) {
            Log.d("onAdLoaded", ad.toString());
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Click events
        Log.d("Constraints", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impression logged callback
        Log.d("Constraints", "onLoggingImpression");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The hit test describes the element under the last touch, which is what the long press
        // landed on.
        WebView.HitTestResult result = webview.getHitTestResult();
        // Only a plain image or an image inside a link gets the Share item; anywhere else no item
        // is added.
        if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return;
        }


        menu.setHeaderTitle("You can share this data!!!");


        MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                // For these two hit types getExtra holds the image URL; the result object is the
                // one captured when the menu was built.
                String downloadURL = result.getExtra();
                if (URLUtil.isValidUrl(downloadURL)) {
                    // The share text is the description HTML followed by this app's store page
                    // link built from the package name.
                    String playstore = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
                    shareIamge(downloadURL, newString + playstore);
                }
                // Returning false lets the menu system carry on with its default handling of the
                // item.
                return false;
            }
        };
        menu.add(0, 1, 0, "Share").setOnMenuItemClickListener(handler);

    }

    public void shareIamge(String url, String desctiption) {
        // The folder is created on first use; mkdirs builds any missing parent folders too.
        final File f = new File(Environment.getExternalStorageDirectory(), DIRECTORY_temp);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Names have minute precision, so two shares within the same minute map to the same file
        // name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmm'.png'").format(new Date());
        // The download may end after the user has left this screen, so the activity is kept.
        final Activity activity = getActivity();

        // PRDownloader runs the download in the background and calls the listeners below, ending
        // in onDownloadComplete or onError.
        PRDownloader.download(url, f.getAbsolutePath(), fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Turns the saved file into a content URI through the FileProvider
                        // matching AUTHORITY.
                        Uri imageUri = FileProvider.getUriForFile(
                                activity,
                                AUTHORITY,
                                new File(f.getAbsoluteFile() + File.separator + fileName));

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // Lets the app chosen in the chooser read the content URI without storage
                        // permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Html.fromHtml turns the description HTML into plain text before it is
                        // sent.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(desctiption).toString());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        activity.startActivity(Intent.createChooser(shareIntent, "Share video using"));
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // A failed download shows only a short toast, and nothing is shared.
                        Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
