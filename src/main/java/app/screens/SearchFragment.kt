/*
 * Shows popular keyword views and a search field placed in the host activity's toolbar, and opens
 * SearchResultActivity for a tapped keyword or a submitted query. Each keyword view carries a
 * PopularKeyword.Type in its tag, which is mapped to ReportTargetType ITEM or CODI. Typed queries
 * always use the ITEM default. The menu provider inflates the search menu, sets up the SearchView
 * and stores it in searchView. onStart and query submission later use that field to drop focus.
 */
package app.screens

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import app.delegates.viewBinding
import app.extensions.NumberKt
import app.model.ReportTargetType
import com.miravel.codibook.R
import com.miravel.codibook.activities.SearchResultActivity
import app.databinding.KeywordBinding
import com.miravel.codibook.widget.PopularKeyword

class SearchFragment : BaseFragment(R.layout.fragment_search), SearchView.OnQueryTextListener {

    /**
     * Set only when the menu provider builds the menu. It stays null if the activity is not a
     * MenuHost or the item has no SearchView, so every use goes through a safe call.
     */
    private var searchView: SearchView? = null
    private val binding: KeywordBinding by viewBinding(KeywordBinding::bind)

    override fun onStart() {
        super.onStart()

        // Posted so the clear runs later on the main thread instead of inside onStart. If
        // searchView is still null by then, nothing happens.
        view?.post {
            clearSearchFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.styleKeyword.setOnClickListener {
            val keyword = it as TextView
            // The tag must hold a PopularKeyword.Type, because a null or other tag makes the cast
            // throw. For example, a Style tag opens results as CODI and an Item tag opens them as
            // ITEM.
            val type = when (keyword.tag as PopularKeyword.Type) {
                PopularKeyword.Type.Item -> ReportTargetType.ITEM
                PopularKeyword.Type.Style -> ReportTargetType.CODI
            }
            openSearchResult(keyword.text.toString(), type)
        }

        // The type comes from the tapped view's tag, not from which of the two views was tapped.
        binding.itemKeyword.setOnClickListener {
            val keyword = it as TextView
            val type = when (keyword.tag as PopularKeyword.Type) {
                PopularKeyword.Type.Item -> ReportTargetType.ITEM
                PopularKeyword.Type.Style -> ReportTargetType.CODI
            }
            openSearchResult(keyword.text.toString(), type)
        }

        setupSearchMenu()
    }

    /**
     * Returning true tells SearchView the submit is handled. No type is passed, so the search runs
     * as ITEM.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchView?.clearFocus()
        openSearchResult(query)
        return true
    }

    /**
     * Returning false leaves text changes to SearchView's own handling, so nothing is searched
     * while typing.
     */
    override fun onQueryTextChange(newText: String): Boolean = false

    private fun clearSearchFocus() {
        searchView?.clearFocus()
    }

    private fun setupSearchMenu() {
        // Without a MenuHost activity no search field is added and searchView stays null.
        val menuHost = activity as? MenuHost ?: return
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.action_search, menu)
                // If the fragment has no context, the menu is still inflated but the SearchView is
                // left unconfigured.
                val context = context ?: return

                val searchMenuItem = menu.findItem(R.id.search)
                val queryTextView = searchMenuItem?.actionView as? SearchView
                queryTextView?.apply {
                    // Both calls keep the field expanded instead of collapsed to an icon.
                    setIconifiedByDefault(false)
                    queryHint = getString(R.string.hint_search)
                    isIconified = false
                    // A negative 16 dp left padding, converted to pixels, pulls the field toward
                    // the start edge.
                    setPadding(NumberKt.dpToPx(-16), 0, 0, 0)
                    clearFocus()
                    setOnQueryTextListener(this@SearchFragment)
                }
                searchView = queryTextView
                (searchView?.findViewById<View>(R.id.search_src_text) as EditText).apply {
                    setHintTextColor(ContextCompat.getColor(context, R.color.basic))
                    textSize = 15f
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves menu item clicks to other handlers.
                return false
            }
        })
    }

    /**
     * The result screen reads the extras "extraKeyword" and "extraType"; the enum is passed as a
     * Serializable extra.
     */
    fun openSearchResult(keyword: String, type: ReportTargetType = ReportTargetType.ITEM) {
        val intent = Intent(context, SearchResultActivity::class.java).apply {
            putExtra("extraKeyword", keyword)
            putExtra("extraType", type)
        }
        startActivity(intent)
    }

    companion object
}
