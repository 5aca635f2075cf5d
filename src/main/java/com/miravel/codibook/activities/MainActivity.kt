package com.miravel.codibook.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.databinding.MainActivityBinding
import app.screens.CartFragment
import app.screens.MyPageFragment
import app.screens.LikedTabsFragment
import app.screens.ShoppingTabsFragment
import app.screens.TrendTabsFragment
import com.miravel.codibook.R
import com.miravel.codibook.widget.ReviewPrompt

/**
 * The main screen: a bottom bar of tabs over the tab's fragment, and a toolbar with the editor and
 * search buttons.
 */
class MainActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { MainActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        binding.editorButton.setOnClickListener {
            startActivity(Intent(this, EditorActivity::class.java))
        }
        binding.searchButton.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        // The fragment manager restores the shown tab itself after a recreate.
        if (savedInstanceState == null) {
            selectTab(intent)
        }
        binding.bottomBar.setOnItemSelectedListener(::onTabSelected)
        binding.bottomBar.setOnItemReselectedListener { }
        ReviewPrompt.show(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent)
    }

    private fun onTabSelected(item: MenuItem): Boolean {
        showTab(item.itemId, null)
        return true
    }

    /**
     * Checks the intent's tab in the bottom bar without the listener, then shows it with the
     * intent's args. An unknown tab id leaves the checked tab as it is.
     */
    private fun selectTab(intent: Intent) {
        binding.bottomBar.setOnItemSelectedListener(null)
        binding.bottomBar.selectedItemId = intent.getIntExtra(EXTRA_TAB_ID, R.id.tab_content)
        binding.bottomBar.setOnItemSelectedListener(::onTabSelected)
        showTab(binding.bottomBar.selectedItemId, intent.getBundleExtra(EXTRA_TAB_ARGS))
    }

    private fun showTab(tabId: Int, args: Bundle?) {
        val fragment = createTabFragment(tabId)
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            supportFragmentManager.findFragmentById(R.id.container)?.let { transaction.remove(it) }
        } else {
            // e.g. TabPagerFragment reads "extraTabIndex" from its arguments
            if (args != null) fragment.arguments = args
            transaction.replace(R.id.container, fragment)
        }
        transaction.commit()
    }

    /** The tab's fragment; an id that is no tab shows nothing. */
    private fun createTabFragment(tabId: Int): Fragment? = when (tabId) {
        R.id.tab_cart -> CartFragment.Companion.newInstance()
        R.id.tab_mypage -> MyPageFragment()
        R.id.tab_content -> TrendTabsFragment()
        R.id.tab_liked -> LikedTabsFragment()
        R.id.tab_shopping -> ShoppingTabsFragment()
        else -> null
    }

    companion object {
        private const val EXTRA_TAB_ID = "tabId"
        private const val EXTRA_TAB_ARGS = "tabArgs"

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /** Used where a screen would otherwise leave the app (back or Up at a task's root). */
        fun openMain(activity: Activity) {
            activity.startActivity(createIntent(activity))
        }

        /** An existing main screen is brought back (above it all is cleared) and shows [tabId]. */
        @JvmOverloads
        fun createIntent(context: Context, tabId: Int = R.id.tab_content, args: Bundle? = null): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_TAB_ID, tabId)
                .putExtra(EXTRA_TAB_ARGS, args)

        fun newIntent(context: Context, tabId: Int, args: Bundle?): Intent = createIntent(context, tabId, args)
    }
}
