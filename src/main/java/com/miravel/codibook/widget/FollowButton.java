/*
 * A follow/unfollow button for the user in userId, styled in code rather than from attributes. A
 * click is refused with a toast while a request is in flight, sends logged-out users to
 * LoginActivity, asks for confirmation before an unfollow, and otherwise calls toggle. toggle
 * sends the follow or unfollow request, sets loading and flips the display before the reply
 * arrives. The callback reverts the flip when the reply holds no JSON object and clears loading
 * either way. setFollowing is the one place that sets the text, colours and visibility for each
 * state.
 */
package com.miravel.codibook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.api.ApiCall;
import app.api.CodibookApi;
import app.api.JsonPayload;
import app.core.SessionManager;
import app.extensions.NumberKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class FollowButton extends AppCompatButton {

    public static final Companion Companion = new Companion(null);
    /**
     * following drives the label and which request toggle sends. loading blocks new clicks until
     * the callback clears it.
     */
    private boolean following;
    private String userId;
    private boolean loading;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Only unfollowing is confirmed first; following happens on the first click.
     */
    private final void onButtonClick() {
        if (this.loading) {
            ViewExtensions.showToast$default(this, R.string.toast_progress, 0, 2, null);
            return;
        }
        if (!SessionManager.isLoggedIn()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        } else if (this.following) {
            Context context = getContext();
            // Only the "yes" button calls toggle; "no" has no listener.
            new StyledAlertDialogBuilder(context, 0, 2, null).setTitle(R.string.alert).setMessage(getContext().getString(R.string.unfollow_message)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    FollowButton.onUnfollowConfirmed(FollowButton.this, dialogInterface, which);
                }
            }).setNegativeButton(R.string.no, (DialogInterface.OnClickListener) null).show();
        } else {
            toggle();
        }
    }

    private static final void onUnfollowConfirmed(FollowButton followButton, DialogInterface dialogInterface, int which) {
        followButton.toggle();
    }

    /**
     * Returns without a request, and without setting loading, when there is no session token or no
     * userId.
     */
    private final void toggle() {
        String token = SessionManager.getToken();
        if (token == null) {
            return;
        }
        String uid = this.userId;
        if (uid == null) {
            return;
        }
        final class FollowResultCallback extends Lambda<Unit> implements Function1<JsonPayload, Unit> {
            public final void onResult(JsonPayload payload) {
                // Revert the optimistic state change when the request failed
                if ((payload != null ? payload.toJsonObject() : null) == null) {
                    FollowButton button = FollowButton.this;
                    button.setFollowing(!button.isFollowing());
                }
                // Cleared on both success and failure, so the button accepts clicks again after
                // any reply.
                FollowButton.this.loading = false;
            }

            FollowResultCallback() {
                super(1);
            }

            @Override
            public Unit invoke(JsonPayload payload) {
                onResult(payload);
                return Unit.INSTANCE;
            }
        }
        FollowResultCallback parseCallback = new FollowResultCallback();
        // The request is chosen from the state before the flip. For example, with following false
        // followUser is sent and the button at once shows "following"; a reply with no object sets
        // it back to not following.
        if (this.following) {
            ApiCall.execute(CodibookApi.instance.unfollowUser(token, uid), parseCallback);
        } else {
            ApiCall.execute(CodibookApi.instance.followUser(token, uid), parseCallback);
        }
        // loading and the displayed state change after the call is handed to ApiCall.execute.
        this.loading = true;
        setFollowing(!this.following);
    }

    /**
     * Sizes are fixed in dp: at least 25dp high and 80dp wide, with 15dp horizontal and 5dp
     * vertical padding. The text size 13 is in sp, the default unit of setTextSize(float).
     */
    private final void setupStyle() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                FollowButton.handleClick(FollowButton.this, clickedView);
            }
        });
        setGravity(Gravity.CENTER);
        setTextSize(13.0f);
        setMinHeight(NumberKt.dpToPx(25));
        setMinWidth(NumberKt.dpToPx(80));
        int horizontalPadding = NumberKt.dpToPx(15);
        int verticalPadding = NumberKt.dpToPx(5);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setAllCaps(false);
    }

    private static final void handleClick(FollowButton followButton, View view) {
        followButton.onButtonClick();
    }

    public FollowButton(Context context, AttributeSet attributeSet) {
        // Passes -1 as defStyleAttr, so no default style attribute is applied.
        this(context, attributeSet, -1);
    }

    public FollowButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupStyle();
    }

    public final boolean isFollowing() {
        return this.following;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    @SuppressLint({"SetTextI18n"})
    public final void setFollowing(boolean following) {
        int textColor;
        int bcgColor;
        if (following) {
            setText("√ " + getContext().getString(R.string.following));
            textColor = R.color.white;
            bcgColor = R.drawable.btn_primary;
        } else {
            setText("+ " + getContext().getString(R.string.follow));
            textColor = R.color.basic_text;
            bcgColor = R.drawable.btn_primary_edge;
        }
        Drawable it = ContextCompat.getDrawable(getContext(), bcgColor);
        setBackground(it != null ? it.mutate() : null);
        setTextColor(ContextCompat.getColorStateList(getContext(), textColor));
        setVisibility(View.VISIBLE);
        this.following = following;
    }
}
