/*
 * On each incoming Firebase message, builds an intent for MainActivity that carries the "type",
 * "id" and "title" values from the message's data payload. It wraps that intent in a one-shot
 * pending intent and posts a notification with the fixed title "Message" and the body of the
 * message's notification part. Both the request code and the notification id are the constant
 * 1410, so a newer message replaces the notification still showing from an earlier one.
 */
package com.briviro.movietrailers.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.activities.MainActivity;

import java.util.Map;

public class FireMsgService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("Msg","Message received ["+remoteMessage+"]");

        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // if Notification has Custom data
        Map<String, String>  data = remoteMessage.getData();
        // Defaults used when the data map is null or parsing fails.
        int type = 0;
        String id="";
        String title="";
        if(data!=null) {
            try {
                // Parsed first, so a missing or non-numeric "type" throws before id and title are
                // read, leaving all three at their defaults. If "type" parses but "id" or "title"
                // is absent, that value becomes null rather than "".
                type = Integer.parseInt(data.get("type"));
                id = data.get("id");
                title = data.get("title");
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        intent.putExtra("type",type);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        // created after the extras are set so the pending intent carries them; an earlier message's
        // pending intent, still unsent, takes this message's extras
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1410, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Null for data-only messages; the content text then falls back to an empty string.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_new_trans)
                .setContentTitle("Message")
                .setContentText(notification != null ? notification.getBody() : "")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id, so each new message replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1410, notificationBuilder.build());
    }
}
