package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.SessionManager;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A button to like a brand/store.
 */
public final class BrandLikeButton extends ImageSwitcher implements View.OnClickListener {

    public BrandLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set image view factory
        setFactory(() -> new ImageView(getContext()));
        // Set like/unlike image
        setImageResource(likeImageResId);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When logged out, only the login page opens; the state and image stay unchanged.
        if (!SessionManager.isLoggedIn()) {
            openLogin();
            // Do not continue since user has to log in first
            return;
        }
        // Toggle state
        toggleLiked();
        // Send request to update like for the brand
        sendLikeRequest();
    }

    /** Opens the login page. */
    private void openLogin() {
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /** Sends like request to update like for the brand. */
    private void sendLikeRequest() {
        String token = SessionManager.getToken();
        // Returning here keeps the flipped state without reverting it.
        if (token == null) {
            // User is not logged in
            return;
        }
        // onClick has already flipped the state before this call, so liked is the new, optimistic
        // state.
        ApiCall.enqueue(CodibookApi.instance.setBrandLiked(token, brandId, liked), response -> {
            JsonPayload payload = (JsonPayload) response;
            // Keep the new state only if a response arrived without an error
            if (payload != null) {
                JSONObject js = payload.toJsonObject();
                if (js == null || !js.optBoolean("err")) {
                    return Unit.INSTANCE;
                }
            }
            // If liking failed, set the button to the opposite state
            toggleLiked();
            return Unit.INSTANCE;
        });
    }

    /**
     * Sets the brand of the button and initializes the button state.
     * @param brandId The brand identifier.
     * @param liked The brand's initial like state.
     */
    public void setBrand(int brandId, boolean liked) {
        // Unlike setLiked, this does not notify listeners.
        this.brandId = brandId;
        this.liked = liked;
        // Set logical state
        setImageResource(liked);
    }

    /**
     * Toggles the liked state of the button.
     */
    public void toggleLiked() {
        setLiked(!liked);
    }

    /**
     * Sets the liked state.
     * @param liked If the brand should be liked.
     */
    private void setLiked(boolean liked) {
        // Animations are set before the image changes so that this switch uses them.
        if (animate) {
            setAnimations();
        }
        setImageResource(liked);
        // The state is updated before listeners run, so they see the new value.
        this.liked = liked;
        notifyListeners();
    }

    /**
     * Creates animations to switch the displayed image.
     */
    private void setAnimations() {
        Context context = getContext();
        setInAnimation(context, R.anim.fade_in_fast);
        setOutAnimation(context, R.anim.fade_out_fast);
    }

    /**
     * Sets the current image resource based on the liked state.
     * @param liked The liked state.
     */
    private void setImageResource(boolean liked) {
        setImageResource(liked ? likedImageResId : likeImageResId);
    }

    /**
     * Notifies the registered listeners after the like state changed.
     */
    private void notifyListeners() {
        for (WeakReference<View.OnClickListener> weakListener : listeners) {
            // The listener type these were cast to is gone and nothing registers one: nothing to call.
        }
    }

    /** The brand's identifier. */
    private int brandId = -1;
    /** The current like state. */
    private boolean liked;
    /** If the view should be animated. */
    private boolean animate = true;
    /** The like resource. */
    private int likeImageResId = R.drawable.ic_brand_like;
    /** The liked resource. */
    private int likedImageResId = R.drawable.ic_brand_like_on;
    /** The list of weak references to the listeners to avoid memory leak. */
    private final List<WeakReference<View.OnClickListener>> listeners = new ArrayList<>();

    static {
        Companion = new Companion();
    }

    /** Static fields */
    public static final class Companion {

        private Companion() {}
    }

    /** The Companion object. */
    public static final Companion Companion;
}
