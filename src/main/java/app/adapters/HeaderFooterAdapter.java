/*
 * Wraps the JSON rows of JsonRecyclerAdapter with an optional header at row 0 and an optional
 * footer after the last data row. Subclasses decide which are shown through hasHeader and
 * hasFooter, and supply content types and holders. Header and footer get two reserved view types
 * and full-span layout params, so they cross every column of a staggered grid. Every data index is
 * the adapter position minus one when a header is shown, and getHeaderCount passes that offset to
 * the base append logic.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import feed.viewholder.BindingViewHolder;

import app.databinding.FooterEntryListBinding;

import kotlin.NotImplementedError;

public abstract class HeaderFooterAdapter extends JsonRecyclerAdapter {
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Never set here, so hasHeader is false unless a subclass overrides it.
     */
    private boolean defaultHeader;

    private final StaggeredGridLayoutManager.LayoutParams createFullSpanParams() {
        // Full span makes the view cross every column of a staggered grid.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        return params;
    }

    public final BindingViewHolder createFooterHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FooterEntryListBinding binding = FooterEntryListBinding.inflate(inflater, parent, false);
        return new BindingViewHolder(binding);
    }

    public BindingViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        // A subclass that turns the header on must override this, or creating the header row
        // throws.
        throw new NotImplementedError("method not override");
    }

    @Override
    public int getItemCount() {
        // With 10 data rows, a header and a footer, the list has 12 rows.
        int dataCount = getDataCount();
        if (hasHeader()) {
            dataCount++;
        }
        if (hasFooter()) {
            dataCount++;
        }
        return dataCount;
    }

    // Integer.MIN_VALUE marks the header, -2147483647 the footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            return Integer.MIN_VALUE;
        }
        if (hasFooter()) {
            // With a header the footer sits at dataCount + 1, without one at dataCount. With 10
            // rows and a header: 0 is the header, 1 to 10 are data, 11 is the footer.
            if ((!hasHeader() || position <= getDataCount()) && (hasHeader() || position < getDataCount())) {
            } else {
                return -2147483647;
            }
        }
        if (hasHeader()) {
            // Turns the adapter position into a data index before asking the subclass for its
            // type.
            position--;
        }
        return getItemType(position);
    }

    public abstract void bindContentHolder(BindingViewHolder viewHolder, int position);

    public abstract BindingViewHolder createContentHolder(ViewGroup parent, int viewType);

    @Override
    protected int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    public final int getDataCount() {
        return getData().length();
    }

    public int getItemType(int position) {
        return 1000;
    }

    public abstract boolean hasFooter();

    public boolean hasHeader() {
        return this.defaultHeader;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Content types must avoid these two values or their rows would become header or footer.
        if (viewType == Integer.MIN_VALUE) {
            return createHeaderHolder(parent, viewType);
        } else if (viewType == -2147483647) {
            return createFooterHolder(parent);
        } else {
            BindingViewHolder holder = createContentHolder(parent, viewType);
            View.OnClickListener itemClickListener = getItemClickListener();
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(itemClickListener);
            }
            return holder;
        }
    }

    public void layoutFooter(BindingViewHolder holder, int position) {
        holder.itemView.setLayoutParams(createFullSpanParams());
    }

    public void layoutHeader(BindingViewHolder holder, int position) {
        holder.itemView.setLayoutParams(createFullSpanParams());
    }

    public void bindItem(BindingViewHolder holder, int position) {
        // Works from the holder's view type, so bindItem must run on a holder created by
        // onCreateViewHolder here.
        int viewType = holder.getItemViewType();
        if (position == 0 && viewType == Integer.MIN_VALUE) {
            // The header gets only its layout params; no JSON is bound to it.
            layoutHeader(holder, position);
            return;
        }
        if (viewType == -2147483647) {
            // A footer-typed holder at a data position is bound as content; only at the slot after
            // the data is it laid out as the footer.
            if ((!hasHeader() || position <= getDataCount()) && (hasHeader() || position < getDataCount())) {
                bindContentHolder(holder, hasHeader() ? position - 1 : position);
                return;
            } else {
                layoutFooter(holder, position);
                return;
            }
        }
        bindContentHolder(holder, hasHeader() ? position - 1 : position);
    }
}
