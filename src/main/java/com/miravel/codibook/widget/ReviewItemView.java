/*
 * Binds one review JSON object to a row: nickname, text in original or translated form, purchased
 * options, source shop, date, satisfaction stars and an optional photo. Each call to bind sets or
 * hides every part, so a reused row keeps nothing from an earlier review except the date when
 * regdate is missing. Tapping the photo opens ImageViewerActivity with that image URL.
 */
package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import app.core.GlideHelper;
import app.databinding.WidgetReviewBinding;
import app.extensions.DateKt;
import app.extensions.JsonArrayKt;
import app.extensions.JsonObjectKt;
import app.extensions.NumberKt;
import app.extensions.StringKt;
import app.extensions.ViewExtensions;

import com.miravel.codibook.R;
import com.miravel.codibook.activities.ImageViewerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReviewItemView extends RelativeLayout {

    public static final Companion Companion = new Companion(null);

    private final WidgetReviewBinding binding;

    public ReviewItemView(Context context) {
        super(context);
        WidgetReviewBinding inflate = WidgetReviewBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
    }

    private static final void openImage(ReviewItemView self, String imageUrl, View it) {
        Intent intent = new Intent(self.getContext(), ImageViewerActivity.class);
        intent.putExtra("extraImage", imageUrl);
        intent.putExtra("extraOrientation", ImageViewer.Orientation.HORIZONTAL);
        self.getContext().startActivity(intent);
    }

    public final void bind(JSONObject data) {
        String nickname;
        String optString = JsonObjectKt.optString(data, "nick_name");
        if (optString == null) {
            nickname = "";
        } else {
            nickname = optString;
        }
        binding.nickname.setText(nickname);
        // is_original_text picks the field: true shows content, while false or missing shows
        // content_i18n, and the toggle label offers the other form.
        boolean originalText = data.optBoolean("is_original_text", false);
        String content = data.optString(originalText ? "content" : "content_i18n");
        // Strip the Naver Pay review footer in both languages.
        binding.content.setText(StringsKt.replace(StringsKt.replace(StringKt.replaceNewlines(content), "네이버페이에서 작성된 후기입니다.", "", false), "This is a review written in Naver Pay.", "", false));
        binding.translation.setText(ViewExtensions.getStringRes(this, originalText ? R.string.see_translation : R.string.see_original));
        ArrayList<String> options = new ArrayList<>();
        JSONArray itemOptions = data.optJSONArray("item_option");
        if (itemOptions != null) {
            Iterator i = JsonArrayKt.iterator(itemOptions);
            while (i.hasNext()) {
                JSONObject option = (JSONObject) i.next();
                options.add(option.optString("key_i18n") + " : " + option.optString("value_i18n"));
            }
        }
        if (!options.isEmpty()) {
            // Entries read as key : value and are joined with a comma and space; the limit of -1
            // means no entry is cut off and the ellipsis is never added.
            binding.options.setText(CollectionsKt.joinToString(options, ", ", "", "", -1, "...", null));
            binding.options.setVisibility(View.VISIBLE);
        } else {
            binding.options.setVisibility(View.GONE);
        }
        // Only type E shows a source line, naming shop_title or, when that is absent, brand_name;
        // every other type clears the text.
        binding.source.setText(data.optString("type").equals("E")
                ? getContext().getString(R.string.comment_from, data.optString("shop_title", data.optString("brand_name"))) : null);
        String regdate = JsonObjectKt.optString(data, "regdate");
        if (regdate != null) {
            // A regdate that doesn't parse clears the date text; a parsed one is shown as
            // year.month.day with a two-digit month and day.
            Date date = StringKt.parseDate(regdate);
            binding.regdate.setText(date != null ? DateKt.formatDate(date, "yyyy.MM.dd") : null);
        }
        double rating = data.optDouble("satisfaction", 0.0d);
        // A satisfaction of 0, which is also the default when missing, hides the rating bar (a
        // recycled row may show the previous review's).
        binding.ratingBar.setVisibility(View.GONE);
        if (!(rating == 0.0d)) {
            binding.ratingBar.setRating((float) rating);
            binding.ratingBar.setVisibility(View.VISIBLE);
            Drawable progressDrawable = binding.ratingBar.getProgressDrawable();
            LayerDrawable rate = progressDrawable instanceof LayerDrawable ? (LayerDrawable) progressDrawable : null;
            if (rate != null) {
                // The stars are tinted with the basic colour using SRC_ATOP only when the progress
                // drawable is a LayerDrawable; otherwise the default tint stays.
                rate.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(getContext(), R.color.basic), BlendModeCompat.SRC_ATOP));
            }
        }
        // The translation toggle appears only when the JSON has a translator key, whatever its
        // value.
        binding.translation.setVisibility(data.has("translator") ? View.VISIBLE : View.GONE);
        final String imageUrl = JsonObjectKt.optString(data, "comment_image");
        // A missing or empty comment_image hides the photo and ends binding; all earlier steps
        // have already run.
        if (imageUrl == null || imageUrl.length() == 0) {
            binding.image.setVisibility(View.GONE);
            return;
        }
        binding.image.setVisibility(View.VISIBLE);
        // The URL is captured on each bind, so a tap opens this review's image, which the viewer
        // receives as extraImage with horizontal orientation.
        binding.image.setOnClickListener(view -> openImage(this, imageUrl, view));
        // Glide loads the image resized to 120dp on each side and centre-cropped into the view.
        GlideHelper.getRequestManager(this).load(imageUrl).override(NumberKt.dpToPx(120), NumberKt.dpToPx(120)).centerCrop().into(binding.image);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
