package core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.miravel.codibook.R;

/**
 * Creates the notification channels that NotificationFactory posts to: one per channel key
 * ("comment", "follow", "like", and "news" for every news type).
 */
public final class CoreSetup {

    public static final CoreSetup instance = new CoreSetup();

    private CoreSetup() {
    }

    public void install(Application app) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String[] keys = {"comment", "follow", "like", "news"};
        int[] names = {R.string.channel_comment, R.string.channel_follow, R.string.channel_like, R.string.channel_news};
        for (int i = 0; i < keys.length; i++) {
            manager.createNotificationChannel(new NotificationChannel(keys[i], app.getString(names[i]), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
