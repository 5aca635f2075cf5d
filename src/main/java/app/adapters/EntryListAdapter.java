/*
 * Feeds a recycler list of JSON entries, choosing a layout and holder per entry, with a header
 * built by a lazily created SectionViewFactory and a footer switched on from the start. Content
 * holders get the click listener, this adapter as like listener and tag styling when created, and
 * each bind sets the item width from sizeMode before the data. A like toggle reaches
 * onLikeChanged, which reads the data position from the button's tag and calls updateLiked.
 * updateLiked edits liked and liked_cnt in the shared JSON object and refreshes that row, shifted
 * past the header. Header and footer holders are remembered each time they are laid out.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.ParamList;

import app.callback.NoArgCallback;

import app.core.Logger;

import app.databinding.DummyBinding;
import app.databinding.ListEntryCodiBinding;
import app.databinding.ListEntryImageItemBinding;
import app.databinding.ListEntryItemBinding;
import app.databinding.ListItemBinding;

import app.extensions.ViewExtensions;

import app.feed.SectionViewFactory;

import app.model.EntityType;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LikeButton;
import com.miravel.codibook.widget.TagList;

import feed.viewholder.BindingViewHolder;
import feed.viewholder.CodiViewHolder;
import feed.viewholder.FeedViewHolder;
import feed.viewholder.ItemSimpleViewHolder;
import feed.viewholder.ItemViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Lambda;

public class EntryListAdapter extends HeaderFooterAdapter implements LikeButton.OnLikeChangedListener {
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    private final Context context;
    private final EntityType entryType;
    private final ParamList params;
    private final RequestManager requestManager;
    /**
     * Holds the SectionViewFactory; the constructor reads it at once for headerEnabled, so the
     * factory is in fact created during construction.
     */
    private final Lazy helper;
    private BindingViewHolder headerHolder;
    private BindingViewHolder footerHolder;
    private boolean footerEnabled;
    private boolean headerEnabled;
    private int lastIndex;
    /**
     * Passed to setItemWidth before every content bind; it stays 0 until setSizeMode is called.
     */
    private int sizeMode;

    public EntryListAdapter(Context context, EntityType entryType, ParamList params, RequestManager requestManager) {
        // Captures the constructor's arguments, so the factory gets the same entry type, params
        // and request manager as the adapter.
        final class SectionViewFactoryCallback extends Lambda implements NoArgCallback {
            SectionViewFactoryCallback() {
                super(0);
            }

            @Override
            public final SectionViewFactory invoke() {
                return new SectionViewFactory(entryType, params, requestManager);
            }
        }
        this.context = context;
        this.entryType = entryType;
        this.params = params;
        this.requestManager = requestManager;
        this.helper = LazyKt.lazy(new SectionViewFactoryCallback());
        this.footerEnabled = true;
        // Nothing in this class changes this afterwards, so the header row exists for the
        // adapter's whole life only when the factory reports a special type.
        this.headerEnabled = getHelper().isSpecialType();
    }

    @Override
    public int getItemType(int position) {
        JSONObject item = getItem(position);
        int viewType = 2000;
        // The entry type decides first: for SHOP, say, every row is 4000 whatever its keys.
        // Otherwise an object with codi_id keeps 2000 (even if it also has item_id), one with
        // item_id gets 3000, and anything else 1000.
        if (ArraysKt.contains(new EntityType[] { EntityType.EVENT, EntityType.SEARCH_ITEM, EntityType.SHOP, EntityType.CATEGORY, EntityType.USER_LIKED_ITEM, EntityType.USER_VIEWED_ITEM, EntityType.ITEM }, entryType)) {
            viewType = 4000;
        }  else if (item.has("codi_id")) {
        } else if (item.has("item_id")) {
            viewType = 3000;
        } else {
            viewType = 1000;
        }
        return viewType;
    }

    @Override
    public void bindContentHolder(BindingViewHolder holder, int position) {
        // Holders that are not FeedViewHolder, such as the plain BindingViewHolder made for type
        // 1000, are left unbound.
        FeedViewHolder feedViewHolder = holder instanceof FeedViewHolder ? (FeedViewHolder) holder : null;
        if (feedViewHolder == null) {
        } else {
            JSONObject data = getItem(position);
            // The width first: the item holders size their images from it in bind.
            feedViewHolder.setItemWidth(sizeMode);
            feedViewHolder.bind(data, position);
        }
    }

    @Override
    public void layoutFooter(BindingViewHolder holder, int position) {
        super.layoutFooter(holder, position);
        // Kept so getFooterHolder returns the footer holder laid out most recently.
        this.footerHolder = holder;
    }

    @Override
    public void layoutHeader(BindingViewHolder holder, int position) {
        super.layoutHeader(holder, position);
        this.headerHolder = holder;
    }

    @Override
    public BindingViewHolder createContentHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =LayoutInflater.from(parent.getContext());
        BindingViewHolder holder;
        // 2000 gives the codi layout, 3000 the simple item, 4000 the image item; every other type,
        // in practice 1000, gets the plain list item.
        if (viewType == 2000) {
            ListEntryCodiBinding binding = ListEntryCodiBinding.inflate(inflater, parent, false);
            holder = new CodiViewHolder(binding,  this.requestManager);
        } else if (viewType == 3000) {
            ListEntryItemBinding binding = ListEntryItemBinding.inflate(inflater, parent, false);
            holder = new ItemSimpleViewHolder(binding, this.requestManager);
        } else if (viewType != 4000) {
            ListItemBinding binding = ListItemBinding.inflate(inflater, parent, false);
            holder = new BindingViewHolder(binding);
        } else {
            ListEntryImageItemBinding binding = ListEntryImageItemBinding.inflate(inflater, parent, false);
            holder = new ItemViewHolder(binding, this.requestManager);
        }
        View itemView = holder.itemView;
        View.OnClickListener itemClickListener = getItemClickListener();
        // Set even when the listener is null; the base class sets it again only when it is
        // non-null.
        itemView.setOnClickListener(itemClickListener);
        LikeButton likeButton = itemView.findViewById(R.id.likeButton);
        if (likeButton != null) {
            // onLikeChanged can act only if the button's tag holds the entry's data position as an
            // Integer.
            likeButton.addListener(this);
        }
        TagList tagList = itemView.findViewById(R.id.tagList);
        if (tagList != null) {
            tagList.clearPadding(4, 4);
            tagList.setStyle(R.style.ItemTag);
        }
        return holder;
    }

    @Override
    public BindingViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        // When the factory gives no view, a DummyBinding stands in, so the header row still has a
        // holder.
        ViewBinding binding = getHelper().createView(parent);
        if (binding == null) {
            binding = DummyBinding.inflate(ViewExtensions.getLayoutInflater(parent));
        }
        return new BindingViewHolder(binding);
    }

    @Override
    public void onLikeChanged(View view, boolean isLiked) {
        Object tag = view.getTag();
        Object positionTag = null;
        // A missing tag or one that is not an Integer makes the toggle do nothing.
        if (tag instanceof Integer) {
            positionTag = tag;
        }
        Integer position = (Integer) positionTag;
        if (position == null) {
        } else {
            updateLiked(position.intValue(), isLiked);
        }
    }

    /**
     * With liked_cnt 5, a like stores liked 1 and liked_cnt 6, an unlike liked 0 and 4. A missing
     * liked_cnt throws before anything is written; a position with no object makes getItem return
     * null. Both are only logged and no row is refreshed.
     */
    public final void updateLiked(int position, boolean isLiked) {
        JSONObject item;
        try {
            item = getItem(position);
            int likeCount = item.getInt("liked_cnt");
            item.put("liked", isLiked ? 1 : 0);
            if (isLiked) {
                likeCount++;
            } else {
                likeCount--;
            }
            item.put("liked_cnt", likeCount);
            // The position is a data index, so the adapter row is one further when a header sits
            // at row 0.
            notifyItemChanged(position + (hasHeader() ? 1 : 0));
        } catch (JSONException e1) {
            Logger.instance.logException("EntryListAdapter", e1);
        } catch (NullPointerException e2) {
            Logger.instance.logException("EntryListAdapter", e2);
        }
    }

    private final SectionViewFactory getHelper() {
        return (SectionViewFactory) this.helper.getValue();
    }

    @Override
    public boolean hasFooter() {
        return this.footerEnabled;
    }

    @Override
    public boolean hasHeader() {
        return this.headerEnabled;
    }

    public final BindingViewHolder getFooterHolder() {
        return this.footerHolder;
    }

    public final void setLastIndex(int value) {
        this.lastIndex = value;
    }

    public final void setSizeMode(int value) {
        this.sizeMode = value;
    }
}
