package app.feed;

import app.extensions.ViewExtensions;

import com.miravel.codibook.widget.CategoryView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the category view has loaded its categories.
 */
final class CategoryCountCallback extends Lambda implements Function0 {
    final CategoryView categoryView;

    /**
     * Takes the category view out of its header when it holds one category or fewer.
     */
    CategoryCountCallback(CategoryView categoryView) {
        super(0);
        this.categoryView = categoryView;
    }

    public final void removeIfSingleCategory() {
        // With 0 or 1 categories there is nothing to choose between, so the view is detached. The
        // rest of the header stays in place.
        if (categoryView.getCount() <= 1) {
            ViewExtensions.removeFromParent(categoryView);
        }
    }

    @Override
    public Object invoke() {
        removeIfSingleCategory();
        return Unit.INSTANCE;
    }
}
