/*
 * Builds the home screen and, only when the network is up, starts three independent calls whose
 * replies may land in any order. The category reply fills a two-column grid. The login reply
 * stores the server's user id. The settings reply stores the ad type and ad ids. A tap on a
 * category is handed back here through ImageViewListClicked, which swaps the screen for
 * Fragment_InfoList by writing MainActivity's static title, fragment manager and fragment fields.
 */
package com.zenvitor.knowledgehindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.Application.SpinnerRoll;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.adapter.CategoryAdapter;
import com.zenvitor.knowledgehindi.itemclicklistener.ImageViewClickListener;
import com.zenvitor.knowledgehindi.models.AdsList;
import com.zenvitor.knowledgehindi.models.CategoryExample;
import com.zenvitor.knowledgehindi.models.SaveUser;
import com.zenvitor.knowledgehindi.models.SettingData;
import com.zenvitor.knowledgehindi.models.SettingExample;
import com.zenvitor.knowledgehindi.util.ApiHandler;
import com.zenvitor.knowledgehindi.util.Constants;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: a grid of the categories. It also saves the user for this device and the ad
 * settings, which the other screens read from the preferences.
 */
public class Fragment_Menu extends Fragment implements ImageViewClickListener {

    RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on each successful category reply.
     */
    CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // The title goes through MainActivity's static TextView, so MainActivity must have set it
        // up before this view is created.
        MainActivity.tvmain.setText("General Knowledge");
        recyclerView = view.findViewById(R.id.recycler_view);
        // The RecyclerView lays out nothing without a layout manager, so it is set here, before
        // any adapter arrives.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // When offline, none of the three calls is made and the grid stays empty; this fragment
        // never retries.
        if (MainActivity.isInternetAvailable(SpinnerRoll.appContext)) {
            GetCategory();
            Login();
            GetSetting();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Check your Internet Connectivity");
            dialog.show();
        }
        return view;
    }

    private void GetCategory() {
        // ApiHandler appends the stored lang_id, so the categories come in the stored language.
        ApiHandler.getApiService(Constants.BaseURL).GetImageCategory("").enqueue(new Callback<CategoryExample>() {
            @Override
            public void onResponse(Call<CategoryExample> call, Response<CategoryExample> response) {
                Log.e("Response :", "" + response.message());
                // The reply can land after the fragment has left the screen; getActivity() is then
                // null, and the views and dialog below must not be touched.
                if (!isAdded()) {
                    return;
                }
                // Only code 200 counts as success; any other code, even another 2xx, shows the
                // error dialog.
                if (response.code() == 200) {
                    categoryAdapter = new CategoryAdapter(response.body().getData(), Fragment_Menu.this);
                    recyclerView.setAdapter(categoryAdapter);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setMessage("Error");
                    dialog.show();
                }
            }

            // A failed request is silent: no dialog, and the grid stays empty.
            @Override
            public void onFailure(Call<CategoryExample> call, Throwable t) {
            }
        });
    }

    // The user id that likes are sent with comes from the server, found or made by the device id.
    private void Login() {
        Map<String, String> params = new HashMap<>();
        // The device id is read from the preferences; it is empty if none was ever stored.
        params.put(Constants.imei_no, PreferenceHelper.getString(Constants.imei_no, ""));
        ApiHandler.getApiService(Constants.BaseURL).Login(params).enqueue(new Callback<SaveUser>() {
            @Override
            public void onResponse(Call<SaveUser> call, Response<SaveUser> response) {
                // Unlike the category reply, this callback and the settings callback skip the
                // isAdded check, because they only write preferences and touch no views.
                if (response.code() == 200) {
                    // String.valueOf turns a missing id into the text "null", which is stored as
                    // is.
                    PreferenceHelper.putString(Constants.id, String.valueOf(response.body().getId()));
                }
            }

            // On failure, any id stored earlier stays in place.
            @Override
            public void onFailure(Call<SaveUser> call, Throwable t) {
            }
        });
    }

    private void GetSetting() {
        ApiHandler.getApiService(Constants.BaseURL).GetSetting("").enqueue(new Callback<SettingExample>() {
            @Override
            public void onResponse(Call<SettingExample> call, Response<SettingExample> response) {
                // Each of the five keys is overwritten by every successful reply, so the latest
                // settings win.
                if (response.code() == 200) {
                    SettingData data = response.body().getData();
                    AdsList ads = data.getAdsList();
                    PreferenceHelper.putString(Constants.app_ads, data.getAppAdsType());
                    PreferenceHelper.putString(Constants.ads_sdk_id, ads.getSdkId());
                    PreferenceHelper.putString(Constants.banner, ads.getBanner());
                    PreferenceHelper.putString(Constants.full, ads.getFullScreen());
                    PreferenceHelper.putString(Constants.video_banner, ads.getVideo());
                }
            }

            // On failure, the ad settings from an earlier run remain, or none on a first run.
            @Override
            public void onFailure(Call<SettingExample> call, Throwable t) {
            }
        });
    }

    @Override
    public void ImageViewListClicked(String category_id, String title) {
        MainActivity.tvmain.setText(title);
        // replace is committed without addToBackStack, so the fragment manager keeps no entry
        // leading back to this menu.
        MainActivity.fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        MainActivity.fragment = new Fragment_InfoList();
        MainActivity.fragment.setArguments(bundle);
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }
}
