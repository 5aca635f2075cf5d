/*
 * Keeps the rows of a recycler list as a JSONArray, together with an optional click listener for
 * subclasses to use. appendData copies new items into the array and notifies their range, offset
 * by getHeaderCount. setData swaps the whole array and refreshes everything. The default
 * onCreateViewHolder needs getBindingFactory, which throws unless a subclass overrides it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import app.core.Logger;

import androidx.viewbinding.ViewBinding;

import feed.viewholder.BindingViewHolder;

import kotlin.NotImplementedError;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRecyclerAdapter extends RecyclerView.Adapter<BindingViewHolder> {
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    private JSONArray data = new JSONArray();
    private View.OnClickListener itemClickListener;

    public final void appendData(JSONArray items) {
        if (items == null || items.length() == 0) {
        } else {
            // Inserted rows begin after existing data and any header: with 10 rows and a header, 5
            // new items are notified at rows 11 to 15.
            int start = this.data.length() + getHeaderCount();
            int length = items.length();
            int index = 0;
            while (index < length) {
                try {
                    this.data.put(items.get(index));
                } catch (JSONException e) {
                    Logger.instance.logException("RecyclerViewAdapter", e);
                    // stop copying, but still notify the full range
                    break;
                }
                index++;
            }
            notifyItemRangeInserted(start, length);
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Function3<LayoutInflater, ViewGroup, Boolean, ? extends ViewBinding> bindingFactory = getBindingFactory();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // False keeps the new view unattached, as RecyclerView adds it to the parent itself.
        ViewBinding binding = bindingFactory.invoke(inflater, parent, Boolean.FALSE);
        BindingViewHolder holder = new BindingViewHolder(binding);
        View.OnClickListener listener = this.itemClickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(listener);
        }
        return holder;
    }

    public final void setData(JSONArray value) {
        // Keeps the given array itself, so later changes the caller makes to it show up here.
        this.data = value;
        notifyDataSetChanged();
    }

    public final JSONArray getData() {
        return this.data;
    }

    /** The rows shown before the data (a header), so that appended rows are notified where they appear. */
    protected int getHeaderCount() {
        return 0;
    }

    public Function3<LayoutInflater, ViewGroup, Boolean, ? extends ViewBinding> getBindingFactory() {
        throw new NotImplementedError();
    }

    public final JSONObject getItem(int position) {
        // Returns null when the index is out of range or holds something other than an object.
        return this.data.optJSONObject(position);
    }

    public final View.OnClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    public final void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return this.data.length();
    }
}
