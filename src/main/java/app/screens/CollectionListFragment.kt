/*
 * Shows a paged list of collections and opens a collection's entries when a row is tapped.
 * onViewCreated wires up the adapter and an endless-scroll listener, then loadCollections requests
 * page 1 with 30 rows. Each scroll to the end raises page and requests again. The loading flag is
 * set before a request and cleared in its callback, so only one request is in flight at a time. On
 * failure the callback rolls page back. The footer row is reached through the view holder the
 * adapter last laid out for it.
 */
package app.screens

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HeaderFooterAdapter
import app.api.ApiCall
import app.api.CodibookApi
import app.api.JsonPayload
import app.core.Analytics
import app.delegates.viewBinding
import app.extensions.NumberKt.dpToPx
import app.listeners.EndlessScrollListener
import app.model.EntityType
import app.search.SearchQueryBuilder
import com.miravel.codibook.R
import com.miravel.codibook.activities.EntryListActivity
import app.databinding.ProgressRecyclerBinding
import app.databinding.CollectionItemBinding
import feed.viewholder.BindingViewHolder

class CollectionListFragment : BaseFragment(R.layout.fragment_recycler_view) {
    private val binding by viewBinding(ProgressRecyclerBinding::bind)
    private val adapter by lazy { CollectionAdapter() }
    private var loading = false
    /**
     * Page index sent to the API, starting at 1. Only onLoadMore raises it, and only a failed load
     * lowers it again.
     */
    private var page = 1

    override fun onResume() {
        super.onResume()
        Analytics.instance.sendScreen(R.string.screen_collection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.itemClickListener = View.OnClickListener(::openCollection)
        // Without a context nothing below runs, so the list is not set up and no first load is
        // made.
        val context = context ?: return
        val padding = dpToPx(8)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setPadding(0, padding, 0, padding)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                // Skips while a request is in flight, so a page is asked for again only after
                // its request failed.
                if (loading) return
                page++
                loadCollections()
            }
        })
        // The spinner is shown only for the first load. Later pages rely on the footer row
        // instead, though every callback hides the spinner.
        binding.progress.visibility = View.VISIBLE
        loadCollections()
    }

    private fun loadCollections() {
        loading = true
        val callback: (JsonPayload?) -> Unit = callback@{
            // The response can arrive after the view is gone, and touching binding then would
            // fail, so the result is dropped.
            if (!isAdded || view == null) return@callback
            // Collections are nested under rows.rows. A failed request or a response without that
            // path adds nothing but ends this load, and the next scroll asks for the same page again.
            val collections = it?.toJsonObject()?.optJSONObject("rows")?.optJSONArray("rows") ?: run {
                page--
                binding.progress.visibility = View.GONE
                loading = false
                return@callback
            }
            // An empty adapter takes the page as its whole data set. Otherwise the new rows are
            // added after the existing ones.
            if (adapter.dataCount == 0) adapter.data = collections else adapter.appendData(collections)
            // Hide the footer once a short page shows the end of the list
            if (collections.length() < 30) adapter.lastViewHolder?.itemView?.visibility = View.GONE
            binding.progress.visibility = View.GONE
            loading = false
        }
        // The page size of 30 matches the 30-row threshold in the callback that marks the last
        // page.
        val request = CodibookApi.instance.getCollections(page, 30)
        ApiCall.execute(request, callback)
    }

    private fun openCollection(v: View) {
        val position = binding.recyclerView.getChildAdapterPosition(v)
        val item = adapter.getItem(position)
        val builder = SearchQueryBuilder()
                .withCollectionId(item.optInt("collection_id", -1))
        // EntryListActivity gets the entity type, the title (empty if absent) and the built search
        // parameters as extras.
        startActivity(Intent(activity, EntryListActivity::class.java).apply {
            putExtra("type", EntityType.COLLECTION)
            putExtra("title", item.optString("title", ""))
            putExtra("params", builder.build())
        })
    }

    /**
     * Inner so it can read the fragment's context and strings while binding rows.
     */
    private inner class CollectionAdapter : HeaderFooterAdapter() {
        var lastViewHolder: BindingViewHolder? = null
            private set
        private var hasMore = true

        override fun hasFooter(): Boolean {
            return hasMore
        }

        override fun createContentHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = CollectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        override fun layoutFooter(holder: BindingViewHolder, position: Int) {
            super.layoutFooter(holder, position)
            // Remembers the footer holder each time it is laid out, so the fragment can hide its
            // view when the list ends.
            lastViewHolder = holder
        }

        override fun bindContentHolder(holder: BindingViewHolder, position: Int) {
            val context = context ?: return
            val item = getItem(position)
            // color0 holds a hex color without the '#', so "ff8800" becomes #ff8800. A missing
            // value gives black, and text that Color.parseColor rejects falls back to
            // R.color.text.
            val colorValue = try {
                Color.parseColor("#" + item.optString("color0", "000000"))
            } catch (e: IllegalArgumentException) {
                ContextCompat.getColor(context, R.color.text)
            }
            with(holder.binding as CollectionItemBinding) {
                border.setBackgroundColor(colorValue)
                // Shows the collection label string followed by the id, so a label and id 12 give
                // "<label> 12".
                collection.text = String.format("%s %s", getString(R.string.collection), item.optString("collection_id"))
                title.text = item.optString("title")
            }
        }
    }

    companion object
}
