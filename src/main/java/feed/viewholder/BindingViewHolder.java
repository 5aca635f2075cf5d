/*
 * Base RecyclerView holder that keeps a ViewBinding and uses its root view as the item view, so
 * subclasses reach their views through getBinding(). The nested Companion has no members beyond
 * its constructors.
 */
package feed.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    private final ViewBinding binding;


    public BindingViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }


    public ViewBinding getBinding() {
        return this.binding;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
