/*
 * Shows a JSON array as a vertical list of product rows with dividers, and opens a detail screen
 * when a row is tapped. setData passes the array to the adapter, and onBindViewHolder reads each
 * row's fields by key. The listener set up in init maps the tapped view back to its JSON object to
 * build the Intent.
 */
package com.miravel.codibook.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.adapters.JsonRecyclerAdapter
import app.extensions.ImageViewKt
import com.miravel.codibook.R
import com.miravel.codibook.activities.ItemSpecificActivity
import app.databinding.ListItemBinding
import feed.viewholder.BindingViewHolder
import org.json.JSONArray

class ItemList(context: Context, attributeSet: AttributeSet?)
    : RecyclerView(context, attributeSet) {

    /**
     * This is null if the adapter is not a JsonRecyclerAdapter, which makes setData and the click
     * wiring silently do nothing.
     */
    private val viewAdapter: JsonRecyclerAdapter?
        get() = adapter as? JsonRecyclerAdapter

    init {
        // The list sends no nested scroll events, so scroll-driven parent behaviors do not react
        // to it.
        isNestedScrollingEnabled = false
        adapter = ItemAdapter()
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_background))
        addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // This only works because it runs after the adapter is assigned above.
        viewAdapter?.apply {
            setItemClickListener {
                viewAdapter?.getItem(
                    getChildAdapterPosition(it)
                )?.run {
                    Intent(
                        context,
                        ItemSpecificActivity::class.java
                    ).apply {
                        // optInt yields 0 when "item_id" is missing or not numeric, so the detail
                        // screen then receives 0.
                        putExtra("itemId", optInt("item_id"))
                    }.also {
                        context.startActivity(it)
                    }
                }
            }
        }
    }

    inner class ItemAdapter : JsonRecyclerAdapter() {
        override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding =
            ListItemBinding::inflate

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val item = getItem(position)
            with(holder.binding as ListItemBinding) {
                // optString returns an empty string for a missing key, so an absent field shows as
                // blank text.
                name.text = item.optString("title")
                shop.text = item.optString("brand_name")
                price.text = item.optString("price_currency")
                likeCount.text = item.optString("liked_cnt")

                ImageViewKt.loadImage(
                    thumbnail,
                    this@ItemList.context,
                    item.optString("thumb_big"), null, null
                )
            }
        }
    }

    fun setData(data: JSONArray) {
        viewAdapter?.setData(data)
    }
}
