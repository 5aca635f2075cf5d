/*
 * Binds JSON entries to section rows that show either a codi or a shop item, with the kind chosen
 * per entry at bind time. Item rows add brand, title and a price block, striking through the
 * original price when the entry is on sale. Thumbnails load through the Glide helper with a
 * placeholder per kind, and a tap opens the matching detail activity with the entry's id. The
 * ranking label appears only after setNumbered(true).
 */
package app.adapters

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core.GlideHelper
import app.extensions.NumberKt.dpToPx
import app.model.TargetType
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.miravel.codibook.R
import com.miravel.codibook.activities.CodiSpecificActivity
import com.miravel.codibook.activities.ItemSpecificActivity
import app.databinding.SectionItemBinding
import feed.viewholder.BindingViewHolder
import java.util.Locale
import org.json.JSONObject

class SectionAdapter: JsonRecyclerAdapter() {
    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> SectionItemBinding = SectionItemBinding::inflate
    /**
     * Read at every bind, so a change affects only rows bound afterwards.
     */
    private var numbered = false

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)
        // Any entry holding a codi_id key, whatever its value, is a codi; all others are items.
        val itemType = if (item.has("codi_id")) TargetType.CODI else TargetType.ITEM
        // A new listener is set on each bind so a recycled row opens the entry it now shows.
        holder.itemView.setOnClickListener { onItemClick(holder, itemType, item, it) }
        val binding = holder.binding as SectionItemBinding
        val context = holder.itemView.context
        var imageUrl : String? = null
        if (numbered) {
            // Rank is position plus one, so the top row reads 1.
            binding.ranking.text = String.format(Locale.getDefault(), "%d", position + 1)
            binding.ranking.visibility = View.VISIBLE
        }
        // Each kind sets its own thumbnail width and information block, so a recycled row never
        // keeps the other kind's.
        if (itemType == TargetType.CODI) {
            imageUrl = item.optString("image_name")
            binding.thumbnail.layoutParams.width = dpToPx(120)
            // requestLayout is needed because editing layoutParams alone does not re-measure the
            // view.
            binding.thumbnail.requestLayout()
            binding.information.visibility = View.GONE
        } else {
            binding.thumbnail.layoutParams.width = dpToPx(100)
            binding.thumbnail.requestLayout()
            binding.information.visibility = View.VISIBLE
            // Uses thumb_by_shop if present, else title_image_name, else an empty string, which
            // skips the image load below.
            imageUrl = item.optString("thumb_by_shop", item.optString("title_image_name"))
            binding.shopName.text = item.optString("brand_name")
            binding.itemName.text = item.optString("title")
            val originalPrice = item.optString("price_before_sale_currency")
            val currentPrice = item.optString("price_currency")
            // Only an is_sale of 1 counts; a missing key yields -1 and takes the regular price
            // branch.
            val priceColor = if (item.optInt("is_sale", -1) == 1) {
                binding.price.text = originalPrice
                binding.price.paintFlags = binding.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.salePrice.text = currentPrice
                binding.salePrice.visibility = View.VISIBLE
                R.color.sale_price
            } else {
                binding.price.text = currentPrice
                // Clearing the flags removes a strikethrough left over from a recycled sale row.
                binding.price.paintFlags = 0
                // INVISIBLE, unlike GONE, keeps the sale price's space in the layout.
                binding.salePrice.visibility = View.INVISIBLE
                R.color.text
            }
            binding.price.setTextColor(ContextCompat.getColor(context, priceColor))
        }
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            // RoundedCorners(15) rounds the corners by 15 pixels after the center crop.
            GlideHelper.getRequestManager(binding.thumbnail)
                    .load(imageUrl)
                    .placeholder(if (itemType == TargetType.CODI) R.drawable.placeholder_codi else R.drawable.placeholder_item)
                    .transform(CenterCrop(), RoundedCorners(15)).into(binding.thumbnail)
        } else {
            // No image: the recycled row's earlier image goes.
            GlideHelper.getRequestManager(binding.thumbnail).clear(binding.thumbnail)
        }
    }

    fun setNumbered(numbered: Boolean) {
        this.numbered = numbered
    }

    private fun onItemClick(holder: BindingViewHolder, itemType: TargetType, item: JSONObject, view: View) {
        val context = holder.itemView.context
        val intent = if (itemType == TargetType.CODI) {
            Intent(context, CodiSpecificActivity::class.java).apply {
                // A missing or non-numeric id is sent as -1.
                putExtra("codiId", item.optInt("codi_id", -1))
            }
        } else {
            Intent(context, ItemSpecificActivity::class.java).apply {
                putExtra("itemId", item.optInt("item_id", -1))
            }
        }
        context.startActivity(intent)
    }

    companion object
}
