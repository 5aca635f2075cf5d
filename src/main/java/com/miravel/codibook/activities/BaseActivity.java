/*
 * Shared base for the app's screens. onCreate fixes portrait orientation, gets Firebase analytics,
 * records whether a session exists, applies an optional layout and toolbar, and tracks
 * notification opens and reads. It then sends screens whose class carries RequiresLogin to the
 * login screen, and routes every back press to handleBack. The login state recorded in onCreate is
 * checked again in onResume, and a change restarts the screen by finishing it and relaunching its
 * own intent. Up navigation sends a task-root screen other than MainActivity to MainActivity; back
 * does so only when the screen was also opened from a notification.
 */
package com.miravel.codibook.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;

import annotations.RequiresLogin;
import app.api.ApiCall;
import app.api.CodibookApi;
import app.core.Analytics;
import app.core.Logger;
import app.core.NetworkUtils;
import app.core.SessionManager;
import app.extensions.ContextKt;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.miravel.codibook.R;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    /**
     * Sampled once in onCreate and passed to SessionManager.hasLoginChanged in each onResume, so a
     * login or logout made elsewhere restarts this screen.
     */
    private boolean wasLoggedIn;
    protected FirebaseAnalytics analytics;
    /**
     * True only between onResume and onPause; EditableItemActivity.handleResponse reads it to drop
     * responses that arrive while the screen is not in the foreground.
     */
    private boolean resumed;
    /**
     * Set once the login screen has been launched by redirectToLogin and never cleared in this
     * class.
     */
    private boolean loginRedirected;
    /**
     * Registered in a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires; results go to onLoginResult.
     */
    private final ActivityResultLauncher loginLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> BaseActivity.onLoginResult(this, result)
    );

    protected final FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    protected final void setAnalytics(final FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public final ActivityResultLauncher getLoginLauncher() {
        return this.loginLauncher;
    }

    protected final boolean isActivityResumed() {
        return this.resumed;
    }

    protected final boolean isLoginRedirected() {
        return this.loginRedirected;
    }

    /**
     * RESULT_OK rebuilds the screen under the new session; a cancel closes the screen only if its
     * class needs login, and any other code leaves it open.
     */
    private static void onLoginResult(final BaseActivity activity, final ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.restart();
        } else if (result.getResultCode() == Activity.RESULT_CANCELED && activity.isLoginRequired()) {
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        // Results reaching this legacy callback are passed on to each fragment that is neither
        // hidden nor being removed; hidden fragments do not get them.
        for (final Fragment fragment : fragments) {
            if (!fragment.isHidden() && !fragment.isRemoving()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Override this by subclass
    protected Integer getLayoutResId() {
        // Null means the subclass sets its own content view, and onCreate then skips both
        // applyLayout and setupToolbar.
        return null;
    }

    public final void showErrorAndFinish(@StringRes final int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    private boolean isLoginRequired() {
        // Checks the runtime class of this instance, so the annotation on the concrete subclass
        // decides.
        return this.getClass().isAnnotationPresent(RequiresLogin.class);
    }

    public void handleBack() {
        Logger.instance.verbose("BaseActivity", "onBack");
        // 通知経由で開いたアクティビティ（別タスク）から、MainActivity へ遷移する
        if (this.getIntent() != null
                && this.getIntent().getBooleanExtra("isFromNotification", false)
                && this.isTaskRoot()
                && !(this instanceof MainActivity)
        ) {
            // As task root, finishing alone would end the task, so MainActivity is opened in its
            // place.
            this.finish();
            MainActivity.Companion.openMain(this);
        } else {
            this.finish();
        }
    }

    public void restart() {
        this.finish();
        // getIntent returns the intent as last changed, so extras added to it before restart, such
        // as UserActivity's forceReload, reach the new instance.
        startActivity(this.getIntent());
    }

    private void redirectToLogin() {
        final RequiresLogin requiresLogin = this.getClass().getAnnotation(RequiresLogin.class);
        if (requiresLogin != null) {
            // Only reached when isLoginRequired is true, so the annotation is present and its
            // messageId supplies the toast text.
            ContextKt.showToastRes(this, requiresLogin.messageId(), 0, 2, null);
        }
        this.loginLauncher.launch(new Intent(this, LoginActivity.class));
        this.loginRedirected = true;
    }

    private void markNotificationRead() {
        // Nothing is sent without a session token, and the null callback means the response is
        // ignored.
        final String token = SessionManager.getToken();
        if (token == null) {
            return;
        }

        final int codiId = this.getIntent().getIntExtra("codiId", 0);
        final String userId = this.getIntent().getStringExtra("userId");
        // codiId wins: an intent carrying both extras marks only the codi notification; 0 counts
        // as absent because getIntExtra falls back to it.
        if (codiId != 0) {
            ApiCall.send(
                    CodibookApi.instance.readNotification(token, codiId),
                    null
            );
        } else if (userId != null) {
            ApiCall.send(
                    CodibookApi.instance.readUserNotification(token, userId),
                    null
            );
        }
    }

    protected final void applyLayout() {
        final Integer layoutId = this.getLayoutResId();
        if (layoutId != null) {
            this.setContentView(layoutId.intValue());
        }
    }

    /**
     * A layout with a view whose id is toolbar makes it the support action bar; whatever action
     * bar then exists shows the up arrow, whose clicks come back as android.R.id.home.
     */
    private void setupToolbar() {
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
        }
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        this.setAnalytics(firebaseAnalytics);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read before the login redirect below, so it reflects the session this screen was built
        // with.
        this.wasLoggedIn = SessionManager.isLoggedIn();
        // Initialize Layout
        if (this.getLayoutResId() != null) {
            this.applyLayout();
            this.setupToolbar();
        }
        // Track open notification
        if (this.getIntent().getBooleanExtra("isFromNotification", false)) {
            Analytics.instance.sendEventByResIdWithLabel(
                    R.string.category_notification,
                    R.string.action_open_notification,
                    this.getIntent().getStringExtra("notificationLabel")
            );
        }
        // Record notification as 'read' by users
        if (this.getIntent().getBooleanExtra("readNotification", false)) {
            this.markNotificationRead();
        }
        // The screen is created first and the login screen is launched over it; the outcome
        // arrives in onLoginResult.
        if (!this.wasLoggedIn && this.isLoginRequired()) {
            this.redirectToLogin();
        }
        // An always-enabled callback, so every back press goes through handleBack, which
        // subclasses may override.
        this.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseActivity.this.handleBack();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Google Analytics sees the screen's visible
        // span.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Launches with ACTION_MAIN skip the offline toast; every other resume checks the network.
        if (!Intent.ACTION_MAIN.equals(this.getIntent().getAction()) && !this.isNetworkAvailable()) {
            Toast.makeText(this, R.string.toast_no_internet_connection, Toast.LENGTH_SHORT).show();
        }

        // The restart runs before resumed is set; the relaunched instance samples wasLoggedIn
        // again in its own onCreate.
        if (SessionManager.hasLoginChanged(this.wasLoggedIn)) {
            Logger.instance.warn("BaseActivity", "onResume, session changed");
            this.restart();
        }

        this.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        // setContentView(View) also sets up the toolbar, so subclasses that inflate their own view
        // still get the up arrow; the int-resource path in applyLayout relies on onCreate calling
        // setupToolbar.
        this.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        Logger.instance.warn("BaseActivity", "onOptionsItemSelected = " + item.getItemId());
        switch (item.getItemId()) {
            case android.R.id.home: {
                // A task-root screen has nothing below it, so up opens MainActivity instead.
                if (this.isTaskRoot() && !(this instanceof MainActivity)) {
                    this.finish();
                    MainActivity.Companion.openMain(this);
                    return true;
                }
                // Otherwise the parent declared for this activity is used: with none the screen
                // just closes; a parent in another task gets its stack rebuilt; else the app
                // navigates up within the task.
                final Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (upIntent == null) {
                    this.finish();
                } else if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class Companion {
    }
}
