/*
 * Shows a paged, staggered grid of entries fetched through CodibookApi, with the query flags and
 * endpoint chosen by the EntityType passed in the arguments. onViewCreated reads the arguments,
 * builds the adapter and scroll listener, then calls reload. loadEntries builds the query from
 * params and page and calls the endpoint, and its callback hands the rows to appendEntries, which
 * fills the adapter, advances page and clears loading. reload, refresh and the scroll listener
 * share loading, page and hasMore, and start a load only while loading is false. Detail and filter
 * screens are started through result launchers whose answers update a like state or replace params
 * and refresh.
 */
package app.screens

import app.adapters.EntryListAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter as AlphaInAdapter
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter as SlideInAdapter
import app.api.ApiCall
import app.api.CodibookApi
import app.api.JsonPayload
import app.api.ParamList
import app.api.ParamListsKt.emptyParamList
import app.api.ParamListsKt.toParamList
import com.miravel.codibook.R
import com.miravel.codibook.activities.CodiSpecificActivity
import com.miravel.codibook.activities.FilterActivity
import com.miravel.codibook.activities.ItemSpecificActivity
import app.databinding.EmptyTextBinding
import app.databinding.FooterEntryListBinding
import app.databinding.FilterListBinding as FragmentEntryListBinding
import com.miravel.codibook.widget.ProgressBar
import com.miravel.codibook.widget.SwipeRefreshLayout
import app.config.DisplayUtils
import app.core.GlideHelper
import app.core.SessionManager
import decoration.GridSpacingDecoration
import app.delegates.viewBinding
import java.io.Serializable
import app.model.EntityType
import app.model.SortOption
import org.json.JSONArray
import app.search.SearchQueryBuilder

