package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.SessionManager;
import app.core.TimeAgoFormatter;
import app.databinding.CommentItemViewBinding;
import app.extensions.ImageViewKt;
import app.extensions.JsonObjectKt;
import app.extensions.StringKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * Comment row with author avatar, nickname, text, relative time and a delete button shown only to
 * the author.
 */
public final class CommentItemView extends RelativeLayout {

    public static final Companion Companion = new Companion(null);

    private final CommentItemViewBinding binding;
    private JSONObject data;
    private OnCommentClickListener listener;

    public interface OnCommentClickListener {
        void onClick(View view, int i);
    }

    public CommentItemView(Context context) {
        super(context);
        CommentItemViewBinding inflate = CommentItemViewBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
        // Both targets read data at click time, so they follow whatever was bound last.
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
     * The listener receives this row and the comment id captured at bind time, not the clicked
     * button.
     */
    private static final void onDeleteClick(int commentId, CommentItemView self, View it) {
        OnCommentClickListener onCommentClickListener = self.listener;
        if (onCommentClickListener != null) {
            onCommentClickListener.onClick(self, commentId);
        }
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final OnCommentClickListener getListener() {
        return this.listener;
    }

    /**
     * Does nothing when no data is set or the data has no user_id.
     */
    public final void openUserProfile() {
        JSONObject data2 = this.data;
        if (data2 != null) {
            String userId = JsonObjectKt.optString(data2, "user_id");
            if (userId != null) {
                Context c = getContext();
                Intent intent = new Intent(this.getContext(), UserActivity.class);
                intent.putExtra("userId", userId);
                c.startActivity(intent);
            }
        }
    }

    /**
     * Stores the data without refreshing any view. Only bind updates the UI.
     */
    public final void setData(JSONObject jSONObject) {
        this.data = jSONObject;
    }

    public final void setListener(OnCommentClickListener onCommentClickListener) {
        this.listener = onCommentClickListener;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * data is stored first, so when comment_id is missing the profile clicks still use this JSON
     * while the views keep their previous content.
     */
    public final void bind(JSONObject data2) {
        String str;
        this.data = data2;
        CommentItemViewBinding binding2 = this.binding;
        Integer optInt = JsonObjectKt.optInt(data2, "comment_id");
        if (optInt != null) {
            int commentId = optInt.intValue();
            String userId = JsonObjectKt.optString(data2, "user_id");
            CircleImageView circleImageView = binding2.profile;
            Context context = getContext();
            ImageViewKt.loadImageDefault(circleImageView, context, JsonObjectKt.optString(data2, "profile_image_name"), null, null, 12, null);
            TextView textView = binding2.nickname;
            String optString = JsonObjectKt.optString(data2, "nick_name");
            TextView textView2 = textView;
            if (optString == null) {
                str = "";
            } else {
                str = optString;
            }
            textView2.setText(str);
            TextView textView3 = binding2.commentContent;
            String optString2 = data2.optString("content");
            textView3.setText(StringKt.replaceNewlines(optString2));
            String regdate = JsonObjectKt.optString(data2, "regdate");
            if (regdate != null) {
                // The time is formatted relative to now, in the language named by
                // R.string.language.
                binding2.regdate.setText(TimeAgoFormatter.instance.formatLocalized(regdate, getContext().getString(R.string.language)));
            }
            // Only the author of the comment may delete it.
            if (userId == null || !userId.equals(SessionManager.getCodibookId())) {
                binding2.deleteButton.setOnClickListener(null);
                binding2.deleteButton.setVisibility(View.GONE);
                return;
            }
            binding2.deleteButton.setOnClickListener(view -> onDeleteClick(commentId, this, view));
            binding2.deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
