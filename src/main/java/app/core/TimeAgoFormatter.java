/*
 * Turns UTC timestamp strings into relative "time ago" text in a chosen locale. A single
 * PrettyTime, built lazily by PrettyTimeFactory, is shared by every call, and formatTimeAgo resets
 * its locale before each format.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import org.ocpsoft.prettytime.PrettyTime;

public final class TimeAgoFormatter {

    public static final TimeAgoFormatter instance = new TimeAgoFormatter();

    private final Lazy prettyTime = LazyKt.lazy(PrettyTimeFactory.INSTANCE);

    /**
     * The language string becomes a Locale with a language code only and no country.
     */
    public final String formatLocalized(String str, String language) {
        Intrinsics.checkNotNullParameter(str, "str");
        Intrinsics.checkNotNullParameter(language, "language");
        return formatTimeAgo(str, new Locale(language));
    }

    /**
     * Default-argument bridge: bit 2 of mask replaces locale with Locale.getDefault().
     */
    public static /* synthetic */ String formatTimeAgo(TimeAgoFormatter timeAgoFormatter, String str,
                                                      Locale locale, int mask, Object marker) {
        if ((mask & 2) != 0) {
            locale = Locale.getDefault();
        }
        return timeAgoFormatter.formatTimeAgo(str, locale);
    }

    public final String formatTimeAgo(String str, Locale locale) {
        Intrinsics.checkNotNullParameter(str, "str");
        // The locale is set on the shared PrettyTime and stays set after the call returns.
        getPrettyTime().setLocale(locale);
        Date date = parseDate(str);
        if (date != null) {
            String format = instance.getPrettyTime().format(date);
            Intrinsics.checkNotNullExpressionValue(format, "prettyTime.format(it)");
            return format;
        }
        // An unparseable string yields an empty string rather than an error.
        return "";
    }

    public final Date parseDate(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        Date date = null;
        try {
            // Expects milliseconds and a literal trailing Z, read as UTC; a string without
            // milliseconds fails to parse and gives null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(str);
        } catch (ParseException ignored) {
        }
        return date;
    }

    private final PrettyTime getPrettyTime() {
        return (PrettyTime) prettyTime.getValue();
    }

    private TimeAgoFormatter() {
    }
}
