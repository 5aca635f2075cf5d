/*
 * Shows a tappable column of color swatches and returns the tapped color to the caller. onCreate
 * takes the color list from CacheStore under "color", or fetches it from the API once and then
 * caches it. renderColors adds one full-width, 70dp-high view per entry. A tap puts the raw entry
 * under "extraColor" with RESULT_OK and finishes the activity.
 */
package com.miravel.codibook.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.api.CodibookApi
import app.api.JsonPayload
import app.api.enqueue
import app.core.CacheStore
import app.extensions.NumberKt.dpToPx
import com.miravel.codibook.R
import org.json.JSONArray

/**
 * Pickable color chart. Return the selected color in the result intent
 */
class ColorPickerActivity: BaseActivity() {
    companion object {
        /**
         * The returned string has no leading "#"; callers add it themselves before parsing.
         */
        private fun onColorClicked(color: String, activity: ColorPickerActivity, v: View) {
            val data = Intent()
            data.putExtra("extraColor", color)
            activity.setResult(RESULT_OK, data)
            activity.finish()
        }

        private fun loadColors(activity: ColorPickerActivity, data: JSONArray) {
            activity.renderColors(data)
        }
    }

    override fun getLayoutResId(): Int? {
        return R.layout.activity_color_picker
    }

    /**
     * Returns without drawing anything if the layout has no container view.
     */
    private fun renderColors(colors: JSONArray) {
        val container = findViewById<ViewGroup>(R.id.container) ?: return
        val colorHeight = dpToPx(70)
        val len = colors.length()
        for (i in 0 until len) {
            val color = colors.optString(i)
            val colorBox = View(this)
            // Each entry must be hex digits that Color.parseColor accepts once "#" is prefixed,
            // e.g. "FF0000" becomes "#FF0000"; any other string makes parseColor throw.
            colorBox.setBackgroundColor(Color.parseColor("#" + color))
            colorBox.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, colorHeight)
            colorBox.setOnClickListener { onColorClicked(color, this, it) }
            container.addView(colorBox)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cached = CacheStore.get<JSONArray>("color")
        if (cached != null) {
            renderColors(cached)
        }
        else {
            enqueue(CodibookApi.instance.itemColors) { response: JsonPayload? ->
                val colors = response?.toJsonArray() ?: return@enqueue finish()
                loadColors(this, colors)
                // The cache is written only after a successful fetch, so a failed fetch is retried
                // the next time the picker opens.
                CacheStore.put("color", colors)
            }
        }
    }
}
