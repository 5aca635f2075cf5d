/*
 * Holds a recycler list's rows in a JSONArray, with no header offset, for subclasses that inflate
 * their own views. inflateView inflates a layout without attaching it and sets the shared click
 * listener. appendData and setData change the rows and notify them, while setItem replaces one row
 * without any notification.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleJsonAdapter extends RecyclerView.Adapter {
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
            // No header offset here: new rows are notified starting right after the existing data.
            int start = this.data.length();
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

    public final View inflateView(int resId, ViewGroup root) {
        // False leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(root.getContext()).inflate(resId, root, false);
        View.OnClickListener itemClickListener = this.itemClickListener;
        if (itemClickListener != null) {
            view.setOnClickListener(itemClickListener);
        }
        return view;
    }

    public final void setItem(int position, JSONObject item) throws JSONException {
        // An index past the end pads the array with nulls, and a negative index throws
        // JSONException. No change is notified, so a caller must refresh the row itself.
        this.data.put(position, item);
    }

    public final void setData(JSONArray value) {
        this.data = value;
        notifyDataSetChanged();
    }

    public final JSONObject getItem(int position) {
        return this.data.optJSONObject(position);
    }

    public final void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return this.data.length();
    }
}
