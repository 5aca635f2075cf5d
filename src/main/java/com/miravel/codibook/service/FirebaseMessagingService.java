/*
 * Turns Firebase Cloud Messaging pushes into notifications and passes new tokens on. Each
 * message's data map is copied into a Bundle, which NotificationFactory turns into one or two
 * notifications. New tokens are uploaded through FcmManager only when its Play services check
 * passes.
 */
package com.miravel.codibook.service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import app.core.FcmManager;
import app.core.Logger;
import app.core.NotificationFactory;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public static final Companion Companion = new Companion();

    private static final String TAG = "FirebaseMessagingService";

    /**
     * If buildNotification returns null, nothing is posted, not even the basic notification.
     */
    private void showNotification(@NonNull Bundle data) {
        final NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        final NotificationFactory factory = new NotificationFactory(this, data);
        final Notification notification = factory.buildNotification();

        Logger.instance.verbose(TAG, "notification = " + notification + ", data = " + data);

        if (notification == null) {
            return;
        }

        // The unread count is the notification id, so a later message with the same count replaces
        // the shown one.
        manager.notify(factory.getUnreadCount(), notification);

        // On Android 7.0 and later, a second basic notification is posted under the priority code
        // as its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Notification basicNotification = factory.buildBasicNotification();

            if (basicNotification != null) {
                manager.notify(factory.getPriorityCode(), basicNotification);
            }
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Logger.instance.verbose(TAG, "message = " + message + ", from = " + message.getFrom() + ", data = " + message.getData());

        final Bundle data = new Bundle();

        // Every data pair is copied as a string, so NotificationFactory reads plain string extras.
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }

        showNotification(data);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Logger.instance.verbose(TAG, "onNewToken");

        if (!FcmManager.instance.checkPlayServices()) {
            return;
        }

        FcmManager.uploadToken(token);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
