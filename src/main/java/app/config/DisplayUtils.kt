/*
 * Reads the display metrics to get the screen size in pixels, and uses the physical dpi of each
 * axis to get the diagonal in inches.
 */
package app.config

import android.content.Context
import android.util.Size
import kotlin.math.sqrt

/** Screen size in pixels and in inches. */
object DisplayUtils {

    fun getScreenSize(context: Context): Size =
        context.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    @JvmStatic fun screenInches(context: Context): Double {
        val metrics = context.resources.displayMetrics
        // Example: 1080x1920 px at 480 dpi gives 2.25 by 4 inches, so the diagonal is sqrt(5.0625
        // + 16), about 4.59.
        val width = metrics.widthPixels / metrics.xdpi.toDouble()
        val height = metrics.heightPixels / metrics.ydpi.toDouble()
        return sqrt(width * width + height * height)
    }
}
