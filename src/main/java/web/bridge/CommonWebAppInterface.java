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
import app.core.Logger2;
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


    private final Context context;
    private final WebView webView;

    private WebFragment.WebPageListener callback;

    private final Lazy<SharedPreferences> prefsLazy = LazyKt.lazy(() -> this.getContext().getSharedPreferences("CommonWebAppInterface", 0));

    public CommonWebAppInterface(final Context context, final WebView webView2, final WebFragment.WebPageListener callback) {
        super();

        this.context = context;
        this.webView = webView2;
        this.callback = callback;

    }

    /** Kotlin's default-argument form: mask bits 2 and 4 leave the web view and the listener out. */
    public CommonWebAppInterface(final Context context, final WebView webView2, final WebFragment.WebPageListener callback, final int mask, final DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : webView2, (mask & 4) != 0 ? null : callback);
    }

    private static void notifyComplete(final CommonWebAppInterface webAppInterface$1) {
        final WebFragment.WebPageListener callback1 = webAppInterface$1.callback;
        if (callback1 != null) {
            callback1.onPageCommitted(webAppInterface$1.webView, null);
        }
    }

    private static void resetActivity(final BaseActivity activity) {
        activity.handleBack();
    }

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

    private static void confirmFinish(final CommonWebAppInterface webAppInterface$1, final DialogInterface dialogInterface, final int n) {
        webAppInterface$1.finishActivity();
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final boolean clearStoredData(final String s) {
        return this.getPrefs().edit().remove(s).commit();
    }

    @JavascriptInterface
    public final String getStoredKeys() {
        final List<String> list = CollectionsKt.toList(this.getPrefs().getAll().keySet());
        final String string = new JSONArray(list).toString();
        return string;
    }

    @JavascriptInterface
    public final String getVersionName() {
        return AppUtils.INSTANCE.getVersionName();
    }

    @JavascriptInterface
    public final boolean loadBoolean(final String s) {
        return this.getPrefs().getBoolean(s, false);
    }

    @JavascriptInterface
    public final float loadFloat(final String s) {
        return this.getPrefs().getFloat(s, 0f);
    }

    @JavascriptInterface
    public final int loadInt(final String s) {
        return this.getPrefs().getInt(s, 0);
    }

    @JavascriptInterface
    public final String loadString(final String s) {
        return this.getPrefs().getString(s, null);
    }

    @JavascriptInterface
    public void onBackCalled(final int n) {
        if (n == 1) {
            final Context context = this.context;
            final BaseActivity activity = context instanceof BaseActivity ? (BaseActivity)context : null;
            if (activity != null) {
                activity.runOnUiThread(() -> resetActivity(activity));
            }
        }
    }

    @JavascriptInterface
    public final void onComplete() {
        if (this.callback != null && this.webView != null) {
            final Context context = this.context;
            final Activity activity = context instanceof Activity ? (Activity)context : null;
            if (activity != null) {
                activity.runOnUiThread(() -> notifyComplete(this));
            }
        }
    }

    @JavascriptInterface
    public final void onFinish(final String s) {
        if (s == null) {
            this.finishActivity();
            return;
        }
        // Anything other than "true"/"false" is a confirmation message shown before finishing
        if (!StringsKt.equals(s, "true", true) && !StringsKt.equals(s, "false", true)) {
            new StyledAlertDialogBuilder(this.context).setMessage(s).setPositiveButton(R.string.yes, (dialog, which) -> confirmFinish(this, dialog, which)).setNegativeButton(R.string.no, (DialogInterface.OnClickListener)null).show();
            return;
        }
        Boolean.valueOf(s);
        this.handleFinish(Boolean.parseBoolean(s));
    }

    @JavascriptInterface
    public final void onLoginNeeded() {
        final Context context = this.context;
        final BaseActivity activity = context instanceof BaseActivity ? (BaseActivity)context : null;
        if (activity != null) {
            final ActivityResultLauncher<Intent> loginLauncher = activity.getLoginLauncher();
            if (loginLauncher != null) {
                loginLauncher.launch(new Intent(this.context, (Class)LoginActivity.class));
            }
        }
    }

    @JavascriptInterface
    public final void onOpenCart() {
        final Intent activity = MainActivity.Companion.createIntent(this.context, R.id.tab_cart);
        this.context.startActivity(activity);
    }

    @JavascriptInterface
    public final void onOpenCodiCalled(final int i) {
        final Intent intent = new Intent(this.context, (Class)CodiSpecificActivity.class);
        intent.putExtra("codiId", i);
        final Context context = this.context;
        final Activity activity = context instanceof Activity ? (Activity)context : null;
        if (activity != null) {
            activity.startActivityForResult(intent, 31);
        }
    }

    @JavascriptInterface
    public final void onOpenEditorCalled() {
        final Context context = this.context;
        context.startActivity(new Intent(context, (Class)EditorActivity.class));
    }

    @JavascriptInterface
    public final void onOpenEditorCalled(final int i) {
        final Intent intent = new Intent(this.context, (Class)EditorActivity.class);
        intent.putExtra("contestId", i);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenItemCalled(final int i) {
        final Intent intent = new Intent(this.context, (Class)ItemSpecificActivity.class);
        intent.putExtra("itemId", i);
        final Context context = this.context;
        final Activity activity = context instanceof Activity ? (Activity)context : null;
        if (activity != null) {
            activity.startActivityForResult(intent, 21);
        }
    }

    @JavascriptInterface
    public final void onOpenOrderHistory() {
        this.context.startActivity(new Intent(this.context, (Class)OrderHistoryActivity.class));
    }

    @JavascriptInterface
    public final void onOpenPayment(final String s) {
        final Intent intent = new Intent(this.context, (Class)PaymentActivity.class);
        intent.putExtra("postData", s);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenPaymentJSON(final String s) {
        try {
            final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
            final JSONArray jsonArray = new JSONArray(s);
            for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.add(jsonObject.getString("name") + "=" + StringKt.urlEncodeDefault(jsonObject.getString("value"), null, 1, null));
            }
            final Intent intent = new Intent(this.context, (Class)PaymentActivity.class);
            intent.putExtra("postData", TextUtils.join((CharSequence)"&", (Iterable)list));
            this.context.startActivity(intent);
        }
        catch (Exception ex) {
            ContextKt.showToastRes(this.context, R.string.toast_payment_error, 0, 2, null);
            Logger2.instance.logException("CommonWebAppInterface", ex);
        }
    }

    @JavascriptInterface
    public final void onOpenProfileCalled(final String s) {
        final Intent intent = new Intent(this.context, (Class)UserActivity.class);
        intent.putExtra("userId", s);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public final void onOpenWebPageCalled(String s) {
        if (!UrlRouter.instance.openUrl(this.context, s)) {
            InnerWebLauncher.INSTANCE.openUrl(this.context, s);
        }
    }

    @JavascriptInterface
    public final void onShowMessage(final String s) {
        ContextKt.showToastText(this.context, s, 0, 2, null);
    }

    @JavascriptInterface
    public final void onTokenExpired() {
        final Context context = this.context;
        ContextKt.showToastRes(context, R.string.toast_expired_token, 0, 2, null);
        SessionManager.logout();
        final Intent intent = new Intent(this.context, (Class)LoginActivity.class);
        intent.addFlags(131072);
        final Context context2 = this.context;
        final BaseActivity activity = context2 instanceof BaseActivity ? (BaseActivity)context2 : null;
        if (activity != null) {
            final ActivityResultLauncher<Intent> loginLauncher = activity.getLoginLauncher();
            if (loginLauncher != null) {
                loginLauncher.launch(intent);
            }
        }
    }

    @JavascriptInterface
    public final void onTransactionCompleted(final String str) {
        try {
            final PrefsManager manager = PrefsManager.getInstance(this.context);
            final JSONObject data = new JSONObject(str);
            Logger2.instance.verbose("CommonWebAppInterface", "data = " + data);
            final JSONObject order = data.getJSONObject("order");
            final String orderId = order.getString("order_id");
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
            final HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);
            for (int length = items.length(), i = 0; i < length; ++i) {
                final JSONObject item = items.getJSONObject(i);
                final Product product = new Product().setId(item.getString("id")).setName(item.getString("name")).setPrice(item.getDouble("price")).setCategory(item.getString("category")).setQuantity(item.getInt("quantity"));
                builder.addProduct(product);
            }
            final Tracker tracker = Analytics.instance.getTracker();
            tracker.setScreenName("Payment");
            tracker.set("&cu", currency);
            tracker.send(builder.build());
            final Bundle bundle = new Bundle();
            bundle.putString("fb_currency", currency);
            bundle.putString("fb_content_type", "product");
            bundle.putString("fb_content", items.toString());
            AppEventsLogger.Companion.newLogger(this.context).logPurchase(BigDecimal.valueOf(revenue), Currency.getInstance(currency), bundle);
            manager.put(key).value(Boolean.TRUE).go();
            final FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
            final ParametersBuilder parameters = new ParametersBuilder();
            parameters.param("transaction_id", orderId);
            parameters.param("currency", currency);
            parameters.param("value", revenue);
            analytics.logEvent("purchase", parameters.getBundle());
        }
        catch (JSONException ex) {
            Logger2.instance.logException("CommonWebAppInterface", ex);
        }
    }

    @JavascriptInterface
    public final boolean storeBoolean(final String s, final boolean b) {
        return this.getPrefs().edit().putBoolean(s, b).commit();
    }

    @JavascriptInterface
    public final boolean storeFloat(final String s, final float n) {
        return this.getPrefs().edit().putFloat(s, n).commit();
    }

    @JavascriptInterface
    public final boolean storeInt(final String key, final int value) {
        return this.getPrefs().edit().putInt(key, value).commit();
    }

    @JavascriptInterface
    public final boolean storeString(final String s, final String s2) {
        return this.getPrefs().edit().putString(s, s2).commit();
    }

    public static final class Companion
    {
        private Companion() {
            super();
        }
    }

    public static final Companion Companion = new Companion();
}
