/*
 * Keeps one lazily built notification builder and manager for the app. They are set up once with
 * the launcher icon, a fixed title, maximum priority and all default effects. Through them it
 * posts a notification that opens MainActivity when tapped. On Android O and later it also
 * registers the high-importance channel the builder is bound to.
 */
package com.gartadex.python.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.gartadex.python.App;
import com.gartadex.python.MainActivity;
import com.gartadex.python.R;

public class NotificationHelper {
    private static NotificationHelper helper;
    private NotificationManager manager;
    private NotificationCompat.Builder builder;


    public static NotificationHelper getInstance() {
        if (helper == null) {
            helper = new NotificationHelper();
        }
        return helper;
    }

    private NotificationHelper() {
        manager = (NotificationManager) App.getInstans().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id given here must equal the one created below; on Android O and later a
        // notification posted to a channel that does not exist is not shown.
        builder = new NotificationCompat.Builder(App.getInstans(), "FakeNotification");

        // setWhen is read once, when the singleton is built, so every later notification from this
        // builder carries that same timestamp.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstans().getResources(), R.mipmap.ic_launcher))
                .setContentTitle("新消息")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("FakeNotification", "FakeNotificationName", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        builder.setDefaults(Notification.DEFAULT_ALL);

    }

    public void doNotification() {

        StringBuilder content = new StringBuilder();

        builder.setContentIntent(createIntent());

        if (!TextUtils.isEmpty(content.toString())) {
            builder.setContentText(content.toString());
            manager.notify(1, builder.build());
        }
    }

    private PendingIntent createIntent() {
        Intent intent = new Intent(App.getInstans(), MainActivity.class);
        // The activity is started from the application context rather than from an activity, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // replacing its extras instead of creating another.
        return PendingIntent.getActivity(App.getInstans(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
