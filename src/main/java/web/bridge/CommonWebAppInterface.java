/*
 * Lets a page in a WebView call into the app through JavaScript: it stores small values in private
 * preferences, opens native screens, shows toasts and dialogs, handles login and expired sessions,
 * and reports completed purchases to three analytics services. Nearly every call depends on the
 * context given at construction. Several calls act only when that context is an Activity or a
 * BaseActivity, and do nothing otherwise. WebView runs these calls off the main thread, so
 * onBackCalled and onComplete hand their work to runOnUiThread. onTransactionCompleted saves a
 * per-order flag in PrefsManager after reporting, so repeat reports of the same order are skipped.
 */
package web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;

import app.config.AppUtils;
import app.config.InnerWebLauncher;
import app.core.Analytics;
import app.core.Logger;
import app.core.SessionManager;
import app.core.UrlRouter;
import app.extensions.ContextKt;
import app.extensions.StringKt;
import app.prefs.PrefsManager;
import app.screens.WebFragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.BaseActivity;
import com.miravel.codibook.activities.CodiSpecificActivity;
import com.miravel.codibook.activities.EditorActivity;
import com.miravel.codibook.activities.ItemSpecificActivity;
import com.miravel.codibook.activities.LoginActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.OrderHistoryActivity;
import com.miravel.codibook.activities.PaymentActivity;
import com.miravel.codibook.activities.UserActivity;
import com.miravel.codibook.widget.StyledAlertDialogBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class CommonWebAppInterface {


    /**
     * The Activity or BaseActivity type of this context decides whether the finish, back, login
     * and result-returning calls do anything.
     */
    private final Context context;
    private final WebView webView;

    /**
     * May be null; when it is null, onComplete does nothing.
     */
    private WebFragment.WebPageListener callback;

    /**
     * Opened on first use, so constructing the bridge never touches storage. The preference file
     * named "CommonWebAppInterface" is private to the app and separate from the PrefsManager
     * store.
     */
    private final Lazy<SharedPreferences> prefsLazy = LazyKt.lazy(() -> this.getContext().getSharedPreferences("CommonWebAppInterface", Context.MODE_PRIVATE));

    public CommonWebAppInterface(final Context context, final WebView webView, final WebFragment.WebPageListener callback) {
        super();

        this.context = context;
        this.webView = webView;
        this.callback = callback;

    }

    /** Kotlin's default-argument form: mask bits 2 and 4 leave the web view and the listener out. */
    public CommonWebAppInterface(final Context context, final WebView webView, final WebFragment.WebPageListener callback, final int mask, final DefaultConstructorMarker marker) {
        // For example, mask 6 sets both bits and passes null for the web view and the listener,
        // while mask 0 keeps both arguments.
        this(context, (mask & 2) != 0 ? null : webView, (mask & 4) != 0 ? null : callback);
    }

    /**
     * Reports the committed page with a null second argument. onComplete has already checked that
     * both fields are non-null.
     */
    private static void notifyComplete(final CommonWebAppInterface webAppInterface) {
        final WebFragment.WebPageListener callback = webAppInterface.callback;
        if (callback != null) {
            callback.onPageCommitted(webAppInterface.webView, null);
        }
    }

    private static void handleBack(final BaseActivity activity) {
        activity.handleBack();
    }

    /**
     * Does nothing if the context is not an Activity.
     */
    protected final void finishActivity() {
        final Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
        if (activity != null) {
            activity.finish();
        }
    }

    private void handleFinish(final boolean finish) {
        if (finish) {
            this.finishActivity();
        }
    }

    private SharedPreferences getPrefs() {
        return prefsLazy.getValue();
    }

    /**
     * The dialog and button arguments are ignored; any positive click finishes the activity.
     */
    private static void confirmFinish(final CommonWebAppInterface webAppInterface, final DialogInterface dialog, final int which) {
        webAppInterface.finishActivity();
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final boolean clearStoredData(final String key) {
        // commit writes synchronously and returns false if the write fails. Removing a key that is
        // absent still commits.
        return this.getPrefs().edit().remove(key).commit();
    }

    @JavascriptInterface
    public final String getStoredKeys() {
        // Returns a JSON array string of the stored key names, such as ["a","b"]. The order
        // follows the map's key set and is not fixed.
        final List<String> list = CollectionsKt.toList(this.getPrefs().getAll().keySet());
        return new JSONArray(list).toString();
    }

    @JavascriptInterface
    public final String getVersionName() {
        return AppUtils.INSTANCE.getVersionName();
    }

    @JavascriptInterface
    public final boolean loadBoolean(final String key) {
        // A missing key gives false. A key stored with another type makes SharedPreferences throw
        // ClassCastException.
        return this.getPrefs().getBoolean(key, false);
    }

    @JavascriptInterface
    public final float loadFloat(final String key) {
        // A missing key gives 0.
        return this.getPrefs().getFloat(key, 0f);
    }

    @JavascriptInterface
    public final int loadInt(final String key) {
        // A missing key gives 0.
        return this.getPrefs().getInt(key, 0);
    }

    @JavascriptInterface
    public final String loadString(final String key) {
        // A missing key gives null, which the page receives as null.
        return this.getPrefs().getString(key, null);
    }

    @JavascriptInterface
    public void onBackCalled(final int result) {
        // Only 1 triggers native back handling; any other value is ignored.
        if (result == 1) {
            final BaseActivity activity = this.context instanceof BaseActivity ? (BaseActivity)this.context : null;
            if (activity != null) {
                // Hops to the UI thread because the call arrives on a WebView background thread.
                activity.runOnUiThread(() -> handleBack(activity));
            }
        }
    }

    @JavascriptInterface
    public final void onComplete() {
        // Both the listener and the web view are required, because the listener is told about this
        // web view.
        if (this.callback != null && this.webView != null) {
            final Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
            if (activity != null) {
                activity.runOnUiThread(() -> notifyComplete(this));
            }
        }
    }

    @JavascriptInterface
    public final void onFinish(final String value) {
        // Null finishes at once, with no confirmation.
        if (value == null) {
            this.finishActivity();
            return;
        }
        // Anything other than "true"/"false" is a confirmation message shown before finishing
        if (!StringsKt.equals(value, "true", true) && !StringsKt.equals(value, "false", true)) {
            // "No" only dismisses the dialog; "Yes" goes through confirmFinish.
            new StyledAlertDialogBuilder(this.context).setMessage(value).setPositiveButton(R.string.yes, (dialog, which) -> confirmFinish(this, dialog, which)).setNegativeButton(R.string.no, null).show();
            return;
        }
        // parseBoolean ignores case, so "TRUE" finishes the activity while "False" leaves it open.
        this.handleFinish(Boolean.parseBoolean(value));
    }

    @JavascriptInterface
    public final void onLoginNeeded() {
        final BaseActivity activity = this.context instanceof BaseActivity ? (BaseActivity)this.context : null;
        if (activity != null) {
            // Launches through the activity's own login launcher, so that activity receives the
            // result. If the launcher is null, nothing happens.
            final ActivityResultLauncher<Intent> loginLauncher = activity.getLoginLauncher();
            if (loginLauncher != null) {
                loginLauncher.launch(new Intent(this.context, LoginActivity.class));
            }
        }
    }

    @JavascriptInterface
    public final void onOpenCart() {
        // Opens the main screen preselected on the cart tab.
        final Intent intent = MainActivity.Companion.createIntent(this.context, R.id.tab_cart);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenCodiCalled(final int codiId) {
        final Intent intent = new Intent(this.context, CodiSpecificActivity.class);
        intent.putExtra("codiId", codiId);
        final Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
        if (activity != null) {
            // Request code 31 returns the result to this activity. A non-Activity context opens
            // nothing.
            activity.startActivityForResult(intent, 31);
        }
    }

    @JavascriptInterface
    public final void onOpenEditorCalled() {
        this.context.startActivity(new Intent(this.context, EditorActivity.class));
    }

    @JavascriptInterface
    public final void onOpenEditorCalled(final int contestId) {
        final Intent intent = new Intent(this.context, EditorActivity.class);
        intent.putExtra("contestId", contestId);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenItemCalled(final int itemId) {
        final Intent intent = new Intent(this.context, ItemSpecificActivity.class);
        intent.putExtra("itemId", itemId);
        final Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
        if (activity != null) {
            // Same pattern as onOpenCodiCalled, with request code 21 and the "itemId" extra.
            activity.startActivityForResult(intent, 21);
        }
    }

    @JavascriptInterface
    public final void onOpenOrderHistory() {
        this.context.startActivity(new Intent(this.context, OrderHistoryActivity.class));
    }

    @JavascriptInterface
    public final void onOpenPayment(final String postData) {
        final Intent intent = new Intent(this.context, PaymentActivity.class);
        // The string is passed through unchanged; onOpenPaymentJSON builds the same extra from
        // structured input.
        intent.putExtra("postData", postData);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenPaymentJSON(final String json) {
        // Turns [{"name":"a","value":"x y"},{"name":"b","value":"1"}] into "a=" plus the encoded
        // "x y", then "&b=1". A bad JSON string or a missing name or value field shows the payment
        // error toast, logs the exception, and opens no screen.
        try {
            final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
            final JSONArray jsonArray = new JSONArray(json);
            for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(jsonObject.getString("name") + "=" + StringKt.urlEncodeDefault(jsonObject.getString("value"), null, 1, null));
            }
            final Intent intent = new Intent(this.context, PaymentActivity.class);
            intent.putExtra("postData", TextUtils.join("&", list));
            this.context.startActivity(intent);
        }
        catch (Exception ex) {
            ContextKt.showToastRes(this.context, R.string.toast_payment_error, 0, 2, null);
            Logger.instance.logException("CommonWebAppInterface", ex);
        }
    }

    @JavascriptInterface
    public final void onOpenProfileCalled(final String userId) {
        final Intent intent = new Intent(this.context, UserActivity.class);
        intent.putExtra("userId", userId);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenWebPageCalled(String url) {
        // The app's URL router gets the first chance. Only when it reports the URL unhandled does
        // the in-app browser open it.
        if (!UrlRouter.instance.openUrl(this.context, url)) {
            InnerWebLauncher.INSTANCE.openUrl(this.context, url);
        }
    }

    @JavascriptInterface
    public final void onShowMessage(final String message) {
        // The trailing arguments keep the helper's default duration.
        ContextKt.showToastText(this.context, message, 0, 2, null);
    }

    @JavascriptInterface
    public final void onTokenExpired() {
        // Order matters: the toast is shown and the session is cleared before login opens. The
        // logout happens even when the context is not a BaseActivity.
        ContextKt.showToastRes(this.context, R.string.toast_expired_token, 0, 2, null);
        SessionManager.logout();
        final Intent intent = new Intent(this.context, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing login screen forward rather than stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        final BaseActivity activity = this.context instanceof BaseActivity ? (BaseActivity)this.context : null;
        if (activity != null) {
            final ActivityResultLauncher<Intent> loginLauncher = activity.getLoginLauncher();
            if (loginLauncher != null) {
                loginLauncher.launch(intent);
            }
        }
    }

    @JavascriptInterface
    public final void onTransactionCompleted(final String json) {
        try {
            final PrefsManager manager = PrefsManager.getInstance(this.context);
            // The input must contain an "order" object with order_id, currency and revenue, and an
            // "items" array whose entries have id, name, price, category and quantity. Any missing
            // field throws JSONException, which is logged and ends the call.
            final JSONObject data = new JSONObject(json);
            Logger.instance.verbose("CommonWebAppInterface", "data = " + data);
            final JSONObject order = data.getJSONObject("order");
            final String orderId = order.getString("order_id");
            // For an order_id of "A1", the flag key is "transaction_A1".
            final String key = "transaction_" + orderId;
            // Each order is reported only once
            final Boolean alreadyReported = manager.get(key).defaultValue(Boolean.FALSE).go();
            if (alreadyReported) {
                return;
            }
            final JSONArray items = data.getJSONArray("items");
            final String currency = order.getString("currency");
            final double revenue = order.getDouble("revenue");
            final ProductAction productAction = new ProductAction("purchase").setTransactionId(orderId).setTransactionRevenue(revenue);
            // Every item is added as a product to one purchase screen-view hit that carries the
            // order id and revenue.
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);
            for (int length = items.length(), i = 0; i < length; ++i) {
                final JSONObject item = items.getJSONObject(i);
                final Product product = new Product().setId(item.getString("id")).setName(item.getString("name")).setPrice(item.getDouble("price")).setCategory(item.getString("category")).setQuantity(item.getInt("quantity"));
                builder.addProduct(product);
            }
            final Tracker tracker = Analytics.instance.getTracker();
            tracker.setScreenName("Payment");
            // Sets the currency field on the tracker before sending, so the hit's revenue and
            // prices are read in that currency.
            tracker.set("&cu", currency);
            tracker.send(builder.build());
            final Bundle bundle = new Bundle();
            bundle.putString("fb_currency", currency);
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content", items.toString());
            // Logs the purchase with the revenue as a BigDecimal. The raw items array is attached
            // as a JSON string.
            AppEventsLogger.Companion.newLogger(this.context).logPurchase(BigDecimal.valueOf(revenue), Currency.getInstance(currency), bundle);
            // Saves the reported flag after the Google Analytics and Facebook events and before
            // the Firebase event.
            manager.put(key).value(Boolean.TRUE).go();
            final FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
            final ParametersBuilder parameters = new ParametersBuilder();
            parameters.param("transaction_id", orderId);
            parameters.param("currency", currency);
            parameters.param("value", revenue);
            // Sends a Firebase "purchase" event carrying the order id, currency and revenue.
            analytics.logEvent("purchase", parameters.getBundle());
        }
        catch (JSONException ex) {
            Logger.instance.logException("CommonWebAppInterface", ex);
        }
    }

    @JavascriptInterface
    public final boolean storeBoolean(final String key, final boolean value) {
        // Like the other store methods, this commits synchronously and returns the write's success
        // to the page.
        return this.getPrefs().edit().putBoolean(key, value).commit();
    }

    @JavascriptInterface
    public final boolean storeFloat(final String key, final float value) {
        return this.getPrefs().edit().putFloat(key, value).commit();
    }

    @JavascriptInterface
    public final boolean storeInt(final String key, final int value) {
        return this.getPrefs().edit().putInt(key, value).commit();
    }

    @JavascriptInterface
    public final boolean storeString(final String key, final String value) {
        return this.getPrefs().edit().putString(key, value).commit();
    }

    public static final class Companion
    {
        private Companion() {
            super();
        }
    }

    /**
     * Holds no state or methods of its own.
     */
    public static final Companion Companion = new Companion();
}
