package app.config

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

/** Banner sizing and a blocking image download (for notifications, off the main thread). */
object ScreenHelper {

    fun getBannerHeight(context: Context): Int = DisplayUtils.getScreenSize(context).width / 2

    fun loadBitmap(url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }
}
