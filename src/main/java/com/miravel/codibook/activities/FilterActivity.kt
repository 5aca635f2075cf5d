/*
 * Edits a search's filter and sort parameters and returns them to the caller. onCreate loads the
 * incoming "extraParams" into a SearchQueryBuilder and keeps a snapshot of its Pair entries in
 * filters. The private getters read that snapshot to pre-fill the filter buttons and the checked
 * sort radio. Tapping an empty filter button opens the matching picker activity through
 * FilterPickerContract, and the returned intent is stored on that button. Tapping a set button
 * removes its parameters from the builder. The apply menu item writes every active button and the
 * chosen sort into the builder and returns store.build() under "extraParams".
 */
package com.miravel.codibook.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import app.api.ParamListsKt.toParamList
import app.core.CacheStore
import app.databinding.FilterBinding
import app.model.CodiCategory
import app.model.EntityType
import app.model.SortOption
import app.search.SearchQueryBuilder
import com.miravel.codibook.R
import com.miravel.codibook.widget.FilterButton
import org.json.JSONArray
import java.io.Serializable

class FilterActivity: BaseActivity(), FilterButton.OnFilterChangedListener, CompoundButton.OnCheckedChangeListener {
    companion object {}
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FilterBinding.inflate(layoutInflater)
    }

    private var selectedSortButton: CompoundButton? = null
    /**
     * The button whose picker is open, so the result can be matched to it. It is a plain field, so
     * a recreated activity starts with null and the result is then dropped by handlePickerResult's
     * else branch.
     */
    private var pendingButton: FilterButton? = null
    private val store by lazy { SearchQueryBuilder() }
    /**
     * The launcher is registered while the activity is being constructed, because
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    private val pickerLauncher = registerForActivityResult(FilterPickerContract()) {
        handlePickerResult(it)
    }
    /**
     * A snapshot taken once in onCreate, so the getters below show the starting parameters, not
     * later edits to store.
     */
    private var filters: List<Pair<*, *>>? = null
    private var listType: EntityType? = null

    /**
     * Maps a filter type to its picker activity and hands the picker's result intent back
     * unchanged.
     */
    class FilterPickerContract: ActivityResultContract<FilterButton.FilterType, Intent?>() {
        override fun createIntent(context: Context, input: FilterButton.FilterType): Intent {
            val intent = Intent(context, when(input) {
                FilterButton.FilterType.Brand -> BrandPickerActivity::class.java
                FilterButton.FilterType.Category -> CategoryPickerActivity::class.java
                FilterButton.FilterType.Color -> ColorPickerActivity::class.java
                FilterButton.FilterType.Size -> TextPickerActivity::class.java
            })
            // Only the text picker needs a title and its choices, which are passed as a JSON
            // string built from CodiCategory.
            if (input == FilterButton.FilterType.Size) {
                intent.putExtra("textPickerTitle", context.getString(R.string.size))
                intent.putExtra("textPickerData", CodiCategory.Companion.toJsonList(context).toString())
            }
            return intent
        }

        /**
         * The result code is ignored, so any returned intent counts as a choice, and a cancel
         * counts only when it carries no intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return intent
        }
    }

    /**
     * A null intent means nothing was picked, so the button is left unchanged. Each picker type
     * uses its own extra for the button title, and Color turns the hex string into a color int
     * first.
     */
    private fun handlePickerResult(data: Intent?) {
        if (data == null) return
        when (pendingButton?.filterType) {
            FilterButton.FilterType.Color -> pendingButton?.setTitle(Color.parseColor("#" + data.getStringExtra("extraColor")))
            FilterButton.FilterType.Brand -> pendingButton?.setTitle(data.getStringExtra("extraBrandTitle"))
            FilterButton.FilterType.Category -> pendingButton?.setTitle(data.getStringExtra("extraCategoryTitle"))
            FilterButton.FilterType.Size -> pendingButton?.setTitle(data.getStringExtra("textPickerValue"))
            else -> return
        }
        pendingButton?.isSelected = true
        pendingButton?.data = data
    }

    /**
     * The picker result arrives later through the launcher callback, so setting pendingButton
     * after launch still comes before handlePickerResult.
     */
    private fun launchPicker(button: FilterButton) {
        pickerLauncher.launch(button.filterType)
        pendingButton = button
    }

    /**
     * Only the builder is changed here; the button's stored data and title are not cleared. The
     * chained call for Category relies on removeParam returning the builder.
     */
    private fun removeFilter(button: FilterButton) {
        when(button.filterType){
            FilterButton.FilterType.Color -> store.removeParam("color")
            FilterButton.FilterType.Brand -> store.removeParam("brand_id")
            FilterButton.FilterType.Category -> store.removeParam("parent_id").removeParam("brand_id")
            FilterButton.FilterType.Size -> store.removeParam("characteristic")
            null -> {}
        }
        pendingButton = null
    }

    /**
     * Only active buttons are written, so a cleared button adds nothing and keeps whatever
     * removeFilter left in store.
     */
    private fun applyAndFinish() {
        val binding = binding
        if(binding.sizeButton.isActive) {
            store.withCharacteristic(
                CodiCategory.Companion.fromString(
                    binding.sizeButton.data?.getStringExtra("textPickerKey")
                )
            )
        }
        if(binding.colorButton.isActive)
            store.withColor(binding.colorButton.data?.getStringExtra("extraColor"))
        if(binding.categoryButton.isActive)
            store.withParentId(binding.categoryButton.data?.getStringExtra("extraParentId"))
                .withCategoryId(binding.categoryButton.data?.getStringExtra("extraCategoryId"))
        if(binding.brandButton.isActive)
            // A brand result without "extraBrandId" is written as -1.
            store.withBrandId(binding.brandButton.data?.getIntExtra("extraBrandId", -1))
        // Sort is always written. It is null when the checked radio's tag is not a SortOption.
        store.withSort(selectedSortButton?.tag as? SortOption)
        val resultData = Intent()
        resultData.putExtra("extraParams", store.build())
        setResult(RESULT_OK, resultData)
        finish()
    }

    /**
     * Gives -1 when there is no brand_id entry or its value is not an Int, and bindFilterButtons
     * treats -1 as no brand.
     */
    private val brandId: Int
        get() = filters?.find { it.first == "brand_id" }?.second as? Int ?: -1

    /**
     * Scans the brand list cached under "brand" in a straight line; it returns null when nothing
     * is cached or no brand_id matches, so the button title becomes null.
     */
    private fun getBrandName(brandId: Int): String? {
        val brands = CacheStore.get<JSONArray>("brand") ?: return null
        for(i in 0 until brands.length()){
            val brand = brands.optJSONObject(i) ?: continue
            if(brandId == brand.optInt("brand_id", -1)){
                return brand.optString("brand_name")
            }
        }
        return null
    }

    private val categoryId: String?
        get() = filters?.find{ it.first == "category_id" }?.second as? String

    /**
     * Example: parentId "5" with categoryId "12,13" searches for "5", while categoryId "12"
     * searches for "12".
     */
    private fun getCategoryTitle(parentId: String?, categoryId: String?): String? {
        if(parentId == null || categoryId == null) return null
        val categories = CacheStore.get<JSONArray>("category") ?: return null
        // Several category ids are looked up by their parent
        val categoryKey = if(categoryId.contains(",")) parentId else categoryId
        for(i in 0 until categories.length()) {
            val category = categories.optJSONObject(i) ?: continue
            if(categoryKey == category.optString("category_id"))
                return category.optString("title")
        }
        return null
    }

    private val color: String?
        get() = filters?.find { it.first == "color" }?.second as? String

    /**
     * A missing sort entry falls back to "recent".
     */
    private val sort: SortOption
        get() = SortOption.Companion.fromString(filters?.find { it.first == "sort" }?.second as? String ?: "recent")

    private val parentId: String?
        get() = filters?.find { it.first == "parent_id" }?.second as? String

    private val characteristic: String?
        get() = filters?.find { it.first == "characteristic" }?.second as? String

    /**
     * Color and size are always offered. Category is hidden for SEARCH_ITEM and CATEGORY lists and
     * brand for SHOP lists. A null listType offers all four buttons. Titles are still filled in
     * for buttons left out of allButtons, but only buttons in allButtons get the listener and are
     * made visible.
     */
    private fun bindFilterButtons() {
        val allButtons = ArrayList<FilterButton>()
        val binding = binding
        allButtons.add(binding.colorButton)
        allButtons.add(binding.sizeButton)
        if(listType != EntityType.SEARCH_ITEM && listType != EntityType.CATEGORY)
            allButtons.add(binding.categoryButton)
        if(listType != EntityType.SHOP)
            allButtons.add(binding.brandButton)
        if(color != null) {
            // The stored color has no "#", the same form ColorPickerActivity returns.
            binding.colorButton.setTitle(Color.parseColor("#" + color))
            binding.colorButton.isSelected = true
        }
        // The category is shown only when both ids are present.
        if(parentId != null && categoryId != null) {
            binding.categoryButton.setTitle(getCategoryTitle(parentId, categoryId))
            binding.categoryButton.isSelected = true
        }
        if(brandId != -1) {
            binding.brandButton.setTitle(getBrandName(brandId))
            binding.brandButton.isSelected = true
        }
        if(characteristic != null) {
            val filterValue = CodiCategory.Companion.fromString(characteristic)?.getLocalizedName(this)
            binding.sizeButton.setTitle(filterValue)
            binding.sizeButton.isSelected = true
        }
        for(button in allButtons) {
            button.setListener(this@FilterActivity)
            button.visibility = View.VISIBLE
        }
    }

    /**
     * linkedMapOf keeps insertion order, so the radios appear in the order listed.
     */
    private fun buildSortOptions() {
        val layout = LayoutInflater.from(this)
        val sortMap = linkedMapOf(
            SortOption.RECENT to R.string.sort_recent,
            SortOption.POP to R.string.sort_pop,
            SortOption.PRICE to R.string.sort_price,
            SortOption.PRICE_DESC to R.string.sort_price_desc,
            SortOption.REVIEW_DESC to R.string.sort_review_desc
        )
        for(entry in sortMap) {
            val sortEntry = layout.inflate(R.layout.list_sort, binding.sortContainer, false)
            sortEntry.findViewById<TextView>(R.id.sortTitle)!!.setText(entry.value)
            val sortRadio = sortEntry.findViewById<RadioButton>(R.id.sortRadio)!!
            // The matching radio is checked before its listener is attached, so this first check
            // does not reach onCheckedChanged.
            if(entry.key == sort) {
                sortRadio.isChecked = true
                selectedSortButton = sortRadio
            }
            // The tag carries the SortOption that applyAndFinish reads back.
            sortRadio.tag = entry.key
            sortRadio.setOnCheckedChangeListener(this@FilterActivity)
            binding.sortContainer.addView(sortEntry)
        }
    }

    /**
     * Params must be loaded into store and copied to filters before anything reads the getters.
     * filterIsInstance keeps only Pair entries, so other param entries are invisible to the
     * getters but stay in store.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Typed extra getter from API 33 on, the untyped one before
        val paramsExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extraParams", Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extraParams") as? Serializable
        }
        store.setParams(toParamList(paramsExtra))
        filters = store.params.filterIsInstance<Pair<*, *>>()
        val typeExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extraType", EntityType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extraType") as? EntityType
        }
        // A missing or wrong-typed "extraType" leaves listType null.
        listType = typeExtra as? EntityType
        // Needs filters and listType to be set first.
        buildSortOptions()
        bindFilterButtons()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_apply, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.menu_apply -> {
                applyAndFinish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * True clears this button's filter from store, and false opens its picker.
     */
    override fun onFilterChanged(button: FilterButton, status: Boolean) {
        if(status) removeFilter(button)
        else launchPicker(button)
    }

    /**
     * The radios sit in separate inflated rows, so only one stays checked by unchecking the
     * previous one here. That uncheck calls back in with checked false and returns at once.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        if(!checked) return
        selectedSortButton?.isChecked = false
        selectedSortButton = buttonView
    }
}
