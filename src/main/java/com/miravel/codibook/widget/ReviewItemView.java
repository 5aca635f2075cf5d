package com.miravel.codibook.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Review row showing nickname, text, options, source, date, rating and an optional photo.
 */
public final class ReviewItemView extends RelativeLayout {

    public static final Companion Companion = new Companion(null);

    private final WidgetReviewBinding binding;

    public ReviewItemView(Context context) {
        super(context);
        WidgetReviewBinding inflate = WidgetReviewBinding.inflate(ViewExtensions.getLayoutInflater(this), this, true);
        this.binding = inflate;
    }

    /**
     * Opens the review photo full screen in horizontal orientation.
     */
    private static final void openImage(ReviewItemView self, String imageUrl, View it) {
        Intent intent = new Intent(self.getContext(), ImageViewerActivity.class);
        intent.putExtra("extraImage", imageUrl);
        intent.putExtra("extraOrientation", ImageViewer.Orientation.HORIZONTAL);
        self.getContext().startActivity(intent);
    }

    public final void bind(JSONObject data) {
        String str;
        WidgetReviewBinding binding2 = this.binding;
        TextView textView = binding2.nickname;
        String optString = JsonObjectKt.optString(data, "nick_name");
        TextView textView2 = textView;
        if (optString == null) {
            str = "";
        } else {
            str = optString;
        }
        textView2.setText(str);
        // Defaults to false, so the translated content_i18n is shown unless the review is flagged
        // as original.
        boolean originalText = data.optBoolean("is_original_text", false);
        TextView textView3 = binding2.content;
        // optString yields "" for a missing field, so the text view is never given null.
        String optString2 = data.optString(originalText ? "content" : "content_i18n");
        // Strip the Naver Pay review footer in both languages.
        textView3.setText(StringsKt.replace(StringsKt.replace(StringKt.replaceNewlines(optString2), "네이버페이에서 작성된 후기입니다.", "", false), "This is a review written in Naver Pay.", "", false));
        // The label always offers the version that is not currently shown.
        binding2.translation.setText(ViewExtensions.getStringRes(this, originalText ? R.string.see_translation : R.string.see_original));
        ArrayList<String> options = new ArrayList<>();
        JSONArray optJSONArray = data.optJSONArray("item_option");
        if (optJSONArray != null) {
            // Each element is cast to JSONObject, so a non-object entry throws. Each one renders
            // as "key : value" from its i18n fields.
            Iterator i = JsonArrayKt.iterator(optJSONArray);
            while (i.hasNext()) {
                JSONObject jSONObject = (JSONObject) i.next();
                options.add(jSONObject.optString("key_i18n") + " : " + jSONObject.optString("value_i18n"));
            }
        }
        if (!options.isEmpty()) {
            // Joined with ", ", e.g. "Color : Red, Size : M".
            binding2.options.setText(CollectionsKt.joinToString(options, ", ", "", "", -1, "...", null));
            binding2.options.setVisibility(View.VISIBLE);
        } else {
            binding2.options.setVisibility(View.GONE);
        }
        TextView textView4 = binding2.source;
        // Only type "E" shows a source line, naming shop_title and falling back to brand_name.
        // Every other type clears the text.
        textView4.setText(data.optString("type").equals("E")
                ? getContext().getString(R.string.comment_from, data.optString("shop_title", data.optString("brand_name"))) : null);
        String regdate = JsonObjectKt.optString(data, "regdate");
        if (regdate != null) {
            // An unparseable date clears the text.
            Date date = StringKt.parseDate(regdate);
            binding2.regdate.setText(date != null ? DateKt.formatDate(date, "yyyy.MM.dd") : null);
        }
        double rating = data.optDouble("satisfaction", 0.0d);
        // A satisfaction of 0, which is also the default when missing, hides the rating bar (a
        // recycled row may show the previous review's).
        binding2.ratingBar.setVisibility(View.GONE);
        if (!(rating == 0.0d)) {
            binding2.ratingBar.setRating((float) rating);
            binding2.ratingBar.setVisibility(View.VISIBLE);
            Drawable progressDrawable = binding2.ratingBar.getProgressDrawable();
            // The tint is applied only when the progress drawable is a LayerDrawable. SRC_ATOP
            // colours every layer in R.color.basic.
            LayerDrawable rate = progressDrawable instanceof LayerDrawable ? (LayerDrawable) progressDrawable : null;
            if (rate != null) {
                rate.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(getContext(), R.color.basic), BlendModeCompat.SRC_ATOP));
            }
        }
        // Without a translator key the translation toggle is hidden.
        binding2.translation.setVisibility(data.has("translator") ? View.VISIBLE : View.GONE);
        final String imageUrl = JsonObjectKt.optString(data, "comment_image");
        // A null or empty URL hides the image and ends binding here, so any new step must go above
        // this.
        if (imageUrl == null || imageUrl.length() == 0) {
            binding2.image.setVisibility(View.GONE);
            return;
        }
        binding2.image.setVisibility(View.VISIBLE);
        binding2.image.setOnClickListener(view -> openImage(this, imageUrl, view));
        // The image is loaded at 120dp by 120dp, centre-cropped.
        GlideHelper.getRequestManager(this).load(imageUrl).override(NumberKt.dpToPx(120), NumberKt.dpToPx(120)).centerCrop().into(binding2.image);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
