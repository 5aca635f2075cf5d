package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls [onLoadMore] when a downward scroll brings one of the list's last rows into view; the
 * caller keeps track of a request already running. Linear and staggered grid layouts.
 */
abstract class EndlessScrollListener private constructor(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {

    constructor(layoutManager: LinearLayoutManager) : this(layoutManager as RecyclerView.LayoutManager)

    constructor(layoutManager: StaggeredGridLayoutManager) : this(layoutManager as RecyclerView.LayoutManager)

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val lastVisible = when (val manager = layoutManager) {
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: return
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            else -> return
        }
        if (lastVisible + VISIBLE_THRESHOLD >= layoutManager.itemCount) onLoadMore()
    }

    private companion object {
        /** Rows left below the last visible one when the next page is asked for. */
        const val VISIBLE_THRESHOLD = 4
    }
}
