/*
 * Lists events in a vertical list and, on tap, opens EntryListActivity with a search query
 * filtered by the tapped event's id. onViewCreated attaches the adapter, shows the progress bar
 * and fetches all events in one request. The returned rows replace the adapter's data, and then
 * the progress bar is hidden.
 */
package app.screens

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.JsonRecyclerAdapter
import app.api.ApiCall
import app.api.CodibookApi
import app.delegates.viewBinding
import app.extensions.ImageViewKt
import app.model.EntityType
import app.search.SearchQueryBuilder
import com.miravel.codibook.R
import com.miravel.codibook.activities.EntryListActivity
import app.databinding.ProgressRecyclerBinding
import app.databinding.EventItemBinding
import feed.viewholder.BindingViewHolder

class EventListFragment : BaseFragment(R.layout.fragment_recycler_view) {

    private val binding by viewBinding(ProgressRecyclerBinding::bind)
    private val adapter by lazy { EventAdapter() }

    private fun onItemClicked(view: View) {
        // This adapter has no header, so the child position is used directly as the data index. A
        // missing event_id becomes -1 in the query.
        val index = binding.recyclerView.getChildAdapterPosition(view)
        val item = adapter.getItem(index)
        val query = SearchQueryBuilder().withOrderable(true)
            .withEventId(item.optInt("event_id", -1))
        val intent = Intent(activity, EntryListActivity::class.java)
        intent.putExtra("type", EntityType.EVENT)
        intent.putExtra("title", item.optString("title", ""))
        // The entity type, the event title and the built query are passed as extras under the keys
        // type, title and params.
        intent.putExtra("params", query.build())
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setItemClickListener {
            onItemClicked(it)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.progress.visibility = View.VISIBLE

        ApiCall.enqueue(CodibookApi.getEvents()) { result ->
            // The fragment can still be added while its view is gone.
            if (isAdded.not() || this.view == null) return@enqueue
            // A failed request, or a response without rows, leaves the list empty.
            val rows = result?.toJsonObject()?.optJSONArray("rows")
            rows ?: return@enqueue
            adapter.setData(rows)
            binding.progress.visibility = View.GONE
        }
    }

    inner class EventAdapter : JsonRecyclerAdapter() {
        override fun getBindingFactory() = EventItemBinding::inflate

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val displayMetrics = Resources.getSystem().displayMetrics
            // Sets a minimum row height from the device screen width. On a 1080px-wide screen, for
            // example, each row is at least 675px tall.
            val minHeight = displayMetrics.widthPixels / 1.6
            holder.itemView.minimumHeight = minHeight.toInt()
            return holder
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = getItem(position)
            val binding = holder.binding as EventItemBinding
            // Binds only the item's mobile_image_name image to the row.
            val image = item.optString("mobile_image_name")
            ImageViewKt.loadImage(binding.image, this@EventListFragment, image, null, null)
        }
    }

    companion object
}
