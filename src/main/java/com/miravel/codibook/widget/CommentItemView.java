/*
 * Binds one comment JSON object to a row with avatar, nickname, text, relative time and a delete
 * button. bind stores the object and fills the views. Tapping the nickname or avatar opens
 * UserActivity for the stored user_id. The delete button appears only on the signed-in user's own
 * comments and reports the comment_id to the listener set through setListener. openUserProfile
 * reads the field last set by bind or setData, so a tap before either call does nothing.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.SessionManager;
import app.core.TimeAgoFormatter;
import app.databinding.CommentItemViewBinding;
import app.extensions.ImageViewKt;
import app.extensions.JsonObjectKt;
import app.extensions.StringKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UserActivity;

import org.json.JSONObject;

public final class CommentItemView extends RelativeLayout {

    public static final Companion Companion = new Companion(null);

    private final CommentItemViewBinding binding;
    /**
     * Last object passed to bind or setData. openUserProfile reads it when a profile is tapped, so
     * it must describe the row currently shown.
     */
    private JSONObject data;
    /**
     * Receives delete taps; while it is null, a tap on the delete button is ignored.
     */
    private OnCommentClickListener listener;

    public interface OnCommentClickListener {
        void onClick(View view, int commentId);
    }

    public CommentItemView(Context context) {
        super(context);
        CommentItemViewBinding inflate = CommentItemViewBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
        this.binding.nickname.setOnClickListener(view -> openProfileFromNickname(this, view));
        this.binding.profile.setOnClickListener(view -> openProfileFromImage(this, view));
    }

    private static final void openProfileFromNickname(CommentItemView self, View it) {
        self.openUserProfile();
    }

    private static final void openProfileFromImage(CommentItemView self, View it) {
        self.openUserProfile();
    }

    /**
     * commentId is the value captured when bind attached this handler, and the listener receives
     * this row view rather than the tapped button.
     */
    private static final void onDeleteClick(int commentId, CommentItemView self, View it) {
        OnCommentClickListener listener = self.listener;
        if (listener != null) {
            listener.onClick(self, commentId);
        }
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final OnCommentClickListener getListener() {
        return this.listener;
    }

    /**
     * Without data or without a user_id the tap is ignored; otherwise the id is sent as the userId
     * string extra.
     */
    public final void openUserProfile() {
        JSONObject data = this.data;
        if (data != null) {
            String userId = JsonObjectKt.optString(data, "user_id");
            if (userId != null) {
                Context c = getContext();
                Intent intent = new Intent(this.getContext(), UserActivity.class);
                intent.putExtra("userId", userId);
                c.startActivity(intent);
            }
        }
    }

    public final void setData(JSONObject data) {
        this.data = data;
    }

    public final void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public final void bind(JSONObject data) {
        String nickname;
        this.data = data;
        // Without a comment_id only the stored data changes: every view keeps its previous content
        // and the delete button keeps its previous listener.
        Integer optInt = JsonObjectKt.optInt(data, "comment_id");
        if (optInt != null) {
            int commentId = optInt.intValue();
            String userId = JsonObjectKt.optString(data, "user_id");
            Context context = getContext();
            ImageViewKt.loadImageDefault(binding.profile, context, JsonObjectKt.optString(data, "profile_image_name"), null, null, 12, null);
            String optString = JsonObjectKt.optString(data, "nick_name");
            if (optString == null) {
                nickname = "";
            } else {
                nickname = optString;
            }
            binding.nickname.setText(nickname);
            binding.commentContent.setText(StringKt.replaceNewlines(data.optString("content")));
            String regdate = JsonObjectKt.optString(data, "regdate");
            // A missing regdate leaves the time text as it was; the formatter gets the language
            // string resource as its second argument.
            if (regdate != null) {
                binding.regdate.setText(TimeAgoFormatter.instance.formatLocalized(regdate, getContext().getString(R.string.language)));
            }
            // Only the author of the comment may delete it.
            if (userId == null || !userId.equals(SessionManager.getCodibookId())) {
                // Clearing the listener matters as well as hiding the button, because the same
                // view may have been bound earlier to one of the user's own comments.
                binding.deleteButton.setOnClickListener(null);
                binding.deleteButton.setVisibility(View.GONE);
                return;
            }
            binding.deleteButton.setOnClickListener(view -> onDeleteClick(commentId, this, view));
            binding.deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
