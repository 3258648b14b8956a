/*
 * Runs the app's services under Robolectric: a Firebase push that stores a language and posts a
 * notification that opens an entry, the logging on token refresh, and AppNotification, which logs
 * on a timer and posts a notification of its own. Posted notifications are read back by id from
 * the NotificationManager shadow, and their content intents are launched as a tap would launch
 * them.
 */
package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.services.AppNotification;
import com.zenvitor.knowledgehindi.services.MyFirebaseInstanceIDService;
import com.zenvitor.knowledgehindi.services.MyFirebaseMessagingService;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

public class ServicesTest extends AppHost {

    /**
     * Reads the notification posted under this id from Robolectric's NotificationManager shadow.
     */
    static Notification posted(int id) {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void pushStoresTheLanguageAndItsNotificationOpensTheEntry() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("from", "gk").putExtra("lang_id", "gu").putExtra("info_id", "31")
                .putExtra("title", "તાજ મહેલ").putExtra("body", "New fact");
        // An earlier push, not yet tapped, does not open in place of the newer one.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(push).putExtra("info_id", "32").putExtra("title", "Old"))
                .create().startCommand(0, 1);
        // The notification read is the one under id 0, and its intent must open the newer push's
        // entry, 31.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        assertEquals("gu", PreferenceHelper.getString("langid", ""));
        Notification notification = posted(0);
        assertEquals("New fact", shadowOf(notification).getContentText());

        // A fresh process: only the preferences remember the language.
        MainActivity.lang_id = "";
        grantPermissions();
        // The entry opens with its Gujarati title, and back reaches a menu with only the Gujarati
        // category, so the language was read from the preferences.
        launch(shadowOf(notification.contentIntent).getSavedIntent());
        waitForScreen(Fragment_SingleInfo.class);
        assertEquals("તાજ મહેલ", MainActivity.tvmain.getText().toString());
        ContentTest.loadedHtml(screen().getView());
        pressBack();
        assertEquals("ઇતિહાસ\n", texts(menuGrid(1)));
    }

    @Test
    public void tokenRefreshLogsTheInstallsToken() {
        // Each of the two refreshes must log under the tag new token, with the same non-empty
        // token both times.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("new token");
        assertEquals(2, logs.size());
        assertFalse(logs.get(0).msg.isEmpty());
        assertEquals(logs.get(0).msg, logs.get(1).msg);
    }

    @Test
    public void appNotificationTicksAndPostsNewData() {
        launch("en");
        // Launching the app starts AppNotification, and the service is built from that recorded
        // intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppNotification.class.getName(), started.getComponent().getClassName());
        AppNotification service = Robolectric.buildService(AppNotification.class, started).create().startCommand(0, 1).get();
        // The first tick logs within one second, and exactly one more tick comes in the following
        // five minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowLog.getLogsForTag("notification").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(2, ShadowLog.getLogsForTag("notification").size());

        // funnotification posts under id 1 a notification whose tap opens MainActivity.
        service.funnotification();
        Notification notification = posted(1);
        assertEquals("new data added", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
