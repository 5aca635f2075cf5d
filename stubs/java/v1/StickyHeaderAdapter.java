// Stand-in for the sticky-header RecyclerView decoration library (header-decor; not served by the registry here): only what the FAQ list calls.
package v1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter side of StickyHeaderDecoration (the sticky-header decoration library is not served
 * here): rows with the same header id share one header.
 */
public interface StickyHeaderAdapter {
    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
