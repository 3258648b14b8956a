/*
 * Shows a paged list of info items for one category in a vertical RecyclerView, with a horizontal
 * strip of related categories above it and a banner plus interstitial ad from either Facebook or
 * Google, chosen by the stored "app_ads" preference. onCreateView reads category_id from the
 * arguments, wires both adapters, loads page 1 through loadFirstPage, then attaches a
 * PaginationScrollListener that raises currentPage and calls loadNextPage. Both loaders build
 * their query with passParameterinfolist, which reads category_id and currentPage, so those fields
 * must be set before each request. Tapping a related category resets paging and reloads, tapping
 * an item opens Fragment_SingleInfo, and the back key opens Fragment_Menu, all by writing
 * MainActivity's static fragment fields.
 */
package com.zenvitor.knowledgehindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenvitor.knowledgehindi.adapter.NewInfoListAdapter;
import com.zenvitor.knowledgehindi.adapter.RelatedCategoryAdapter;
import com.zenvitor.knowledgehindi.itemclicklistener.ImageViewClickListener;
import com.zenvitor.knowledgehindi.itemclicklistener.SingleinfoClickListener;
import com.zenvitor.knowledgehindi.models.InfolistData;
import com.zenvitor.knowledgehindi.models.InfolistExample;
import com.zenvitor.knowledgehindi.models.RelatedCategory;
import com.zenvitor.knowledgehindi.util.ApiHandler;
import com.zenvitor.knowledgehindi.util.PaginationScrollListener;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click target for related-category taps (ImageViewListClicked) and item taps
 * (SingleinfoClicked), and as the Facebook banner's AdListener through the callbacks at the end of
 * the class.
 */
public class Fragment_InfoList extends Fragment implements ImageViewClickListener, SingleinfoClickListener, AdListener {

