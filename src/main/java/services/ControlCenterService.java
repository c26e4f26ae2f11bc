/*
 * The binder returned from onBind is the only way in. activate creates the notification channel
 * where channels exist, then startForeground posts the notification, whose tap sends a broadcast
 * limited to this package. Each bind gets a new binder, and the service holds no other state.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.welrovan.os14.launcher.R;

/**
 * The launcher's control-center service. The launcher binds it (ControlCenterServiceConnection), starts it and calls
 * activate(), which puts it in the foreground with its notification; a tap on that sends
 * open_control_center to the launcher, which opens the panel.
 */
public class ControlCenterService extends Service {

    private static final String CHANNEL_ID = "control_center";
    private static final int NOTIFICATION_ID = 1;

    public class ControlCenterBinder extends Binder {
        public void activate() {
            // Channels are required from Android 8 on, and creating one that already exists does
            // not fail, so activate can be called more than once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                        CHANNEL_ID, getString(R.string.control_center_title), NotificationManager.IMPORTANCE_LOW));
            }
            // startForeground needs a notification id other than 0.
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(ControlCenterService.this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_home)
                    .setContentTitle(getString(R.string.control_center_title))
                    .setContentIntent(PendingIntent.getBroadcast(ControlCenterService.this, 0,
                            new Intent(getPackageName() + ".open_control_center").setPackage(getPackageName()),
                            PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ControlCenterBinder();
    }
}
