/*
 * Three content categories with a Companion object that holds no lookup helpers.
 */
package app.model;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ContentCategory {
    CONTENT,
    SHOPPING,
    MOBILE_MINI;

    public static final ContentCategoryCompanion Companion = new ContentCategoryCompanion(null);

    public static final class ContentCategoryCompanion {
        private ContentCategoryCompanion() {
        }

        public /* synthetic */ ContentCategoryCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Lowercases the companion instance's default Object text. The enum constants themselves
         * keep their upper-case default names.
         */
        @Override
        public String toString() {
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }
}
