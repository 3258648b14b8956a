/*
 * Checks MainActivity's start-up flow and its bar menu under Robolectric: the permission gate that
 * stores the device id, the language dialog and the restart that a choice causes, opening an entry
 * from an info_id extra, rating, the menu panel, and language lists that fail to load. Dialogs are
 * reached through ShadowDialog's latest dialog and started activities through the activity's
 * shadow, so each assertion reads the last dialog shown or the next activity started.
 */
package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.fragment.Fragment_Menu;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppHost {
    static final String STORE = "details?id=com.zenvitor.knowledgehindi";

    /**
     * Clicks a button of the latest support AlertDialog, then idles the main looper so that work
     * the click posted has run before the test goes on.
     */
    static void clickButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionGateStoresDeviceIdAndOpensLanguageDialogOnceGranted() {
        // Launched without permissions, the activity shows the permission dialog and stores no
        // device id yet.
        launch(launchIntent());
        assertTrue(dialogText().contains("Must Give Permission"));
        assertEquals("", PreferenceHelper.getString("imei_no", ""));

        grantPermissions();
        // Passes the activity the result the system would give with both permissions granted. The
        // device id from the telephony service is then stored and the language dialog loads.
        activity.onRequestPermissionsResult(0, new String[0],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("356938035643809", PreferenceHelper.getString("imei_no", ""));
        waitForDialog("Gujarati");
    }

    @Test
    public void settingsScreenIsAskedAgainUntilBothPermissionsAreGranted() {
        launch(launchIntent());
        // Accepting the permission dialog records permission requests and then opens the app
        // details settings with request code 1. The loop skips the permission requests to reach
        // it.
        clickButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings;
        do { // past the permission requests
            settings = shadowOf(activity).getNextStartedActivityForResult();
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(settings.intent.getAction()));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // Returning from settings still without permissions shows the dialog again. After the
        // permissions are granted, the same return goes on to the language dialog.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialogText().contains("Must Give Permission"));

        grantPermissions();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitForDialog("Gujarati");
    }

    @Test
    public void storedLanguageOpensMenuAndInfoIdOpensThatEntry() {
        // With a language stored, the launch goes straight to the menu.
        launch("en");
        assertTrue(screen() instanceof Fragment_Menu);

        launch(launchIntent().putExtra("info_id", "2").putExtra("name", "Qutub Minar"));
        waitForScreen(Fragment_SingleInfo.class);
        assertEquals("Qutub Minar", MainActivity.tvmain.getText().toString());
    }

    @Test
    public void choosingHindiStoresItAndRestartsWithHindiLabels() {
        // With no language stored, the language dialog loads the three languages from the stub.
        launch((String) null);
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_language);
        waitFor(() -> languages.getChildCount() == 3);
        assertEquals("English\nHindi\nGujarati\n", texts(languages));

        // Choosing Hindi stores its code and finishes the activity, which has started itself
        // again. That started intent is launched next.
        languages.getChildAt(1).performClick();
        assertEquals("hi", PreferenceHelper.getString("langid", ""));
        assertTrue(activity.isFinishing());

        launch(shadowOf(activity).getNextStartedActivity());
        String labels = "";
        // After the restart, the four bar labels, the only Hindi category and the language
        // dialog's names all appear in Hindi.
        for (int id : new int[]{R.id.txt_share, R.id.txt_lan, R.id.txt_rate, R.id.txt_about}) {
            labels += ((TextView) activity.findViewById(id)).getText() + "\n";
        }
        assertEquals("शेर करो\nभाषा\nमूल्यांकन करें\nहमारे बारे में\n", labels);
        View menu = waitForScreen(Fragment_Menu.class).getView();
        waitFor(() -> texts(menu).equals("इतिहास\n"));
        activity.findViewById(R.id.language).performClick();
        waitForDialog("अंग्रेज़ी");
    }

    @Test
    public void rateAcceptOpensStoreAppOrElseTheStoreWebPage() {
        launch("en");
        activity.findViewById(R.id.rate).performClick();
        assertTrue(dialogText().contains("Rate us"));
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://" + STORE), shadowOf(activity).getNextStartedActivity().getData());

        // With no store app, only the web page answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.findViewById(R.id.rate).performClick();
        clickButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void barMenuShowsAndHidesThePanelAndHomeRestarts() {
        PreferenceHelper.putString("langid", "en");
        grantPermissions();
        // A stored language and granted permissions let the launch skip both dialogs. The extra is
        // there to check that home restarts with the same intent.
        launch(launchIntent().putExtra("extra", "kept"));
        View menu = activity.findViewById(R.id.menu), cancel = activity.findViewById(R.id.cancle);
        View panel = activity.findViewById(R.id.lay_menu);
        // The menu button and the cancel button trade visibility as the panel opens and closes.
        menu.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        cancel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, cancel.getVisibility());

        activity.findViewById(R.id.home).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("kept", shadowOf(activity).getNextStartedActivity().getStringExtra("extra"));
    }

    @Test
    public void deviceWithoutTelephonyOpensTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // With a null device id the app has no IMEI to store, and the menu must still load its
        // three categories.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        launch("en");
        menuGrid(3);
    }

    @Test
    public void languageListThatCannotLoadSaysSoAndCanBeClosed() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the language dialog says so, and back closes it. The network is
        // restored afterwards for the failing-request case.
        shadowOf(network).setActiveNetworkInfo(null);
        launch((String) null);
        assertTrue(dialogText().contains("Check your Internet Connectivity"));
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.onBackPressed();
        assertFalse(languages.isShowing());

        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back but requests failing, an Error dialog appears over the empty
        // language dialog, and back still closes the language dialog.
        requestsFail();
        launch((String) null);
        Dialog empty = ShadowDialog.getLatestDialog();
        waitForDialog("Error");
        empty.onBackPressed();
        assertFalse(empty.isShowing());
    }
}
