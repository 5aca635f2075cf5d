package app.screens;

import com.miravel.codibook.R;

// TEMP placeholder, deleted when the real app/screens/SettingsFragment.java joins the build (issue 4).
public final class SettingsFragment {
	public static final int[] notificationKeys = {
		R.string.pref_notification_like_key,
		R.string.pref_notification_comment_key,
		R.string.pref_notification_follow_key,
		R.string.pref_notification_news_key
	};
}
