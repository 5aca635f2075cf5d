/*
 * Base for item screens whose owner may modify or delete the item. onCreate first offers some deep
 * links to UrlRouter and closes if it opens them, then needs a non-zero getItemId before calling
 * the subclass's loadData. Subclasses pass responses to handleResponse, which drops them unless
 * the screen is resumed, closes on missing data or a 404 errorCode, and otherwise calls
 * onDataLoaded. onDataLoaded stores the owner id, and updateMenuVisibility shows the modify and
 * delete items for the owner; it runs both on menu creation and on data arrival, because either
 * may come first.
 */
package com.miravel.codibook.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.JsonPayload;
import app.core.LenientQuerySanitizer;
import app.core.SessionManager;
import app.core.UrlRouter;
import app.extensions.JsonObjectKt;

import com.miravel.codibook.R;
import com.miravel.codibook.widget.StyledAlertDialogBuilder;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public abstract class EditableItemActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Uri url = this.getIntent().getData();
        if (url != null) {
            // intercept specific URL
            final String strUrl = url.toString();
            final UrlQuerySanitizer sanitizer = new LenientQuerySanitizer();
            // Keeps every query key, not just registered ones, so hasParameter can see codi_ids
            // and item_ids.
            sanitizer.setAllowUnregisteredParamaters(true);
            sanitizer.parseUrl(strUrl);
            final List<String> paths = url.getPathSegments();
            // Routed away when the last path segment is items or either id parameter is present,
            // and only if openUrl succeeds; otherwise the item check below runs.
            if ((Objects.equals(CollectionsKt.lastOrNull(paths), "items")
                    || sanitizer.hasParameter("codi_ids")
                    || sanitizer.hasParameter("item_ids"))
                    && UrlRouter.instance.openUrl(this, strUrl)) {
                this.finish();
                return;
            }
        }

        // 0 means no item; the subclass's error message is shown and loadData never runs.
        if (this.getItemId() == 0) {
            this.showErrorAndFinish(this.getErrorMessageId());
            return;
        }

        this.loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final Integer menuResId = this.getMenuResId();
        if (menuResId != null) {
            this.getMenuInflater().inflate(menuResId, menu);
            this.optionsMenu = menu;
            this.updateMenuVisibility();
            return true;
        }
        return false;
    }

    protected abstract void loadData();

    protected abstract int getItemId();

    protected abstract int getErrorMessageId();

    protected abstract Integer getMenuResId();

    protected final boolean isOwner() {
        return Objects.equals(this.ownerId, SessionManager.getCodibookId());
    }

    protected final void updateMenuVisibility() {
        // Items are only ever made visible here; for non-owners, or before menu or data exist,
        // nothing changes.
        if (!this.isOwner()) {
            return;
        }
        MenuItem menuEdit = null;
        MenuItem menuDelete = null;
        if (this.optionsMenu != null) {
            menuEdit = this.optionsMenu.findItem(R.id.menu_modify);
        }
        if (menuEdit != null) {
            menuEdit.setVisible(true);
        }
        if (this.optionsMenu != null) {
            menuDelete = this.optionsMenu.findItem(R.id.menu_delete);
        }
        if (menuDelete != null) {
            menuDelete.setVisible(true);
        }
    }

    protected final void confirmDelete() {
        // Only yes deletes; no has a null listener and just dismisses the dialog.
        final DialogInterface.OnClickListener listener = (v, id) -> this.onDelete();
        new StyledAlertDialogBuilder(this, 0, 2, null)
                .setTitle(R.string.title_delete)
                .setMessage(R.string.message_delete)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    protected abstract void onDelete();

    protected final void openSearch() {
        this.startActivity(new Intent(this, SearchActivity.class));
    }

    protected void onDataLoaded(@NonNull final JSONObject result) {
        this.ownerId = JsonObjectKt.optString(result, "user_id");
        this.updateMenuVisibility();
    }

    protected final void handleResponse(@Nullable final JsonPayload payload) {
        if (!this.isActivityResumed()) {
            return;
        }
        // A payload that yields no JSON object is handled like no payload.
        final JSONObject result = payload != null ? payload.toJsonObject() : null;
        if (result == null) {
            this.showErrorAndFinish(R.string.toast_data_error);
            return;
        }
        // optInt gives 0 when errorCode is absent, so normal responses pass this check.
        if (result.optInt("errorCode") == 404) {
            this.showErrorAndFinish(this.getErrorMessageId());
            return;
        }
        this.onDataLoaded(result);
    }

    /**
     * Null until onDataLoaded stores user_id.
     */
    private String ownerId;
    /**
     * Null until onCreateOptionsMenu inflates a menu.
     */
    private Menu optionsMenu;

    public static final class Companion {
    }
}
