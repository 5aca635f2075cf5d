// Stand-in for Firebase Analytics KTX (vendor cloud service; not available here): `Firebase.analytics`
// (Java: AnalyticsKt.getAnalytics(Firebase.INSTANCE)) returns the no-op FirebaseAnalytics.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
