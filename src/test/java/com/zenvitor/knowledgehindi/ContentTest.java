/*
 * Drives the content screens end to end under Robolectric, against the stub API server: the
 * category menu, paged entry lists with related categories, single entries with their HTML and
 * related links, likes, sharing, and the about page. Each test launches or opens a screen through
 * AppHost helpers. Answers reach the views later, so the test then polls with waitFor until they
 * arrive. Expected names, counts and messages come from the server's data in stubs/api/data.json,
 * so changing that data changes these assertions.
 */
package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.fragment.Fragment_About;
import com.zenvitor.knowledgehindi.fragment.Fragment_InfoList;
import com.zenvitor.knowledgehindi.fragment.Fragment_Menu;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ContentTest extends AppHost {

    @Test
    public void menuShowsCategoriesAndStoresUserAndAdSettings() {
        // Opening a category puts its name in the shared title view and passes its id to the list
        // fragment as the category_id argument.
        Fragment_InfoList list = openCategory("Science");
        assertEquals("Science", MainActivity.tvmain.getText().toString());
        assertEquals("2", list.getArguments().getString("category_id"));

        // The stub numbers devices from 1 in the order it first saves them and gives a device it
        // has seen the same id again. The test waits for both keys, since the user and settings
        // answers arrive after the menu.
        launch("en");
        assertEquals("History\nScience\nSports\n", texts(menuGrid(3)));
        waitFor(() -> PreferenceHelper.contains("id") && PreferenceHelper.contains("video_banner"));
        assertEquals("1", PreferenceHelper.getString("id", ""));
        assertEquals("google", PreferenceHelper.getString("app_ads", ""));
        assertEquals("full-1", PreferenceHelper.getString("full", ""));
    }

    @Test
    public void listPagesToTheEndAndReloadsForARelatedCategory() {
        View list = openCategory("History").getView();
        RecyclerView entries = list.findViewById(R.id.recycler_innfolist);
        waitFor(() -> entries.getAdapter().getItemCount() == 11);
        // The first page holds 10 entries, so the eleventh row (position 10) is the loading
        // footer, view type 1.
        assertEquals("loading footer", 1, entries.getAdapter().getItemViewType(10));
        // A page that fails is asked again on the next scroll.
        requestsFail();
        entries.scrollToPosition(10);
        waitFor(() -> !dialogText().isEmpty());
        // From here the requests succeed again, and the test scrolls back to the top so that the
        // loop below reaches the end with a fresh scroll.
        serverAnswers();
        entries.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pages 2 and 3 (the last 5 entries), then page 4 finds nothing and the footer goes.
        for (int count : new int[]{21, 26, 25}) {
            // Each pass scrolls to the footer to ask for the next page. Page 2 adds 10 rows (11
            // becomes 21). Page 3 adds the last 5 (26). Page 4 asks for entries 31 to 40 of 25,
            // which the stub answers as not found, so the footer is dropped and 25 rows remain.
            entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
            waitFor(() -> entries.getAdapter().getItemCount() == count);
        }
        // Position 24, the last row, is now an entry (type 0) and not the footer.
        assertEquals(0, entries.getAdapter().getItemViewType(24));

        // The stub sends every category of the open category's language as related. The list
        // leaves out the open one, so History lists Sports and Science.
        RecyclerView related = list.findViewById(R.id.recycler_view);
        waitFor(() -> texts(related).equals("Sports\nScience\n"));
        // Tapping Science, the second related item, reloads this same list with its 4 entries,
        // puts History among the related categories and changes the title.
        related.getChildAt(1).performClick();
        waitFor(() -> entries.getAdapter().getItemCount() == 4 && texts(related).equals("Sports\nHistory\n"));
        assertEquals("Science", MainActivity.tvmain.getText().toString());

        // Back from a list returns to the menu and restores the app title.
        pressBack();
        waitForScreen(Fragment_Menu.class);
        assertEquals("General Knowledge", MainActivity.tvmain.getText().toString());
    }

    @Test
    public void emptyCategoryAndUnknownEntryShowTheServersMessage() {
        // Sports has no entries in the data, so page 1 is empty and the stub answers with its
        // not-found message, which the app shows as a dialog.
        openCategory("Sports");
        waitForDialog("Record not found for this request");

        // An info_id extra on the launch intent opens that entry directly. Id 999 is not in the
        // data, so info/get answers with the same not-found message.
        launch(launchIntent().putExtra("info_id", "999"));
        waitForDialog("Record not found for this request");
    }

    @Test
    public void answersThatComeAfterTheUserLeftShowNoDialog() {
        launch("en");
        // Waiting for the three categories lets the menu's own requests finish before the server
        // is held below.
        menuGrid(3);
        View list, entry;
        // ApiServer.handle is synchronized on the server, so while this block holds the same
        // monitor, the category and entry requests wait until both screens have been left.
        synchronized (server) { // the server answers once the user has left both screens
            list = openCategory("Sports").getView();
            pressBack();
            waitForScreen(Fragment_Menu.class);
            launch(launchIntent().putExtra("info_id", "999"));
            entry = waitForScreen(Fragment_SingleInfo.class).getView();
            pressBack();
            waitForScreen(Fragment_Menu.class);
        }
        // After the block the held requests are answered. A hidden progress bar shows that each
        // answer reached its abandoned screen, and neither answer may raise a dialog.
        for (View left : new View[]{list, entry}) {
            waitFor(() -> left.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        }
        assertEquals("", dialogText());
    }

    @Test
    public void entryShowsItsHtmlAndRelatedEntriesThatOpen() {
        RecyclerView entries = openCategory("History").getView().findViewById(R.id.recycler_innfolist);
        waitFor(() -> entries.getChildCount() > 0);
        entries.getChildAt(0).performClick();
        View entry = waitForScreen(Fragment_SingleInfo.class).getView();
        // The entry's HTML is given to the WebView through loadDataWithBaseURL. It starts with a
        // style that keeps images within the screen width, followed by the title.
        assertTrue(loadedHtml(entry).startsWith("<style>img{display: inline;height: auto;max-width: 100%;}</style><body><h3>Taj Mahal</h3><img"));

        RecyclerView related = entry.findViewById(R.id.recycler_view);
        waitFor(() -> related.getChildCount() > 0);
        // The stub sends at most 10 other entries of the same category as related.
        assertEquals(10, related.getAdapter().getItemCount());
        related.getChildAt(0).performClick();
        // A related entry opens as a new entry screen of the same class, so the test waits for a
        // different view rather than a different fragment.
        waitFor(() -> screen().getView() != null && screen().getView() != entry);
        assertTrue(loadedHtml(screen().getView()).contains("<h3>Qutub Minar</h3>"));
        assertEquals("Qutub Minar", MainActivity.tvmain.getText().toString());

        // Back returns to the History list (category 1), not to the first entry.
        pressBack();
        assertEquals("1", waitForScreen(Fragment_InfoList.class).getArguments().getString("category_id"));
    }

    /**
     * Waits until the entry's WebView has been given content, then returns the HTML last passed to
     * loadDataWithBaseURL, as Robolectric's shadow records it. ServicesTest uses it too.
     */
    static String loadedHtml(View entry) {
        WebView web = entry.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void likeIsCountedByTheServerAndRefusedForAnUnknownUser() {
        launch("en");
        // The device must be saved first so that a known user id is stored for the like request.
        waitFor(() -> PreferenceHelper.contains("id"));
        launch(launchIntent().putExtra("info_id", "3"));
        View like = waitForScreen(Fragment_SingleInfo.class).getView().findViewById(R.id.btn_like);
        // The stub keeps a running count per entry, so the test compares against the count read
        // before the click.
        int before = server.likes(3);
        like.performClick();
        waitFor(() -> server.likes(3) == before + 1);

        // 999 is an id the stub never handed out, so its like request is answered with status
        // fail, the app shows a dialog, and the count does not change.
        PreferenceHelper.putString("id", "999");
        like.performClick(); // unlike
        like.performClick();
        waitForDialog("Something went wrong");
        assertEquals(before + 1, server.likes(3));
    }

    @Test
    public void aboutShowsTheServersTextAndBackGoesToTheMenu() {
        launch("en");
        activity.findViewById(R.id.about).performClick();
        View about = waitForScreen(Fragment_About.class).getView();
        // The about text is the stub's cms/about-us page for the language.
        waitFor(() -> texts(about).contains("General Knowledge brings short facts on history and science"));
        pressBack();
        waitForScreen(Fragment_Menu.class);
    }

    @Test
    public void shareAppSendsTheServersTextWithTheStoreLink() {
        launch("en");
        activity.findViewById(R.id.share).performClick();
        Intent[] sent = new Intent[1];
        // Sharing the app starts an ACTION_SEND whose text is the stub's share page followed by
        // the store link.
        waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals("Learn a new fact every day with General Knowledge.\n\n"
                + "https://play.google.com/store/apps/details?id=com.zenvitor.knowledgehindi", sent[0].getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingAnImageOfAnEntryDownloadsItAndOffersItWithTheText() throws Exception {
        grantPermissions();
        launch(launchIntent().putExtra("info_id", "1").putExtra("name", "Taj Mahal"));
        WebView web = waitForScreen(Fragment_SingleInfo.class).getView().findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String image = "https://knowledge-api.example/m2/general-knowledge/api/images/taj.png";
        // The hit test result is set by hand to an image the stub serves from stubs/api/images.
        // The context menu then offers the share dialog for that image.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        web.showContextMenu(); // as a long press on the image does
        assertTrue(dialogText().contains("You can share this data!!!"));
        // Item 0 of the dialog starts the image share.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        activity.findViewById(R.id.about).performClick(); // the share goes on after the user leaves the entry
        waitForScreen(Fragment_About.class);

        Intent[] chooser = new Intent[1];
        // The share arrives as a chooser whose EXTRA_INTENT is the ACTION_SEND. Its stream is a
        // content URI under the provider's temp path, backed by a file of the same name in the
        // temp folder of external storage, and that file must hold the exact bytes the stub
        // served.
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Taj Mahal"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenvitor.knowledgehindi"));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.example.shareprovider/temp/", uri.toString().replace(uri.getLastPathSegment(), ""));
        File file = new File(new File(Environment.getExternalStorageDirectory(), "temp"), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/api/images/taj.png")), Files.readAllBytes(file.toPath()));
    }
}
