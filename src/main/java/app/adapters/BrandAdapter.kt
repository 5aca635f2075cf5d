package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.capitalize
import app.extensions.loadImage
import com.bumptech.glide.RequestManager
import com.miravel.codibook.R
import com.miravel.codibook.databinding.ListItemBrandBinding
import feed.viewholder.BindingViewHolder

class BrandAdapter(private val requestManager: RequestManager) : JsonRecyclerAdapter() {
    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> ListItemBrandBinding = ListItemBrandBinding::inflate

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val brandItem = getItem(position)
        val binding = holder.binding as ListItemBrandBinding
        val logoUrl = brandItem.optString("logo")
        // optString gives an empty string when "logo" is missing, so brands without a logo show
        // the bundled logo instead of starting an image load.
        if (logoUrl.isEmpty()) {
            binding.image.setImageResource(R.drawable.ic_logo_black)
        } else {
            binding.image.loadImage(requestManager, logoUrl)
        }
        // A missing "brand_name" or "description" becomes an empty string rather than null.
        binding.title.text = brandItem.optString("brand_name").capitalize()
        binding.subTitle.text = brandItem.optString("description")
    }

    companion object
}
