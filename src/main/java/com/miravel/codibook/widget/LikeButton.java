/*
 * A like toggle that switches between two drawables, with an optional fade. Callers bind a content
 * id, the current state and a target type through setState. A click sends a logged-out user to
 * login; otherwise it flips the state at once and sends a request for a codi or an item, reverting
 * when the call fails or reports an error. Each change made through setLiked is reported to the
 * listeners, which are held only weakly.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.SessionManager;
import app.extensions.ViewExtensions;
import app.model.TargetType;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class LikeButton extends ImageSwitcher implements View.OnClickListener {
    /**
     * Stays -1 until setState supplies a real content id.
     */
    private int contentId;
    private boolean liked;
    private TargetType likeType;
    /**
     * Entries are WeakReferences, so callers must keep their own strong reference to a listener;
     * cleared entries are skipped but stay in the list.
     */
    private final List listeners;
    private boolean animate;
    private int likeOnResId;
    private int likeResId;

    private final void notifyListeners() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            Object listener = ((WeakReference) it.next()).get();
            if (listener != null) {
                ((OnLikeChangedListener) listener).onLikeChanged(this, this.liked);
            }
        }
    }

    private final void showLoginRequired() {
        ViewExtensions.showToast(this, R.string.toast_need_to_login_for_like, Toast.LENGTH_SHORT);
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }

    private final void setAnimations() {
        Context context = getContext();
        setInAnimation(context, R.anim.fade_in_fast);
        setOutAnimation(context, R.anim.fade_out_fast);
    }

    /**
     * Defaults are animation on and the standard like icons for off and on. The method ends by
     * showing the off image, so a new button looks unliked.
     */
    private final void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.LikeButton);
        this.animate = obtainStyledAttributes.getBoolean(R.styleable.LikeButton_likeAnimated, true);
        this.likeResId = obtainStyledAttributes.getResourceId(R.styleable.LikeButton_likeImageOff, R.drawable.ic_menu_like);
        this.likeOnResId = obtainStyledAttributes.getResourceId(R.styleable.LikeButton_likeImageOn, R.drawable.ic_menu_like_on);
        obtainStyledAttributes.recycle();
        setImageResource(false);
    }

    private final void sendLikeRequest() {
        String token;
        // Without a target type or a session token no request is sent, and the toggle already made
        // by onClick stays.
        if (this.likeType == null || (token = SessionManager.getToken()) == null) {
            return;
        }
        // Reverts the optimistic toggle when the request fails or reports an error
        Function1<JsonPayload, Unit> onResult = jsonPayload -> {
            if (jsonPayload != null) {
                JSONObject jsonObject = jsonPayload.toJsonObject();
                // The method returns early, keeping the new state, only when the payload parses
                // and "err" is false or absent. A null payload, an unparseable body or err true
                // all reach toggleLiked, which flips the state back and notifies the listeners
                // again.
                if (!(jsonObject != null && jsonObject.optBoolean("err"))) {
                    return Unit.INSTANCE;
                }
            }
            toggleLiked();
            return Unit.INSTANCE;
        };
        if (this.likeType == TargetType.CODI) {
            // liked already holds the toggled value, so the request asks the server for the state
            // now on screen.
            ApiCall.enqueue(CodibookApi.instance.setCodiLiked(token, this.contentId, this.liked), onResult);
        } else if (this.likeType == TargetType.ITEM) {
            ApiCall.enqueue(CodibookApi.instance.setItemLiked(token, this.contentId, this.liked), onResult);
        }
    }

    private static View createImageView(LikeButton likeButton) {
        return new ImageView(likeButton.getContext());
    }

    private final void setImageResource(boolean liked) {
        // The int overload inherited from ImageSwitcher shows the image on the next view built by
        // the factory.
        super.setImageResource(liked ? this.likeOnResId : this.likeResId);
    }

    /**
     * The fade animations are set before the image swap so the switch is animated.
     */
    private final void setLiked(boolean liked) {
        if (this.animate) {
            setAnimations();
        }
        setImageResource(liked);
        this.liked = liked;
        notifyListeners();
    }

    final public void addListener(OnLikeChangedListener likeChangedListener) {
        this.listeners.add(new WeakReference(likeChangedListener));
    }

    /**
     * Unlike setLiked, this updates the image without notifying listeners and does not itself set
     * the fade animations, which suits binding existing data.
     */
    final public void setState(int contentId, boolean liked, TargetType targetType) {
        this.contentId = contentId;
        this.likeType = targetType;
        this.liked = liked;
        setImageResource(liked);
    }

    @Override
    public void onClick(View view) {
        if (!SessionManager.isLoggedIn()) {
            showLoginRequired();
        } else {
            toggleLiked();
            sendLikeRequest();
        }
    }

    final public void toggleLiked() { setLiked(!this.liked); }

    public interface OnLikeChangedListener {
        void onLikeChanged(View view, boolean liked);
    }

    public LikeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.contentId = -1;
        this.animate = true;
        this.likeResId = R.drawable.ic_menu_like;
        this.likeOnResId = R.drawable.ic_menu_like_on;
        this.listeners = new ArrayList();
        // The factory builds the ImageViews the switcher alternates between, so it has to be set
        // before the first image call.
        setFactory(() -> createImageView(this));
        // An int argument selects the inherited setImageResource(int), not the private boolean
        // helper.
        setImageResource(this.likeResId);
        setOnClickListener(this);
        // Attributes are read last, so their values override the field defaults set above.
        readAttributes(context, attributeSet);
    }
    public static final class Companion {
        private Companion() { }
    }
    public static final LikeButton.Companion Companion = new LikeButton.Companion();
}