    RecyclerView recycler_innfolist, recyclerView;
    NewInfoListAdapter newInfoListAdapter;
    GifImageView progressbar;
    TextView related;
    private com.facebook.ads.AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    /**
     * Read from the fragment arguments, replaced when a related category is tapped, and sent with
     * every list request.
     */
    String category_id = "";
    RelatedCategoryAdapter recyclerViewAdapter;
    List<RelatedCategory> contentList = new ArrayList<>();
    /**
     * Reassigned to each response's data list, so after a load it holds only the latest page, not
     * everything the adapter shows.
     */
    List<InfolistData> infolist = new ArrayList<>();
    private static final int PAGE_START = 1;
    /**
     * True from loadMoreItems until a next-page response or a rollback clears it; the scroll
     * listener reads it and requests nothing more while it is true.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * A fixed cap, not read from the server; paging also stops when a next page comes back empty.
     */
    private int TOTAL_PAGES = 1000;
    /**
     * The page number sent as "start"; it begins at 1 and rises by one for each next-page request.
     */
    private int currentPage = PAGE_START;
    LinearLayout linearLayout;
    AdView mAdView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infolist, container, false);
        // The caller must supply arguments containing "category_id"; getArguments() returning null
        // would throw here.
        category_id = getArguments().getString("category_id");

        related = view.findViewById(R.id.related);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressbar = view.findViewById(R.id.progressbar);
        recycler_innfolist = view.findViewById(R.id.recycler_innfolist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The "related" label stays hidden until the first page reports at least one related
        // category.
        related.setVisibility(View.GONE);

        // A one-column grid lays items out as a vertical list; the same manager is handed to the
        // scroll listener so it can read scroll positions.
        final GridLayoutManager listLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycler_innfolist.setLayoutManager(listLayoutManager);

        newInfoListAdapter = new NewInfoListAdapter(infolist, this);
        recycler_innfolist.setAdapter(newInfoListAdapter);
        recycler_innfolist.setNestedScrollingEnabled(false);

        // Page 1 is requested before the scroll listener is attached, with currentPage still at
        // PAGE_START.
        loadFirstPage();

        recycler_innfolist.addOnScrollListener(new PaginationScrollListener(listLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is raised before the page is advanced, so further scroll events don't
                // start a second request while this one is in flight; e.g. after page 1, reaching
                // the end sets currentPage to 2 and asks for start=2.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        linearLayout = view.findViewById(R.id.adView);
        // Only the value "fb" (any letter case) picks Facebook; any other value, including the
        // empty default, falls to Google with the stored "banner" unit id.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb"))
        {
            facebookads();
        }
        else {
            loadad(PreferenceHelper.getString("banner",""));
        }


        return view;
    }

    /**
     * Adds a Google banner to linearLayout, then creates a new interstitial in MainActivity's
     * static field, replacing any earlier one, so SingleinfoClicked can check and show it.
     */
    public void loadad(String banner)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(banner);
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        // set the ad unit ID
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        // Load ads into Interstitial Ads
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each close so a later isLoaded() check can succeed
                // again; SingleinfoClicked replaces this listener when it shows the ad.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

    }
    /**
     * Any existing banner or interstitial is destroyed before it is replaced, so repeated calls
     * release the previous instances; the banner reports to this fragment's onError and
     * onAdLoaded.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        linearLayout.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();


        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        // Create the interstitial unit with a placement ID.
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Setting the field to null after dismissal makes SingleinfoClicked skip the
                // interstitial until facebookads runs again and creates a new one.
                mInterstitialAd2.destroy();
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
        };

        mInterstitialAd2.setAdListener(interstitialAdListener);
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));


    }
    /**
     * "start" carries the page number, not an item offset; e.g. currentPage 3 with category "7"
     * gives {category_id=7, start=3, limit=10}.
     */
    private Map<String, String> passParameterinfolist() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("category_id", category_id);
        params.put("start", "" + currentPage);
        params.put("limit", "10");

        Log.e("Map", params.toString());
        return params;
    }

    private void loadFirstPage() {
        progressbar.setVisibility(View.VISIBLE);
        // Without a connection no request is made; the spinner is hidden and a dialog is shown
        // instead.
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://api.example/m2/general-knowledge/api/").
                    GetInfolist(passParameterinfolist()).enqueue(new Callback<InfolistExample>() {
                @Override
                public void onResponse(Call<InfolistExample> call, final Response<InfolistExample> response) {


                    Log.e("Response :", "" + response.message());
                    // The spinner is hidden before the isAdded check, so it is cleared even when
                    // the result is then dropped.
                    progressbar.setVisibility(View.GONE);
                    // Once the user has left the screen there is no activity to show a dialog in.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.code() == 200) {
                        // Success is recognised only when the message equals one of three fixed
                        // texts; any other message is shown in a dialog and the current list is
                        // left unchanged.
                        if (!(response.body().getMessage().equals("સૂચિ સફળતાપૂર્વક મેળવો!")) && !(response.body().getMessage().equals("List Get successfully!")) && !(response.body().getMessage().equals("सूची सफलतापूर्वक प्राप्त करें!"))) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                            dialog.setMessage(response.body().getMessage());
                            dialog.show();
                        } else {
                            // Clearing first keeps a reload, such as after a related-category tap,
                            // from appending to the old category's items.
                            if (infolist.size() > 0) {
                                infolist.clear();
                                newInfoListAdapter.clear();
                            }
                            infolist = response.body().getData();

                            newInfoListAdapter.addAll(infolist);

                            // On the first page currentPage is normally 1, so a loading footer is
                            // added and isLastPage is set only if currentPage exceeds 1000.
                            if (currentPage <= TOTAL_PAGES) newInfoListAdapter.addLoadingFooter();
                            else isLastPage = true;

                            contentList = response.body().getRelatedCategory();
                            // Related categories are shown in reverse of the server's order, and a
                            // new adapter is built on each first-page load with the current
                            // category_id.
                            Collections.reverse(contentList);
                            if(contentList.size()> 0)
                            {related.setVisibility(View.VISIBLE);}else { related.setVisibility(View.GONE);}

                            recyclerViewAdapter = new RelatedCategoryAdapter(contentList, Fragment_InfoList.this, category_id);
                            recyclerView.setAdapter(recyclerViewAdapter);

                        }
                    } else {
                        // A non-200 status shows a generic dialog; the first page never sets
                        // isLoading, so there is nothing to roll back.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Error");
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(Call<InfolistExample> call, Throwable t) {
                    // The first-page failure only logs; the list stays as it was and no dialog
                    // appears.
                    progressbar.setVisibility(View.GONE);
                    Log.d("voucherlisterroe", "" + t.getMessage());
                }
            });
        } else {
            progressbar.setVisibility(View.GONE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Check your Internet Connectivity");
            dialog.show();
        }
    }

    /**
     * Reached only from loadMoreItems, after currentPage has already been advanced and isLoading
     * raised.
     */
    private void loadNextPage() {
        progressbar.setVisibility(View.VISIBLE);
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            ApiHandler.getApiService("https://api.example/m2/general-knowledge/api/").
                    GetInfolist(passParameterinfolist()).enqueue(new Callback<InfolistExample>() {
                @Override
                public void onResponse(Call<InfolistExample> call, final Response<InfolistExample> response) {


                    Log.e("Response :", "" + response.message());
                    progressbar.setVisibility(View.GONE);
                    // Once the user has left the screen there is no activity to show a dialog in.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.code() == 200) {
                        if (!(response.body().getMessage().equals("સૂચિ સફળતાપૂર્વક મેળવો!")) && !(response.body().getMessage().equals("List Get successfully!")) && !(response.body().getMessage().equals("सूची सफलतापूर्वक प्राप्त करें!"))) {
                            // On an unrecognised message the footer is removed but currentPage
                            // stays advanced.
                            newInfoListAdapter.removeLoadingFooter();
                        } else {
                            newInfoListAdapter.removeLoadingFooter();
                            // isLoading is cleared on a success message, and on a failed request,
                            // which also steps the page back so that scrolling asks for it again;
                            // on any other message it stays true and the scroll listener asks for
                            // no further pages.
                            isLoading = false;

                            infolist = response.body().getData();
                            // The adapter appends this page after the earlier ones.
                            newInfoListAdapter.addAll(infolist);

                            // Page 1000, or an empty page, is the last one: once it arrives no footer
                            // is added and isLastPage stops further loads.
                            if (currentPage != TOTAL_PAGES && infolist.size() > 0) newInfoListAdapter.addLoadingFooter();
                            else isLastPage = true;
                        }
                    } else {
                        isLoading = false;
                        // Stepping back lets the next scroll ask for the same page again; e.g. if
                        // page 4 fails, currentPage returns to 3 and the next loadMoreItems
                        // requests 4 again.
                        currentPage -= 1;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setMessage("Error");
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(Call<InfolistExample> call, Throwable t) {
                    progressbar.setVisibility(View.GONE);
                    // Paging state is rolled back only while the fragment is still attached; after
                    // it leaves, the failure is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    isLoading = false;
                    currentPage -= 1;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage(t.getMessage());
                    dialog.show();
                    Log.d("voucherlisterroe", "" + t.getMessage());
                }
            });
        } else {
            progressbar.setVisibility(View.GONE);
            isLoading = false;
            // Offline is handled like a failed request: the flag is cleared and the page is
            // stepped back so a later scroll retries it.
            currentPage -= 1;
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Check your Internet Connectivity");
            dialog.show();
        }
    }

    /**
     * Resets paging for the tapped category before reloading; category_id and currentPage must be
     * set first because passParameterinfolist reads them when loadFirstPage builds its request.
     */
    @Override
    public void ImageViewListClicked( String category_id,String title) {
        MainActivity.tvmain.setText(title);
        this.category_id = category_id;
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;

        // After this clear, loadFirstPage finds infolist empty and skips its own clearing.
        if (!newInfoListAdapter.isEmpty()) {
            infolist.clear();
            newInfoListAdapter.clear();
        }
        loadFirstPage();
    }

    @Override
    public void SingleinfoClicked(final String Info_id,String title) {
        MainActivity.tvmain.setText(title);

        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb"))
        {
            // The null check covers the state after a dismissed ad, where onInterstitialDismissed
            // has cleared the field.
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                MainActivity.fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", category_id);
                bundle.putString("Info_id", Info_id);
                MainActivity.fragment = new Fragment_SingleInfo();
                MainActivity.fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            } else {
                MainActivity.fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", category_id);
                bundle.putString("Info_id", Info_id);
                MainActivity.fragment = new Fragment_SingleInfo();
                MainActivity.fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        }
        else {
            // In Google mode this field was set by loadad during onCreateView.
            if (MainActivity.mInterstitialAd.isLoaded()) {

                MainActivity.mInterstitialAd.show();

                // This listener replaces the one set in loadad, so it must both open the detail
                // screen and request the next ad itself.
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        MainActivity.fragmentManager = getFragmentManager();
                        Bundle bundle = new Bundle();
                        bundle.putString("category_id", category_id);
                        bundle.putString("Info_id", Info_id);
                        MainActivity.fragment = new Fragment_SingleInfo();
                        MainActivity.fragment.setArguments(bundle);
                        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                MainActivity.fragmentManager = getFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", category_id);
                bundle.putString("Info_id", Info_id);
                MainActivity.fragment = new Fragment_SingleInfo();
                MainActivity.fragment.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Focusing the root view in touch mode lets its key listener receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; other keys and the press event
                // return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    onBackPressed();
                    return true;

                }

                return false;
            }

        });

    }

    /**
     * Opens Fragment_Menu with the current category_id by replacing the container, rather than
     * popping a back stack; the transaction is committed without addToBackStack.
     */
    public void onBackPressed() {

        MainActivity.fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragment.setArguments(bundle);
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }



    /**
     * Facebook banner callbacks; error and load messages are logged only for the current banner,
     * while clicks and impressions are logged for any ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == mAdView2) {
            // Ad error callback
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
        Log.d("Constraints", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Constraints", "onLoggingImpression");
    }
}
