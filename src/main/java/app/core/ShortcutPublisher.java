/*
 * Publishes the launcher's dynamic app shortcuts for notifications and order history.
 * publishShortcuts first clears every existing dynamic shortcut and then adds the two only for a
 * logged-in user. Calling it after login or logout therefore brings the set up to date.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import kotlin.collections.CollectionsKt;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.NotificationActivity;
import com.miravel.codibook.activities.OrderHistoryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShortcutPublisher {

    public static final ShortcutPublisher instance = new ShortcutPublisher();

    public static final void publishShortcuts(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // ShortcutManager exists only from API 25, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
            return;

        ShortcutManager manager = instance.getShortcutManager(context);
        if (manager == null)
            return;

        // Cleared before the login check, so a logged-out user keeps no shortcuts from an earlier
        // session.
        manager.removeAllDynamicShortcuts();

        if (!SessionManager.isLoggedIn())
            return;

        Intent notificationShortcutIntent = new Intent(context, NotificationActivity.class);
        // ShortcutInfo requires its intent to carry an action, and the builder rejects an intent
        // without one.
        notificationShortcutIntent.setAction(Intent.ACTION_VIEW);

        ShortcutFlags.ensureLoaded();
        ShortcutInfo notificationShortcut = ShortcutBuilders.newBuilder(context, "notification")
                .setShortLabel(context.getString(R.string.shortcut_notification_label))
                .setLongLabel(context.getString(R.string.shortcut_notification_label))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_notification))
                .setIntent(notificationShortcutIntent)
                .build();
        Intrinsics.checkNotNullExpressionValue(notificationShortcut, "Builder(context, \"notifi…ent)\n            .build()");

        Intent orderHistoryShortcutIntent = new Intent(context, OrderHistoryActivity.class);
        orderHistoryShortcutIntent.setAction(Intent.ACTION_VIEW);

        ShortcutFlags.ensureLoaded();
        ShortcutInfo orderHistoryShortcut = ShortcutBuilders.newBuilder(context, "order_history")
                .setShortLabel(context.getString(R.string.shortcut_order_history_label))
                .setLongLabel(context.getString(R.string.shortcut_order_history_label))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_order_history))
                .setIntent(orderHistoryShortcutIntent)
                .build();
        Intrinsics.checkNotNullExpressionValue(orderHistoryShortcut, "Builder(context, \"order_…ent)\n            .build()");

        // setDynamicShortcuts replaces the whole dynamic set with exactly these two shortcuts.
        manager.setDynamicShortcuts(CollectionsKt.listOf(new ShortcutInfo[]{notificationShortcut, orderHistoryShortcut}));
    }

    private final ShortcutManager getShortcutManager(Context context) {
        // May return null, which publishShortcuts treats as nothing to do.
        return context.getSystemService(ShortcutManager.class);
    }

    private ShortcutPublisher() {
    }
}
