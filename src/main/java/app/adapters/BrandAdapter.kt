/*
 * Binds brand JSON entries to brand rows: the logo loads through the injected Glide request
 * manager, or a bundled logo drawable shows when the entry lacks one, and the name is capitalized
 * above the description.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.extensions.ImageViewKt
import app.extensions.StringKt
import com.bumptech.glide.RequestManager
import com.miravel.codibook.R
import app.databinding.BrandItemBinding
import feed.viewholder.BindingViewHolder

class BrandAdapter(private val requestManager: RequestManager) : JsonRecyclerAdapter() {
    override fun getBindingFactory(): (LayoutInflater, ViewGroup?, Boolean) -> BrandItemBinding = BrandItemBinding::inflate

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val brandItem = getItem(position)
        val binding = holder.binding as BrandItemBinding
        val logoUrl = brandItem.optString("logo")
        // optString returns an empty string for a missing logo key, which selects the bundled
        // drawable instead of starting a load.
        if (logoUrl.isEmpty()) {
            binding.image.setImageResource(R.drawable.ic_logo_black)
        } else {
            ImageViewKt.loadImage(binding.image, requestManager, logoUrl, null, null)
        }
        binding.title.text = StringKt.capitalize(brandItem.optString("brand_name"))
        binding.subTitle.text = brandItem.optString("description")
    }

    companion object
}
