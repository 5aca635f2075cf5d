/*
 * Shows daily tips as a paged staggered grid with a banner header and a footer, and opens a tip's
 * web page when it is tapped. onViewCreated wires the adapter, the spacing decoration, the grid
 * layout and the scroll listener, then starts the first load. After that, the scroll listener asks
 * for each next page through loadTips, which fills or extends the adapter. The page and loading
 * fields are shared by the listener and loadTips, so only one request is in flight at a time.
 */
package app.screens

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.HeaderFooterAdapter
import app.api.ApiCall
import app.api.CodibookApi
import app.delegates.viewBinding
import app.config.DisplayUtils
import app.config.InnerWebLauncher
import app.core.GlideHelper
import app.extensions.NumberKt.dpToPx
import app.extensions.ViewExtensions
import app.listeners.EndlessScrollListener
import com.miravel.codibook.R
import app.databinding.ProgressRecyclerBinding
import app.databinding.HeaderMiniBannerBinding
import app.databinding.DailyTipItemBinding
import feed.viewholder.BindingViewHolder

class DailyTipsFragment : BaseFragment(R.layout.fragment_recycler_view) {

    private val binding by viewBinding(ProgressRecyclerBinding::bind)
    private val adapter by lazy { DailyTipAdapter() }
    /**
     * One-based page number sent to the API, advanced by onLoadMore before each scroll-driven
     * load.
     */
    private var page = 1
    /**
     * Set by loadTips and cleared in its callback, this flag makes onLoadMore ignore triggers
     * while a request is still running.
     */
    private var loading = false

    /**
     * Column count for the grid, read once in onViewCreated: a screen of 7 inches or more gets 3
     * columns, so an 8-inch tablet gives 3 and a 6-inch phone gives 2. With no context attached it
     * falls back to 2.
     */
    private val spanCount: Int
        get() {
            val context = this.context ?: return 2
            val screenInches = DisplayUtils.screenInches(context)
            return when {
                screenInches >= 7 -> 3
                else -> 2
            }
        }

    inner class ScrollListener(manager: StaggeredGridLayoutManager)
        : EndlessScrollListener(manager) {
        override fun onLoadMore()
        {
            // Skips the trigger while a page is still loading, so repeated end-of-list events do
            // not advance the page number twice for one request.
            if (loading) return
            page++
            loadTips()
        }
    }

    private fun loadTips() {
        loading = true
        // Requests 30 tips per page, and the same 30 decides below whether more pages exist. The
        // binding is valid only while the view exists, so results that arrive after it is
        // destroyed are dropped.
        ApiCall.enqueue(CodibookApi.getDailyTips(page, 30)) { result ->
            if (isAdded.not() || view == null) return@enqueue
            val rows = result?.toJsonObject()?.optJSONArray("rows")
            // A failed request or a response without rows adds nothing but ends this load, and the
            // next scroll asks for the same page again.
            rows ?: run {
                page--
                binding.progress.visibility = View.GONE
                loading = false
                return@enqueue
            }
            // The first successful page replaces the adapter's data, and later pages are appended
            // after it.
            if (adapter.dataCount == 0) {
                adapter.setData(rows)
            } else {
                adapter.appendData(rows)
            }

            // a short page means there is nothing more to load
            if (rows.length() < 30) {
                // lastHolder is the footer holder recorded in layoutFooter, and hiding its view
                // marks the end of the list.
                adapter.lastHolder?.itemView?.visibility = View.GONE
            }

            binding.progress.visibility = View.GONE
            loading = false
        }
    }

    private fun onTipClicked(view: View) {
        // The header takes adapter position 0, so the child position is shifted down by one to
        // index the data rows. The tip's trend_id then fills the URL template.
        var position = binding.recyclerView.getChildAdapterPosition(view)
        if (adapter.hasHeader()) position -= 1
        val item = adapter.getItem(position)
        InnerWebLauncher.INSTANCE.openUrl(context, getString(R.string.url_daily_tip, item.optInt("trend_id")))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progress.visibility = View.VISIBLE
        adapter.setItemClickListener {
            onTipClicked(it)
        }
        val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingDecoration())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(ScrollListener(layoutManager))

        loadTips()
    }

    private inner class DailyTipAdapter : HeaderFooterAdapter() {
        override fun hasHeader() = true
        override fun hasFooter() = true

        /**
         * Footer holder captured in layoutFooter so that loadTips can hide it once a short page
         * arrives.
         */
        var lastHolder : BindingViewHolder? = null

        override fun createHeaderHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // The banner header is sized by its own updateHeight and given 8dp of top padding.
            val binding = HeaderMiniBannerBinding.inflate(ViewExtensions.getLayoutInflater(parent), parent, false)
            with(binding.banner) {
                updateHeight()
                setPadding(0, dpToPx(8), 0, 0)
            }
            return BindingViewHolder(binding)
        }

        override fun createContentHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DailyTipItemBinding.inflate(inflater, parent, false)
            return BindingViewHolder(binding)
        }

        override fun bindContentHolder(holder: BindingViewHolder, position: Int) {
            val binding = holder.binding as DailyTipItemBinding
            val item = getItem(position)
            val image = item.optString("cover_image")
            binding.title.text = item.optString("title")
            // Tips without a cover image show only their title, and no image load is started.
            if (image.isEmpty()) return
            GlideHelper.getRequestManager(this@DailyTipsFragment)
                .load(image)
                .into(binding.thumbnail)
        }

        override fun layoutFooter(holder: BindingViewHolder, position: Int) {
            super.layoutFooter(holder, position)
            lastHolder = holder
        }
    }

    private inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Gives each tile 8dp above and half that on each side, so neighbouring tiles end up
            // 8dp apart horizontally. For example, if dpToPx(8) is 24px, the left, top, right and
            // bottom offsets are 12, 24, 12 and 0.
            val pos = parent.getChildAdapterPosition(view)
            val h = dpToPx(8)
            val v = h / 2
            val viewType = parent.adapter?.getItemViewType(pos)
            // the adapter's special view types get no spacing
            if (viewType == -2147483647 || viewType == Int.MIN_VALUE) {
                return
            }
            outRect.set(v, h, v, 0)
        }
    }

    companion object
}
