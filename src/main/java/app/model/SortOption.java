/*
 * Sort orders whose text form is the lowercase constant name, which Companion.fromString maps back
 * to the constant.
 */
package app.model;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SortOption {
    POP,
    TOP,
    RECENT,
    PRICE,
    PRICE_DESC,
    REVIEW_DESC,
    QUERY,
    ORDER;

    public static final SortOptionCompanion Companion = new SortOptionCompanion(null);

    @Override
    public String toString() {
        // Locale.ROOT keeps the mapping independent of the device locale, so PRICE_DESC gives
        // "price_desc".
        return super.toString().toLowerCase(Locale.ROOT);
    }

    public static final class SortOptionCompanion {
        /**
         * Case-sensitive exact match, so only lowercase input such as "recent" resolves. Anything
         * else, including null, gives null.
         */
        public final SortOption fromString(String name) {
            for (SortOption option : SortOption.values()) {
                if (Intrinsics.areEqual(option.toString(), name)) {
                    return option;
                }
            }
            return null;
        }

        private SortOptionCompanion() {
        }

        public /* synthetic */ SortOptionCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
