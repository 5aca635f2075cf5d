/*
 * Launch screen that prepares the app and, after one second, moves to the main or intro screen.
 * onCreate installs the system splash and centres the logo against the window insets. It publishes
 * shortcuts and syncs the clock, then settles the stored session. If the user is not logged in, it
 * only navigates. A token that isn't recent is logged out with a toast. A valid session refreshes
 * the profile and may extend the token in the background. Every path schedules navigation exactly
 * once.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;

import app.callback.SingleArgCallback;

import com.miravel.codibook.R;

import app.core.FcmManager;
import app.core.SessionManager;
import app.core.ShortcutPublisher;
import app.core.TimeSync;

import app.databinding.ActivitySplashBinding;

import app.extensions.AnalyticsKt;
import app.extensions.ContextKt;

import org.json.JSONObject;

import androidx.core.splashscreen.SplashScreen;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashActivity extends BaseActivity
{
    public static final Companion Companion;
    
    /**
     * Inflated on first access with no locking, so it must only be read from the main thread.
     */
    private final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SplashBindingFactory(this));

    static {
        Companion = new Companion(null);
    }

    private final ActivitySplashBinding getBinding() {
        return (ActivitySplashBinding)this.binding.getValue();
    }

    private final void clearToken() {
        SessionManager.logout();
    }

    /**
     * Runs after each layout pass. It shifts the logo by half the difference between top and
     * bottom system insets, so the logo sits centred on the full screen rather than on the inset
     * area. Example: top 80 and bottom 40 give a translationY of -20.
     */
    private static final void adjustForInsets(final SplashActivity splashActivity, final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        final WindowInsets rootWindowInsets = splashActivity.getBinding().getRoot().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return;
        }
        splashActivity.getBinding().logo.setTranslationY(-(rootWindowInsets.getSystemWindowInsetTop() - rootWindowInsets.getSystemWindowInsetBottom()) / 2.0f);
    }

    private final void setupInsetsListener() {
        // getRootWindowInsets exists only from API 23, so older devices keep the logo unshifted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final SplashActivity activity = this;
        this.getBinding().getRoot().addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> adjustForInsets(activity, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    /**
     * Extends the token only when one is stored and the session manager says a refresh is due. The
     * network reply is handled asynchronously by TokenCallback.
     */
    private final void checkSession() {
        final String token = SessionManager.getToken();
        if (token == null) {
            return;
        }
        if (!SessionManager.INSTANCE.isTokenRefreshDue()) {
            return;
        }
        final class TokenCallback extends Lambda implements SingleArgCallback {
            public final void handle(final JsonPayload jsonPayload) {
                boolean logout = false;
                // A JSON reply without "token" logs the user out (onCreate has already scheduled
                // the navigation, so it is not scheduled again). A null
                // payload, a reply that is not an object, or a reply with a token only records the
                // extension time.
                if (jsonPayload != null) {
                    final JSONObject jsonObject = jsonPayload.toJsonObject();
                    if (jsonObject != null && !jsonObject.has("token")) {
                        logout = true;
                    }
                }
                if (logout) {
                    SplashActivity.access$clearToken(SplashActivity.this);
                    return;
                }
                SplashActivity.access$saveTokenExtendedTime(SplashActivity.this);
            }

            TokenCallback() {
                super(1);
            }

            @Override
            public Object invoke(final Object o) {
                this.handle((JsonPayload) o);
                return Unit.INSTANCE;
            }
        }
        ApiCall.enqueue(CodibookApi.INSTANCE.extendToken(token), new TokenCallback());
    }

    /**
     * Refreshes push registration if needed. A returning or logged-in user goes to the main screen
     * and anyone else to the intro. The splash then finishes so back does not return to it.
     */
    private static final void openNextScreen(final SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        FcmManager.instance.refreshIfNeeded();
        if (SessionManager.INSTANCE.isIntroShown() || SessionManager.isLoggedIn()) {
            MainActivity.Companion.start(splashActivity);
        }
        else {
            splashActivity.startActivity(new Intent(splashActivity, IntroActivity.class));
        }
        splashActivity.finish();
        splashActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The one-second delay on the main looper keeps the splash visible. It also lets the
     * background token extension start before the next screen opens.
     */
    private final void scheduleNavigation() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final SplashActivity activity = this;
        final Runnable runnable = () -> openNextScreen(activity);
        handler.postDelayed(runnable, 1000L);
    }

    /**
     * No restart when onCreate logged out a stale session: this splash already schedules the next
     * screen, and a restarted one would open it a second time.
     */
    @Override
    public void restart() {
    }

    private final void saveTokenExtendedTime() {
        SessionManager.INSTANCE.saveTokenExtendedTime();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The androidx splash screen must be installed before super.onCreate, or the launch theme
        // is not swapped correctly.
        SplashScreen.Companion.installSplashScreen(this);
        super.onCreate(bundle);
        this.setContentView(this.getBinding().getRoot());
        this.setupInsetsListener();
        AnalyticsKt.setAnalyticsProperties(this.getAnalytics(), this);
        ShortcutPublisher.publishShortcuts(this);
        TimeSync.syncTime();
        if (!SessionManager.isLoggedIn()) {
            this.scheduleNavigation();
            return;
        }
        final SessionManager sessionManager = SessionManager.INSTANCE;
        // A token that is not recent counts as expired. The user is told, logged out, and sent on
        // as logged out.
        if (!sessionManager.isTokenRecent()) {
            ContextKt.showToastRes(this, R.string.toast_expired_token, 0, 2, null);
            this.clearToken();
            this.scheduleNavigation();
            return;
        }
        sessionManager.refreshProfile();
        this.checkSession();
        this.scheduleNavigation();
    }

    /**
     * Static bridges let the local callback class call these private methods.
     */
    public static final void access$clearToken(final SplashActivity splashActivity) {
        splashActivity.clearToken();
    }

    public static final void access$scheduleNavigation(final SplashActivity splashActivity) {
        splashActivity.scheduleNavigation();
    }

    public static final void access$saveTokenExtendedTime(final SplashActivity splashActivity) {
        splashActivity.saveTokenExtendedTime();
    }

    public static final class Companion
    {
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
