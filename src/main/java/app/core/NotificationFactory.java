/*
 * Turns a push-message Bundle into an Android notification. buildNotification reads the "type"
 * entry through getType and drops the message when the type is unknown, its settings switch is
 * off, no target Intent can be made or no channel matches. Otherwise it combines buildMessage,
 * buildIntent and getNotificationType into a NotificationCompat notification around a
 * PendingIntent. buildBasicNotification makes the matching group summary, using the same group key
 * from getPriorityCode, so comment, follow and like messages stack apart from all other types. The
 * factory keeps no state beyond the context and bundle it is given.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.config.ScreenHelper;
import app.extensions.StringKt;
import app.model.EntityType;
import app.model.NotificationType;
import app.screens.SettingsFragment;
import app.search.SearchQueryBuilder;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.EntryListActivity;
import com.miravel.codibook.activities.InnerWebActivity;
import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.UserActivity;
import com.miravel.codibook.widget.ReviewPrompt;

public final class NotificationFactory {

    public static final Companion Companion = new Companion();
    private final Context context;
    /**
     * Push payload; every lookup reads string values from it, so ids and counts arrive as strings
     * and are parsed here.
     */
    private final Bundle data;

    public NotificationFactory(Context context, Bundle bundle) {
        this.context = context;
        this.data = bundle;
    }

    /**
     * Counts likes toward the review prompt; buildNotification calls it only after all of its
     * early returns, so a dropped notification is not counted.
     */
    private final void countLikeForReviewPrompt() {
        NotificationType type = getType();
        if (type == NotificationType.LIKE) {
            ReviewPrompt.incrementLikedCount();
        }
    }

    /**
     * Returns the channel id for NotificationCompat.Builder, e.g. "news_item" is cut to "news"
     * before fromKey; an unmatched key gives null and both builders then return null.
     */
    private final String getNotificationType() {
        String typeKey = this.data.getString("type", "");
        // All "news..." types share one channel key
        if (kotlin.text.StringsKt.startsWith(typeKey, "news", false)) {
            typeKey = "news";
        }
        NotificationType channelType = NotificationType.Companion.fromKey(typeKey);
        if (channelType == null) {
            return null;
        }
        return channelType.toString();
    }

    /**
     * Chooses the body text: social types and the review reminder use localized templates with the
     * sender filled in, while other and unknown types show the payload's "message" entry, or an
     * empty string when it is absent.
     */
    private final String buildMessage() {
        String sender = this.data.getString("sender", "");
        NotificationType type = getType();
        if (type == null) {
            return this.data.getString("message", "");
        }
        switch (type) {
            case COMMENT: {
                return this.context.getString(R.string.notification_message_comment, sender);
            }
            case FOLLOW: {
                return this.context.getString(R.string.notification_message_follow, sender);
            }
            case LIKE: {
                // With a "liked_cnt" entry the multi-like template also receives that count string
                // unchanged, e.g. the sender plus "3"; without it the single-like template is
                // used.
                String likedCount = this.data.getString("liked_cnt");
                if (likedCount == null) {
                    return this.context.getString(R.string.notification_message_like, sender);
                }
                return this.context.getString(R.string.notification_message_like_multi, sender, likedCount);
            }
            case NEWS_REVIEW: {
                return this.context.getString(R.string.notification_message_news_review);
            }
            default:
                return this.data.getString("message", "");
        }
    }

    /**
     * Builds the tap target. Most cases fill extras on one Intent and pick a class in cls, then
     * the shared tail adds search params for EntryListActivity and sets the class; NEWS_REVIEW,
     * NEWS_CONTEST, NEWS_CART and the default return their own Intent directly. A null result
     * means the notification must not be shown.
     */
    private final Intent buildIntent() {
        Intent intent = new Intent();
        SearchQueryBuilder builder = new SearchQueryBuilder();
        NotificationType type = getType();
        if (type == null) {
            return MainActivity.Companion.createIntent(this.context);
        }
        // InnerWebActivity remains the target only for NEWS_OPEN_URL, the one breaking case that
        // does not reassign cls.
        Class cls = InnerWebActivity.class;
        switch (type) {
            case NEWS_REVIEW:
                String orderHistoryUrl = this.context.getString(R.string.url_order_history);
                intent = new Intent(this.context, cls);
                intent.putExtra("url", orderHistoryUrl);
                return intent;
            case COMMENT:
            case LIKE:
                cls = CodiSpecificActivity.class;
                String commentedCodiId = this.data.getString("codi_id");
                // A missing or non-numeric codi_id puts a null codiId rather than failing.
                intent.putExtra("codiId", commentedCodiId == null ? null : kotlin.text.StringsKt.toIntOrNull(commentedCodiId));
                intent.putExtra("readNotification", true);
                break;
            case NEWS_CODI:
                cls = CodiSpecificActivity.class;
                String codiId = this.data.getString("codi_id");
                intent.putExtra("codiId", codiId == null ? null : kotlin.text.StringsKt.toIntOrNull(codiId));
                break;
            case NEWS_CONTEST:
                Bundle bundle = new Bundle();
                // Opens MainActivity on the content tab and passes 2 as extraTabIndex in the extra
                // bundle.
                bundle.putInt("extraTabIndex", 2);
                return MainActivity.Companion.createIntent(this.context, R.id.tab_content, bundle);
            case NEWS_CART:
                return MainActivity.Companion.createIntent(this.context, R.id.tab_cart);
            case NEWS_EDITOR:
                cls = EditorActivity.class;
                break;
            case NEWS_ITEM:
                cls = ItemSpecificActivity.class;
                String itemId = this.data.getString("item_id");
                intent.putExtra("itemId", itemId == null ? null : kotlin.text.StringsKt.toIntOrNull(itemId));
                break;
            case NEWS_SHOP:
                cls = EntryListActivity.class;
                intent.putExtra("type", EntityType.SHOP);
                intent.putExtra("headerImageUrl", this.data.getString("image_url", null));
                String shopId = this.data.getString("shop_id");
                if (shopId != null) {
                    // Integer.parseInt throws NumberFormatException for a non-numeric shop_id,
                    // unlike the toIntOrNull used for other ids; the builder reaches the Intent as
                    // "params" after the switch.
                    builder.withShopId(Integer.parseInt(shopId));
                    break;
                }
                break;
            case NEWS_EVENT:
                cls = EntryListActivity.class;
                intent.putExtra("type", EntityType.EVENT);
                String eventId = this.data.getString("event_id");
                if (eventId != null) {
                    builder.withEventId(Integer.parseInt(eventId));
                    break;
                }
                break;
            case FOLLOW:
                intent.putExtra("userId", this.data.getString("user_id"));
                intent.putExtra("readNotification", true);
                cls = UserActivity.class;
                break;
            case NEWS_OPEN_URL:
                // Without a url there is nothing to open, so null makes buildNotification drop the
                // message.
                if (!this.data.containsKey("url")) {
                    return null;
                }
                intent.putExtra("url", this.data.getString("url"));
                break;
            default:
                return MainActivity.Companion.createIntent(this.context);
        }
        // Only the shop and event cases target EntryListActivity, so only they carry the built
        // query params.
        if (kotlin.jvm.internal.Intrinsics.areEqual(cls, EntryListActivity.class)) {
            intent.putExtra("params", builder.build());
        }
        if (cls != null) {
            intent.setClass(this.context, cls);
        }
        return intent;
    }

    private final boolean isPreferenceEnabled(int keyResId, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(this.context.getString(keyResId), defaultValue);
    }

    /**
     * Maps the type to a settings switch by cutting everything from the first underscore, e.g.
     * "news_codi" becomes "news" and would match a key whose string is "notification_news"; a
     * switch never set counts as on. A prefix that matches no key in
     * SettingsFragment.notificationKeys disables the notification.
     */
    private final boolean isNotificationEnabled() {
        String type = this.data.getString("type", "");
        String typePrefix = new kotlin.text.Regex("_.*").replace(type, "");
        for (int keyResId : SettingsFragment.notificationKeys) {
            String settingKey = this.context.getString(keyResId);
            if (kotlin.jvm.internal.Intrinsics.areEqual(kotlin.text.StringsKt.replace(settingKey, "notification_", "", false), typePrefix)) {
                return isPreferenceEnabled(keyResId, true);
            }
        }
        return false;
    }

    /**
     * All checks run before any side effect, so a dropped message neither counts a like nor sends
     * the analytics event.
     */
    public final Notification buildNotification() {
        if (getType() == null || !isNotificationEnabled()) {
            return null;
        }
        // A missing "title" falls back to the app's default notification title string.
        String title = this.data.getString("title", this.context.getString(R.string.notification_title));
        String message = buildMessage();
        Intent intent = buildIntent();
        if (intent == null) {
            return null;
        }
        String notificationType = getNotificationType();
        if (notificationType == null) {
            return null;
        }
        intent.putExtra("isFromNotification", true);
        intent.putExtra("notificationLabel", title);
        // A unique action per build makes each Intent differ under Intent.filterEquals, so with
        // request code 0 and FLAG_UPDATE_CURRENT a new notification gets its own PendingIntent
        // instead of rewriting the extras of one already shown.
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        countLikeForReviewPrompt();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, notificationType);
        builder.setSmallIcon(R.drawable.ic_stat_notifiaction);
        // The title is wrapped in <b> and parsed as HTML, so markup inside the payload title is
        // rendered as well.
        NotificationCompat.Builder titledBuilder = builder.setContentTitle(StringKt.toHtmlDefault("<b>" + title + "</b>", null, 1, null));
        titledBuilder.setContentText(message);
        NotificationCompat.Builder styledBuilder = titledBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        styledBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        styledBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        styledBuilder.setAutoCancel(true);
        // Group key is "1000" or "2000" from getPriorityCode, the same key buildBasicNotification
        // gives the summary for that type.
        styledBuilder.setGroup(getChannelId());
        styledBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        styledBuilder.setColor(ContextCompat.getColor(this.context, R.color.basic));
        styledBuilder.setLights(ContextCompat.getColor(this.context, R.color.basic), 1000, 1000);
        styledBuilder.setContentIntent(pendingIntent);
        // The default "-1" means no badge number; a non-numeric value makes Integer.parseInt
        // throw.
        int unreadCount = Integer.parseInt(this.data.getString("unread_count", "-1"));
        if (unreadCount != -1) {
            styledBuilder.setNumber(unreadCount);
        }
        // When an image loads, BigPictureStyle replaces the BigTextStyle set above and the message
        // moves into its summary text.
        Bitmap image = ScreenHelper.INSTANCE.loadBitmap(this.data.getString("image_url", null));
        if (image != null) {
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.setSummaryText(message);
            pictureStyle.bigPicture(image);
            styledBuilder.setStyle(pictureStyle);
        }
        Analytics.INSTANCE.sendEventByResIdWithLabel(R.string.category_notification, R.string.action_receive_notification, title);
        return styledBuilder.build();
    }

    /**
     * Builds the group summary with the same channel lookup and group key as buildNotification but
     * only the app name as title; returns null when the type has no channel.
     */
    public final Notification buildBasicNotification() {
        String notificationType = getNotificationType();
        if (notificationType == null) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, notificationType);
        builder.setSmallIcon(R.drawable.ic_stat_notifiaction);
        builder.setContentTitle(this.context.getString(R.string.app_name));
        builder.setGroupSummary(true);
        builder.setGroup(getChannelId());
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(this.context, R.color.basic));
        return builder.build();
    }

    private final String getChannelId() {
        return String.valueOf(getPriorityCode());
    }

    /**
     * 1000 for COMMENT, FOLLOW and LIKE, 2000 for every other type including null; getChannelId
     * turns it into the group key.
     */
    public final int getPriorityCode() {
        NotificationType type = getType();
        if (type == NotificationType.COMMENT || type == NotificationType.FOLLOW || type == NotificationType.LIKE) {
            return 1000;
        }
        return 2000;
    }

    public final int getUnreadCount() {
        return kotlin.random.Random.Default.nextInt();
    }

    /**
     * Reads "type" with "" as default; buildNotification treats a null result as unknown and
     * builds nothing.
     */
    public final NotificationType getType() {
        return NotificationType.Companion.fromKey(this.data.getString("type", ""));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
