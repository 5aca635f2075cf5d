/*
 * Shows one codi whose id comes from the launching intent, and lets the user like it, edit it,
 * delete it, add its items to the cart, or share its image. onCreate adds the comment, content and
 * menu fragments, and loadData enqueues a getCodiById request whose response goes to
 * handleResponse. onDataLoaded binds the JSON to those fragments, which it finds by container id,
 * and to the views, and it stores imageName, which the Instagram share reads later. The cart and
 * delete requests share one progressDialog instance. Delete, and each like toggle, report back
 * through setResult codes (500, 900, 901).
 */
package com.miravel.codibook.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.Analytics;
import app.core.EventBusHelper;
import app.core.Logger;
import app.core.SessionManager;

import app.databinding.CodiSpecificBinding;

import app.extensions.ContextKt;
import app.extensions.JsonArrayKt;
import app.extensions.JsonObjectKt;
import app.extensions.PackageManagerKt;
import app.extensions.PermissionKt;

import app.screens.CodiContentFragment;
import app.screens.CommentFragment;
import app.screens.SpecificMenuFragment;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;

import app.model.TargetType;

import app.config.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.EntrySectionView;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.LoadingDialog;
import com.miravel.codibook.widget.StyledAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CodiSpecificActivity extends EditableItemActivity implements LikeButton.OnLikeChangedListener {

    public static final Companion Companion = new Companion(null);

    /**
     * LazyThreadSafetyMode.NONE adds no locking: the binding is inflated on the first getBinding()
     * call, so it must only be reached from one thread.
     */
    private final Lazy<CodiSpecificBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<CodiSpecificBinding>() {
        @Override
        public CodiSpecificBinding invoke() {
            return CodiSpecificBinding.inflate(CodiSpecificActivity.this.getLayoutInflater());
        }
    });
    /**
     * 진행 상황을 나타내기 위한 다이얼로그
     */
    private LoadingDialog progressDialog;
    /**
     * Set from "image_name" in onDataLoaded. shareToInstagram does nothing while it is still null,
     * so sharing depends on a completed load.
     */
    private String imageName;

    private CodiSpecificBinding getBinding() {
        return binding.getValue();
    }

    /**
     * The editor is launched with this codi's id. When it returns RESULT_OK, this screen closes
     * instead of reloading.
     */
    private final ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            finish();
        }
    });

    /**
     * Re-reads the intent on every call through getItemId(). Callers always see the same id for as
     * long as the intent is unchanged.
     */
    private final int getCodiIdValue() {
        return getItemId();
    }

    @Override
    protected int getItemId() {
        // A data URI takes precedence over the extra. For example, ".../codi/123" gives 123, while
        // ".../codi/abc" gives 0 even if a "codiId" extra is present, because the extra is read
        // only when there is no URI.
        Uri data = getIntent().getData();
        int codiId = 0;
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            if (lastPathSegment != null) {
                Integer parsedId = StringsKt.toIntOrNull(lastPathSegment);
                if (parsedId != null) {
                    codiId = parsedId;
                }
            }
        } else {
            codiId = getIntent().getIntExtra("codiId", 0);
        }
        return codiId;
    }

    @Override
    protected void loadData() {
        // The callback hands the raw payload to the inherited handleResponse. This class does no
        // parsing here.
        ApiCall.enqueue(CodibookApi.INSTANCE.getCodiById(getCodiIdValue()), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload response) {
                handleResponse(response);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected Integer getMenuResId() {
        return R.menu.action_codi_specific;
    }

    @Override
    protected int getErrorMessageId() {
        return R.string.toast_not_found_codi;
    }

    /**
     * Passed to CommentFragment so that its comments are tied to the CODI target type.
     */
    protected TargetType getEntryType() {
        return TargetType.CODI;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing below runs when no id was resolved. The fragments are added only on a first
        // launch: on a restore the fragment manager puts them back into the containers.
        if (getCodiIdValue() == 0) return;

        setContentView(getBinding().getRoot());

        CodiSpecificBinding binding = getBinding();
        // In night mode the image area is drawn at 80% opacity.
        if (ContextKt.isNightMode(this)) {
            binding.imageLayout.setAlpha(0.8F);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On a restore the transaction is begun but never committed, so the fragments the manager
        // puts back are not added a second time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (savedInstanceState == null) {

        // The comment, content and menu fragments go into their containers in one transaction.
        // onDataLoaded() later finds them by container id.
        CommentFragment comment = CommentFragment.Factory.newInstance(getCodiIdValue(), getEntryType());
        transaction.add(R.id.comment, comment);

        CodiContentFragment content = new CodiContentFragment();
        transaction.add(R.id.content, content);

        SpecificMenuFragment menu = SpecificMenuFragment.Factory.newInstance(getCodiIdValue());
        transaction.add(R.id.menu, menu);

        transaction.commit();
        }

        // Runs on every creation that resolved an id, restores included, unlike the fragment setup
        // above it.
        binding.recoItems.loadItems(15);
    }

    /**
     * Binds a loaded codi to the fragments and views. A missing "user_id" or "codi_id" returns
     * early, which skips item rendering, the Instagram prompt, super.onDataLoaded() and showContent().
     */
    @Override
    protected void onDataLoaded(JSONObject codi) {
        try {
            imageName = JsonObjectKt.optString(codi, "image_name");

            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.content);
            // A fragment that is absent or of another type is skipped without error, and the same
            // holds for the menu below.
            CodiContentFragment content = fragment instanceof CodiContentFragment ? (CodiContentFragment) fragment : null;
            if (content != null) {
                content.bindCodi(codi);
            }

            fragment = fragmentManager.findFragmentById(R.id.menu);
            SpecificMenuFragment menu = fragment instanceof SpecificMenuFragment ? (SpecificMenuFragment) fragment : null;
            if (menu != null) {
                menu.bindData(codi);
                // Registers this activity so that like toggles from the menu reach onLikeChanged.
                menu.setLikeListener(this);
            }

            CodiSpecificBinding binding = getBinding();
            // org.json's optString yields an empty string for a missing key, so the image and the
            // profile get "" rather than null.
            binding.image.setImage(codi.optString("image_name"), null);

            String nickName = codi.optString("nick_name");
            String profileImageName = codi.optString("profile_image_name");
            getBinding().profile.bind(nickName, profileImageName, codi.optString("user_id"));

            EntrySectionView relations = getBinding().relations;
            String userId = JsonObjectKt.optString(codi, "user_id");
            if (userId == null) return;
            relations.setUserId(userId);
            Integer codiId = JsonObjectKt.optInt(codi, "codi_id");
            if (codiId == null) return;
            relations.setCodiId(codiId);
            // getString throws JSONException when "nick_name" is missing. The catch below rethrows
            // it unchecked, so it is not swallowed.
            relations.setTitle(getString(R.string.specific_codi_relation, codi.getString("nick_name")));
            relations.loadItems(10);

            JSONArray items = codi.optJSONArray("items");
            renderItems(items);

            // The share flag is read from the intent on each load, so every successful reload can
            // show the prompt or start the share again.
            boolean shareToInsta = getIntent().getBooleanExtra("isSharingToInstagram", false);
            if (shareToInsta) {
                maybeShowInstagramWarning();
            }
            // Runs only after every early return above has been passed, so the content is revealed
            // only once relations and items are bound.
            super.onDataLoaded(codi);
            showContent();
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw keyword here only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(e);
        }

    }

    // Rethrows a checked exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure means the cast to T is never checked at runtime, so the original
        // checked exception propagates as it is.
        throw (T) thrown;
    }

    private void renderItems(final JSONArray items) {
        // With no items, the buy layout is left as the layout file defines it and no click
        // listener is set.
        if (items == null || items.length() == 0) return;
        getBinding().itemList.setData(items);

        final CodiSpecificActivity activity = this;
        getBinding().codiBuyLayout.setVisibility(View.VISIBLE);
        getBinding().codiBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemsToCart(activity, items, v);
            }
        });
    }

    /**
     * Without a session token, this opens LoginActivity through the login launcher and sends no
     * request. Otherwise it shows the progress dialog and adds the whole codi as one CODI target,
     * not item by item. Analytics is logged only on a success response.
     */
    private static void addItemsToCart(final CodiSpecificActivity activity, final JSONArray items, View view) {
        String token = SessionManager.getToken();
        if (token == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.getLoginLauncher().launch(intent);
            return;
        }
        activity.showProgressDialog();
        ApiCall.enqueue(CodibookApi.INSTANCE.addToCartByType(activity.getCodiIdValue(), TargetType.CODI, token), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload payload) {
                onResponse(payload);
                return Unit.INSTANCE;
            }

            public void onResponse(JsonPayload payload) {
                activity.dismissProgressDialog();
                JSONObject json = payload != null ? payload.toJsonObject() : null;
                // A null payload, an unparsable payload or an "err" flag all count as failure. The
                // server's "message" is shown when it is non-empty, and the generic cart error
                // otherwise.
                if (json == null || json.optBoolean("err", false)) {
                    String message = json != null ? json.optString("message") : null;
                    if (message == null || message.isEmpty())
                        message = activity.getString(R.string.toast_add_cart_error);
                    ContextKt.showToastText(activity, message, Toast.LENGTH_SHORT);
                    return;
                }
                ContextKt.showToastRes(activity, R.string.toast_add_cart_success, Toast.LENGTH_SHORT);
                EventBusHelper.instance.postStartEvent();

                // renderItems only sets this listener for a non-empty array, so index 0 exists.
                // The currency of the first item is used for the whole event.
                String currency = items.optJSONObject(0).optString("currency");
                double total = 0.0;
                List<Bundle> parameters = new ArrayList<>();
                Iterator<JSONObject> iterator = JsonArrayKt.iterator(items);
                while (iterator.hasNext()) {
                    JSONObject item = iterator.next();
                    double itemPrice = item.optDouble("price_origin_currency");
                    Bundle bundle = new Bundle();
                    String id = item.optString("item_id");
                    bundle.putString("item_id", id);
                    // Each price is divided by 10 for the item bundle, while the undivided sum is
                    // divided once below. For example, prices 12000 and 8000 give item prices 1200
                    // and 800 and a value of 2000.
                    bundle.putDouble("price", itemPrice / 10);
                    bundle.putInt("quantity", 1);
                    parameters.add(bundle);
                    total += itemPrice;
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                ParametersBuilder params = new ParametersBuilder();
                params.param("currency", currency);
                params.param("value", total / 10);
                params.param("items", parameters.toArray(new Bundle[0]));
                firebaseAnalytics.logEvent("add_to_cart", params.getBundle());
            }
        });
    }

    /**
     * Creates the dialog on first use and reshows the same instance afterwards, so cart and delete
     * calls never stack two dialogs.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.Companion.showProgressDialog(this, false);
        } else {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, which lets onStop and
     * every response callback call it freely.
     */
    private void dismissProgressDialog() {
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            boolean isShowing = progressDialog.isShowing();
            if (isShowing) {
                progressDialog.dismiss();
            }
        }
    }

    private void shareToInstagram() {
        String imagePath = imageName;
        if (imagePath == null) return;

        // The cache file name is guessed from the image name. uploadFile receives both the image
        // path and this cache file, and the callback only continues when it gets back a non-null
        // file name.
        String cacheFileName = URLUtil.guessFileName(imagePath, null, null);
        File file = new File(getCacheDir(), cacheFileName);
        Logger.INSTANCE.verbose("CodiSpecificActivity", "file = " + file.getPath());

        ApiCall.enqueueFile(CodibookApi.INSTANCE.uploadFile(imagePath, file), new Function1<String, Unit>() {
            public final void shareFile(String fileName) {
                if (fileName == null) return;

                Context context = CodiSpecificActivity.this;
                Uri uri = AppUtils.INSTANCE.getFileUri(context, file);

                String type = "image/jpeg";
                Intent targetIntent = new Intent(Intent.ACTION_SEND);

                // The intent is pinned to Instagram only when that package is installed. Otherwise
                // the chooser lists every app that accepts image/jpeg shares.
                boolean hasPackage = AppUtils.isPackageInstalled(context, "com.instagram.android");
                if (hasPackage) {
                    targetIntent.setPackage("com.instagram.android");
                }

                targetIntent.setType(type);
                // The same grant as the grantUriPermission() calls below.
                targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                targetIntent.putExtra(Intent.EXTRA_STREAM, uri);

                String title = CodiSpecificActivity.this.getString(R.string.share);
                Intent chooser = Intent.createChooser(targetIntent, title);

                // grant read/write permission for all intents
                PackageManager packageManager = context.getPackageManager();
                List<ResolveInfo> targets =
                        PackageManagerKt.queryActivitiesCompat(packageManager, chooser, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : targets) {
                    context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                CodiSpecificActivity.this.startActivity(chooser);
            }

            @Override
            public Unit invoke(String fileName) {
                shareFile(fileName);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Called only at the end of a complete onDataLoaded, so the progress view stays up whenever
     * binding returned early.
     */
    private void showContent() {
        CodiSpecificBinding binding = getBinding();

        binding.container.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
        binding.menu.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search, modify and delete are handled here and report true. Every other item, such as
        // home navigation, goes to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_search:
                openSearch();
                break;
            case R.id.menu_modify:
                openEditor();
                break;
            case R.id.menu_delete:
                confirmDelete();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onDelete() {
        String token = SessionManager.getToken();
        if (token == null) return;

        showProgressDialog();
        ApiCall.enqueue(CodibookApi.INSTANCE.deleteCodi(token, getCodiIdValue()), new Function1<JsonPayload, Unit>() {
            @Override
            public Unit invoke(JsonPayload payload) {
                dismissProgressDialog();
                JSONObject json = payload != null ? payload.toJsonObject() : null;
                boolean hasError = json == null || json.optBoolean("err", false);
                int resId = hasError ? R.string.toast_codi_delete_failed : R.string.toast_codi_deleted;
                ContextKt.showToastRes(CodiSpecificActivity.this, resId, Toast.LENGTH_SHORT);

                if (!hasError) {
                    CodiSpecificActivity.this.setResult(500);
                    finish();
                }
                return Unit.INSTANCE;
            }
        });

        // The analytics event is sent as soon as the request is enqueued, before and regardless of
        // the server's answer.
        Analytics.sendEventByResId(R.string.category_codi_specific, R.string.action_delete_codi);
    }

    /**
     * The edit result is handled by editLauncher: RESULT_OK closes this screen.
     */
    private void openEditor() {
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra("codiId", getCodiIdValue());
        editLauncher.launch(intent);

        Analytics.sendEventByResId(R.string.category_codi_specific, R.string.action_modify_codi);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the dialog from staying on screen after the activity stops. The instance itself is
        // kept for reuse.
        dismissProgressDialog();
    }

    /**
     * PermissionX builds the storage request, and shareToInstagram is passed as the callback of
     * requestStorage.
     */
    private void requestSharePermission() {
        PermissionMediator request = PermissionX.init(this);
        PermissionKt.requestStorage(PermissionKt.storagePermission(request, false), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                shareToInstagram();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * On the first call on API 23 (M) or later, this shows a non-cancelable explanation dialog:
     * "yes" requests the permission and "no" does nothing. The flag is cleared right after the
     * dialog is shown, so it appears only once even if declined. Every later call, and every call
     * below M, goes straight to the permission request.
     */
    private final void maybeShowInstagramWarning() {
        SharedPreferences prefs = ContextKt.getDefaultPreferences(this);
        boolean isFirstTime = prefs.getBoolean("codiSpecific.isFirstShowingDescription", true);
        if (isFirstTime && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final CodiSpecificActivity activity = this;
            StyledAlertDialogBuilder builder = new StyledAlertDialogBuilder(this, 0);
            builder.setCancelable(false)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.sharing_instagram_description)
                    .setPositiveButton(R.string.yes, (dialog, which) -> onWarningConfirmed(activity, dialog, which))
                    .setNegativeButton(R.string.no, null)
                    .show();
            prefs.edit().putBoolean("codiSpecific.isFirstShowingDescription", false).apply();
        } else {
            this.requestSharePermission();
        }

    }

    /**
     * Dismisses the dialog before requesting, so the permission prompt is not shown behind it.
     */
    private static final void onWarningConfirmed(CodiSpecificActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestSharePermission();
    }

    @Override
    public void onLikeChanged(View view, boolean state) {
        // 900 means liked and 901 unliked. Each toggle overwrites the previous result, so the
        // caller only sees the last state.
        int code = state ? 900 : 901;
        setResult(code);

        Fragment fragment = getSupportFragmentManager()
            .findFragmentById(R.id.content);
        CodiContentFragment content = fragment instanceof CodiContentFragment
            ? (CodiContentFragment) fragment
            : null;
        if (content == null) return;
        content.adjustLikedCount(state);
    }

    /**
     * Holds no members apart from its constructors. The DefaultConstructorMarker overload only
     * forwards to the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
