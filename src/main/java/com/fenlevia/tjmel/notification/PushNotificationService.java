/*
 * Turns incoming Firebase data messages into system notifications whose tap opens a screen chosen
 * by the message's link_type. onMessageReceived reads title, body, link_type, link_id and
 * clinic_id from the data map, makes sure the notification channel exists, and then
 * sendNotification builds the target Intent, wraps it with its parent stack in a PendingIntent and
 * posts the notification. A message with an empty data map produces no notification here.
 */
package com.fenlevia.tjmel.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.ClinicDetailsNew.ClinicDetailsNewActivity;
import com.fenlevia.tjmel.UI.ClinicServiceDetailsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountDetailsActivity;
import com.fenlevia.tjmel.UI.Products.ProductDetailsActivity;
import com.fenlevia.tjmel.UI.SplashActivity;

import java.util.Map;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Same request code for every PendingIntent; with FLAG_UPDATE_CURRENT, a new one whose intents
     * match an existing one replaces that one's extras.
     */
    private static final int REQUEST_CODE = 200;
    /**
     * Used both to create the channel and to build each notification; on API 26 and later the two
     * must match for the notification to appear.
     */
    private static final String CHANNEL_ID = "com.fenlevia.tjmel";
    /**
     * Fixed id, so each new notification replaces the one already shown instead of adding another.
     */
    private static final int NOTIFICATION_ID = 100;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("MyFirebaseIIDService2", remoteMessage.getData().toString());

        // Only data payloads are handled; a message with no data entries posts nothing from this
        // method.
        if (remoteMessage.getData().size() > 0) {
            System.out.println(remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();

            String title = data.get("title");
            String message = data.get("body");
            String linkType = data.get("link_type");

            String linkId = "" + data.get("link_id");
            String clinicId = "" + data.get("clinic_id");

            // The channel is created on every message before posting, so it exists by the time the
            // first notification is sent.
            createNotificationChannel(title, message);
            sendNotification(title, message, linkType, linkId, clinicId);
        }
    }

    /**
     * Picks the target Activity by case-insensitive link_type and parses link_id and clinic_id as
     * ints for the extras each screen reads.
     */
    private void sendNotification(String title, String message, String linkType, String linkId, String clinicId) {

        // A link_type outside the values below opens the splash screen.
        Intent intent = new Intent(this, SplashActivity.class);

        if (linkType == null) {
            intent = new Intent(this, SplashActivity.class);
        }

        else if (linkType.equalsIgnoreCase("service")) {
            // A service link needs both ids: link_id becomes service_id and clinic_id is passed
            // alongside it.
            intent = new Intent(this, ClinicServiceDetailsActivity.class);
            intent.putExtra("service_id", Integer.parseInt(linkId));
            intent.putExtra("clinic_id", Integer.parseInt(clinicId));
            // The detail screens get the notification_intent extra; the splash-screen cases below
            // do not.
            intent.putExtra("notification_intent", "notification_intent");
        }

        else if (linkType.equalsIgnoreCase("offer")) {
            intent = new Intent(this, DiscountDetailsActivity.class);
            intent.putExtra("discount_id", Integer.parseInt(linkId));
            intent.putExtra("notification_intent", "notification_intent");
        }

        else if (linkType.equalsIgnoreCase("clinic")) {
            intent = new Intent(this, ClinicDetailsNewActivity.class);
            intent.putExtra("clinic_id", Integer.parseInt(clinicId));
            intent.putExtra("notification_intent", "notification_intent");
        }

        else if (linkType.equalsIgnoreCase("section")) {
            // Goes through the splash screen, carrying the id under LINK_ID and the original
            // link_type under LINK_TYPE.
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("LINK_ID", Integer.parseInt(linkId));
            intent.putExtra("LINK_TYPE", linkType);
        }

        else if (linkType.equalsIgnoreCase("product")) {
            intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("product_id", Integer.parseInt(linkId));
            intent.putExtra("notification_intent", "notification_intent");
        }

        else if (linkType.equalsIgnoreCase("store_section")) {
            intent = new Intent(this, SplashActivity.class);
            intent.putExtra("LINK_ID", Integer.parseInt(linkId));
            intent.putExtra("LINK_TYPE", linkType);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Adds any parent activities declared for the target before it, so going back from a
        // detail screen stays inside the app.
        TaskStackBuilder builder = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent);

        PendingIntent notificationPendingIntent;

        // FLAG_IMMUTABLE exists only from API 23, so older versions pass FLAG_UPDATE_CURRENT
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            notificationPendingIntent = PendingIntent.getActivities(this, REQUEST_CODE,
                    builder.getIntents(),PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        }else {

            notificationPendingIntent = PendingIntent.getActivities(this, REQUEST_CODE,
                    builder.getIntents(),PendingIntent.FLAG_UPDATE_CURRENT);

        }

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tjmel_ic);


        // Priority, vibration and sound set here govern below API 26; from API 26 the channel's
        // importance, vibration and sound apply instead. BigTextStyle lets a long message expand
        // beyond one line.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.tjmel_ic)
                        .setContentTitle(title)
                        .setLargeIcon(icon)
                        .setContentText(message)
                        .setVibrate(new long[]{0, 500, 700, 900})
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setColorized(false)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(notificationPendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Recreating an existing channel id only updates its name and description, here the latest
     * message's title and body; importance, sound and vibration keep the values from when it was
     * first created.
     */
    private void createNotificationChannel(String title, String message) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The message title doubles as the channel's user-visible name.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);

            channel.setDescription(message);
            channel.setShowBadge(false);

            // setAllowBubbles exists only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(true);
            }

            channel.setVibrationPattern(new long[]{0, 500, 700, 900});
            channel.setSound(soundUri, audioAttributes);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
