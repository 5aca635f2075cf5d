/*
 * Hosts a web editor page in a WebFragment and connects it to native features in both directions.
 * createFragment picks the page URL from intent extras and device memory. Once the page runs, its
 * script calls the AndroidAdapter bridge to go back, open a search dialog, start an image upload
 * or report a created item. The activity answers by running scripts in the page through
 * executeScript. The upload path chains a permission request, the file picker, the upload screen
 * and a page reload through two result launchers, while pageLoaded decides whether back presses go
 * to the page.
 */
package com.miravel.codibook.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;

import base.BaseWebActivity;

import kotlin.jvm.functions.Function1;

import app.config.AppUtils;

import app.core.Logger;

import app.extensions.ContextKt;
import app.extensions.PermissionKt;

import app.screens.WebFragment;

import app.search.WebFragmentBuilder;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.EditTextDialogFragment;
import com.miravel.codibook.widget.ReviewPrompt;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import picker.FilePicker;

import util.PathResolver;

import org.json.JSONObject;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import web.bridge.CommonWebAppInterface;

import java.util.Arrays;

@RequiresLogin(messageId = R.string.toast_need_to_login_for_editor)
public final class EditorActivity extends BaseWebActivity
        implements EditTextDialogFragment.EditDialogCallback, WebFragment.WebPageListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Created on the first showSearchDialog call and reused afterwards; runSearchScript reads the
     * query text from it and does nothing while it is null.
     */
    private EditTextDialogFragment searchFragment;

    /**
     * Set only in onPageCommitted and never cleared, so after the first committed page every back
     * press is handed to the page's back() script.
     */
    private boolean pageLoaded;

    /**
     * Guards onStart, which runs each time the activity becomes visible again, so the bridge is
     * added once per activity instance.
     */
    private boolean bridgeAttached;

    /**
     * Starts UploadItemActivity; whatever its result, including a cancel, the page's upload tab is
     * reloaded.
     */
    private final ActivityResultLauncher uploadItemLauncher;

    /**
     * Starts the picker intent built by FilePicker; its result goes to handleImagePicked.
     */
    private final ActivityResultLauncher imagePickerLauncher;

    public EditorActivity() {
        super();
        // Both launchers are registered while the activity is being constructed, because
        // registerForActivityResult must be called before the activity reaches STARTED;
        // registering later throws IllegalStateException.
        ActivityResultLauncher uploadItemLauncher = registerForActivityResult(new StartActivityForResult(), result ->
                reloadUploadTab(this, result));
        Intrinsics.checkNotNullExpressionValue(uploadItemLauncher, "registerForActivityResul\u2026reloadUploadTab()\")\n    }");
        this.uploadItemLauncher = uploadItemLauncher;
        ActivityResultLauncher imagePickerLauncher = registerForActivityResult(new StartActivityForResult(), result ->
                handleImagePicked(this, result));
        Intrinsics.checkNotNullExpressionValue(imagePickerLauncher, "registerForActivityResul\u2026or(data))\n        }\n    }");
        this.imagePickerLauncher = imagePickerLauncher;
    }

    @Override
    public Fragment createFragment() {
        // Absent extras read as 0, which the checks below treat as no id.
        int codiId = getIntent().getIntExtra("codiId", 0);
        int contestId = getIntent().getIntExtra("contestId", 0);
        String baseUrl = getString(R.string.url_editor);
        Intrinsics.checkNotNullExpressionValue(baseUrl, "getString(R.string.url_editor)");
        // An edit id wins over a contest id: with codiId 12 and contestId 5 the modification URL
        // for 12 is used and the contest id is ignored; with both 0 the plain editor URL stays.
        if (codiId != 0) {
            baseUrl = getString(R.string.url_editor_modification, Integer.valueOf(codiId));
            Intrinsics.checkNotNullExpressionValue(baseUrl, "getString(R.string.url_e\u2026tor_modification, codiId)");
        } else if (contestId != 0) {
            baseUrl = getString(R.string.url_editor_contest, Integer.valueOf(contestId));
            Intrinsics.checkNotNullExpressionValue(baseUrl, "getString(R.string.url_editor_contest, contestId)");
        }
        // A null memory size leaves the URL without the lowSpecMode parameter.
        Number memory = AppUtils.INSTANCE.getTotalMemoryMb(this);
        if (memory != null) {
            // Devices under 3000 MB get 1: 2048 MB gives "?lowSpecMode=1", 4096 MB gives
            // "?lowSpecMode=0".
            int lowSpecMode = memory.longValue() >= 3000L ? 0 : 1;
            baseUrl = baseUrl + "?lowSpecMode=" + lowSpecMode;
        }
        return new WebFragmentBuilder(baseUrl).withDarkMode(false).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSystemUi();
    }

    @Override
    public void handleBackPressed() {
        // Until a page has committed there is no script to receive back(), so the default back
        // handling runs; afterwards the page decides, and it can close the activity through the
        // bridge's onBackCalled.
        if (!this.pageLoaded) {
            super.handleBackPressed();
        } else {
            executeScript("back()");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI settings are reapplied each time the window regains focus, for example after
        // the search dialog closes.
        if (hasFocus) {
            updateSystemUi();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.bridgeAttached) {
            // Exposed to page scripts under the name AndroidAdapter.
            addJsInterface(new EditorJsBridge(this), "AndroidAdapter");
            this.bridgeAttached = true;
        }
    }

    @Override
    public void onPageCommitted(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        pageLoaded = true;
    }

    private static final void reloadUploadTab(EditorActivity activity, ActivityResult result) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Runs for every upload-screen result; the ActivityResult is not inspected.
        activity.executeScript("CollageNavigator.reloadUploadTab()");
    }

    private static final void handleImagePicked(EditorActivity activity, ActivityResult result) {
        String path;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // RESULT_OK resolves the path and starts the upload, 64 shows the picker's parsed error,
        // and any other code, such as a cancel, does nothing.
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // 64 is the image picker's error result
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                // The resolved path is handed to UploadItemActivity as the "filePath" extra, and
                // that screen's result flows back through uploadItemLauncher into reloadUploadTab.
                path = PathResolver.INSTANCE.resolvePath(activity, uri);

                String msg = activity.getString(R.string.toast_progress);
                Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.toast_progress)");
                activity.showToast(msg);
                Intent intent = new Intent(activity, UploadItemActivity.class);
                intent.putExtra("filePath", path);
                activity.uploadItemLauncher.launch(intent);
                return;
            }
            return;
        } else if (resultCode != 64) {
            return;
        }
        // Reached only for code 64; data may be null here and is passed to parseError as is.
        ContextKt.showToastText(activity, FilePicker.INSTANCE.parseError(data), 0, 2, null);
    }

    /**
     * The picker accepts only PNG and JPEG images. Its intent is routed through
     * imagePickerLauncher so that the result reaches handleImagePicked.
     */
    private final void launchImagePicker() {
        // One-argument Kotlin function handed to start(); invoke casts its argument to Intent and
        // returns Unit because Function1 must return a value.
        final class IntentForwarder extends Lambda implements Function1 {
            IntentForwarder() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                forward((Intent) o);
                return Unit.INSTANCE;
            }

            public final void forward(Intent intent) {
                Intrinsics.checkNotNullParameter(intent, "intent");
                EditorActivity.this.imagePickerLauncher.launch(intent);
            }
        }

        FilePicker.INSTANCE.from(this)
                .withMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"})
                .build()
                .start(new IntentForwarder());
    }

    private final void showSearchDialog() {
        Fragment fragment = this.searchFragment;
        // Showing a fragment that is already added throws IllegalStateException, so a request
        // while the dialog is up is ignored.
        if (fragment != null && fragment.isAdded()) {
            return;
        }
        // Built once with the search title and button text, then the same instance is shown on
        // later calls.
        if (this.searchFragment == null) {
            this.searchFragment = EditTextDialogFragment.Factory.newInstance(
                    getString(R.string.title_search),
                    R.string.search,
                    null,
                    null);
        }
        EditTextDialogFragment editTextDialogFragment = this.searchFragment;
        if (editTextDialogFragment != null) {
            editTextDialogFragment.show(getSupportFragmentManager(), "EditorActivity");
        }
    }

    @Override
    public void onNegative(DialogInterface dialogInterface) {
    }

    @Override
    public void onPositive(DialogInterface dialogInterface) {
        // Same search path as the keyboard search action in onEditorAction.
        triggerSearch();
    }

    /**
     * After a search action the search runs and then the dialog is dismissed.
     */
    @Override
    public void onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            triggerSearch();
            EditTextDialogFragment editTextDialogFragment = this.searchFragment;
            if (editTextDialogFragment != null) {
                editTextDialogFragment.dismiss();
            }
        }
    }

    private final void triggerSearch() {
        EditorActivity activity = this;
        // runOnUiThread runs the action at once when already on the UI thread, as it is for dialog
        // callbacks, so in onEditorAction the text is read before the dialog is dismissed.
        activity.runOnUiThread(() -> runSearchScript(activity));
    }

    public final void checkPermissionThenPick() {
        PermissionMediator permissionRequest = PermissionX.init(this);
        Intrinsics.checkNotNullExpressionValue(permissionRequest, "init(this)");
        // The storage permission request is given ImagePickerAction, which opens the picker by
        // calling openImagePicker on this activity.
        PermissionKt.requestStorage(
                PermissionKt.storagePermission(permissionRequest, true),
                new ImagePickerAction(this));
    }

    /**
     * Static wrappers let ImagePickerAction and the bridge's posted lambdas reach the private
     * launchImagePicker and showSearchDialog.
     */
    public static final void openImagePicker(EditorActivity activity) {
        activity.launchImagePicker();
    }

    public static final void openSearchDialog(EditorActivity activity) {
        activity.showSearchDialog();
    }

    private static final void runSearchScript(EditorActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        EditTextDialogFragment editTextDialogFragment = activity.searchFragment;
        if (editTextDialogFragment != null) {
            // A null text means no script runs.
            Editable value = editTextDialogFragment.getText();
            if (value != null) {
                // The search text is passed as a quoted JS string literal
                String script = String.format("search(%s)",
                        Arrays.copyOf(new Object[]{JSONObject.quote(value.toString())}, 1));
                Intrinsics.checkNotNullExpressionValue(script, "format(format, *args)");
                // For the input a"b the script is search("a\"b"), since JSONObject.quote adds the
                // surrounding quotes and escapes quotes, backslashes and control characters, so
                // the text cannot end the string early.
                activity.executeScript(script);
            }
        }
    }

    private final void showToast(String message) {
        EditorActivity activity = this;
        // Posted to the UI thread so showToast can be called from any thread.
        activity.runOnUiThread(() -> showToastMessage(activity, message));
    }

    private static final void showToastMessage(EditorActivity activity, String msg) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        ContextKt.showToastText(activity, msg, 0, 2, null);
    }

    public static final ActivityResultLauncher getImagePickerLauncher(EditorActivity activity) {
        return activity.imagePickerLauncher;
    }

    private final class EditorJsBridge extends CommonWebAppInterface {
        public EditorJsBridge(Context context) {
            super(context, null, null, 6, null);
            Intrinsics.checkNotNullParameter(context, "context");
        }

        private static final void openUploadItem(EditorActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.checkPermissionThenPick();
        }

        @Override
        @JavascriptInterface
        public void onBackCalled(int result) {
            // The one-argument form is treated as not saved.
            onBackCalled(result, false);
        }

        @JavascriptInterface
        public final void onBackCalled(int result, boolean saved) {
            Logger.INSTANCE.warn("EditorActivity", "EditorAdapter onBackCalled Called, result = " + result);

            // Result 3 does nothing; 2, or any result with saved true, shows the save toast and
            // finishes; 1 finishes without a toast; other values do nothing. Example: (1, true)
            // toasts and finishes, (0, false) does nothing.
            if (result != 3) {

                if (result == 2 || saved) {

                    ContextKt.showToastRes(EditorActivity.this, R.string.toast_editor_save, 0, 2, null);
                    finishActivity();

                } else if (result == 1) {
                    finishActivity();
                }
            }
        }

        @JavascriptInterface
        public final void onOpenUploadItemCalled() {
            EditorActivity activity = EditorActivity.this;
            // Starts the upload chain: storage permission, picker, upload screen, then a reload of
            // the upload tab.
            activity.runOnUiThread(() -> openUploadItem(activity));
        }

        @JavascriptInterface
        public final void onSearchCalled() {
            // The bridge runs on its own thread; the dialog is shown on the UI thread.
            EditorActivity.this.runOnUiThread(() -> EditorActivity.openSearchDialog(EditorActivity.this));
        }

        @JavascriptInterface
        public final void onCodiCreated(int codiId, boolean isSharingToInstagram) {
            Logger.INSTANCE.warn("EditorActivity",
                    "onCodiCreated codiId =" + codiId + " isSharingToInstagram = " + isSharingToInstagram);
            // The new id and the sharing flag are handed to CodiSpecificActivity.
            Intent intent = new Intent(EditorActivity.this, CodiSpecificActivity.class);
            intent.putExtra("codiId", codiId);
            intent.putExtra("isSharingToInstagram", isSharingToInstagram);

            ContextKt.showToastRes(EditorActivity.this, R.string.toast_codi_created, 0, 2, null);

            ReviewPrompt.incrementCodiCount();
            EditorActivity.this.startActivity(intent);
            // Activity.finishActivity(int) finishes any activity this one started for result with
            // request code 30.
            EditorActivity.this.finishActivity(30);

            // The OK result is set before finishing so the caller of this activity receives it.
            EditorActivity.this.setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
