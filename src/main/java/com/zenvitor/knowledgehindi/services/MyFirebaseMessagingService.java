/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived copies lang_id into the static MainActivity.lang_id and persists it through
 * PreferenceHelper. It also keeps info_id and title in fields and then calls sendnotification.
 * sendnotification reads those fields to put them as extras on the MainActivity intent behind the
 * notification, so the fields have to be set before it runs.
 */
package com.zenvitor.knowledgehindi.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.util.Constants;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMessagingService";
    String info_id = "";
    String name = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("From", remoteMessage.getFrom());
        // Data payload: the keys "lang_id", "info_id", "title" and "body" are read, and any absent
        // key gives null, which is stored as it is.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Message Data", remoteMessage.getData().toString());
            MainActivity.lang_id = remoteMessage.getData().get("lang_id");
            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("title");
            PreferenceHelper.putString(Constants.Langid, MainActivity.lang_id);
            sendnotification(remoteMessage.getData().get("body"));
        }
        // Runs independently of the data branch, so a message carrying both payloads posts twice,
        // and with both using id 0 the second replaces the first. lang_id, info_id and title still
        // come from the data map here.
        if (remoteMessage.getNotification() != null) {
            Log.d("Message Body", "" + remoteMessage.getNotification().getBody());
            MainActivity.lang_id = remoteMessage.getData().get("lang_id");
            info_id = remoteMessage.getData().get("info_id");
            name = remoteMessage.getData().get("title");
            PreferenceHelper.putString(Constants.Langid, MainActivity.lang_id);
            sendnotification(remoteMessage.getNotification().getBody());
        }

    }

    private void sendnotification(String messageBody) {
        Intent i;
        NotificationManager mNotifyMgr;

        NotificationChannel mChannel = null;
        NotificationCompat.Builder mBuilder;

        i = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        // These extras tell MainActivity which info item and title the tapped notification refers
        // to.
        i.putExtra("info_id", info_id);
        i.putExtra("name", name);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent has its
        // extras replaced by the latest ones; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "my_channel_01";


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // The channel's visible name is the title taken from the push data.
            mChannel = new NotificationChannel(channelId, name, importance);

        }


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern alternates off and on: wait 500 ms, vibrate 1000 ms, pause 500 ms,
        // vibrate 1000 ms. The LED flashes red 3000 ms on and 3000 ms off, and auto-cancel clears
        // the notification once it is tapped.
        mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("You have new notification")
                .setContentText(messageBody)
                .setChannelId(channelId)
                .setVibrate(new long[]{500, 1000, 500, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pi);

        mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the channel has to exist before notify, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyMgr.createNotificationChannel(mChannel);
        }

        // Fixed id 0 means each new push replaces the notification still showing.
        mNotifyMgr.notify(0, mBuilder.build());
    }
}
