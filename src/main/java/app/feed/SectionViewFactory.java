/*
 * Builds the header shown above a feed section from the section's entity type and parameters.
 * createView gives a "sub_title" parameter priority and otherwise dispatches on the type. Each
 * creator inflates a binding without attaching it to the parent, enqueues API requests whose
 * binders fill the views once results arrive, and returns the binding straight away. A creator
 * returns null when its required parameter is missing or has the wrong type, and createView
 * returns null for types it does not handle. isSpecialType answers, lazily and only once, whether
 * a header is attempted at all.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.ParamList;
import app.config.ScreenHelper;
import app.core.SessionManager;
import app.databinding.HeaderBannerBinding;
import app.databinding.HeaderBrandBinding;
import app.databinding.HeaderCategoryBinding;
import app.databinding.HeaderCollectionBinding;
import app.databinding.HeaderContestBinding;
import app.databinding.HeaderImageBinding;
import app.databinding.HeaderSubTitleBinding;
import app.extensions.ViewExtensions;
import app.model.ContentCategory;
import app.model.EntityType;

import com.bumptech.glide.RequestManager;
import com.miravel.codibook.widget.CategoryView;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

/**
 * Creates header views from feed section/screen params.
 */
public final class SectionViewFactory {
    public static final Companion Companion = new Companion(null);

    private final EntityType type;
    private final ParamList params;
    private final RequestManager requestManager;
    /**
     * Holds the cached isSpecialType result, which is evaluated only on first access.
     */
    private final Lazy subTitleCheck;

    /**
     * Stores the dependencies needed to inflate feed headers.
     */
    public SectionViewFactory(EntityType type, ParamList params, RequestManager requestManager) {
        // Each dependency is checked at construction, so a null argument throws here rather than
        // later at view creation.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(requestManager, "requestManager");
        this.type = type;
        this.params = params;
        this.requestManager = requestManager;
        this.subTitleCheck = LazyKt.lazy(new Function0<Boolean>() {

            @Override
            public final Boolean invoke() {
                // The result is true for a sub_title parameter or for the six types createView
                // dispatches on. createView can still return null for those types when their id
                // parameter is absent.
                boolean hasHeader = SectionViewFactory.getParams(SectionViewFactory.this).containsKey("sub_title");
                if (!hasHeader) {
                    switch (SectionViewFactory.getType(SectionViewFactory.this)) {
                        case EVENT, CATEGORY, BRAND, COLLECTION, CONTEST, TREND -> hasHeader = true;
                        default -> hasHeader = false;
                    }
                }
                return Boolean.valueOf(hasHeader);
            }
        });
    }