class EntryListFragment : BaseFragment(R.layout.fragment_entry_list), View.OnClickListener,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated from type and params, so it must not be read before the view
     * exists.
     */
    private lateinit var adapter: EntryListAdapter
    /**
     * True from the start of loadEntries until its callback applies a page or fails; reload,
     * refresh and the scroll listener skip their work while it is set.
     */
    private var loading = false
    /**
     * Filled by the menu provider's onCreateMenu; it stays null when no filter menu is set up,
     * which makes setMenuVisibility's item lookup a no-op.
     */
    private var menu: Menu? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Query parameters: taken from the arguments, replaced by a filter result, and rewritten by
     * each loadEntries with the page and flags it adds.
     */
    private var params: ParamList = emptyParamList()
    /**
     * One-based page number for the next request; reset to 1 by reload and refresh, and raised
     * only after a page has been applied.
     */
    private var page = 1
    /**
     * Cleared when a page returns fewer rows than the limit; only refresh sets it back.
     */
    private var hasMore = true
    /**
     * Adapter index of the entry whose detail screen is open, or -1 when none is; onItemResult
     * reads it once and resets it.
     */
    private var openedPosition = -1
    /**
     * Used when the arguments carry no type.
     */
    private var type: EntityType = EntityType.TREND

    private val bindingDelegate = viewBinding(FragmentEntryListBinding::bind)
    private val binding by bindingDelegate

    private val listView: RecyclerView
        get() = binding.listView
    private val progressBar: ProgressBar
        get() = binding.progress
    private val refreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout
    private val emptyLayout: EmptyTextBinding
        get() = binding.emptyLayout

    /**
     * Both launchers are registered as fields, during construction, because the Activity Result
     * API needs registration before the fragment is started.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onItemResult(it)
    }

    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFilterResult(it)
    }

    /**
     * Picks columns from the screen's diagonal size: at least 6.4 inches gives 3, under 4 gives 1,
     * and the rest give 2. For example, 5.5 inches gives 2, and without an activity the answer is
     * 2.
     */
    private fun columnCount(): Int {
        val c = activity ?: return 2
        val inches = DisplayUtils.screenInches(c)
        return when {
            inches >= 6.4 -> 3
            inches < 4.0f -> 1
            else -> 2
        }
    }

    /**
     * When append is false, the result replaces the adapter data and the content view is shown.
     * The reload argument only adds the reload flag to the query.
     */
    private fun loadEntries(append: Boolean, reload: Boolean) {
        // Set before the request and cleared only in the callback, whether a payload arrives or not.
        loading = true
        val token: String? = SessionManager.getToken()
        val callback: (JsonPayload?) -> Unit = callback@{ payload ->
            if (!isAdded || view == null) { return@callback }

            // When no JSON object can be had from the payload, the load counts as failed. page is
            // left unchanged, so the next load asks for the same page again.
            val json = payload?.toJsonObject()
            if (json == null) {
                loading = false
                refreshLayout.setRefreshing(false)
                // A failed first page also ends the centre progress and shows the list again.
                if (!append) {
                    showContent(isContent = true, animation = false)
                }
                // Moves the list back about two rows from its end, clamped at 0: with 40 items and
                // 2 columns it scrolls to position 36.
                val count = adapter.itemCount - columnCount() * 2
                val index = if (count >= 0) count else 0
                listView.scrollToPosition(index)
                return@callback
            }

            // Each endpoint puts the rows in a different place: result.rows for uploaded items,
            // list for contests and rows for the rest.
            val qList: JSONArray? = when (type) {
                EntityType.USER_UPLOADED_ITEM -> {
                    json.optJSONObject("result")
                        ?.getJSONArray("rows")
                }
                EntityType.CONTEST -> {
                    json.optJSONArray("list")
                }
                else -> json.optJSONArray("rows")
            }

            // A missing array is treated as an empty page, which ends paging and, on a first page,
            // can show the empty text.
            appendEntries(qList ?: JSONArray(), append)

            if (!append) {
                showContent(isContent = true, animation = true)
            }
        }

        // Starts from the current params, so values from the arguments and from earlier loads stay
        // in; the page and the viewer's id are set on every call.
        val builder = SearchQueryBuilder(params)
            .withPage(page)
            .withUserId(SessionManager.getCodibookId())

        // The 50 here must match the fallback limit in appendEntries, which compares the row count
        // against it to decide whether more pages exist.
        if (!builder.getParams().containsKey("limit")) {
            builder.withLimit(50)
        }

        if (reload) {
            builder.withReload(true)
        }

        // Adds the query flags for each type; types not listed here add no flags.
        when (type) {
            EntityType.TREND -> {
                builder.withNukki(true)
                    .withIncludeCodiItems(true)
                    .withSort(SortOption.POP)
            }
            EntityType.USER -> {
                builder.withIncludeCodiItems(true)
                    .withGroupBy(true)
            }
            EntityType.COLLECTION -> {
                builder.withIncludeCodiItems(true)
                builder.withGroupBy(true)
            }
            EntityType.CODI -> {
                builder.withIncludeCodiItems(true)
            }
            EntityType.SEARCH_CODI -> {
                builder.withIncludeCodiItems(true)
                    .withOrderable(true)
                    .withGroupBy(true)
            }
            EntityType.POPULAR_CODI -> {
                builder.withIncludeCodiItems(true)
                    .withSort(SortOption.POP)
            }
            EntityType.RELATED_CODI -> {
                builder.withSort(SortOption.POP)
            }
            EntityType.SEARCH_ITEM -> {
                builder.withOrderable(true)
                    .withGroupBy(true)
            }
            EntityType.USER_LIKED_ITEM -> {
                builder.withGroupBy(true)
            }
            EntityType.SHOP, EntityType.BRAND, EntityType.CATEGORY -> {
                builder.withGroupBy(true)
                    .withOrderable(true)
            }
            EntityType.EVENT -> {
                builder.withGroupBy(true)
            }
            EntityType.ITEM -> {
                builder.withGroupBy(true)
            }
            else -> {
            }
        }
        // Stored back, so the next page and the filter screen see the flags added here.
        params = builder.build()

        // Chooses the endpoint. USER_LIKED and every unlisted type share getCodiList, and the
        // viewed-items call sends only the token, not params.
        when(type) {
            EntityType.TREND -> {
                ApiCall.execute(CodibookApi.getMixed(params), callback)
            }
            EntityType.USER_LIKED -> {
                ApiCall.execute(CodibookApi.getCodiList(params), callback)
            }
            EntityType.USER_VIEWED_ITEM -> {
                // Without a session there is nothing to ask for: the load ends as a failed one.
                if (token == null) callback(null)
                token?.let {
                    ApiCall.execute(CodibookApi.getViewedItems(it), callback)
                }
            }
            EntityType.USER_LIKED_ITEM, EntityType.SHOP, EntityType.BRAND, EntityType.CATEGORY, EntityType.EVENT, EntityType.ITEM -> {
                ApiCall.execute(CodibookApi.getItems(params), callback)
            }
            EntityType.SEARCH_ITEM -> {
                ApiCall.execute(CodibookApi.search(params), callback)
            }
            EntityType.CONTEST -> {
                ApiCall.execute(CodibookApi.getContestCodi(params), callback)
            }
            EntityType.USER_UPLOADED_ITEM -> {
                // Same as for viewed items: without a token the load fails at once.
                if (token == null) callback(null)
                token?.let {
                    ApiCall.execute(CodibookApi.uploadItem(params, it), callback)
                }
            }
            else -> {
                ApiCall.execute(CodibookApi.getCodiList(params), callback)
            }
        }
    }

    /**
     * Loads the first page but keeps hasMore and the current view as they are; it is called only
     * from onViewCreated.
     */
    private fun reload() {
        if (loading) { return }
        page = 1
        loadEntries(append = false, reload = false)
    }

    /**
     * True when another page may be requested: nothing is loading and the last page was full.
     */
    private val isReachedTheBottom: Boolean
        get() = !loading && hasMore

    private fun onItemResult(result: ActivityResult) {
        // A result that arrives while no entry is open is ignored.
        if (openedPosition == -1) { return }

        // Detail screens report the like state of the opened entry with these result codes
        when(result.resultCode) {
            900 -> adapter.updateLiked(openedPosition, true)
            901 -> adapter.updateLiked(openedPosition, false)
        }
        // Reset for every result code, so a later result cannot change the same entry again.
        openedPosition = -1
    }

    private fun onFilterResult(result: ActivityResult) {
        // Only RESULT_OK carries new parameters; a cancelled filter screen leaves the list as it
        // is.
        if (result.resultCode != Activity.RESULT_OK) { return }

        val extra: Serializable? = result.data?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("extraParams", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra("extraParams") as? Serializable
            }
        }
        // The returned params replace the current ones outright. They are kept even when refresh
        // below returns early because a load is still running.
        params = toParamList(extra)

        showContent(isContent = false, animation = false)
        refresh()
        scrollToTop()
    }

    /**
     * Starts over from page 1 with the centre progress shown and hasMore restored, and asks the
     * server to reload. It is skipped while a load is running.
     */
    private fun refresh() {
        if (loading) { return }
        page = 1
        hasMore = true

        showContent(isContent = false, animation = false)
        emptyLayout.layout.visibility = View.GONE

        // With a header, the wrapped adapter and a fresh layout manager are attached again before
        // the data is reset.
        if (adapter.hasHeader()) {
            listView.setAdapter(null)
            listView.setLayoutManager(null)
            listView.setAdapter(AlphaInAdapter(SlideInAdapter(adapter)))
            listView.setLayoutManager(createLayoutManager())
            adapter.notifyDataSetChanged()
        }
        loadEntries(append = false, reload = true)
    }

    /**
     * Applies one page: sets hasMore and the footer from the row count, replaces or extends the
     * adapter data, then clears loading and advances page.
     */
    private fun appendEntries(qList: JSONArray, append: Boolean) {
        val count = qList.length()
        // Looks up limit as a pair keyed "limit" in params and assumes 50 when it is absent or not
        // an Int. With limit 50, a page of 30 rows is the last one.
        val limit = params.filterIsInstance<Pair<*, *>>().find { it.first == "limit" }?.second as? Int
        if (count < (limit ?: 50)) {
            updateFooter(visible = false, circle = true)
            hasMore = false
        }

        if (append) {
            adapter.appendData(qList)
        }
        else {
            adapter.setData(qList)
            // An empty first page hides the footer without its end circle. With no header, the
            // list is swapped for the empty text.
            if (count == 0) {
                updateFooter(visible = false, circle = false)
                if (!adapter.hasHeader()) {
                    listView.visibility = View.GONE
                    emptyLayout.layout.visibility = View.VISIBLE
                }
            }
        }
        loading = false
        page++
    }

    private fun updateEmptyText() {
        // The list's owner decides whether the "my list" wording applies: the queried user of a
        // user's codis, the liker of a liked list (user_id is always the viewer).
        val ownerKey = when (type) {
            EntityType.USER -> "query"
            EntityType.USER_LIKED -> "liker_id"
            else -> "user_id"
        }
        // A missing or non-String owner value reaches isCurrentUser as null.
        val userId = params.filterIsInstance<Pair<*, *>>().find { it.first == ownerKey }?.second as? String
        val isCurrentUser = SessionManager.INSTANCE.isCurrentUser(userId)
        emptyLayout.emptyText.setText(
            when(type) {
                EntityType.USER -> if (isCurrentUser) R.string.list_empty_my else R.string.list_empty_default
                EntityType.USER_LIKED -> if (isCurrentUser) R.string.list_empty_my_liked else R.string.list_empty_default
                EntityType.SUBSCRIBE -> R.string.list_empty_subscription
                else -> R.string.list_empty_default
            }
        )
    }

    /**
     * Progress and circle never show together. Nothing happens while adapter.footerHolder is null.
     */
    private fun updateFooter(visible: Boolean, circle: Boolean) {
        val holder = adapter.footerHolder ?: return
        val binding = holder.binding as FooterEntryListBinding
        if (visible) {
            binding.progress.visibility = View.VISIBLE
            binding.circle.visibility = View.INVISIBLE
        } else {
            binding.progress.visibility = View.INVISIBLE
            // The circle marks the end of the list: appendEntries shows it when a short page ends
            // paging and hides it for an empty first page.
            binding.circle.visibility = if (circle) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * isContent true shows the list, hides the centre progress and stops the refresh spinner;
     * false hides the list behind the centre progress. With animation the list fades; otherwise
     * any running animation is cleared. Nothing happens once the fragment is detached.
     */
    private fun showContent(isContent: Boolean, animation: Boolean) {
        if (!isAdded) { return }
        if (animation) {
            val animId = if (isContent) R.anim.fade_in else R.anim.fade_out
            listView.startAnimation(AnimationUtils.loadAnimation(requireContext(), animId))
        } else {
            listView.clearAnimation()
        }
        if (isContent) {
            refreshLayout.setRefreshing(false)
            listView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            listView.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_entry_list, container, false)
    }

    /**
     * Also shows or hides the filter item, which exists only after the menu provider has inflated
     * it.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        val item = menu?.findItem(R.id.menu_filter)
        item?.isVisible = visible
    }

    override fun onPause() {
        super.onPause()
        // Hides the filter item while this fragment is paused; onResume shows it again.
        setMenuVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        setMenuVisibility(true)
        // The title is set only when the arguments carry one; otherwise the action bar keeps its
        // current title.
        val title = arguments?.getString(ARG_TITLE) ?: return
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read before the adapter is built, because the adapter takes type and
        // params.
        val c = activity ?: return

        // Parse arguments
        arguments
            ?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(ARG_TYPE, EntityType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(ARG_TYPE) as? EntityType
                }
            }
            ?.let { type = it }

        arguments
            ?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(ARG_PARAMS, Serializable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(ARG_PARAMS) as? Serializable
                }
            }
            ?.let { params = toParamList(it) }

        // Item sizes from the screen width and the list padding
        val dividerSize = resources.getDimension(R.dimen.entry_list_padding)
        val containerWidth = resources.getDisplayMetrics().widthPixels
        val containerPadding = dividerSize.toInt()
        // Example: a 1080 px width, 16 px padding and 2 columns give (1080 - 3 * 16) / 2 = 516 px
        // per item. The padding is truncated to an Int first.
        val itemWidth = (containerWidth - (columnCount() + 1) * containerPadding) / columnCount()

        // Init list view
        listView.setItemAnimator(null)
        // Loads the next page when a scroll state change finds the end in reach, meaning the first
        // visible position of the first span plus the visible child count is at or past the item
        // count. For example, 30 + 12 >= 42 triggers a load.
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val childCount = recyclerView.getChildCount()
                val itemCount = recyclerView.getLayoutManager()?.getItemCount() ?: 0
                if (!loading && childCount != 0 && itemCount != 0) {
                    val firstVisiblePosition = (recyclerView.getLayoutManager() as? StaggeredGridLayoutManager)
                        ?.findFirstVisibleItemPositions(null)
                    if (firstVisiblePosition != null && firstVisiblePosition[0] + childCount >= itemCount) {
                        if (isReachedTheBottom) {
                            loadEntries(append = true, reload = false)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Passes scroll deltas on to scrollListener when one is set.
                scrollListener?.onScrolled(recyclerView, dx, dy)
            }
        })

        // Init refresh layout
        refreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh stays on unless the arguments turn it off.
        refreshLayout.setEnabled(arguments?.getBoolean(ARG_REFRESHABLE, true) ?: true)

        // Init list view
        listView.setLayoutManager(createLayoutManager())
        val requestManager = GlideHelper.getRequestManager(c)
        adapter = EntryListAdapter(c, type, params, requestManager)
        adapter.setItemClickListener(this)
        adapter.setLastIndex(columnCount())
        adapter.setSizeMode(itemWidth)
        listView.addItemDecoration(GridSpacingDecoration(containerPadding, columnCount()))
        // The adapter is wrapped in two animation adapters; refresh attaches the same wrapping
        // again.
        listView.setAdapter(AlphaInAdapter(SlideInAdapter(adapter)))

        // Set empty text
        updateEmptyText()

        // The filter menu is added for SHOP, BRAND and CATEGORY, or when the arguments ask for it.
        if (hasFilterMenu()) {
            setupFilterMenu()
        }

        reload()
    }

    override fun onClick(view: View) {
        val c = activity ?: return
        // Converts the child's layout position into a data index by dropping the header row when
        // there is one.
        val index = listView.getChildLayoutPosition(view) + if (adapter.hasHeader()) -1 else 0
        val item = adapter.getItem(index)

        // Entries with a codi_id open the codi screen, and all others open the item screen; -1 is
        // sent when the id field is missing.
        val intent = when {
            item.has("codi_id") -> Intent(c, CodiSpecificActivity::class.java).apply {
                putExtra("codiId", item.optInt("codi_id", -1))
            }
            else -> Intent(c, ItemSpecificActivity::class.java).apply {
                putExtra("itemId", item.optInt("item_id", -1))
            }
        }

        detailLauncher.launch(intent)

        // Stored after launch, so onItemResult can update this entry's like state.
        openedPosition = index
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        // A new manager on every call, because refresh detaches the old one and attaches this
        // fresh one.
        return StaggeredGridLayoutManager(columnCount(), StaggeredGridLayoutManager.VERTICAL)
    }

    private fun hasFilterMenu(): Boolean {
        return (arguments?.getBoolean(ARG_FILTER_MENU) ?: false) || arrayOf(
            EntityType.SHOP,
            EntityType.BRAND,
            EntityType.CATEGORY
        )
            .contains(type)
    }

    /**
     * The provider is bound to the view lifecycle, so it goes away with the view. Its menu item
     * starts FilterActivity with the type and current params, and the answer comes back through
     * filterLauncher into onFilterResult.
     */
    private fun setupFilterMenu() {
        (activity as? MenuHost)?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.action_filter, menu)
                this@EntryListFragment.menu = menu
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.getItemId() == R.id.menu_filter) {
                    val intent = Intent(activity, FilterActivity::class.java).apply {
                        putExtra("extraType", this@EntryListFragment.type)
                        putExtra("extraParams", params)
                    }
                    filterLauncher.launch(intent)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    /**
     * Pull-to-refresh goes through refresh, so it is ignored while a page is loading.
     */
    override fun onRefresh() {
        refresh()
    }

    /**
     * Sends the list to its first position; onFilterResult also calls it after new params are
     * applied.
     */
    fun scrollToTop() {
        listView.scrollToPosition(0)
    }

    /**
     * Collects the arguments that onViewCreated, onResume and hasFilterMenu read back; a type
     * given to the constructor is stored as setType would store it.
     */
    class Builder(type: EntityType? = null) {

        private val args: Bundle = Bundle()

        init {
            type?.let { setType(it) }
        }

        fun build(): EntryListFragment {
            val fragment = EntryListFragment()
            fragment.arguments = args
            return fragment
        }

        fun setType(type: EntityType): Builder {
            args.putSerializable(ARG_TYPE, type)
            return this
        }

        fun getTitle(): String? {
            return args.getString(ARG_TITLE)
        }

        /**
         * Unlike the other setters, it returns nothing, so it cannot be chained.
         */
        fun setTitle(title: String?) {
            args.putString(ARG_TITLE, title)
        }

        fun setFilterMenu(canFilter: Boolean): Builder {
            args.putBoolean(ARG_FILTER_MENU, canFilter)
            return this
        }

        /**
         * Read back in onViewCreated through toParamList; a null value leaves the default empty
         * params in place.
         */
        fun setParams(params: Serializable?): Builder {
            args.putSerializable(ARG_PARAMS, params)
            return this
        }

        fun setRefreshable(refreshable: Boolean): Builder {
            args.putBoolean(ARG_REFRESHABLE, refreshable)
            return this
        }
    }

    /**
     * Argument keys shared by Builder and the fragment's reads.
     */
    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_FILTER_MENU = "filterMenu"
        private const val ARG_PARAMS = "params"
        private const val ARG_TYPE = "type"
        private const val ARG_REFRESHABLE = "refreshable"
    }
}
