/*
 * Shows a swipeable intro pager built from title, description and image resource arrays, and sends
 * the user on to sign-up, login or the main screen. Sign-up and login share one result launcher,
 * and an OK result from either calls openTour, which marks the intro as shown, starts the main
 * activity and finishes. onCreate also connects once to the install referrer service, turns the
 * referrer's key=value pairs into JSON and saves it through SessionManager. onResume sends an
 * already logged-in user to openTour unless the activity is already finishing.
 */
package com.miravel.codibook.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.core.Analytics;
import app.core.Logger;
import app.core.SessionManager;
import app.databinding.IntroBinding;
import app.screens.IntroFragment;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.miravel.codibook.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import java.util.List;

/**
 * Activity for displaying an intro
 */
public final class IntroActivity extends BaseActivity {
    /**
     * Page count is the title array's length, and descriptions are read at the same position, so
     * the description array must have at least as many entries as the title array or
     * createFragment throws.
     */
    public class IntroPagerAdapter extends FragmentStateAdapter {


        private final String[] titles;
        private final String[] descriptions;

        public IntroPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Both arrays are read once, through the outer activity's resources, and reused for
            // every page.
            titles = getResources().getStringArray(R.array.intro_title);
            descriptions = getResources().getStringArray(R.array.intro_description);
        }

        @NonNull
        @Override
        @SuppressLint("ResourceType")
        public Fragment createFragment(int position) {
            // The typed array is obtained per page and recycled right after the id is read, since
            // it must not be touched after recycle; an entry that is not a resource gives -1.
            TypedArray imagesResId = getResources().obtainTypedArray(R.array.intro_image);
            int resId = imagesResId.getResourceId(position, -1);
            imagesResId.recycle();
            return IntroFragment.Companion.newInstance(titles[position], descriptions[position], resId);
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Assigned in setupInstallReferrer and read back by the listener through getReferrerClient.
     */
    private InstallReferrerClient referrerClient;

    /**
     * Inflated on the first getBinding call, which is the setContentView in onCreate; NONE means
     * no locking, so it is only safe to touch from the main thread.
     */
    private final Lazy<IntroBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
        LayoutInflater layoutInflater = getLayoutInflater();
        return IntroBinding.inflate(layoutInflater);
    });

    /**
     * Registered as a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
        onSignInResult(IntroActivity.this, result)
    );

    private void setupInstallReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // A failed or unsupported setup stores nothing and just closes the connection.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                    getReferrerClient(IntroActivity.this).endConnection();
                    return;
                }
                try {
                    InstallReferrerClient client = getReferrerClient(IntroActivity.this);
                    CharSequence referrer = client.getInstallReferrer().getInstallReferrer();
                    // This return still runs the finally block below, so the connection is closed.
                    if (referrer.length() == 0) {
                        // no referrer
                        return;
                    }
                    // store the referrer's key=value pairs as JSON
                    JSONObject extras = new JSONObject();
                    // For example "utm_source=a&utm_medium=b" becomes
                    // {"utm_source":"a","utm_medium":"b"}. A part without "=" is skipped, "k=v=w"
                    // keeps only "v", and a repeated key keeps its last value.
                    for (String param : StringsKt.split(referrer, new String[]{"&"}, false, 0)) {
                        List<String> kv = StringsKt.split(param, new String[] {"="}, false, 0);
                        if (kv.size()>=2) {
                            extras.put(kv.get(0), kv.get(1));
                        }
                    }
                    SessionManager.INSTANCE.saveInstallReferrer(extras.toString());
                } catch (Exception e) {
                    // Failures are logged and swallowed, so the intro keeps working without a
                    // referrer.
                    Logger.INSTANCE.logException("IntroActivity", e);
                } finally {
                    // ended on every path once setup has answered, an empty referrer included
                    getReferrerClient(IntroActivity.this).endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {}
        });
    }

    /**
     * Only RESULT_OK moves on; a cancelled login or sign-up leaves the user on the intro.
     */
    private static void onSignInResult(IntroActivity activity, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            activity.openTour();
        }
    }

    /**
     * No restart on a login: the intro opens the main screen itself then (openTour), and a
     * restarted intro would open it again.
     */
    @Override
    public void restart() {
    }

    @Override
    public void handleBack() {
        // Unlike openTour, this opens the main screen without marking the intro as shown.
        MainActivity.Companion.start(this);
        finish();
    }

    /**
     * Direct user to log in Activity
     */
    public final void redirectToLogin() {
        Analytics.sendEventByResId(R.string.category_intro, R.string.action_intro_login);
        // The outcome comes back through onSignInResult.
        resultLauncher.launch(new Intent(this, LoginActivity.class));
    }

    /**
     * Mark the intro as shown and open the main activity
     */
    public final void openTour() {
        Analytics.sendEventByResId(R.string.category_intro, R.string.action_intro_tour);
        // The intro is marked as shown before the main screen starts.
        SessionManager.INSTANCE.setIntroShown();
        MainActivity.Companion.start(this);
        finish();
    }

    /**
     * Direct user to sign up Activity
     */
    public final void openSignUp() {
        Analytics.sendEventByResId(R.string.category_intro, R.string.action_intro_signup);
        resultLauncher.launch(new Intent(this, SignUpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());

        IntroPagerAdapter adapter = new IntroPagerAdapter(this);
        IntroBinding binding = getBinding();
        binding.pager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it can read the page count.
        binding.indicator.setViewPager(binding.pager);

        binding.signUpButton.setOnClickListener(v -> openSignUp());
        binding.loginButton.setOnClickListener(v -> redirectToLogin());
        // Closing counts the same as finishing the tour.
        binding.closeButton.setOnClickListener(v -> openTour());

        // get referrer
        setupInstallReferrer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user never stays on the intro, including when returning from login or
        // sign-up. After a login the result callback has already opened the tour and finished.
        if (SessionManager.isLoggedIn() && !isFinishing()) {
            openTour();
        }
    }

    /**
     * Static accessor for the anonymous listener; it returns null if called before
     * setupInstallReferrer.
     */
    public static final InstallReferrerClient getReferrerClient(IntroActivity activity) {
        return activity.referrerClient;
    }

    private IntroBinding getBinding() {
        return binding.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
