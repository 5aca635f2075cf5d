package app.feed;

import android.view.View;

import app.databinding.HeaderContestBinding;
import app.extensions.Callback;

/**
 * The contest container is revealed only when the image loads successfully.
 */
public final class ContestImageCallback implements Callback {
    final HeaderContestBinding binding;

    /**
     * Shows the contest container after its image finishes loading.
     */
    ContestImageCallback(HeaderContestBinding headerContestBinding) {
        this.binding = headerContestBinding;
    }

    @Override
    public void onEnd() {
        // End and failure fall back to the interface defaults, so a failed load leaves the
        // container's visibility unchanged.
        Callback.CallbackDefaults.onEnd(this);
    }

    @Override
    public void onSuccess() {
        binding.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Exception e) {
        Callback.CallbackDefaults.onFailure(this, e);
    }
}