    /** Returns the value of the first param whose key matches, or null when there is none. */
    private static Object getParamValue(ParamList params, String key) {
        // This is a linear scan over key/value pairs, so when keys are duplicated only the
        // earliest pair counts.
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            if (Intrinsics.areEqual(pair.getFirst(), key)) {
                return pair.getSecond();
            }
        }
        return null;
    }

    private ViewBinding createBrandView(ViewGroup root) {
        Object value = getParamValue(params, "brand_id");
        // Only an Integer counts; a brand_id stored as a String or Long yields no header.
        Integer param = value instanceof Integer ? (Integer) value : null;
        if (param != null) {
            int brandId = param.intValue();
            Context context = root.getContext();
            HeaderBrandBinding binding = HeaderBrandBinding.inflate(ViewExtensions.getLayoutInflater(root), root, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
            CodibookApi api = CodibookApi.instance;
            // Two independent requests run here: the brand details fill the name, description and
            // logo, and the like request fills the like button.
            ApiCall.enqueue(api.getBrand(brandId), new BrandBinder(binding, context));
            String token = SessionManager.getToken();
            // With no session token, or when enqueue returns null for the like request, the button
            // is shown without LikeBinder ever setting its brand and state.
            if (token == null || ApiCall.enqueue(api.likeBrand(token, brandId), new LikeBinder(binding, brandId)) == null) {
                binding.likeButton.setVisibility(View.VISIBLE);
            }
            return binding;
        }
        return null;
    }

    private ViewBinding createContestView(ViewGroup root) {
        Context context = root.getContext();
        HeaderContestBinding binding = HeaderContestBinding.inflate(ViewExtensions.getLayoutInflater(root), root, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
        // Sets the container height to the display width in pixels, for example 1080 on a screen
        // 1080 pixels wide. ContestImageCallback later makes the container visible.
        binding.container.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels;
        ApiCall.enqueue(CodibookApi.instance.getContest(), new ContestBinder(binding, this, context));
        return binding;
    }

    private ViewBinding createTrendView(ViewGroup root) {
        HeaderBannerBinding binding = HeaderBannerBinding.inflate(ViewExtensions.getLayoutInflater(root), root, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
        // Requests banners for the content category; TrendBinder substitutes an empty array when
        // no rows come back.
        ApiCall.enqueue(CodibookApi.instance.getBanners(ContentCategory.CONTENT), new TrendBinder(binding));
        return binding;
    }

    public final ViewBinding createView(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        // The sub_title check runs before the type switch, so a sub_title parameter replaces any
        // type-specific header.
        if (params.containsKey("sub_title")) {
            return createSubTitleView(root);
        }
        // This stays null for any type not listed in the switch.
        ViewBinding vb = null;
        switch (type) {
            case TREND -> vb = createTrendView(root);
            case CATEGORY -> vb = createCategoryView(root);
            case BRAND -> vb = createBrandView(root);
            case COLLECTION -> vb = createCollectionView(root);
            case CONTEST -> vb = createContestView(root);
            case EVENT -> vb = createEventView(root);
        }
        return vb;
    }

    public final ViewBinding createCategoryView(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        Object categoryValue = getParamValue(params, "category_id");
        // Both ids must be Strings here, unlike the Integer ids the other creators require.
        String categoryId = categoryValue instanceof String ? (String) categoryValue : null;
        Object parentValue = getParamValue(params, "parent_id");
        String parentId = parentValue instanceof String ? (String) parentValue : null;
        // parent_id stands in only when category_id is absent; when both are present, category_id
        // wins.
        if (parentId != null && categoryId == null) categoryId = parentId;
        if (categoryId == null) return null;

        HeaderCategoryBinding binding = HeaderCategoryBinding.inflate(
                ViewExtensions.getLayoutInflater(root), root, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");

        CategoryView categoryView = binding.categoryView;
        categoryView.setParentId(categoryId);
        // When invoked, the callback removes the category view from its parent if it holds one
        // category or fewer, while the surrounding header binding is still returned.
        categoryView.loadCategories(new CategoryCountCallback(categoryView));

        return binding;
    }

    public final ViewBinding createCollectionView(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        Object value = getParamValue(params, "collection_id");
        // An Integer collection_id is required; anything else gives no header.
        Integer collectionId = value instanceof Integer ? (Integer) value : null;
        if (collectionId != null) {
            int id = collectionId.intValue();
            Context context = root.getContext();
            HeaderCollectionBinding binding = HeaderCollectionBinding.inflate(ViewExtensions.getLayoutInflater(root), root, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
            ApiCall.enqueue(CodibookApi.instance.getCollection(id), new CollectionBinder(binding, context));
            return binding;
        }
        return null;
    }

    public final ViewBinding createEventView(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        Object value = getParamValue(params, "event_id");
        Integer eventId = value instanceof Integer ? (Integer) value : null;
        if (eventId != null) {
            int id = eventId.intValue();
            Context context = root.getContext();
            HeaderImageBinding binding = HeaderImageBinding.inflate(ViewExtensions.getLayoutInflater(root), root, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
            ViewGroup.LayoutParams layoutParams = binding.headerImage.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The banner height comes from ScreenHelper for this context and is set before the
            // image request is queued.
            layoutParams.height = ScreenHelper.INSTANCE.getBannerHeight(context);
            ApiCall.enqueue(CodibookApi.instance.getEvent(id), new EventBinder(binding, this));
            return binding;
        }
        return null;
    }

    /** Creates a colorful section badge from the `sub_title` parameter. */
    public final ViewBinding createSubTitleView(ViewGroup root) {
        Intrinsics.checkNotNullParameter(root, "root");
        HeaderSubTitleBinding binding = HeaderSubTitleBinding.inflate(
                ViewExtensions.getLayoutInflater(root), root, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(root.layoutInflater, root, false)");
        // Picks one of ten hex colors at random on each call, so repeated creations of the same
        // section can get different badge colors.
        String color = (String) CollectionsKt.random(
                CollectionsKt.listOf(
                        "ff2477", "000000", "d0968b", "ad6e6c", "851f31",
                        "6b4347", "f68d75", "ecc1c2", "c13f4b", "eb9791"
                ),
                Random.Default
        );

        TextView titleView = binding.title;
        Object value = getParamValue(params, "sub_title");
        // A sub_title that is not a CharSequence leaves the title empty through setText(null).
        CharSequence text = value instanceof CharSequence ? (CharSequence) value : null;
        titleView.setText(text);

        binding.container.setBackgroundColor(Color.parseColor("#" + color));
        return binding;
    }

    /**
     * These static accessors let the binders and the lazy initializer read the private fields of a
     * factory instance.
     */
    public static final ParamList getParams(SectionViewFactory factory) {
        return factory.params;
    }

    public static final RequestManager getRequestManager(SectionViewFactory factory) {
        return factory.requestManager;
    }

    public static final EntityType getType(SectionViewFactory factory) {
        return factory.type;
    }

    public final boolean isSpecialType() {
        // Returns the cached result of the lazy check set up in the constructor, computing it on
        // the first call.
        return ((Boolean) subTitleCheck.getValue()).booleanValue();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
