/*
 * Feeds data-only messages to the messaging service the way Firebase Messaging delivers them. It
 * then reads back the notifications posted, with their channel, their text and the Intent a tap
 * would send. Each push builds a fresh service, so only app-wide state carries from one push to
 * the next within a test. That state includes the preferences, the posted notifications and
 * ReviewPrompt's like count.
 */
package com.miravel.codibook.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.ReviewPrompt;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands the payload to the service as Firebase Messaging does; returns the notifications with a tap target. */
    private List<Notification> push(String... keysAndValues) {
        // Arguments are read as key and value pairs; an odd count runs past the end of the array
        // at the last key.
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = new ArrayList<>();
        // Returns every notification with a tap target posted so far in the test, not only those
        // from this push.
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (n.contentIntent != null) {
                shown.add(n);
            }
        }
        return shown;
    }

    private static Intent tapOf(Notification notification) {
        // The saved Intent is what the notification's PendingIntent would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aCommentPushOpensThatCodi() {
        List<Notification> shown = push("type", "comment", "codi_id", "12", "sender", "juno");

        assertEquals(1, shown.size());
        assertEquals("comment", shown.get(0).getChannelId());
        assertEquals(app.getString(R.string.notification_message_comment, "juno"),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tapOf(shown.get(0));
        assertEquals("com.miravel.codibook.activities.CodiSpecificActivity", tap.getComponent().getClassName());
        assertEquals(12, tap.getIntExtra("codiId", 0));
        // The tap Intent is also marked as coming from a notification.
        assertTrue(tap.getBooleanExtra("isFromNotification", false));
    }

    @Test
    public void aKindSwitchedOffInSettingsShowsNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_notification_news_key), false).apply();

        // With the news switch off, a news_codi push shows nothing, while a follow push, which
        // that switch does not cover, still shows.
        assertTrue(push("type", "news_codi", "codi_id", "12").isEmpty());
        assertEquals(1, push("type", "follow", "user_id", "juno", "sender", "juno").size());
    }

    @Test
    public void aLikePushCountsForTheReviewPromptAndAnUnknownTypeShowsNothing() {
        assertTrue(push("type", "birthday").isEmpty());
        assertTrue(push("type", "news_open_url").isEmpty());
        // Read after the two unknown types, so the count just before the like push is the
        // baseline.
        int likes = ReviewPrompt.INSTANCE.getLikedCount();

        List<Notification> shown = push("type", "like", "codi_id", "7", "sender", "sora", "liked_cnt", "3");
        assertEquals(app.getString(R.string.notification_message_like_multi, "sora", "3"),
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A liked_cnt of 3 picks the multi-like message with that number, and the push adds
        // exactly one to the prompt's like count.
        assertEquals(likes + 1, ReviewPrompt.INSTANCE.getLikedCount());
    }
}
