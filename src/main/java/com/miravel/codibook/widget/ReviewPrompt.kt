/*
 * Decides when to ask the user for a store review, using counters and flags kept in the "RateMe"
 * preferences file. Other code bumps the launch, liked and codi counters; show then checks an
 * in-memory flag, the install source and shouldShowReview before building a non-cancelable dialog.
 * "Review now" marks the user as reviewed for good, while "later" stores a timestamp that blocks
 * the prompt for 30 days and then makes it due again. Both buttons clear `shown` and send an
 * analytics event whose label comes from labelResId.
 */
package com.miravel.codibook.widget

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.miravel.codibook.CodibookApplication
import com.miravel.codibook.R
import app.config.AppUtils
import app.core.Analytics
import app.core.Logger

object ReviewPrompt {

    private const val TAG = "RateMe"

    /**
     * Lives in memory only, so it blocks a second prompt until a button is pressed or the process
     * restarts.
     */
    private var shown = false

    private val labelResId: Int
        get() {
            // Follows the same priority as shouldShowReview; -1 means none of the conditions
            // holds.
            return when {
                lastLaterClicked != 0L -> R.string.label_review_after_later
                likedCount >= 3 -> R.string.label_review_liked
                codiCount >= 2 -> R.string.label_review_codi
                launchCount >= 5 -> R.string.label_review_launch
                else -> -1
            }
        }

    private val prefs: SharedPreferences
        get() = CodibookApplication.appContext.getSharedPreferences("RateMe", Context.MODE_PRIVATE)

    /**
     * Seconds since epoch, the same unit stored by saveLaterClicked.
     */
    private val currentTimeSeconds: Long
        get() = System.currentTimeMillis() / 1000

    private val lastLaterClicked: Long
        get() = prefs.getLong("lastLaterClicked", 0)

    private val isReviewed: Boolean
        get() = prefs.getBoolean("isReviewed.2017.11", false)

    val codiCount: Int
        get() = prefs.getInt("codiCount", 0)

    val launchCount: Int
        get() = prefs.getInt("launchCount", 0)

    val likedCount: Int
        get() = prefs.getInt("likedCount", 0)

    private val shouldShowReview: Boolean
        get() {
            if (isReviewed) return false

            Logger.verbose(TAG, "current time stamp = $currentTimeSeconds, last later clicked = $lastLaterClicked")
            Logger.verbose(TAG, "launch count = $launchCount")
            Logger.verbose(TAG, "like count = $likedCount")
            Logger.verbose(TAG, "codi count = $codiCount")

            // With no "later" stored the stored value is 0, so the difference is the full epoch
            // time and this check passes; after a "later" it blocks for 2,592,000 s.
            if ((currentTimeSeconds - lastLaterClicked) < (30 * 24 * 60 * 60)) {  // 1 month
                return false  // less than 1 month after clicking later
            }

            if (lastLaterClicked != 0L) {
                return true  // 1 month passed
            }

            if (likedCount >= 3) {
                return true
            }

            if (codiCount >= 2) {
                return true
            }

            // E.g. 5 launches with no likes, codis or "later" clicks makes the prompt due.
            return (launchCount >= 5)
        }

    @JvmStatic
    fun incrementLaunchCount() {
        // Reads the current count, then writes count + 1; apply updates the in-memory preferences
        // at once, so the log below shows the new value.
        with (prefs.edit()) {
            putInt("launchCount", launchCount + 1)
            apply()
        }
        Logger.verbose(TAG, "set launchCount = $launchCount")
    }

    @JvmStatic
    fun incrementCodiCount() {
        with (prefs.edit()) {
            putInt("codiCount", codiCount + 1)
            apply()
        }
        Logger.verbose(TAG, "set codiCount = $codiCount")
    }

    @JvmStatic
    fun incrementLikedCount() {
        with (prefs.edit()) {
            putInt("likedCount", likedCount + 1)
            apply()
        }
        Logger.verbose(TAG, "set setLikedCount = $likedCount")
    }

    private fun markReviewed() {
        with (prefs.edit()) {
            putBoolean("isReviewed.2017.11", true)
            apply()
        }
    }

    private fun saveLaterClicked() {
        with (prefs.edit()) {
            putLong("lastLaterClicked", currentTimeSeconds)
            apply()
        }
    }

    @JvmStatic
    fun show(context: Context) {
        if (shown) {
            Logger.verbose(TAG, "already opened")
            return
        }
        // Installs from outside the Play Store never see the prompt and never set `shown`.
        if (!AppUtils.INSTANCE.isInstalledFromPlayStore) {
            Logger.verbose(TAG, "installed from other store")
            return
        }

        if (!shouldShowReview) {
            Logger.verbose(TAG, "show condition is not satisfied")
            return
        }

        StyledAlertDialogBuilder(context)
            .setTitle(R.string.review_title)
            .setMessage(R.string.review_description)
            .setIcon(R.drawable.ic_logo_pink)
            .setCancelable(false)
            .setPositiveButton(R.string.review_now) { dialog, which ->
                onReviewNowClicked(context, dialog, which)
            }
            .setNegativeButton(R.string.review_later) { dialog, which ->
                onReviewLaterClicked(dialog, which)
            }
            .show()
            .also { dialog ->
                val messageText = dialog.findViewById<View>(android.R.id.message) as TextView
                messageText.gravity = Gravity.CENTER
                messageText.setLineSpacing(0f, 1.5f)
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }

        // Set after the dialog is shown; reset only by the two button handlers.
        shown = true
        Logger.verbose(TAG, "show rate me")
    }

    private fun onReviewNowClicked(context: Context, dialog: DialogInterface, which: Int) {
        Analytics.sendEventByResId(R.string.category_review, R.string.action_review_yes, labelResId)
        AppUtils.INSTANCE.openStorePage(context)
        // Once set, shouldShowReview returns false for good, whatever the counters say.
        markReviewed()
        shown = false
        Logger.verbose(TAG, "click now")
    }

    private fun onReviewLaterClicked(dialog: DialogInterface, which: Int) {
        Analytics.sendEventByResId(R.string.category_review, R.string.action_review_no, labelResId)
        saveLaterClicked()
        shown = false
        Logger.verbose(TAG, "click later")
    }
}
