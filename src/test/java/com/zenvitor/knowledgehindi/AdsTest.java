/*
 * Robolectric tests of how the stored ad type changes what happens when an entry is opened. Both
 * tests launch in English against the stub server, open the History category and tap its first
 * entry through tapFirstEntry, which returns the list's adView so its banner text can be checked.
 * With google, an interstitial dialog shows first and the single entry opens only once it closes.
 * With fb, the entry opens at once.
 */
package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.fragment.Fragment_InfoList;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Test;

public class AdsTest extends AppHost {

    /** Taps the first entry of the list and runs what the tap committed, without letting time pass. */
    private View tapFirstEntry(View list) {
        RecyclerView entries = list.findViewById(R.id.recycler_innfolist);
        waitFor(() -> entries.getChildCount() > 0);
        entries.getChildAt(0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return list.findViewById(R.id.adView);
    }

    @Test
    public void googleInterstitialShowsAndTheEntryOpensOnceItCloses() {
        launch("en");
        waitFor(() -> PreferenceHelper.contains("banner"));
        View list = openCategory("History").getView();
        waitFor(() -> MainActivity.mInterstitialAd.isLoaded());
        assertEquals("Google ad placeholder banner-1\n", texts(tapFirstEntry(list)));
        assertTrue(dialogText().contains("Google interstitial ad placeholder"));
        assertTrue(screen() instanceof Fragment_InfoList);

        waitForScreen(Fragment_SingleInfo.class);
        // Once the single entry is on screen, the interstitial dialog is no longer showing.
        assertEquals("", dialogText());
    }

    @Test
    public void withFacebookTheEntryOpensAtOnceAndItsBannerIsInTheList() {
        launch("en");
        // Waiting until the server's google type is stored means the settings reply has already
        // landed, so it cannot overwrite the fb value written next.
        waitFor(() -> PreferenceHelper.getString("app_ads", "").equals("google"));
        PreferenceHelper.putString("app_ads", "fb");
        View list = openCategory("History").getView();
        assertEquals("Facebook ad placeholder banner-1\n", texts(tapFirstEntry(list)));
        assertTrue(screen() instanceof Fragment_SingleInfo);
    }
}
