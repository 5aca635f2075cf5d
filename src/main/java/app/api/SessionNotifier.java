/*
 * Shows session-related toasts through the application context. On an expired token it also logs
 * out through SessionManager and opens LoginActivity. The static entry points route through the
 * single INSTANCE.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import app.core.SessionManager;
import app.extensions.ContextKt;

import com.miravel.codibook.CodibookApplication;
import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;

public final class SessionNotifier {

  public static final SessionNotifier INSTANCE = new SessionNotifier();

  private SessionNotifier() {
  }

  public static void handleExpiredToken() {
    INSTANCE.showToast(R.string.toast_expired_token);
    SessionManager.logout();
    Intent login = new Intent(INSTANCE.getAppContext(), LoginActivity.class);
    // The intent is started from the application context rather than from an Activity, and Android
    // requires FLAG_ACTIVITY_NEW_TASK in that case.
    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    INSTANCE.getAppContext().startActivity(login);
  }

  public static void showServiceUnavailable() {
    INSTANCE.showToast(R.string.toast_service_unavailable);
  }

  public final void showToast(int messageRes) {
    ContextKt.showToastRes(getAppContext(), messageRes, 0, 2, null);
  }

  private Context getAppContext() {
    return CodibookApplication.Companion.getAppContext();
  }
}
