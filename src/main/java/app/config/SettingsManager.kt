package app.config

import com.miravel.codibook.CodibookApplication
import com.miravel.codibook.R

/** Features switched on or off by the app's settings (bool resources). */
object SettingsManager {

    private fun flag(id: Int): Boolean = CodibookApplication.appContext.resources.getBoolean(id)

    @JvmStatic fun isMembershipEnabled(): Boolean = flag(R.bool.membership_enabled)

    @JvmStatic fun isDailyCheckEnabled(): Boolean = flag(R.bool.daily_check_enabled)
}
