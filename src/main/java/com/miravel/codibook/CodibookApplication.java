package com.miravel.codibook;

import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miravel.codibook.widget.ReviewPrompt;

import core.CoreSetup;
import app.core.RemoteConfig;
import app.core.ShortcutPublisher;

import startup.StartupConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the application context in a static field, so any code can reach it through
 * Companion.getAppContext() once onCreate has run.
 */
public final class CodibookApplication extends Application {

  public static final Companion Companion = new Companion(null);

  public static Context appContext;


  public static final class Companion {

    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Before onCreate has stored the context, the field is null and the other branch is taken.
     */
    public final Context getAppContext() {
      Context context = CodibookApplication.appContext;
      if (context != null) {
        return context;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("context");
        return null;
      }
    }
  }

  @Override
  public void onCreate() {
    Context applicationContext = this.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
    // Stored before super.onCreate() and the startup steps, since the StartupConfig builder below
    // reads it through Companion.getAppContext().
    appContext = applicationContext;

    super.onCreate();
    (new StartupConfig.Builder(Companion.getAppContext())).apply();
    ReviewPrompt.incrementLaunchCount();
    CoreSetup.instance.install(this);
    ShortcutPublisher.publishShortcuts(this);
    RemoteConfig.INSTANCE.fetchConfig();
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
  }
}
