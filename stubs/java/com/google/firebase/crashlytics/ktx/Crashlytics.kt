// Stand-in for Firebase Crashlytics KTX (vendor cloud service; not available here): `Firebase.crashlytics`
// (Java: CrashlyticsKt.getCrashlytics(Firebase.INSTANCE)) returns the no-op FirebaseCrashlytics.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
