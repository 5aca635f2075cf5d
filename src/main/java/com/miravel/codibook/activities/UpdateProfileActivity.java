/*
 * Shows the signed-in user's profile for editing and saves the changes. onCreate inflates the
 * layout, requests the current profile and shows a loading dialog; the reply fills only empty
 * fields and loads the stored image. Tapping the image asks for storage permission and then opens
 * a file picker, whose result previews the image and records its path in selectedImagePath. Saving
 * with a recorded path uploads the image first and then calls updateProfile with the returned
 * thumbnail URL; without one it calls updateProfile directly with null. The one lazily created
 * loading dialog is shared by these steps and is also dismissed in onDestroy.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import annotations.RequiresLogin;

import app.api.ApiCall;
import app.api.CodibookApi;

import com.andreabaccega.widget.FormEditText;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LoadingDialog;

import androidx.activity.result.contract.ActivityResultContracts;

import app.core.Logger;
import app.core.SessionManager;

import app.databinding.ActivityUpdateProfileBinding;

import app.extensions.ContextKt;
import app.extensions.ImageViewKt;
import app.extensions.JsonObjectKt;
import app.extensions.PermissionKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;

import picker.FilePicker;

import kotlin.jvm.internal.Intrinsics;

import util.PathResolver;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresLogin
public final class UpdateProfileActivity extends BaseActivity {
    /**
     * Inflated on the first getBinding call, which is setContentView in onCreate;
     * LazyThreadSafetyMode.NONE means that first access takes no lock.
     */
    private final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BindingFactory(this));
    /**
     * Launches the intent built in openImagePicker; every result it receives goes to
     * handleImagePickResult.
     */
    private final ActivityResultLauncher<Intent> imagePicker;
    private LoadingDialog loadingDialog;
    /**
     * Path resolved from the URI of the last picked image, or null if no image was picked;
     * saveProfile checks it to decide whether an upload must come first.
     */
    private String selectedImagePath;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public UpdateProfileActivity() {
        // Registered during construction because AndroidX requires registerForActivityResult to be
        // called before the activity reaches STARTED; registering later throws.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleImagePickResult(this, result));

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul…or(data))\n        }\n    }");

        this.imagePicker = launcher;
    }

    private final ActivityUpdateProfileBinding getBinding() {
        return (ActivityUpdateProfileBinding) this.binding.getValue();
    }

    /**
     * Requests the current profile with the session token, and sends nothing without one. finish()
     * runs only when the payload or its JSON is null. A missing "result" key makes getJSONObject
     * throw instead, and that JSONException is rethrown unchecked from the callback.
     */
    private final void loadProfile() {
        String token = SessionManager.getToken();

        if (token != null) {
            ApiCall.execute(
                    CodibookApi.INSTANCE.getMe(token),
                    payload -> {
                        try {
                            JSONObject result = payload != null ? payload.toJsonObject() : null;
                            JSONObject jsonObject = result != null ? result.getJSONObject("result") : null;

                            if (jsonObject == null) {
                                finish();
                                return Unit.INSTANCE;
                            }

                            dismissLoadingDialog();
                            bindProfile(jsonObject);
                        } catch (JSONException ex) {
                            throw rethrow(ex);
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    /**
     * Each field is set only while it is empty, so a nickname the user typed before the reply
     * arrived is kept. getString throws JSONException if "email" or "nick_name" is missing, while
     * profile_image_name is read with the optional getter.
     */
    private final void bindProfile(JSONObject jsonObject) throws JSONException {
        String email = jsonObject.getString("email");
        ActivityUpdateProfileBinding binding = getBinding();

        if (binding.nickname.getText().length() == 0) {
            binding.nickname.setText(jsonObject.getString("nick_name"));
        }

        if (binding.email.getText().length() == 0) {
            binding.email.setText(email);
        }

        ImageView profileImage = binding.profileImage;
        Intrinsics.checkNotNullExpressionValue(profileImage, "profileImage");

        String profileImageName = JsonObjectKt.optString(jsonObject, "profile_image_name");

        ImageViewKt.loadImageDefault(profileImage, this, profileImageName, null, null, 12, null);
    }

    /**
     * Click handler for the image area: it builds a PermissionX request for storage access and
     * passes ProfileImagePickerAction to the permission helper, which runs it to open the picker.
     */
    private static final void onImageClick(UpdateProfileActivity updateProfileActivity, View view) {
        Intrinsics.checkNotNullParameter(updateProfileActivity, "this$0");

        PermissionMediator permissionRequest = PermissionX.init(updateProfileActivity);

        Intrinsics.checkNotNullExpressionValue(permissionRequest, "init(this)");

        PermissionKt.requestStorage(
                PermissionKt.storagePermission(permissionRequest, true),
                new ProfileImagePickerAction(updateProfileActivity));
    }

    /**
     * Limits the picker to PNG and JPEG types. The picker builds an intent and hands it to the
     * start callback, which launches it through imagePicker so the result reaches
     * handleImagePickResult.
     */
    private final void openImagePicker() {
        FilePicker.INSTANCE
                .from(this)
                .withMimeTypes(new String[]{"image/png", "image/jpg", "image/jpeg"})
                .build()
                .start(intent -> {
                    this.imagePicker.launch(intent);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Does nothing once the activity is finishing; otherwise it creates the dialog on first use
     * and reuses that same instance on every later call.
     */
    private final void showLoadingDialog() {
        if (isFinishing())
            return;

        if (this.loadingDialog == null)
            this.loadingDialog = LoadingDialog.Companion.createProgressDialog(this);

        LoadingDialog loadingDialog = this.loadingDialog;

        if (loadingDialog != null)
            loadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing; a null or hidden dialog is left alone,
     * so repeated calls have no effect.
     */
    private final void dismissLoadingDialog() {
        LoadingDialog loadingDialog = this.loadingDialog;

        if (loadingDialog != null && !loadingDialog.isShowing())
            return;

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Non-OK results other than 64, such as a cancel, end without a message. On RESULT_OK with a
     * URI, the image view previews that URI directly and the resolved path is kept for
     * saveProfile. A result without data or URI leaves the earlier choice in place.
     */
    private static final void handleImagePickResult(
            UpdateProfileActivity updateProfileActivity,
            ActivityResult activityResult) {
        Intrinsics.checkNotNullParameter(updateProfileActivity, "this$0");

        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();

        if (resultCode != RESULT_OK) {
            // result code 64 carries a picker error message
            if (resultCode == 64) {
                String error = FilePicker.INSTANCE.parseError(data);

                ContextKt.showToastText$default(updateProfileActivity, error, 0, 2, null);
            }
        } else {
            if (data != null) {
                Uri uri = data.getData();

                if (uri != null) {
                    updateProfileActivity.getBinding().profileImage.setImageURI(uri);
                    updateProfileActivity.selectedImagePath = PathResolver.INSTANCE.resolvePath(updateProfileActivity, uri);
                }
            }
        }
    }

    /**
     * Returns without a message when there is no token or no picked path, and then no dialog is
     * shown.
     */
    private final void uploadProfileImage() {
        String token = SessionManager.getToken();

        if (token == null) {
            return;
        }

        String imagePath = this.selectedImagePath;

        if (imagePath == null) {
            return;
        }

        showLoadingDialog();

        // Building the upload call can throw FileNotFoundException when the picked path no longer
        // names a file; that case is reported and the dialog closed, and the reply callback never
        // runs.
        try {
            ApiCall.execute(
                    CodibookApi.INSTANCE.uploadProfileImage(token, imagePath),
                    payload -> {
                        try {
                            // Takes files[0].thumbnails.small.url from the reply and passes it to
                            // updateProfile, which keeps the dialog open for the second request. A
                            // null payload gives a null URL. A missing key or an empty array
                            // throws JSONException, which is logged and reported, closes the
                            // dialog and saves none of the text changes.
                            JSONObject result = payload != null ? payload.toJsonObject() : null;
                            JSONArray files = result != null ? result.getJSONArray("files") : null;
                            Object obj = files != null ? files.get(0) : null;
                            JSONObject file = obj instanceof JSONObject ? (JSONObject) obj : null;
                            JSONObject thumbnails = file != null ? file.getJSONObject("thumbnails") : null;
                            JSONObject small = thumbnails != null ? thumbnails.getJSONObject("small") : null;
                            String url = small != null ? small.getString("url") : null;

                            updateProfile(url);
                        } catch (JSONException ex) {
                            Logger.INSTANCE.logException("UpdateProfileActivity", ex);
                            ContextKt.showToastRes$default(this, R.string.toast_update_profile_image_failed, 0, 2, null);
                            dismissLoadingDialog();
                        }
                        return Unit.INSTANCE;
                    });
        } catch (FileNotFoundException ex) {
            ContextKt.showToastRes$default(this, R.string.toast_not_found_file, 0, 2, null);
            dismissLoadingDialog();
        }
    }

    /**
     * Sends the email, the nickname and the image URL (null when no new image was uploaded) for
     * the session's user. If the token or the codibook id is missing, it returns with nothing
     * sent.
     */
    private final void updateProfile(String profileImageUrl) {
        String token = SessionManager.getToken();

        if (token == null) {
            return;
        }

        String codibookId = SessionManager.getCodibookId();

        if (codibookId == null) {
            return;
        }

        List<FormEditText> editTexts = Arrays.asList(
                getBinding().nickname,
                getBinding().email);

        boolean allValid = true;

        // every field is validated so that each one shows its own error
        for (FormEditText formEditText : editTexts)
            allValid = formEditText.testValidity() && allValid;

        // an invalid field ends the save here, so the dialog an image upload showed is closed too
        if (!allValid) {
            dismissLoadingDialog();
            return;
        }

        // Needed when saveProfile calls here directly; after an upload, the same dialog instance
        // is already showing.
        showLoadingDialog();

        ApiCall.execute(
                CodibookApi.INSTANCE.updateProfile(
                        token,
                        codibookId,
                        getBinding().email.getText().toString(),
                        getBinding().nickname.getText().toString(),
                        profileImageUrl),
                payload -> {
                    JSONObject result = payload != null ? payload.toJsonObject() : null;

                    dismissLoadingDialog();

                    // no reply (a failed request) is an error too
                    boolean error = result == null || result.optBoolean("err");

                    if (error) {
                        // On failure the server's "msg" is shown, falling back to the generic
                        // failure string when there is no reply or no message is read.
                        String message = result != null ? JsonObjectKt.optString(result, "msg") : null;

                        ContextKt.showToastText$default(
                                this,
                                message != null ? message : getString(R.string.toast_update_profile_failed),
                                0,
                                2,
                                null);
                    } else {
                        // On success the cached session profile is refreshed, and RESULT_OK is set
                        // for the caller before the screen closes.
                        ContextKt.showToastRes$default(this, R.string.toast_update_profile_success, 0, 2, null);
                        SessionManager.INSTANCE.refreshProfile();
                        setResult(RESULT_OK);
                        finish();
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getBinding().getRoot());

        getBinding().profileImageLayout.setOnClickListener(view -> {
            onImageClick(this, view);
        });

        // The request starts before the dialog is shown and its reply callback dismisses it.
        // Without a token no request is made, so the dialog stays until onDestroy.
        loadProfile();
        showLoadingDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");

        getMenuInflater().inflate(R.menu.action_save, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing, for example when loadProfile finished the screen
        // without dismissing it.
        dismissLoadingDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");

        if (menuItem.getItemId() == R.id.menu_save) {
            saveProfile();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * With a picked image, the upload runs first and itself calls updateProfile with the resulting
     * URL; otherwise the profile is saved with a null image URL.
     */
    public final void saveProfile() {
        String imagePath = this.selectedImagePath;

        if (imagePath != null) {
            uploadProfileImage();
            return;
        }

        updateProfile(null);
    }

    // lets ProfileImagePickerAction reach the private picker
    public static final void access$openImagePicker(UpdateProfileActivity activity) {
        activity.openImagePicker();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same exception object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
