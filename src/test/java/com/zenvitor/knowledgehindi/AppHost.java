package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.fragment.Fragment_InfoList;
import com.zenvitor.knowledgehindi.fragment.Fragment_Menu;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Plays the device for the app: a device id, granted permissions and the stub API server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static ApiServer server;
    private static String serverPort;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit hands replies to the main thread only on the VM it knows as Android's.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = ApiServer.start();
            serverPort = System.getProperty("https.proxyPort");
        }
    }

    @Before
    public void resetDevice() {
        // MainActivity keeps the device id and the interstitial in static fields.
        MainActivity.imei_id = "";
        MainActivity.lang_id = "";
        MainActivity.mInterstitialAd = null;
        serverAnswers();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    /** Until the next test, or serverAnswers, each request fails as on a network that drops it. */
    protected static void requestsFail() {
        System.setProperty("https.proxyPort", "9");
    }

    protected static void serverAnswers() {
        System.setProperty("https.proxyPort", serverPort);
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches the app as installed with its permissions granted, with a stored language or none. */
    protected MainActivity launch(String langid) {
        if (langid != null) {
            PreferenceHelper.putString("langid", langid);
        }
        grantPermissions();
        return launch(launchIntent());
    }

    protected static Intent launchIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    protected MainActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    /** Runs the main looper, as time passes, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
        return type.cast(screen());
    }

    /** From the menu, opened in English unless the app runs, opens the list of the category with this title. */
    protected Fragment_InfoList openCategory(String title) {
        if (activity == null) {
            launch("en");
        }
        RecyclerView grid = menuGrid(3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).equals(title + "\n")) {
                grid.getChildAt(i).performClick();
            }
        }
        return waitForScreen(Fragment_InfoList.class);
    }

    /** The menu's grid of categories, once it shows this many. */
    protected RecyclerView menuGrid(int categories) {
        RecyclerView grid = waitForScreen(Fragment_Menu.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == categories);
        return grid;
    }

    /** The back key, as the device sends it. */
    protected void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The texts of every dialog on screen. */
    protected static String dialogText() {
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts.toString();
    }

    protected static void waitForDialog(String text) {
        waitFor(() -> dialogText().contains(text));
    }

    /** The texts of the shown TextViews in a view tree, one per line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
