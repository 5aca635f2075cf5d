package feed.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain holder over an inflated item view; findView looks up a child by id.
 */
public class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }

    public final View findView(int id) {
        return this.itemView.findViewById(id);
    }
}
