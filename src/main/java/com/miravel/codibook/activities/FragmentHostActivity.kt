/*
 * A base activity that shows exactly one fragment in the content container. On a fresh start it
 * asks the subclass for the fragment through createFragment and adds it. After recreation it finds
 * the fragment the FragmentManager restored instead, so no duplicate is added. Subclasses can also
 * hide the border view, switch to fullscreen, or set toolbar scroll flags.
 */
package com.miravel.codibook.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.miravel.codibook.R

/**
 * An abstract activity that holds a single fragment
 */
abstract class FragmentHostActivity: BaseActivity() {
    companion object {}
    /**
     * Stays null when onCreate returns early because of a login redirect.
     */
    private var fragment: Fragment? = null
    private var showBorder = true

    /**
     * Returning null makes the activity finish without showing anything.
     */
    abstract fun createFragment(): Fragment?
    protected val currentFragment: Fragment?
        get() = fragment
    protected val containerId: Int
        get() = R.id.content

    override fun getLayoutResId(): Int? {
        return R.layout.activity_single_fragment
    }

    /**
     * showBorder is never changed here, so the border is hidden only when a subclass overrides
     * this to return false.
     */
    open fun isBorderVisible(): Boolean {
        return showBorder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this is true, onCreate returns before the fragment and border are set up.
        if(isLoginRedirected()) return

        // Retrieve the fragment
        if(savedInstanceState == null) {
            val newFragment = createFragment() ?: return finish()
            // A fragment that is already added is only recorded here, not added again.
            if(!newFragment.isAdded) {
                val fragmentManager = supportFragmentManager
                fragmentManager.beginTransaction()
                    .add(containerId, newFragment)
                    .commit()
            }
            fragment = newFragment
        }
        else {
            // The FragmentManager re-adds the fragment itself after recreation, so adding it again
            // would put two copies in the container.
            fragment = supportFragmentManager.findFragmentById(containerId)
        }

        // Hide the border when it is not wanted
        if(!isBorderVisible()) {
            val border = findViewById<View>(R.id.border)
            border?.visibility = View.GONE
        }
    }

    protected fun hideSystemUi() {
        supportActionBar?.hide()
        // Hides the status and navigation bars and lays content out as if both were gone; the
        // sticky immersive flag lets a swipe show them briefly before they hide again.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
    }

    /**
     * Needs a toolbarContainer view whose parent is an AppBarLayout; if the view is missing or has
     * other layout params, the cast throws.
     */
    protected fun setToolbarScrollFlags(flags: Int) {
        val container = findViewById<View>(R.id.toolbarContainer)
        val layout = container?.layoutParams as AppBarLayout.LayoutParams
        layout.scrollFlags = flags
    }
}
