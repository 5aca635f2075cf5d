/*
 * Two categories whose lowercase constant names serve as their string keys. toString produces each
 * key and Companion.fromString maps a key back to its constant. getLocalizedName and toJsonList
 * use the same keys to find display strings in the app resources. The single shared Companion
 * instance holds the lookup and JSON helpers.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum CodiCategory {
    CURVE,
    PETITE;

    public static final CodiCategoryCompanion Companion = new CodiCategoryCompanion(null);

    // Looks up the string resource named "category_" plus the lowercase key.
    public final String getLocalizedName(Context context) {
        Resources resources = context.getResources();
        // For PETITE this builds "category_petite". getIdentifier returns 0 when no such string
        // exists, and getString then throws Resources.NotFoundException.
        return resources.getString(resources.getIdentifier("category_" + this, "string",
                context.getPackageName()));
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the lowercasing the same under any device locale, so CURVE always
        // gives "curve".
        return super.toString().toLowerCase(Locale.ROOT);
    }

    public static final class CodiCategoryCompanion {
        /**
         * Exact, case-sensitive match against the lowercase keys: "curve" gives CURVE, while
         * "Curve", null or an unknown name give null.
         */
        public final CodiCategory fromString(String name) {
            for (CodiCategory category : CodiCategory.values()) {
                if (Intrinsics.areEqual(category.toString(), name)) {
                    return category;
                }
            }
            return null;
        }

        /**
         * Builds one object per constant, in declaration order, such as
         * {"key":"curve","value":<localized name>}.
         */
        public final JSONArray toJsonList(Context context) {
            try {
                JSONArray array = new JSONArray();
                for (CodiCategory category : CodiCategory.values()) {
                    JSONObject object = new JSONObject();
                    object.put("key", category.toString());
                    object.put("value", category.getLocalizedName(context));
                    array.put(object);
                }
                return array;
            } catch (Throwable thrown) {
                // JSONObject.put declares the checked JSONException. Rethrowing it here lets the
                // method skip a throws clause and still pass the original exception up unchanged.
                throw sneakyThrow(thrown);
            }
        }

        private CodiCategoryCompanion() {
        }

        public /* synthetic */ CodiCategoryCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // checked throwable leaves unchanged. The return type only lets callers write throw
            // sneakyThrow(...).
            throw (T) thrown;
        }
    }
}
