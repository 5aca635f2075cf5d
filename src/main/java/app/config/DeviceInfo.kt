/*
 * Resolves the device locale once and caches it. The locale string, language, language tag,
 * currency and the Korea-only feature flags all come from that cached locale, while the tablet
 * check reads the system configuration on its own. Call reset so the next read picks up a changed
 * default locale.
 */
package app.config

import android.content.res.Resources
import java.util.Currency
import java.util.Locale

/** The device's locale and the regional features that follow from it (cached until [reset]). */
object DeviceInfo {

    private var locale: Locale? = null

    private fun locale(): Locale = locale ?: Locale.getDefault().also { locale = it }

    /** Korea has its own sign-up terms (SignupFragment). */
    @JvmStatic val isKorea: Boolean get() = locale().country == "KR"

    @JvmStatic fun reset() { locale = null }

    @JvmStatic fun getLocale(): String = locale().toString()

    @JvmStatic fun getLanguage(): String = locale().language

    @JvmStatic fun acceptLanguage(): String = locale().toLanguageTag()

    /**
     * Currency.getInstance throws when the locale has no supported country, as with a
     * language-only locale, and that case falls back to USD.
     */
    @JvmStatic fun getCurrency(): String =
        runCatching { Currency.getInstance(locale()).currencyCode }.getOrDefault("USD")

    @JvmStatic fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    @JvmStatic fun hasDelight(): Boolean = isKorea

    fun hasBeauty(): Boolean = isKorea

    @JvmStatic fun isFreeShippingAvailable(): Boolean = isKorea

    @JvmStatic fun isLineLoginHidden(): Boolean = isKorea
}
