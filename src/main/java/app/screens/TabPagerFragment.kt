/*
 * Base for screens that show child fragments in a ViewPager2 with a TabLayout above it. Subclasses
 * supply the page adapter and the tab titles, and onViewCreated connects the two through
 * TabLayoutMediator. The visible page's fragment is found through the child fragment manager, and
 * it receives forwarded activity results and scroll-to-top on tab reselection. An extraTabIndex
 * argument selects a tab on resume and is then removed, so it applies only once.
 */
package app.screens

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.delegates.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.miravel.codibook.R
import app.databinding.TabPagerBinding

abstract class TabPagerFragment : BaseFragment(R.layout.fragment_tab_pager) {
    protected val binding by viewBinding(TabPagerBinding::bind)

    protected abstract fun createAdapter(): FragmentStateAdapter
    /**
     * Indexed by page position when the tabs are labelled, so it needs an entry for each adapter
     * item.
     */
    protected abstract val tabTitles: Array<String>
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
    }

    fun getCurrentFragment() : Fragment? {
        val fm = childFragmentManager
        // FragmentStateAdapter tags its fragments with "f" + position
        return fm.findFragmentByTag("f" + binding.pager.currentItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the visible page, so pages off screen do not receive them.
        val fragment = getCurrentFragment() ?: return
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        val bundle = this.arguments ?: return
        // A missing index gives -1, which selectTab ignores. Removing the key afterwards stops
        // later resumes from jumping back to that tab.
        val index = bundle.getInt("extraTabIndex", -1)
        selectTab(index)
        bundle.remove("extraTabIndex")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pager.id = R.id.pager
            pager.adapter = createAdapter()
            TabLayoutMediator(tabLayout, pager) { tab, position -> configureTab(tab, position) }
                .attach()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Reselecting the current tab scrolls the page to the top for the three page types
                // that support it, and any other fragment ignores the reselection.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    val fragment = getCurrentFragment() ?: return
                    when (fragment) {
                        is WebFragment -> {
                            fragment.scrollToTop()
                        }
                        is EntryListFragment -> {
                            fragment.scrollToTop()
                        }
                        is ShoppingFragment -> {
                            fragment.scrollToTop()
                        }
                    }
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {}
            })
            // With one tab or none, the tab bar is hidden and only the pager shows.
            if (tabLayout.tabCount <= 1) {
                tabLayout.visibility = View.GONE
            }
            applyTabFont()
        }
    }

    open fun applyTabFont()
    {
        val context = context ?: return
        // Works on the tab layout's view tree: its first child is taken as the strip of tab views,
        // and every TextView directly inside a tab gets the bundled font.
        val tabStrip = binding.tabLayout.getChildAt(0) as? ViewGroup ?: return
        val typeface = Typeface.createFromAsset(context.assets, "fonts/gotham_book.otf")
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i) as ViewGroup
            for (j in 0 until tabView.childCount) {
                val tabChildView = tabView.getChildAt(j)
                if (tabChildView is TextView) {
                    tabChildView.setTypeface(typeface, Typeface.NORMAL)
                }
            }
        }
    }

    fun selectTab(index: Int)
    {
        val pager = binding.pager
        val adapter = pager.adapter
        val count = adapter?.itemCount ?: 0
        // Out-of-range indexes are ignored. With 3 pages, indexes 0 to 2 select a tab, while -1 or
        // 3 return without any change.
        if (index < 0 || count <= index) return
        pager.setCurrentItem(index)
    }

    companion object
}
