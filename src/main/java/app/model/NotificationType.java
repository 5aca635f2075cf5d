/*
 * Notification kinds, each tied to a lowercase key. toString returns that key and
 * Companion.fromKey parses it back, so the key, not the constant name, is the text form used both
 * ways.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum NotificationType {
    COMMENT("comment"),
    FOLLOW("follow"),
    LIKE("like"),
    NEWS("news"),
    NEWS_REVIEW("news_review"),
    NEWS_ITEM("news_item"),
    NEWS_CODI("news_codi"),
    NEWS_CONTEST("news_contest"),
    NEWS_CART("news_cart"),
    NEWS_EVENT("news_event"),
    NEWS_EDITOR("news_editor"),
    NEWS_SHOP("news_shop"),
    NEWS_OPEN_URL("news_open_url");

    public static final NotificationTypeCompanion Companion = new NotificationTypeCompanion(null);

    private final String key;

    NotificationType(String key) {
        this.key = key;
    }

    public static final String getKey(NotificationType notificationType) {
        return notificationType.key;
    }

    @Override
    public String toString() {
        // Returns the key rather than name(), so NEWS_OPEN_URL prints as "news_open_url".
        return this.key;
    }

    public static final class NotificationTypeCompanion {
        private NotificationTypeCompanion() {
        }

        public /* synthetic */ NotificationTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Case-insensitive lookup by key.
        public final NotificationType fromKey(String key) {
            if (key != null) {
                for (NotificationType type : NotificationType.values()) {
                    if (StringsKt.equals(key, NotificationType.getKey(type), true)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
}
