/*
 * Tags a FirebaseAnalytics instance with the current session's user id and with a
 * "use_backup_mode" user property read from the installed app's flags, both in one static call.
 */
package app.extensions;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.SessionManager;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnalyticsKt {
	
	public static final void setAnalyticsProperties(FirebaseAnalytics $this$setAnalyticsProperties, Context context) {
		Intrinsics.checkNotNullParameter($this$setAnalyticsProperties, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		
		String userId = SessionManager.getCodibookId();
		
		// With no session id, setUserId is skipped and only the backup property below is written.
		if (userId != null) {
			$this$setAnalyticsProperties.setUserId(userId);
		}
		
		// The FLAG_ALLOW_BACKUP bit of ApplicationInfo.flags decides the value: set gives "yes",
		// clear gives "no".
		boolean useBackupMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0;
		$this$setAnalyticsProperties.setUserProperty("use_backup_mode", useBackupMode ? "yes" : "no");
	}
}
