/*
 * Started service that schedules a Runnable on a Handler. The Runnable logs a message one second
 * after start and then reposts itself every five minutes. Returning START_STICKY asks the system
 * to recreate the service after it is killed. funnotification separately builds and posts a
 * notification, titled with the name field, that reopens MainActivity when tapped; on Android O
 * and later it creates the notification channel first.
 */
package com.zenvitor.knowledgehindi.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zenvitor.knowledgehindi.Activity.MainActivity;
import com.zenvitor.knowledgehindi.R;

public class AppNotification extends Service {
    String lang_id;
    int size;
    Handler handler;
    public String name = "";

    /**
     * Returning null means clients cannot bind, so the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Handler binds to the thread calling onStartCommand, which for a service is the main
        // thread, so the Runnable runs there.
        handler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                Log.d("notification", "abcd");
                // Reposting from inside run keeps the cycle going; 300000 ms is five minutes
                // between runs.
                handler.postDelayed(this, 300000);

            }
        };

        handler.postDelayed(runnable, 1000);
        return START_STICKY;
    }


    public void funnotification() {

        Intent notificationintent = new Intent(getApplicationContext(), MainActivity.class);
        notificationintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationintent, 0);

        NotificationManager notificationManager;
        NotificationChannel mChannel = null;

        // Same channel id as the push notifications in MyFirebaseMessagingService, so on O and
        // later both post into one channel.
        String channelId = "my_channel_01";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // name becomes the channel's user-visible name, and it is an empty string unless
            // something assigns it.
            mChannel = new NotificationChannel(channelId, name, importance);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_logo).setContentText("new data added")
                .setChannelId(channelId)
                .setContentTitle(name);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getResources().getColor(R.color.colorAccent));
        }

        builder.setContentIntent(pendingIntent);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(mChannel);
        }
        // Fixed id 1 makes each call replace this service's previous notification instead of
        // stacking, and keeps it apart from id 0 used for push notifications.
        notificationManager.notify(1, builder.build());
    }
}
