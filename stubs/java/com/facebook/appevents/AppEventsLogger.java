// Stand-in for the Facebook SDK's AppEventsLogger (vendor cloud service; not available here): logs nothing.
// Java callers use AppEventsLogger.Companion.newLogger(..), Kotlin callers AppEventsLogger.newLogger(..).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public final class AppEventsLogger {
    public static final Companion Companion = new Companion();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    }

    public static final class Companion {
        private Companion() {
        }

        public AppEventsLogger newLogger(Context context) {
            return AppEventsLogger.newLogger(context);
        }
    }
}
