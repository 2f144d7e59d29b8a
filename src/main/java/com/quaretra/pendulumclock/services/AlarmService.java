/*
 * Plays the chime and posts a notification when AlarmReceiver forwards an alarm. The first start
 * acquires a full wake lock that turns the screen on, and onDestroy releases it. The player is
 * stored in a shared static field so NotificationDismissedReceiver can stop it when the
 * notification is swiped away.
 */
package com.quaretra.pendulumclock.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.receiver.AlarmReceiver;
import com.quaretra.pendulumclock.receiver.NotificationDismissedReceiver;
import com.quaretra.pendulumclock.utils.Constants;

public class AlarmService extends IntentService {
    private PowerManager.WakeLock wl;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as soon as the lock is taken. A start while
        // the service still runs keeps the lock it holds, which onDestroy releases.
        if (wl == null) {
            wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TB");
            wl.acquire();
        }
        // The lock is taken before super queues the intent, so it is held while onHandleIntent
        // runs.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wl.release();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reads 1 when no id was passed.
        int id = intent.getIntExtra("AlarmCode", 1);
        alarm(id);
        // Releases the receiver's wake lock; playback continues after this because MediaPlayer
        // plays on its own.
        AlarmReceiver.completeWakefulIntent(intent);
    }

    private void alarm(int id) {
        SharedPreferences sp = getSharedPreferences("preferences", MODE_PRIVATE);
        int alarmSoundKey = sp.getInt("key_alert", 0);
        try {
            Log.i("TB", "Start Alarm Service");
            // A chime still playing from an earlier alarm is stopped before its player is replaced.
            if (Constants.MEDIA_PLAYER != null) {
                Constants.MEDIA_PLAYER.release();
            }
            // The key_alert setting chooses the sound; 0 or any unlisted value uses s00.
            switch (alarmSoundKey) {
                case 1:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s01);
                    break;
                case 2:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s02);
                    break;
                case 3:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s03);
                    break;
                case 4:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s04);
                    break;
                case 5:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s05);
                    break;
                default:
                    Constants.MEDIA_PLAYER = MediaPlayer.create(this, R.raw.s00);
                    break;
            }
            Notification notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("Pendulum Clock Live Wallpaper Alarm!")
                    .setContentText("It's time to play chime.")
                    .setAutoCancel(false)
                    .setDeleteIntent(createOnDismissedIntent(getApplicationContext(), id))
                    .build();
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The alarm id is the notification id, so each alarm has one notification and firing
            // it again replaces the old one.
            mNotificationManager.notify(id, notification);
            Constants.MEDIA_PLAYER.setVolume(1.5f, 1.5f);
            Constants.MEDIA_PLAYER.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent createOnDismissedIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationDismissedReceiver.class);
        intent.putExtra("turn.off.alarm", notificationId);
        return PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, intent, 0);
    }
}
