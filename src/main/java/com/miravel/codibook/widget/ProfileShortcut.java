/*
 * Shows a profile name and image, optionally with a description, and opens the user's page on tap
 * when a user id was given. bind updates the name and image through bindNameAndImage, which also
 * drops any click listener from an earlier bind. bind then installs a new listener only for a
 * non-null userId.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.extensions.ImageViewKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.activities.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.databinding.WidgetProfileNickBinding;

public final class ProfileShortcut extends RelativeLayout {
	public static final Companion Companion = new Companion();

	@NonNull
	private final WidgetProfileNickBinding binding;

	public ProfileShortcut(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		WidgetProfileNickBinding _binding =
				WidgetProfileNickBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
		binding = _binding;
	}

	private void bindNameAndImage(@NonNull String name, @Nullable String url) {
		binding.profileName.setText(name);

		// A null url hides the image; a non-null one is loaded into the circle image view.
		if (url == null) {
			binding.profileImage.setVisibility(View.GONE);
		} else {
			CircleImageView imageView = binding.profileImage;
			ImageViewKt.loadImage$default(imageView, getContext(), url,
					null, null, 12, null);
		}

		// Clearing the listener here keeps a rebind without a user id from opening the previously
		// bound user.
		if (hasOnClickListeners()) {
			setOnClickListener(null);
		}
	}

	public void bind(@NonNull String name, @NonNull String url, @Nullable String userId) {
		bindNameAndImage(name, url);

		if (userId == null) {
			return;
		}
		// The lambda captures userId, and the intent passes it to UserActivity under the "userId"
		// extra.
		setOnClickListener((View v) -> {
			Intent intent = new Intent(getContext(), UserActivity.class);
			intent.putExtra("userId", userId);
			getContext().startActivity(intent);
		});
	}

	public void setDescription(@Nullable String description) {
		binding.profileDescription.setText(description);
		// Null and empty descriptions hide the field. The text is still set first, so an empty
		// value also clears any stale text.
		binding.profileDescription.setVisibility(
				description == null || description.length() == 0
						? View.GONE : View.VISIBLE);
	}

	@Nullable
	public String getDescription() {
		CharSequence text = binding.profileDescription.getText();
		return text != null ? text.toString() : null;
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
