package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import org.json.JSONArray
import org.json.JSONObject

abstract class JsonListAdapter(protected val context: Context,
                               private val layoutResource: Int) : BaseAdapter() {

    protected val inflater by lazy { LayoutInflater.from(context) }

    private var data = JSONArray()

    fun setData(data: JSONArray) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any? {
        // opt also returns null for an index equal to the length, so every out-of-range position
        // yields null.
        return if (data.length() < position) {
            null
        } else {
            data.opt(position)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is rebound rather than inflated again.
        val view: View = convertView ?: inflateItemView()
        bindView(view, position)
        return view
    }

    // convenience function to inflate the layout
    private fun inflateItemView(): View {
        // With a null parent, the root's layout_* attributes from the XML are not applied.
        return inflater.inflate(layoutResource, null)
    }

    fun getJsonItem(position: Int): JSONObject {
        // Throws when the element is not a JSONObject, including a null one from an out-of-range
        // position.
        return getItem(position) as JSONObject
    }

    /**
     * Called to bind the JSONObject at a given position to the given View
     * @param view: the newly created or to be re-used View.
     * @param position
     */
    protected abstract fun bindView(view: View, position: Int)

    override fun getCount(): Int {
        return data.length()
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they do not stay with an item after setData.
        return position.toLong()
    }

    companion object
}
