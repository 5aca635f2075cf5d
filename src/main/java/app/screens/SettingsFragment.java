/*
 * Builds the settings screen from an XML preference hierarchy and wires each entry, looked up by
 * its key string resource, to an action: restarting the app when currency or country changes,
 * logging out, opening in-app web pages, external links, the FAQ and profile screens, system
 * notification settings, or a support email. onCreatePreferences inflates the hierarchy first,
 * then sets the version summary, attaches listeners and finally removes entries that do not apply
 * to the API level or to a logged-out user. While resumed, the fragment receives shared preference
 * changes: a change to a notification switch is reported to Analytics, and for the keys in
 * notificationKeys it triggers FcmManager.registerOrUpdate.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;

import app.config.AppUtils;
import app.config.DeviceInfo;
import app.config.InnerWebLauncher;
import app.core.Analytics;
import app.core.FcmManager;
import app.core.Logger;
import app.core.SessionManager;
import app.extensions.FragmentKt;
import app.extensions.StringKt;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.FaqListActivity;
import com.miravel.codibook.activities.MainActivity;
import com.miravel.codibook.activities.UpdateProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Settings screen built from R.xml.preferences. It binds each entry by its key string resource,
 * and it listens to shared preference changes only between onResume and onPause.
 */
public final class SettingsFragment extends androidx.preference.PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Has no members; the field is the single shared instance.
	 */
	public static final Companion Companion = new Companion(null);

	/**
	 * Holds resource ids, not keys: onSharedPreferenceChanged resolves each one with getString and
	 * compares the result with the changed key, so only these four switches lead to
	 * FcmManager.registerOrUpdate.
	 */
	public static final int[] notificationKeys = {
		R.string.pref_notification_like_key,
		R.string.pref_notification_comment_key,
		R.string.pref_notification_follow_key,
		R.string.pref_notification_news_key
	};

	/**
	 * Relaunches the app's launcher activity after closing every activity in this task's affinity.
	 * It does nothing without a host activity, and if the package has no launch intent only
	 * DeviceInfo.reset() runs and the current screens stay open.
	 */
	private final void restartApp() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Called first, ahead of finishing and relaunching, whether or not a launch intent exists.
		DeviceInfo.reset();
		Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (launchIntentForPackage != null) {
			// With NEW_TASK and CLEAR_TOP the launcher activity starts fresh rather than on top of
			// the screens being closed.
			launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// finishAffinity comes before startActivity; startActivity still goes through this
			// fragment's host, which is finishing but not yet destroyed.
			ActivityCompat.finishAffinity(activity);
			startActivity(launchIntentForPackage);
		}
	}

	/**
	 * Attaches a listener to each preference found in the inflated hierarchy, and a missing key is
	 * skipped silently. The early returns leave every listener unset when the fragment has no
	 * context or activity, because the handlers capture both.
	 */
	private final void setupClickListeners() {
		Context context = getContext();
		if (context == null) {
			return;
		}
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		Preference currencyPreference = findPreferenceById(R.string.pref_currency_key);
		if (currencyPreference != null) {
			currencyPreference.setOnPreferenceChangeListener((preference, newValue) -> onCurrencyChanged(this, preference, newValue));
		}
		Preference countryPreference = findPreferenceById(R.string.pref_country_key);
		if (countryPreference != null) {
			countryPreference.setOnPreferenceChangeListener((preference, newValue) -> onCountryChanged(this, preference, newValue));
		}
		Preference logoutPreference = findPreferenceById(R.string.pref_logout_key);
		if (logoutPreference != null) {
			logoutPreference.setOnPreferenceClickListener(preference -> onLogoutClick(this, activity, preference));
		}
		Preference mileagePreference = findPreferenceById(R.string.pref_mileage_key);
		if (mileagePreference != null) {
			mileagePreference.setOnPreferenceClickListener(preference -> onMileageClick(context, this, preference));
		}
		Preference faqPreference = findPreferenceById(R.string.pref_faq_key);
		if (faqPreference != null) {
			faqPreference.setOnPreferenceClickListener(preference -> onFaqClick(activity, this, preference));
		}
		Preference updateProfilePreference = findPreferenceById(R.string.pref_update_profile_key);
		if (updateProfilePreference != null) {
			updateProfilePreference.setOnPreferenceClickListener(preference -> onUpdateProfileClick(this, activity, preference));
		}
		Preference openSourcePreference = findPreferenceById(R.string.pref_open_source_key);
		if (openSourcePreference != null) {
			openSourcePreference.setOnPreferenceClickListener(preference -> onOpenSourceClick(context, this, preference));
		}
		Preference supportPreference = findPreferenceById(R.string.pref_custom_service_key);
		if (supportPreference != null) {
			supportPreference.setOnPreferenceClickListener(preference -> onSupportClick(context, this, preference));
		}
		Preference notificationSettingPreference = findPreferenceById(R.string.pref_notification_setting_key);
		if (notificationSettingPreference != null) {
			notificationSettingPreference.setOnPreferenceClickListener(preference -> openNotificationSettings(context, this, preference));
		}

		// Each pair maps a preference key to a URL resource opened with ACTION_VIEW, not through
		// the in-app web launcher used for mileage, open source and support.
		bindUrlPreference(R.string.pref_website_term_key, R.string.url_term);
		bindUrlPreference(R.string.pref_website_policy_key, R.string.url_policy);
		bindUrlPreference(R.string.pref_website_key, R.string.url_default);
		bindUrlPreference(R.string.pref_facebook_key, R.string.url_facebook);
		bindUrlPreference(R.string.pref_instagram_key, R.string.url_instagram);
	}

	/**
	 * Returns true so the click counts as handled; the other click handlers below do the same.
	 */
	private static final boolean openNotificationSettings(Context context, SettingsFragment fragment, Preference it) {
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		fragment.startActivity(AppUtils.INSTANCE.createNotificationSettingsIntent(context));
		return true;
	}

	/**
	 * Ignores the new value itself and restarts; returning true still lets the preference persist
	 * it.
	 */
	private static final boolean onCurrencyChanged(SettingsFragment fragment, Preference preference, Object value) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
		fragment.restartApp();
		return true;
	}

	/**
	 * Same as onCurrencyChanged: the country value is persisted and the app restarts.
	 */
	private static final boolean onCountryChanged(SettingsFragment fragment, Preference preference, Object value) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
		fragment.restartApp();
		return true;
	}

	/**
	 * Ends the session before showing the toast and starting MainActivity, then finishes the host
	 * activity, removing it from the back stack.
	 */
	private static final boolean onLogoutClick(SettingsFragment fragment, FragmentActivity activity, Preference it) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(activity, "$activity");
		Intrinsics.checkNotNullParameter(it, "it");
		SessionManager.logout();
		FragmentKt.showToastRes(fragment, R.string.toast_logout_success, 0, 2, null);
		MainActivity.Companion.start(activity);
		activity.finish();
		return true;
	}

	/**
	 * Resolves the mileage URL from resources and opens it through InnerWebLauncher with the
	 * captured context.
	 */
	private static final boolean onMileageClick(Context context, SettingsFragment fragment, Preference it) {
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		InnerWebLauncher launcher = InnerWebLauncher.INSTANCE;
		String url = fragment.getString(R.string.url_my_mileage);
		Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.url_my_mileage)");
		launcher.openUrl(context, url);
		return true;
	}

	private static final boolean onFaqClick(FragmentActivity activity, SettingsFragment fragment, Preference it) {
		Intrinsics.checkNotNullParameter(activity, "$activity");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		fragment.startActivity(new Intent(activity, FaqListActivity.class));
		return true;
	}

	private static final boolean onUpdateProfileClick(SettingsFragment fragment, FragmentActivity activity, Preference it) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(activity, "$activity");
		Intrinsics.checkNotNullParameter(it, "it");
		fragment.startActivity(new Intent(activity, UpdateProfileActivity.class));
		return true;
	}

	private static final boolean onOpenSourceClick(Context context, SettingsFragment fragment, Preference it) {
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		InnerWebLauncher launcher = InnerWebLauncher.INSTANCE;
		String url = fragment.getString(R.string.url_open_source_license);
		Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.url_open_source_license)");
		launcher.openUrl(context, url);
		return true;
	}

	/**
	 * Branches on login state: a logged-in user gets the support web page, and anyone else gets a
	 * SEND intent for an email app.
	 */
	private static final boolean onSupportClick(Context context, SettingsFragment fragment, Preference it) {
		Intrinsics.checkNotNullParameter(context, "$context");
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(it, "it");
		if (SessionManager.isLoggedIn()) {
			InnerWebLauncher launcher = InnerWebLauncher.INSTANCE;
			String url = fragment.getString(R.string.url_support);
			Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.url_support)");
			launcher.openUrl(context, url);
		} else {
			Intent intent = new Intent("android.intent.action.SEND");
			// The body has two lines: the app's version name, then "Android" followed by the OS
			// release and the device model.
			String deviceInfo = "App Version : " + AppUtils.INSTANCE.getVersionName()
				+ "\nModel : Android " + Build.VERSION.RELEASE + ' ' + Build.MODEL + "\n";
			// The message/rfc822 type narrows matching apps to email clients; the chooser lets the
			// user pick one, and its title comes from resources.
			intent.setType("message/rfc822");
			intent.putExtra("android.intent.extra.EMAIL", new String[]{"help@support.example"});
			intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.support_email_title));
			intent.putExtra("android.intent.extra.TEXT", deviceInfo);
			fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.support_email_dialog_title)));
		}

		return true;
	}

	/**
	 * Unlike the InnerWebLauncher handlers, this passes the URL to whatever app handles
	 * ACTION_VIEW for it; the preference argument is only null-checked.
	 */
	private static final boolean openUrl(SettingsFragment fragment, int urlResId, Preference preference) {
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(preference, "it");

		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.getString(urlResId)));
		fragment.startActivity(intent);
		return true;
	}

	/**
	 * Which notification preference goes to the root group's removePreference depends on the API level:
	 * pref_notification_key from API 26 up, pref_notification_new_key below.
	 */
	private final void setupNotificationPrefs() {
		// findPreferenceById returns null if the chosen key is absent, in which case nothing is
		// removed here.
		Preference notificationPref = findPreferenceById(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
			? R.string.pref_notification_key
			: R.string.pref_notification_new_key);
		if (notificationPref != null) {
			getPreferenceScreen().removePreference(notificationPref);
		}

		// Logged-in users keep every account and notification entry.
		if (SessionManager.isLoggedIn()) {
			return;
		}

		// Without a logged-in user, account and per-user notification preferences are removed
		Preference notificationCategoryPref = findPreferenceById(R.string.pref_notification_key);
		// Stays null when the category is missing or is not a PreferenceCategory, and then no
		// notification entries are removed.
		PreferenceGroup group = null;
		if (notificationCategoryPref instanceof PreferenceCategory) {
			group = (PreferenceCategory) notificationCategoryPref;
		}

		int[] accountKeys = {
			R.string.pref_account_key,
			R.string.pref_basic_key,
			R.string.pref_notification_comment_key,
			R.string.pref_notification_follow_key,
			R.string.pref_notification_like_key
		};

		// Routing goes by the resolved key string, not the resource name. A key starting with
		// "notification" (case-sensitive) is removed from the category, and any other key from the
		// root screen; for example, a key such as notification_like would go to the category.
		for (int id : accountKeys) {
			String key = getString(id);
			Intrinsics.checkNotNullExpressionValue(key, "getString(id)");
			Preference pref = findPreference(key);
			// The instanceof test also turns a null lookup into null, so only preferences that
			// were found get removed.
			if (!(pref instanceof Preference)) {
				pref = null;
			}
			if (pref != null) {
				if (StringsKt.startsWith(key, "notification", false)) {
					if (group != null) {
						group.removePreference(pref);
					}
				} else {
					getPreferenceScreen().removePreference(pref);
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Paired with the registration in onResume. Both sides must stay so the listener is added and
		// removed once per cycle.
		super.onPause();
		// The null check mirrors onResume, so a screen without shared preferences neither
		// registers nor unregisters.
		SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers only while resumed, so changes made while paused are not delivered to this
		// fragment.
		SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
		if (preferences != null) {
			preferences.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		getListView().setVerticalScrollBarEnabled(false);
		getListView().setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
		Intrinsics.checkNotNullParameter(key, "key");

		Logger.instance.verbose("SettingsFragment", "onSharedPreferenceChanged, key = " + key);

		if (!StringsKt.startsWith(key, "notification", false)) {
			return;
		}

		Preference pref = findPreference(key);
		SwitchPreferenceCompat switchPreference = null;
		if (pref instanceof SwitchPreferenceCompat) {
			switchPreference = (SwitchPreferenceCompat) pref;
		}
		if (switchPreference == null) {
			return;
		}

		Analytics analytics = Analytics.instance;
		String category = getString(R.string.category_settings);
		Intrinsics.checkNotNullExpressionValue(category, "getString(R.string.category_settings)");
		// The event action is the key with underscores replaced by spaces and then capitalized, so
		// a key such as notification_like gives "notification like" before capitalize; the label
		// is "On" or "Off" from the switch's current state.
		analytics.sendEvent(category,
			StringKt.capitalize(StringsKt.replace(key, "_", " ", false)),
			switchPreference.isChecked() ? "On" : "Off", -1L);

		// Compares resolved key strings. A change to any of the four notificationKeys re-registers
		// with FcmManager, while other notification switches are only reported to Analytics.
		for (int keyResId : notificationKeys) {
			if (Intrinsics.areEqual(getString(keyResId), key)) {
				FcmManager.registerOrUpdate();
			}
		}
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String rootKey) {
		// Must run first, because every later step looks its preferences up in this inflated
		// hierarchy.
		addPreferencesFromResource(R.xml.preferences);
		setVersionPreference();
		setupClickListeners();
		setupNotificationPrefs();
	}

	/**
	 * Returns null when no preference in the hierarchy has the resolved key.
	 */
	private final Preference findPreferenceById(int keyResId) {
		return findPreference(getString(keyResId));
	}

	private final void setVersionPreference() {
		Preference preference = findPreferenceById(R.string.pref_version_key);
		if (preference != null) {
			// The summary is a fixed string and is not read from the package info.
			preference.setSummary("5.9.0");
		}
	}

	/**
	 * Looks the key up once and captures urlResId in the listener; the URL string is read from
	 * resources only when the entry is clicked.
	 */
	private final void bindUrlPreference(int preferenceKeyResId, int urlResId) {
		Preference preference = findPreferenceById(preferenceKeyResId);
		if (preference != null) {
			preference.setOnPreferenceClickListener(it -> openUrl(this, urlResId, it));
		}
	}

	/**
	 * Has no members; the public constructor taking a marker only delegates to the private one.
	 */
	public static final class Companion {
		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
